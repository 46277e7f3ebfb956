/*
 * Robolectric tests of the upload screens against a local map server started before each test.
 * upload lists the saved .map files as buttons and passes the clicked name on to uploadmap.
 * uploadmap checks its three fields and reports by toast. The server is then queried directly to
 * confirm it stores exactly one map.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvotra.mapshare.MapShareServer;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** upload lists the saved maps; uploadmap checks its fields and sends the map once. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	/**
	 * Kept so the test can query the server's answers after the uploads.
	 */
	MapShareServer server;

	@Before
	public void startServer() throws Exception {
		server = MapShareServer.start();
	}

	@After
	public void stopServer() {
		MapShareServer.stop();
	}

	private static void save(String name, String text) throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	@Test
	public void uploadListsSavedMaps() throws Exception {
		save("hill.map", "box,1,2,0;");
		save("pit.map", "line,1,2,3,4;");
		upload u = Robolectric.buildActivity(upload.class).setup().get();
		LinearLayout list = u.findViewById(R.id.maplist);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < list.getChildCount(); i++)
			names.add(((Button) list.getChildAt(i)).getText().toString());
		// A set is compared because the list order is not part of the rule.
		assertEquals(Set.of("hill.map", "pit.map"), names);
		list.getChildAt(0).performClick();
		Intent next = shadowOf(u).getNextStartedActivity();
		assertEquals(uploadmap.class.getName(), next.getComponent().getClassName());
		// The extra is the button's own text, ".map" included.
		assertEquals(((Button) list.getChildAt(0)).getText().toString(), next.getStringExtra("savename"));
	}

	@Test
	public void uploadmapChecksFieldsAndUploadsOnce() throws Exception {
		save("hill.map", "box,1,2,0;");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), uploadmap.class).putExtra("savename", "hill.map");
		uploadmap u = Robolectric.buildActivity(uploadmap.class, i).setup().get();
		String bad = "all fields required, allowed characters: a-z0-9.,-:()";
		// Each row gives a username, map name and description, then the toast expected. Empty
		// fields, "@", a trailing "." in the map name and ";" are rejected; spaces and parentheses
		// pass. The repeated last row must be refused as a duplicate.
		String[][] cases = {
				{ "", "hill", "steep", bad }, { "bob@", "hill", "steep", bad },
				{ "bob", "", "steep", bad }, { "bob", "hill.", "steep", bad },
				{ "bob", "hill", "", bad }, { "bob", "hill", "steep;", bad },
				{ "bob", "hill 2", "steep (very)", "map upload: SUCCESS" },
				{ "bob", "hill 2", "steep (very)", "map already uploaded!" } };
		for (String[] c : cases) {
			((EditText) u.findViewById(R.id.username)).setText(c[0]);
			((EditText) u.findViewById(R.id.mapname)).setText(c[1]);
			((EditText) u.findViewById(R.id.desc)).setText(c[2]);
			u.findViewById(R.id.b_submit).performClick();
			// Idling the main Looper lets the upload's reply arrive and its toast appear before
			// the check.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// Only the first valid submission reached the server, stored as id 1 with the file's exact
		// contents.
		assertEquals("1;hill 2_", server.answer("browse.php", Map.of()));
		assertEquals("box,1,2,0;", server.answer("download.php", Map.of("mapid", "1")));
	}
}
