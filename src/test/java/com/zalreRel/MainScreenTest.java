/*
 * This test starts the main screen without answering the terms. It checks that the panels and
 * buttons exist and are visible, and that the first activity started is HelpActivity, which asks
 * for the terms.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@Test
	public void mainScreenStartsAndAsksForTheTerms() throws Exception {
		EnhanceDemoActivity activity = Robolectric.buildActivity(EnhanceDemoActivity.class).setup().get();
		// The wait lets drawing finish before visibility is checked.
		AppStart.settle(1500);

		assertNotNull(activity.findViewById(11));
		assertNotNull(activity.findViewById(10));
		// Ids 7, 8, 9 and 121 must be visible from the start and not appear only after input is
		// loaded.
		for (int id : new int[] { 7, 8, 9, 121 }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		// The input panel was drawn blank, so it offers its Record, Load and Help icons.
		for (int id : new int[] { 39, 40, 41 }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		Intent terms = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), terms.getComponent().getClassName());
	}
}
