/*
 * Billing SDK result listener: code 1 reports success with the returned billing index. Code 2 and
 * every other code show the failure toast and report failure. Both paths go through requestPay, so
 * handling moves to the main looper.
 */
package com.calvivan.BubbleShooterCn.game;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

class PayCallback implements GameInterface.IPayCallback{

	final BubbleShooter activity;
	PayCallback(BubbleShooter activity) {
		this.activity=activity;
	}

	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		switch (resultCode) {
		case 1:
			activity.requestPay(1, billingIndex);
			break;
		case 2:
			Toast.makeText(activity,
					activity.getString(R.string.Purchfail), Toast.LENGTH_LONG)
					.show();
			activity.requestPay(0, billingIndex);
			break;
		default:
			Toast.makeText(activity,
					activity.getString(R.string.Purchfail), Toast.LENGTH_LONG)
					.show();
			activity.requestPay(0, billingIndex);
			break;
		}
	}
}
