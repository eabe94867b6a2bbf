package com.calvivan.BubbleShooterCn.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app under Robolectric as Android does, then plays the native game's part
 * with the items of -Dcmds, separated by ';': "what arg1 arg2" goes to receiveCmd, "confirm" or
 * "cancel" clicks that button of the open dialog. After each item it prints what a player and the
 * native side would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	static ActivityController<BubbleShooter> launch() throws InterruptedException {
		ActivityController<BubbleShooter> controller = Robolectric.buildActivity(BubbleShooter.class).setup();
		settle();
		return controller;
	}

	/** Lets the main looper run, then waits until the GL thread has run what was queued on it. */
	static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxActivity.mGLSurfaceView.queueEvent(done::countDown);
		done.await(5, TimeUnit.SECONDS);
	}

	static void send(String item) throws InterruptedException {
		if (item.equals("confirm") || item.equals("cancel")) {
			boolean confirm = item.equals("confirm");
			Dialog dialog = ShadowDialog.getLatestDialog();
			View button = dialog.findViewById(confirm ? R.id.pay_confirm : R.id.pay_cancel);
			if (button == null)
				button = ((AlertDialog) dialog).getButton(
						confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
			button.performClick();
		} else {
			String[] values = item.split("\\s+");
			((BubbleShooter) BubbleShooter.rtnActivity()).receiveCmd(Integer.parseInt(values[0]),
					Integer.parseInt(values[1]), Integer.parseInt(values[2]));
		}
		settle();
	}

	/** The item image that the pay dialog shows. */
	static int shownItem(Dialog dialog) {
		ImageView goods = dialog.findViewById(R.id.pay_goods);
		return shadowOf(goods.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void run() throws Exception {
		// Straight to standard error, where the native BuySuccess lines go too, so that the two keep their order.
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8");
		ShadowLog.stream = out;
		ActivityController<BubbleShooter> controller = launch();
		BubbleShooter game = controller.get();
		int toasts = 0;
		Dialog seen = null;
		for (String item : System.getProperty("cmds", "").split(";")) {
			if (item.isBlank())
				continue;
			out.println("> " + item.trim());
			send(item.trim());
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != seen && dialog.isShowing()) {
				seen = dialog;
				out.println("dialog: " + (dialog.findViewById(R.id.pay_goods) != null
						? game.getResources().getResourceEntryName(shownItem(dialog))
						: shadowOf((AlertDialog) dialog).getMessage()));
			}
			Intent started = shadowOf(game).getNextStartedActivity();
			if (started != null)
				out.println("activity: " + started.getAction() + " " + started.getData());
		}
		controller.pause();
	}
}
