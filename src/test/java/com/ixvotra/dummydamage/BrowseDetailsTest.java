/*
 * Runs browse and details under Robolectric against a MapShareServer that is started before each
 * test, seeded with one map, "hill" by bob, and stopped after the test. The tests act on the
 * screens, then read the outcome from the views and toasts and also from the server's own replies,
 * fetched through answer(page, params) without going through the app.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvotra.mapshare.MapShareServer;

import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** browse lists the server's maps; details shows one and downloads, rates and comments it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseDetailsTest {
	MapShareServer server;
	int hill;

	@Before
	public void startServer() throws Exception {
		server = MapShareServer.start();
		// addMap returns the new map's id; details() sends it as a string, which is the form the
		// "id" extra takes when it comes from browse.
		hill = server.addMap("hill", "bob", "a steep hill", "box,1,2,0;");
	}

	@After
	public void stopServer() {
		MapShareServer.stop();
	}

	private details details() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), details.class).putExtra("id", "" + hill);
		return Robolectric.buildActivity(details.class, i).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The click only queues the toast; idling the main Looper shows it, and getTextOfLatestToast
	 * returns the newest one, so each call sees its own click's toast.
	 */
	private String toastAfterClick(details d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The assertions read this reply as name;author;rating;downloads, with the fields in that
	 * order.
	 */
	private String serverDetails() {
		return server.answer("details.php", Map.of("id", "" + hill));
	}

	@Test
	public void browseListsMapsAndOpensDetails() {
		int pit = server.addMap("pit", "ann", "deep", "line,1,2,3,4;");
		browse b = Robolectric.buildActivity(browse.class).setup().get();
		LinearLayout list = b.findViewById(R.id.maplist);
		// Two maps give two buttons in the order they were added, so child 1 is pit and its click
		// must carry pit's id.
		assertEquals(2, list.getChildCount());
		assertEquals("hill", ((Button) list.getChildAt(0)).getText().toString());
		list.getChildAt(1).performClick();
		Intent next = shadowOf(b).getNextStartedActivity();
		assertEquals(details.class.getName(), next.getComponent().getClassName());
		assertEquals("" + pit, next.getStringExtra("id"));
	}

	@Test
	public void detailsShowsMapAndComments() {
		server.answer("rate.php", Map.of("mapid", "" + hill, "androidid", "x", "rating", "4"));
		server.answer("commentadd.php", Map.of("mapid", "" + hill, "comment", "great", "username", "ann"));
		details d = details();
		assertEquals("name: hill - ", text(d, R.id.mapname));
		assertEquals("author: bob - ", text(d, R.id.author));
		assertEquals("downloads: 0 - ", text(d, R.id.downloads));
		assertEquals("rating: 4", text(d, R.id.rating));
		assertEquals("description: a steep hill", text(d, R.id.desc));
		LinearLayout row = (LinearLayout) ((LinearLayout) d.findViewById(R.id.commmentlist)).getChildAt(0);
		assertEquals("ann - ", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals("great", ((TextView) row.getChildAt(2)).getText().toString());
	}

	@Test
	public void detailsOfAMapTheServerLacksOpensWithoutIt() {
		// 99 is an id the server was never given; details must still open, with an empty name and
		// no comments.
		hill = 99;
		details d = details();
		assertEquals("name:", text(d, R.id.mapname));
		assertEquals(0, ((LinearLayout) d.findViewById(R.id.commmentlist)).getChildCount());
	}

	@Test
	public void downloadSavesUnderFreeName() throws Exception {
		details d = details();
		// A second click on the same screen is refused, while a fresh details screen picks the
		// next free name, hill2.map, which holds the map's data.
		assertEquals("map saved as: hill.map", toastAfterClick(d, R.id.b_download));
		assertEquals("map already downloaded", toastAfterClick(d, R.id.b_download));
		assertEquals("map saved as: hill2.map", toastAfterClick(details(), R.id.b_download));
		assertEquals("box,1,2,0;", new String(Files.readAllBytes(d.getFileStreamPath("hill2.map").toPath())));
		// The downloads field reads 2 after the two saves and the refused click.
		assertTrue(serverDetails().startsWith("hill;bob;0;2;"));
	}

	@Test
	public void rateSendsCheckedValue() {
		details d = details();
		RadioGroup group = d.findViewById(R.id.rateradio);
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton rb = (RadioButton) group.getChildAt(i);
			if (rb.getText().toString().equals("2"))
				rb.performClick();
		}
		assertEquals("rating added", toastAfterClick(d, R.id.b_rate));
		assertTrue(serverDetails().startsWith("hill;bob;2;"));
	}

	@Test
	public void commentIsCheckedThenSent() {
		details d = details();
		// Each row holds a comment, a username and the expected toast. The rows are ordered so
		// that each one trips a single check: an empty field, a refused word, and then a character
		// outside the allowed set, first for the comment and then for the username; only the last
		// row is valid.
		String[][] cases = {
				{ "", "ann", "comment field is empty!" },
				{ "comment", "ann", "comment is not a good comment" },
				{ "nice_one", "ann", "allowed characters: a-z0-9.,-:()" },
				{ "nice", "", "username field is empty!" },
				{ "nice", "name", "name is not a good name" },
				{ "nice", "ann;", "allowed characters: a-z0-9.,-:()" },
				{ "nice one (really)", "ann", "comment added" } };
		for (String[] c : cases) {
			((EditText) d.findViewById(R.id.comment)).setText(c[0]);
			((EditText) d.findViewById(R.id.username)).setText(c[1]);
			assertEquals(c[2], toastAfterClick(d, R.id.b_comment));
		}
		String comments = server.answer("commentsview.php", Map.of("id", "" + hill));
		// Exactly one entry, a date and time followed by ann's text, shows that none of the
		// rejected cases reached the server.
		assertTrue(comments, comments.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d;ann;nice one \\(really\\)_"));
	}
}
