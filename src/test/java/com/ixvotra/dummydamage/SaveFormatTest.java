/*
 * Robolectric tests of the map format, using the editor test's button positions and helpers for
 * writing files, reading them back and snapshotting loaded entities. The first test loads one
 * record of every kind, trashes a box and a line in the editor, saves by leaving edit mode, and
 * compares the kind ids in the saved file. The second loads a file that mixes good and malformed
 * records, checks which survive, and checks that reloading after a played round keeps the chosen
 * tool.
 */
package com.ixvotra.dummydamage;

import static com.ixvotra.dummydamage.EditorTest.EDIT;
import static com.ixvotra.dummydamage.EditorTest.OBJECTS;
import static com.ixvotra.dummydamage.EditorTest.PLAY;
import static com.ixvotra.dummydamage.EditorTest.TRASH;
import static com.ixvotra.dummydamage.EditorTest.cameraAt;
import static com.ixvotra.dummydamage.EditorTest.mode;
import static com.ixvotra.dummydamage.EditorTest.read;
import static com.ixvotra.dummydamage.EditorTest.snapshot;
import static com.ixvotra.dummydamage.EditorTest.tap;
import static com.ixvotra.dummydamage.EditorTest.top;
import static com.ixvotra.dummydamage.EditorTest.write;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the map format: what makeSaveGame writes and what loadSaveGame reads. */
@RunWith(RobolectricTestRunner.class)
public class SaveFormatTest {

	@Test
	public void makeSaveGameWritesKindIdsAndLeavesOutParkedEntitiesAndSubPixelLines() throws Exception {
		// Kind 2 is placed apart from the rest. Of the three lines, the last spans only half a
		// pixel in each direction.
		final StringBuilder map = new StringBuilder("2,-99500.0,-99950.0,0.0;");
		for (final int kind : new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 21}) {
			map.append(kind).append(",-99900.0,-99950.0,0.0;");
		}
		map.append("line,-99900.0,-99700.0,-99600.0,-99700.0;line,-99900.0,-99600.0,-99600.0,-99600.0;line,-99800.0,-99650.0,-99799.5,-99649.5;");
		write("records.map", map.toString());
		final Game game = Game.start("records");
		tap(game, EDIT);
		tap(game, TRASH);
		final Sprite box = (Sprite) top(game).getEntity(0);
		final float[] onBox = cameraAt(game, box.getX() + 32, box.getY() + 32);
		game.tap(onBox[0], onBox[1]);
		// The second-to-last entity is taken as the middle line, and the tap 10 units above its
		// start lands on it.
		final Line trashed = (Line) top(game).getEntity(top(game).getEntityCount() - 2);
		final float[] aboveLine = cameraAt(game, trashed.getX1() + 100, trashed.getY1() - 10);
		game.tap(aboveLine[0], aboveLine[1]);
		// After 1.3 s the trashed box and line sit parked at x = 20000, and the save must leave
		// out everything parked there.
		game.idle(1300);
		assertEquals(20000f, box.getX(), 0);
		assertEquals(20000f, trashed.getX1(), 0);
		// Leaving edit mode is what writes records.map.
		tap(game, EDIT);

		final List<String> kinds = new ArrayList<String>();
		for (final String record : read(game, "records.map").split(";")) {
			// Line records are kept whole so their coordinates are compared; every other record is
			// reduced to its kind id.
			kinds.add(record.startsWith("line") ? record : record.split(",")[0]);
		}
		// the rotor sprites match no kind and are written as 0; their anchors carry the kind
		final List<String> want = new ArrayList<String>(Arrays.asList("0", "0", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "20", "21", "line,-99900.0,-99700.0,-99600.0,-99700.0"));
		// Both lists are sorted, so the order of records in the file is not part of the rule.
		Collections.sort(kinds);
		Collections.sort(want);
		assertEquals(want, kinds);
	}

	@Test
	public void loadSaveGameSkipsMalformedRecordsAndKeepsTheEditorsMode() throws Exception {
		// This file holds one good record with rotation 0.5, a bare word, a kind-4 record missing
		// its rotation, a two-field record and an empty record.
		write("loose.map", "3,-99900.0,-99950.0,0.5;junk;4,-99500.0,-99950.0;only,two;;");
		final Game game = Game.start("loose");
		final List<String> loaded = snapshot(game);
		// Only kinds 3 and 4 load; the record missing its rotation still loads, with rotation 0.
		assertEquals(Arrays.asList("mDynamicBoxTR -99900.0 -99950.0 0.500", "mStaticBallTR -99500.0 -99950.0 0.000"), loaded);
		assertEquals(0, mode(game));

		// after a played round, entering edit reloads the map; the tool chosen meanwhile stays
		tap(game, PLAY);
		tap(game, PLAY);
		tap(game, EDIT);
		tap(game, OBJECTS);
		// Right after the tool is picked, deleteall is still 1 because the reload has not run yet;
		// 1.2 s of idle lets it finish, and the mode 2 chosen meanwhile survives it.
		game.tap(122, 132);
		assertEquals(1, (int) game.<Integer>get("deleteall"));
		game.idle(1200);
		assertEquals(0, (int) game.<Integer>get("deleteall"));
		assertEquals(2, mode(game));
		assertEquals(loaded, snapshot(game));
	}
}
