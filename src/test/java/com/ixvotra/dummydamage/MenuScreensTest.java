/*
 * Robolectric tests of the start menu, the new-map and load-map screens and the help screens, each
 * creating an activity, clicking its buttons and reading the intent the click started from the
 * activity's shadow. clickOpens pairs each click with taking the next recorded intent, so every
 * check sees only what that one click started. The text helper flattens a view tree into one
 * string, which lets a help page be compared with a fresh inflation of the layout it should show.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Robolectric records each started intent, and getNextStartedActivity takes the oldest one
	 * still waiting. If the click started nothing it returns null, and the caller's getComponent
	 * then fails with a NullPointerException rather than a clean assertion.
	 */
	private static Intent clickOpens(final Activity activity, final int id) {
		((Button) activity.findViewById(id)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startMenuCopiesExampleAndOpensScreens() throws Exception {
		final mainActivity activity = Robolectric.setupActivity(mainActivity.class);
		// setupActivity has already run onCreate, so example.map must exist in the app's private
		// files by now; the check only requires its contents to begin with a line record.
		final File example = activity.getFileStreamPath("example.map");
		assertTrue(new String(Files.readAllBytes(example.toPath())).startsWith("line,"));
		assertEquals(newmap.class.getName(), clickOpens(activity, R.id.b_new).getComponent().getClassName());
		assertEquals(loadmap.class.getName(), clickOpens(activity, R.id.b_load).getComponent().getClassName());
		assertEquals(share.class.getName(), clickOpens(activity, R.id.b_share).getComponent().getClassName());
		assertEquals(help.class.getName(), clickOpens(activity, R.id.b_help).getComponent().getClassName());
		((Button) activity.findViewById(R.id.b_quit)).performClick();
		// The quit button is expected to finish the menu itself rather than start another screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newMapPassesTypedName() {
		final newmap activity = Robolectric.setupActivity(newmap.class);
		((EditText) activity.findViewById(R.id.savename)).setText("tower");
		final Intent intent = clickOpens(activity, R.id.b_new);
		assertEquals(andengine.class.getName(), intent.getComponent().getClassName());
		// The typed name is passed on exactly as typed, with no ".map" added, whereas loadmap
		// passes the full file name (see "alpha.map" below).
		assertEquals("tower", intent.getStringExtra("savename"));
	}

	@Test
	public void loadMapListsMapFiles() throws Exception {
		final Activity context = Robolectric.setupActivity(Activity.class);
		// Files written through a plain Activity land in the same private files directory that
		// loadmap lists.
		new FileOutputStream(context.getFileStreamPath("alpha.map")).close();
		new FileOutputStream(context.getFileStreamPath("notes.txt")).close();
		final loadmap activity = Robolectric.setupActivity(loadmap.class);
		final LinearLayout maplist = (LinearLayout) activity.findViewById(R.id.maplist);
		// Only one child is expected, so notes.txt must be filtered out by its extension.
		assertEquals(1, maplist.getChildCount());
		final Button button = (Button) maplist.getChildAt(0);
		assertEquals("alpha.map", button.getText().toString());
		button.performClick();
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(andengine.class.getName(), intent.getComponent().getClassName());
		assertEquals("alpha.map", intent.getStringExtra("savename"));
	}

	/**
	 * Walks the tree depth-first in child order, so a group holding TextViews "a" and "b" gives
	 * "ab". A view that is neither a TextView nor a group adds "". Buttons and EditTexts count
	 * because they are TextViews.
	 */
	private static String text(final View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += text(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}

	@Test
	public void helpOpensItsPages() {
		final help activity = Robolectric.setupActivity(help.class);
		// The three arrays are parallel: index i pairs a button with the page it must open and the
		// layout that page must show.
		final int[] buttons = {R.id.b_helpplay, R.id.b_helpedit, R.id.b_helpobjects};
		final Class<?>[] pages = {helpplay.class, helpedit.class, helpobjects.class};
		final int[] layouts = {R.layout.helpplay, R.layout.helpedit, R.layout.helpobjects};
		for (int i = 0; i < buttons.length; i++) {
			final Intent intent = clickOpens(activity, buttons[i]);
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			// The page is built from the very intent the click produced, so any extras it carries
			// reach the page.
			final Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
			// Child 0 of the content frame is the root view the page set with setContentView.
			final View content = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			// Inflating with no parent gives a detached tree that is used only to compare view
			// class and text.
			final View expected = LayoutInflater.from(page).inflate(layouts[i], null);
			assertEquals(expected.getClass(), content.getClass());
			assertEquals(text(expected), text(content));
			// A page whose text is 100 characters or fewer fails, which guards against an empty or
			// placeholder layout.
			assertTrue(text(content).length() > 100);
		}
		((Button) activity.findViewById(R.id.b_back)).performClick();
		assertTrue(activity.isFinishing());
	}
}
