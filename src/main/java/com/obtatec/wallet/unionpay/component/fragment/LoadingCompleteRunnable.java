package com.obtatec.wallet.unionpay.component.fragment;

/** The card's details have loaded: the opened card shows. */
class LoadingCompleteRunnable implements Runnable {
    private final BankCardDetailFragment fragment;

    LoadingCompleteRunnable(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.removeMergeViews();
            fragment.updateStatus("05");
        }
    }
}
