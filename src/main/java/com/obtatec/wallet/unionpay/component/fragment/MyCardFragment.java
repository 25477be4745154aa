/*
 * Lists the user's cards and is the entry point to the card screens. onResume asks the presenter
 * to load the cards, and showCards fills the list, creating the adapter on the first call and
 * updating it after that. Tapping a card opens BankCardDetailFragment with that card's status
 * copied into cardStatus. Tapping the open-more area starts the add-card flow with
 * CardNumberFragment. Back from here finishes the activity.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.component.MyCardActivity;
import com.obtatec.wallet.unionpay.component.adapter.CardListAdapter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.presenter.MyCardPresenter;
import com.obtatec.wallet.unionpay.view.MyCardView;
import com.unionpay.tsmservice.data.AppDetail;

import java.util.ArrayList;

public class MyCardFragment extends MvpFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        MyCardView {
	private ListView cardListView;
	private LinearLayout openMoreContainer;
	private TextView openMoreTv;
	/**
	 * Kept so that onItemClick can map a list position to its card; this works only while the
	 * adapter shows this list in the same order.
	 */
	private ArrayList<AppDetail> cards;
	private CardListAdapter cardAdapter;

	@Override
	public MvpPresenter createPresenter() {
        return createMyCardPresenter();
    }

    public MyCardPresenter createMyCardPresenter() {
        return new MyCardPresenter();
    }

	@Override
    protected void initViews(View root) {
		cardListView = (ListView) root.findViewById(R.id.upMyCardLv);
		openMoreContainer = (LinearLayout) root.findViewById(R.id.upMyCardOpenMoreContainer);
		openMoreTv = (TextView) root.findViewById(R.id.upMyCardOpenMoreTv);
		cardListView.setOnItemClickListener(this);
		openMoreContainer.setOnClickListener(this);
	}

	@Override
    public void showCards(ArrayList<AppDetail> cards) {
		this.cards = cards;
		if (cardAdapter == null) {
			// The adapter receives the application context, not the activity.
			cardAdapter = new CardListAdapter(cards, getActivity().getApplicationContext());
			cardListView.setAdapter(cardAdapter);
		} else {
			cardAdapter.setData(cards);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankCardDetailFragment detail = new BankCardDetailFragment();
		// Set before addFragment because the detail fragment reads cardStatus when it builds its
		// views.
		detail.cardStatus = cards.get(position).getStatus();
		((MyCardActivity) getActivity()).addFragment(detail, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upMyCardOpenMoreContainer:
			((MyCardActivity) getActivity()).addFragment(new CardNumberFragment(), true);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.up_mycard_fragment;
	}

	@Override
	public void handleBack() {
		// Finishes instead of popping. MyCardActivity routes back here whenever this is the top
		// fragment and the back stack is not empty.
		getActivity().finish();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    ((MyCardPresenter) presenter).loadCards();
	}
}
