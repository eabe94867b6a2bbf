/*
 * Runnable that GameHandler queues on the GL thread; when it runs, it passes the activity's
 * current buyItemId and buyValue to native BuySuccess.
 */
package com.calvivan.BubbleShooterCn.game;

class BuySuccessTask implements Runnable {
	final GameHandler handler;
	
	BuySuccessTask(GameHandler handler){
		this.handler=handler;
	}
	@Override
	public void run() {		
		BubbleShooter.BuySuccess(handler.activity.buyItemId, handler.activity.buyValue);
	}
	
}
