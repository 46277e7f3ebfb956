/*
 * Opens mainActivity under Robolectric and prints the text of every button on its start menu, one
 * per line.
 */
package com.ixvotra.dummydamage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the program: mainActivity launched in the Robolectric host, then its buttons printed. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		final mainActivity activity = Robolectric.setupActivity(mainActivity.class);
		System.out.println("Start menu:");
		print(activity.findViewById(android.R.id.content));
	}

	/**
	 * Walks the view tree depth first: a button is printed and not searched further, a group is
	 * descended into, and any other view is skipped.
	 */
	private static void print(final View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
