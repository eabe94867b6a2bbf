/*
 * Confirm button of the pay dialog: closes the dialog, then starts billing for the current payCode
 * with the shared payCallback. If doBilling throws, it reports failure with paycode "0";
 * purchaseItem's failure branch ignores that code, so the native side receives nothing.
 */
package com.calvivan.BubbleShooterCn.game;

import android.app.AlertDialog;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

class ConfirmPayListener implements View.OnClickListener {
	final BubbleShooter activity;
	ConfirmPayListener(BubbleShooter activity, AlertDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.cancel();
		try {
			GameInterface.doBilling(activity, true, true, activity.payCode, null,
					activity.payCallback);
		} catch (Exception e) {
			e.printStackTrace();
			activity.requestPay(0, "0");
		}
	}

}
