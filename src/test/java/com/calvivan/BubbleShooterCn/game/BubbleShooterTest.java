/*
 * Feeds BubbleShooter commands and dialog clicks through Launcher.send, as the native game would,
 * then checks toasts, dialogs, started intents, preferences and the UMGameAgent log. Each test
 * gets a freshly launched activity. The billing stub always answers unpaid, so the paid path is
 * reached only by calling the pay callback directly. BuySuccess values are caught only once
 * recordBuySuccess has replaced the shared GL view.
 */
package com.calvivan.BubbleShooterCn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job from receiveCmd, as the native game sends it, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class BubbleShooterTest {

	ActivityController<BubbleShooter> controller;
	BubbleShooter game;
	/** BuySuccess calls that ran on the GL thread, with the values they were given. */
	final List<String> buys = new ArrayList<>();

	@Before
	public void launch() throws InterruptedException {
		controller = Launcher.launch();
		game = controller.get();
	}

	void recordBuySuccess() {
		// Replaces the static view that the game and Launcher.settle both queue on, so call it
		// before the sends whose BuySuccess should be recorded.
		Cocos2dxActivity.mGLSurfaceView = new Cocos2dxGLSurfaceView(game) {
			@Override
			public void queueEvent(Runnable event) {
				// The record is taken after the task runs, so it captures the buyItemId and
				// buyValue the task left on the game, as "item value"; settle's latch orders this
				// before the test reads the list.
				super.queueEvent(() -> {
					event.run();
					if (event instanceof BuySuccessTask)
						buys.add(game.buyItemId + " " + game.buyValue);
				});
			}
		};
	}

	/**
	 * One stub line per call, in call order.
	 */
	static List<String> analytics() {
		return ShadowLog.getLogsForTag("UMGameAgent").stream().map(log -> log.msg)
				.collect(Collectors.toList());
	}

	/**
	 * Expects the latest dialog to be a pay dialog with a pay_goods image.
	 */
	static int shownItem() {
		return Launcher.shownItem(ShadowDialog.getLatestDialog());
	}

	String purchFail() {
		return game.getString(R.string.Purchfail);
	}

	@Test
	public void launchShowsTheGlViewAndReportsPauseAndResume() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertSame(game, BubbleShooter.rtnActivity());
		assertSame(Cocos2dxActivity.mGLSurfaceView,
				((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(game.GetMusicStat());
		controller.pause().resume();
		List<String> calls = analytics();
		// Only the last two lines are compared, so lines logged during launch don't matter.
		assertEquals(List.of("onPause", "onResume"), calls.subList(calls.size() - 2, calls.size()));
	}

	@Test
	public void exitConfirmedTellsTheNativeSide() throws InterruptedException {
		recordBuySuccess();
		// Command 8 opens the stub's exit dialog; confirming it queues one BuySuccess of 10 0.
		Launcher.send("8 0 0");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Launcher.send("confirm");
		assertTrue(analytics().contains("onKillProcess"));
		assertEquals(List.of("10 0"), buys);
	}

	@Test
	public void exitCancelledLeavesTheGameRunning() throws InterruptedException {
		recordBuySuccess();
		Launcher.send("8 0 0");
		Launcher.send("cancel");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(analytics().contains("onKillProcess"));
		assertEquals(List.of(), buys);
	}

	@Test
	public void websiteOpensTheStudioAddress() throws InterruptedException {
		Launcher.send("13 0 0");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.bubblestudio.example", intent.getDataString());
	}

	@Test
	public void levelStartGoesToAnalytics() throws InterruptedException {
		// The first argument of command 80 names the level: 3 gives Level_3.
		Launcher.send("80 3 0");
		assertTrue(analytics().contains("startLevel Level_3"));
	}

	// Purchases: billing answers unpaid.

	@Test
	public void directPurchaseBillsAtOnceAndFails() throws InterruptedException {
		recordBuySuccess();
		// Command 50 bills without a pay dialog, so the failure gives the toast and no BuySuccess.
		Launcher.send("50 0 0");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(purchFail(), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), buys);
	}

	@Test
	public void dialogPurchaseConfirmedBillsAndFails() throws InterruptedException {
		recordBuySuccess();
		// Command 54 bills only on confirm; after the failure it still queues BuySuccess 0 0.
		Launcher.send("54 0 0");
		assertEquals(R.drawable.pay_title_3, shownItem());
		Launcher.send("confirm");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(purchFail(), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("0 0"), buys);
	}

	/** A failed 003 or 004 sends BuySuccess(0, 0), 005 sends (0, 5), the rest send nothing. */
	@Test
	public void dialogCancelledReportsFailureWithoutBilling() throws InterruptedException {
		recordBuySuccess();
		// Cancel never bills, as the zero toast count shows; only two of these three packs queue a
		// BuySuccess.
		for (String pack : new String[] { "56 0 0", "60 0 0", "62 0 0" }) {
			Launcher.send(pack);
			Launcher.send("cancel");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(List.of("0 0", "0 5"), buys);
	}

	@Test
	public void giftOfferOpensAtTheFirstCountedLevelEnd() throws InterruptedException {
		// A second argument of 1 logs the level end as failLevel; without a saved purchase, the
		// first counted end opens the gift pack.
		Launcher.send("58 2 1");
		assertTrue(analytics().contains("failLevel Level_2"));
		assertEquals(R.drawable.pay_title_6, shownItem());
	}

	@Test
	public void paidResultDeliversTheItemAndMarksAPastBuyer() throws InterruptedException {
		recordBuySuccess();
		Launcher.send("52 0 0");
		// Test code alone answers paid.
		game.payCallback.onResult(1, "002", null);
		Launcher.settle();
		assertEquals("生命无限，再送100金币已到帐，敬请查收", ShadowToast.getTextOfLatestToast());
		// Saved in the SPNAME preferences, which persist into the second launch below.
		assertEquals(8471, game.getSharedPreferences(BubbleShooter.SPNAME, Activity.MODE_PRIVATE)
				.getInt("19034", 0));
		assertEquals(List.of("2 0"), buys);

		// A later launch counts as a past buyer: the gift offer waits for three counted level ends.
		Dialog payDialog = ShadowDialog.getLatestDialog();
		Launcher.launch();
		Launcher.send("58 2 0");
		Launcher.send("58 3 0");
		// Two counted ends are too few for a past buyer: no new dialog has appeared.
		assertSame(payDialog, ShadowDialog.getLatestDialog());
		Launcher.send("58 4 0");
		assertEquals(R.drawable.pay_title_6, shownItem());
	}

	@Test
	public void giftCounterSkipsLevelOneAndStartsAgainAfterTheOffer() throws InterruptedException {
		// Level 1 ends are not counted, whatever the second argument.
		Launcher.send("58 1 0");
		Launcher.send("58 1 1");
		assertNull(ShadowDialog.getLatestDialog());
		Launcher.send("58 2 0");
		Dialog offer = ShadowDialog.getLatestDialog();
		Launcher.send("cancel");
		// The count restarts after the offer, so levels 3 and 4 show nothing and level 5 opens a
		// new one.
		Launcher.send("58 3 0");
		Launcher.send("58 4 0");
		assertSame(offer, ShadowDialog.getLatestDialog());
		Launcher.send("58 5 0");
		assertNotSame(offer, ShadowDialog.getLatestDialog());
	}
}
