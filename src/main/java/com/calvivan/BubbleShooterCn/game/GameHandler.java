/*
 * Main-looper dispatcher for integer command codes from native code, billing results and exit.
 * Each code runs one activity method, and arg1 and arg2 carry the level, the reason or the
 * purchase result.
 */
package com.calvivan.BubbleShooterCn.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

class GameHandler extends Handler{
	final BubbleShooter activity;
	
	GameHandler(BubbleShooter activity,Looper looper){
		super(looper);
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 9:
			activity.onAppKill();
			break;
		case 10: {
			activity.buyItemId=message.arg1;
			activity.buyValue=message.arg2;
			// The native callback must run on the GL thread, so the values are saved on the
			// activity and the call is queued there.
			Cocos2dxActivity.mGLSurfaceView.queueEvent(new BuySuccessTask(this));
		}
		break;
		case 13: {
			activity.openWebsite();
		}
		break;
		case 40: { // 购买返回
			Bundle data = message.getData();
			// what=40 comes only from requestPay, so its Bundle always holds state and paycode.
			activity.purchaseItem(data.getInt("state"), data.getString("paycode"));
		}
		break;
		case 50:
			activity.buyPack1();
			break;
		case 52:
			activity.buyPack2();
			break;
		case 54:
			activity.buyPack3();
			break;
		case 56:
			activity.buyPack4();
			break;
		case 60:
			activity.buyPack5();
			break;
		case 62:
			activity.buyPack7();
			break;
		case 72:
			activity.buyPack8();
			break;
		case 58:
			activity.endLevel(message.arg1, message.arg2);
			break;
		case 80:
			activity.startLevel(message.arg1);
			break;
		case 8:
			activity.requestExit();
		default:
			break;
		}		
	}
	
	
	
}
