package com.obtatec.wallet.upgradeplus;

/** Told of the end of an upgrade. */
public interface UpgradeCallback {
}
