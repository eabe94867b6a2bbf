/*
 * Hosts the cocos2d-x game and connects native game commands to Android billing, Umeng analytics
 * and dialogs. Native code calls receiveCmd, which posts a Message to the main-looper GameHandler;
 * the handler dispatches to the buyPack methods, level tracking, exit or the website. A pack is
 * billed directly or after showPayDialog. The SDK result comes back through PayCallback, is
 * reposted by requestPay as what=40, and purchaseItem grants it and sends what=10, which
 * BuySuccessTask forwards to native BuySuccess on the GL thread. payCode is shared state, set by
 * each buyPack method before the dialog and its listeners read it.
 */
package com.calvivan.BubbleShooterCn.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BubbleShooter extends Cocos2dxActivity{
	
	static {
		// Must load before any native method such as BuySuccess can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * Static so ExitCallback can post without an activity reference; set in onCreate, so
	 * receiveCmd and requestPay need onCreate to have run.
	 */
	static Handler messageHandler;
	/**
	 * Implemented natively and called only from BuySuccessTask, with the item id and the extra
	 * value (0, 5 or the exit code 10 in this code).
	 */
	static native void BuySuccess(int payCode, int value);
	
	/**
	 * Stored under prefKey after any successful purchase; comparing against it sets gift-dialog
	 * pacing in onCreate and endLevel.
	 */
	private int purchasedMarker = 8471;
	private String prefKey = "19034";
	public static String SPNAME = "Cocos2dxPrefsFile";
	private String packageName;
	
	/**
	 * Code of the pack being offered; showPayDialog picks its image from it and both dialog
	 * listeners bill or cancel with it.
	 */
	String payCode;
	private String price;
	
	int purchaseState = 0;
	/**
	 * buyValue and buyItemId are filled from a what=10 message by GameHandler and read later on
	 * the GL thread by BuySuccessTask.
	 */
	int buyValue = 0;
	int buyItemId = 0;
	
	public static BubbleShooter instance;

	/**
	 * Progress toward the gift-pack dialog, which fires once it reaches 6 (see endLevel).
	 */
	private int giftCounter=0;
	
	/**
	 * One callback instance serves every doBilling call.
	 */
	final GameInterface.IPayCallback payCallback = new PayCallback(this);
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		instance=this;
		packageName=this.getPackageName();
		
		// Bound to the main looper so commands posted from native or billing threads run their UI
		// work on the main thread.
		messageHandler = new GameHandler(this,getMainLooper());
		SharedPreferences prefs = getSharedPreferences(SPNAME,
				Activity.MODE_PRIVATE);
		// Default 0 means no purchase has been recorded.
		purchaseState = prefs.getInt(prefKey, 0);
		
		// A non-purchaser starts at 6, so the first qualifying endLevel adds 2 and shows the
		// dialog at once; a purchaser starting at 3 needs three levels.
		if(purchaseState == purchasedMarker)
			//you've already purchased, let's skip it for a while...
			giftCounter=3;
		else
			giftCounter=6;
		price="0";
		// "0" until a buyPack method or endLevel picks a pack.
		payCode="0";
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		
		GameInterface.initializeApp(this);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
		Cocos2dxGLSurfaceView glsv = new Cocos2dxGLSurfaceView(this);
		
        // RGB 5-6-5 colour, no alpha, 16-bit depth and 8-bit stencil.
        glsv.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glsv;
	}
	@Override
	public void onPause(){
		super.onPause();
		UMGameAgent.onPause(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		UMGameAgent.onResume(this);
	}

	/**
	 * Native entry point; for example what=58, arg1=4, arg2=0 ends up calling endLevel(4, 0) on
	 * the main thread.
	 */
	public void receiveCmd(int what, int arg1, int arg2){		

		Log.e("Helper", "receivemsg:"+what+" data1:"+arg1+" data2:"+arg2);
		
		Message message = new Message();
		message.what=what;
		message.arg1=arg1;
		message.arg2=arg2;
		
		messageHandler.sendMessage(message);
	}
	
	public boolean GetMusicStat(){
		return GameInterface.isMusicEnabled();
	}
	
	void requestExit(){
		exitGame();
	}
	
	/**
	 * The SDK asks the player to confirm; on confirm ExitCallback posts what=9, which leads to
	 * onAppKill.
	 */
	private void exitGame() {
		GameInterface.exit(this, new ExitCallback(this));
	}	
	
	/**
	 * Flushes analytics for the process kill before telling the native side through a what=10
	 * message.
	 */
	void onAppKill(){
		UMGameAgent.onKillProcess(this);	
		Message message=new Message();
		message.what=10;
		message.arg1=10;
		//arg1为10，复用BuySuccess函数通知cocos那边
		message.arg2=0;
		
		messageHandler.sendMessage(message);		
	}
	
	/**
	 * Returns the activity set in onCreate; null before then.
	 */
	public static Object rtnActivity() {
		return BubbleShooter.instance;
	}

	// 计费接口
	public void purchaseItem(int state, String paycode){	
		// purchaseItem maps a successful paycode 001–008 to item id 1–8, records revenue and shows
		// a toast. On failure it tells native code only for 003/004 (arg2 0) and 005 (arg2 5);
		// other failures send nothing.
		int itemID = 0;
		Message message=new Message();
		//指示cocos那边要响应的事件
		message.what=10;
		
		if(state == 1){			
			if (paycode.equals("001")) {
				UMGameAgent.pay(8.0, 1.0, 2);
				Toast.makeText(this, "200金币已到帐，敬请查收", Toast.LENGTH_LONG)
				.show();
				itemID = 1;
			} else if (paycode.equals("002")) {
				UMGameAgent.pay(8.0, "newunlock", 1, 2.0, 2);
				Toast.makeText(this, "生命无限，再送100金币已到帐，敬请查收", Toast.LENGTH_LONG)
				.show();
				itemID = 2;	
			} else if (paycode.equals("003")) {
				UMGameAgent.pay(6.0, "newfire", 1, 3.0, 2);
				Toast.makeText(this, "10火球道具已到帐，敬请查收", Toast.LENGTH_LONG)
				.show();
				itemID = 3;
			} else if (paycode.equals("004")) {
				UMGameAgent.pay(4.0, "wave", 1, 4.0, 2);
				Toast.makeText(
						this, "10海浪道道具已到帐，敬请查收", Toast.LENGTH_LONG)
						.show();
				itemID = 4;
			} else if (paycode.equals("005")) {
				UMGameAgent.pay(8.0, "regame", 1, 5.0, 2);
				Toast.makeText(
						this,
						"立即复活，再送5火球5海浪已到帐已到帐，敬请查收",
						Toast.LENGTH_LONG).show();
				itemID = 5;
			} else if (paycode.equals("006")) {
				UMGameAgent.pay(8.0, "newgift", 1, 6.0, 2);
				Toast.makeText(
						this,
						"15火球、15海浪道具已到帐，敬请查收",
						Toast.LENGTH_LONG).show();
				itemID = 6;
			} else if (paycode.equals("007")) {
				UMGameAgent.pay(4.0, "Life", 1, 6.0, 2);
				Toast.makeText(
						this,
						"5爱心已到帐已到帐，敬请查收",
						Toast.LENGTH_LONG).show();
				itemID = 7;
			} else if (paycode.equals("008")) {
				Toast.makeText(this, "5金币已到帐，敬请查收", Toast.LENGTH_LONG)
				.show();
				itemID = 8;
			} else {
				// An unrecognised code still records the purchase marker and sends item 0.
				itemID = 0;
			}
			
			//记录已购买过，之后减少弹窗频率
			purchaseState = purchasedMarker;
			SharedPreferences prefs = getSharedPreferences(SPNAME,
					Activity.MODE_PRIVATE);
			// commit writes synchronously, so the marker is saved before the native side is
			// notified.
			prefs.edit().putInt(prefKey, purchaseState).commit();
			
			message.arg1=itemID;
			message.arg2=0;
			messageHandler.sendMessage(message);
		}else{
			
			message.arg1=0;
			if(paycode.equals("003")||paycode.equals("004")){
				message.arg2=0;
				messageHandler.sendMessage(message);		
			}else if(paycode.equals("005")){
				message.arg2=5;
				messageHandler.sendMessage(message);		
				
			}
		}	
	}	
	
	/**
	 * Reposts the result as what=40, so purchaseItem always runs on the main looper whatever
	 * thread delivered it.
	 */
	public void requestPay(int state, String paycode){

		// The Bundle carries the paycode because Message arguments hold only ints.
		Message message=new Message();
		Bundle b=new Bundle();
		b.putInt("state", state);
		b.putString("paycode", paycode);
		message.setData(b);
		message.what=40;
		messageHandler.sendMessage(message);
	}
	
	/**
	 * Reached through what=13.
	 */
	public void openWebsite(){
			Log.e("Helper", "setFakeAdd");		
		    startActivity(new Intent(Intent.ACTION_VIEW,  
		            Uri.parse("http://www.bubblestudio.example")));			
	}
	
	public void startLevel(int level){
		// Uses the same "Level_"+n name as endLevel, so analytics can pair start and finish.
		UMGameAgent.startLevel("Level_"+level);
	}
	
	public void 	endLevel(int level, int reason){
		// reason 0 counts as finished; any other value counts as failed.
		if(reason==0)	UMGameAgent.finishLevel("Level_"+level);
		else UMGameAgent.failLevel("Level_"+level);
		// Ending level 1 never advances the counter. Example: a purchaser at 5 who finishes a
		// level reaches 6, which resets the counter to 0 and offers pack 006.
		if(level>1){	
			//计数累计到6时弹出礼包支付窗口
			if(purchaseState == purchasedMarker)
				giftCounter++;
			else
				giftCounter+=2;
			if(giftCounter>=6){
				giftCounter=0;
				price="800";
				payCode="006";
				UMGameAgent.onEvent(this, "openpay10");
				showPayDialog();
			}
		}
	}
	
	/**
	 * Bills 001 straight away without the confirmation dialog; the result arrives through
	 * payCallback.
	 */
	public void buyPack1(){
		price="800";
		payCode="001";
		UMGameAgent.onEvent(this, "openpay1");

		GameInterface.doBilling(this, true, true, "001", null,
				payCallback);
	}
	
	/**
	 * Packs 002–005 and 007 go through the confirmation dialog before billing.
	 */
	public void buyPack2(){
		price="800";
		payCode="002";
		UMGameAgent.onEvent(this, "openpay8");
		showPayDialog();
	}

	public void buyPack3(){
		price="600";
		payCode="003";
		UMGameAgent.onEvent(this, "openpay9");
		showPayDialog();
	}
	
	public void buyPack4(){
		price="400";
		payCode="004";
		UMGameAgent.onEvent(this, "openpay4");
		showPayDialog();
	}
	
	public void buyPack5(){
		price="800";
		payCode="005";
		UMGameAgent.onEvent(this, "openpay5");
		showPayDialog();
	}

	public void buyPack7(){
		price="400";
		payCode="007";
		UMGameAgent.onEvent(this, "openpay7");
		showPayDialog();
	}


	public void buyPack8(){
		// Bills straight away like buyPack1, but sends no analytics event.
		price="10";
		payCode="008";
		GameInterface.doBilling(this, true, true, "008", null,
				payCallback);
	}
		
	private void showPayDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so that its window exists when the custom layout replaces the
		// content.
		dialog.show();
		Window w = dialog.getWindow();
		w.setContentView(R.layout.pay_ui);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog can't be dismissed by a touch outside or by back, so only the cancel and
		// confirm buttons close it.
		dialog.setCancelable(false);
		
		ImageView imgv = w.findViewById(R.id.pay_goods);
		// 008 has no case here because it never reaches the dialog.
		if(payCode.equals("001")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_1));
		}else if(payCode.equals("002")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_2));
		}else if(payCode.equals("003")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_3));
		}else if(payCode.equals("004")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_4));
		}else if(payCode.equals("005")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_5));
		}else if(payCode.equals("006")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_6));
		}else if(payCode.equals("007")){
			imgv.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_title_7));
		}
		
		ImageButton cancel = w.findViewById(R.id.pay_cancel);
		ImageButton confirm = w.findViewById(R.id.pay_confirm);
		cancel.setOnClickListener(new CancelPayListener(this, dialog));

		confirm.setOnClickListener(new ConfirmPayListener(this, dialog));
	}
	
}
