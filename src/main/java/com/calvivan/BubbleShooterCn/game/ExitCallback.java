/*
 * Receives the SDK's exit decision: confirming posts what=9, which GameHandler routes to
 * onAppKill; cancelling does nothing.
 */
package com.calvivan.BubbleShooterCn.game;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback implements GameInterface.GameExitCallback{
	final  BubbleShooter activity;
	ExitCallback(BubbleShooter activity){
		this.activity=activity;
	}
	
	public void onConfirmExit() {
		BubbleShooter.messageHandler
				.sendEmptyMessage(9);
	}

	@Override
	public void onCancelExit() {
	}
}
