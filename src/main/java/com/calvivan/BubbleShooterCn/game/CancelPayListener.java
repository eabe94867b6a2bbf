/*
 * Cancel button of the pay dialog: reports a failed purchase (state 0) for the current payCode
 * through requestPay, then closes the dialog.
 */
package com.calvivan.BubbleShooterCn.game;

import android.app.AlertDialog;
import android.view.View;

class CancelPayListener implements View.OnClickListener {

	final BubbleShooter activity;
	CancelPayListener(BubbleShooter activity, AlertDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	private final AlertDialog dialog;
	@Override
	public void onClick(View view) {
		activity.requestPay(0, activity.payCode);
		dialog.cancel();
	}

}
