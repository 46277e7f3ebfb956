/*
 * Robolectric tests of the share screen, run against a local map server that is started before
 * each test and stopped after it. The screen contacts the server when it is created, so whether
 * the server was up at that moment decides whether browse and upload open or a toast appears. Back
 * finishes the screen.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvotra.mapshare.MapShareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** share pings the map server on create and opens browse/upload only when it answered. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Before
	public void startServer() throws Exception {
		MapShareServer.start();
	}

	@After
	public void stopServer() {
		MapShareServer.stop();
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void serverUpOpensBrowseAndUpload() {
		share a = Robolectric.buildActivity(share.class).setup().get();
		assertEquals(browse.class.getName(), click(a, R.id.b_browse).getComponent().getClassName());
		assertEquals(upload.class.getName(), click(a, R.id.b_share).getComponent().getClassName());
	}

	@Test
	public void serverDownShowsConnectionProblem() {
		// The server is stopped before the screen is built because the check happens on create;
		// stopping it again in @After must be tolerated.
		MapShareServer.stop();
		share a = Robolectric.buildActivity(share.class).setup().get();
		for (int id : new int[] { R.id.b_browse, R.id.b_share }) {
			// Toasts are reset so each click is judged only by its own toast.
			ShadowToast.reset();
			// null means the click started no activity.
			assertNull(click(a, id));
			assertEquals("Connection problem!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void backFinishes() {
		share a = Robolectric.buildActivity(share.class).setup().get();
		click(a, R.id.b_back);
		assertTrue(a.isFinishing());
	}
}
