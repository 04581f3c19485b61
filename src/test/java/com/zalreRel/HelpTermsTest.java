/*
 * These tests cover the terms prompt shown at start and the help screen's tabs. answerTerms takes
 * the HelpActivity request that the main activity started for a result and builds that activity.
 * It clicks the given dialog button, then passes the help screen's result code and intent back
 * through receiveResult. Robolectric does not deliver results between activities by itself. After
 * the terms are agreed once, a newly started main activity makes no terms request.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTermsTest {

	/** Starts the app, answers its terms with the given button, and returns the help screen. */
	private static HelpActivity answerTerms(ActivityController<EnhanceDemoActivity> main, int button) throws Exception {
		// Each controller's own activity started the request, so the request is read from that
		// activity's shadow.
		Intent terms = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, terms).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		AppStart.settle(300);
		// Without this step the main activity would never learn the answer, and the finishing
		// checks would not reflect it.
		shadowOf(main.get()).receiveResult(terms, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
		return help;
	}


	@Test
	public void disagreeClosesTheAppAndAgreeKeepsItOpen() throws Exception {
		AppStart.mountStorage();
		ActivityController<EnhanceDemoActivity> refused = Robolectric.buildActivity(EnhanceDemoActivity.class).setup();
		HelpActivity help = answerTerms(refused, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(help.isFinishing());
		// A refusal finishes the help screen and the main activity together.
		assertTrue(refused.get().isFinishing());

		ActivityController<EnhanceDemoActivity> accepted = Robolectric.buildActivity(EnhanceDemoActivity.class).setup();
		help = answerTerms(accepted, DialogInterface.BUTTON_POSITIVE);
		assertFalse(help.isFinishing());
		assertFalse(accepted.get().isFinishing());

		// A third start must ask nothing, because the agreement given just before is kept.
		ActivityController<EnhanceDemoActivity> next = Robolectric.buildActivity(EnhanceDemoActivity.class).setup();
		assertNull(shadowOf(next.get()).getNextStartedActivityForResult());
	}

	@Test
	public void theHelpScreenShowsItsFourTabs() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// View 12 opens help with a plain start, not one that waits for a result.
		activity.findViewById(12).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, request).setup().get();
		// Each label is read from the tabsText view inside each tab, in order.
		TabWidget tabs = AppRun.find(help.getWindow().getDecorView(), TabHost.class).getTabWidget();
		String[] labels = { "Basic", "Audio", "Speech", "Advanced" };
		assertEquals(labels.length, tabs.getTabCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText)).getText().toString());
		}
	}
}
