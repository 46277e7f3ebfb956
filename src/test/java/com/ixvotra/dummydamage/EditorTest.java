/*
 * Drives the level editor of the andengine activity through Game. Taps and drags are sent in
 * 720x480 camera coordinates, and private fields such as editmode, camera and scene are read by
 * name to check what each tool did. Each test starts a fresh game under its own map name and
 * enters edit mode with EDIT, which sets editmode to 1. Each tool then has its own mode: 2001
 * move, 2003 lines, 2004 trash, 2101 rotate and 2102 move object; while an object is being placed,
 * editmode holds the kind number. Scene positions are compared through sceneAt, and body positions
 * are metres times 32.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level editor of andengine, driven by touches on the game view. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/* HUD button centres, camera coordinates */
	static final float[] EDIT = {688, 32}, MOVE = {126, 32}, OBJECTS = {220, 32}, LINES = {314, 32},
			MOVEOBJ = {408, 32}, ROTATE = {502, 32}, TRASH = {32, 32}, ARROW = {600, 320}, PLAY = {32, 32};

	/** kind (editmode), palette button centre (rotors on page 2), region, body Static/Dynamic, Polygon/Circle, sensor */
	static final String[] KINDS = {
			"2 122 132 mStaticBoxTR S P -", "3 216 132 mDynamicBoxTR D P -",
			"4 310 132 mStaticBallTR S C -", "5 404 132 mDynamicBallTR D C -",
			"6 482 200 mStaticLinevTR S P -", "7 522 200 mDynamicLinevTR D P -",
			"8 200 235 mStaticLinehTR S P -", "9 200 304 mDynamicLinehTR D P -",
			"10 122 376 mMoveUpTR S P s", "11 216 376 mMoveDownTR S P s",
			"12 310 376 mMoveLeftTR S P s", "13 404 376 mMoveRightTR S P s",
			"14 600 132 mFinishBoxTR D P -", "15 600 226 mFinishBallTR D C -",
			"20 154 116 mrotorTR D P -", "21 154 176 mrotorccTR D P -"};

	/**
	 * Builds a map with a box, a ball, a counter-clockwise rotor and a line, and turns the ball
	 * once. Leaving edit mode saves it as built.map; the test then reopens that file through
	 * loadmap and checks that the reloaded scene gives the same sorted snapshot.
	 */
	@Test
	public void editButtonSwapsControlsAndLeavingSavesMapThatLoadmapOpensAgain() throws Exception {
		final Game game = Game.start("built");
		// These sprites are shown only in play mode and only in edit mode respectively; each EDIT
		// tap must swap the two sets.
		final String[] play = {"mEditSprite", "mPlaySprite", "bbackcontrolS", "bslowmotioncontroloffS", "mGravityOffSprite", "bPMoveObjOffS"};
		final String[] edit = {"mEditBackSprite", "mObjectsOffSprite", "mLinesOffSprite", "mTrashOffSprite", "bRotateOffS", "bMoveObjOffS"};
		tap(game, EDIT);
		assertEquals(1, mode(game));
		visible(game, true, edit);
		visible(game, false, play);

		place(game, 2, 150, 300);
		place(game, 5, 450, 300);
		place(game, 21, 200, 120);
		tap(game, ROTATE);
		// (482, 332) is 32 pixels right of and below the ball's touch point, inside its sprite, so
		// the rotate tool turns the ball.
		game.tap(482, 332);
		tap(game, LINES);
		drag(game, 100, 420, 600, 430);
		tap(game, EDIT);
		assertEquals(0, mode(game));
		visible(game, true, play);
		visible(game, false, edit);
		final List<String> built = snapshot(game);
		// The five entries are the box, the ball, the rotor, the rotor's hidden anchor and the
		// line.
		assertEquals(5, built.size());
		assertTrue(game.activity.getFileStreamPath("built.map").length() > 0);
		game.controller.pause().stop().destroy();

		final loadmap list = Robolectric.buildActivity(loadmap.class).setup().get();
		final LinearLayout maps = list.findViewById(R.id.maplist);
		Button button = null;
		for (int i = 0; i < maps.getChildCount(); i++) {
			if (((Button) maps.getChildAt(i)).getText().toString().equals("built.map")) {
				button = (Button) maps.getChildAt(i);
			}
		}
		// If loadmap showed no button reading built.map, button is still null here and this call
		// fails the test.
		button.performClick();
		// The second game opens whatever savename loadmap passes, not a name the test picks, so
		// the reload goes through the app's own path.
		final String savename = shadowOf(list).getNextStartedActivity().getStringExtra("savename");
		assertEquals(built, snapshot(Game.start(savename)));
	}

	/**
	 * Checks page turning, then places every kind at the same touch point one after another.
	 * Earlier objects stay in place, so each new sprite is found at the entity count taken before
	 * it was placed.
	 */
	@Test
	public void objectsPaletteTurnsPagesAndPlacesEveryKindAtTheTouch() {
		final Game game = Game.start("objects");
		tap(game, EDIT);
		tap(game, OBJECTS);
		final Sprite page1 = game.get("bstaticboxsprite");
		final Sprite page2 = game.get("brotorsprite");
		assertTrue(page1.isVisible() && !page2.isVisible());
		tap(game, ARROW);
		assertTrue(!page1.isVisible() && page2.isVisible());
		tap(game, ARROW);
		assertTrue(page1.isVisible() && !page2.isVisible());

		for (final String row : KINDS) {
			final String[] k = row.split(" ");
			final int kind = Integer.parseInt(k[0]);
			final int count = top(game).getEntityCount();
			place(game, kind, 300, 300);
			assertEquals(row, kind, mode(game));
			// A rotor adds two entities: its sprite, and its anchor right after it.
			assertEquals(row, count + (kind < 20 ? 1 : 2), top(game).getEntityCount());
			final float[] at = sceneAt(game, 300, 300);
			// A rotor's sprite sits 6 pixels up and to the left of the touch; every other kind
			// puts its top-left corner on the touch.
			final float offset = kind < 20 ? 0 : -6;
			final Sprite sprite = (Sprite) top(game).getEntity(count);
			assertSame(row, game.get(k[3]), sprite.getTextureRegion());
			assertEquals(row, at[0] + offset, sprite.getX(), 0.05f);
			assertEquals(row, at[1] + offset, sprite.getY(), 0.05f);
			final Body body = body(game, sprite);
			final Fixture fixture = body.getFixtureList().get(0);
			assertEquals(row, k[4].equals("S") ? BodyType.StaticBody : BodyType.DynamicBody, body.getType());
			assertEquals(row, k[5].equals("C") ? com.badlogic.gdx.physics.box2d.Shape.Type.Circle : com.badlogic.gdx.physics.box2d.Shape.Type.Polygon, fixture.getShape().getType());
			assertEquals(row, k[6].equals("s"), fixture.isSensor());
			if (kind >= 20) {
				final Sprite anchor = (Sprite) top(game).getEntity(count + 1);
				assertSame(row, game.get(kind == 20 ? "manchorTR" : "manchorccTR"), anchor.getTextureRegion());
				assertFalse(row, anchor.isVisible());
				// Kind 20 puts its anchor at the touch point and kind 21 puts it 60 pixels to the
				// right. In both cases the anchor is hidden and static and is body A of a motor
				// joint running at 10 or -10.
				assertEquals(row, at[0] + (kind == 20 ? 0 : 60), anchor.getX(), 0.05f);
				assertEquals(row, at[1], anchor.getY(), 0.05f);
				final RevoluteJoint joint = (RevoluteJoint) body.getJointList().get(0).joint;
				assertSame(row, body(game, anchor), joint.getBodyA());
				assertEquals(row, BodyType.StaticBody, joint.getBodyA().getType());
				assertTrue(row, joint.isMotorEnabled());
				assertEquals(row, kind == 20 ? 10 : -10, joint.getMotorSpeed(), 0);
			}
		}
	}

	/**
	 * Down fixes the start point and moves only update the preview line. Up parks the preview at x
	 * 20000 and adds the real line, with both ends snapped down to the 32-pixel grid, and its edge
	 * body uses the same points in metres.
	 */
	@Test
	public void linesToolDrawsGridSnappedLineFromDownToReleaseWithEdgeBody() {
		final Game game = Game.start("lines");
		tap(game, EDIT);
		tap(game, LINES);
		assertEquals(2003, mode(game));
		final float[] a = sceneAt(game, 100, 300);
		final float[] b = sceneAt(game, 250, 390);
		game.touch(MotionEvent.ACTION_DOWN, 100, 300);
		game.touch(MotionEvent.ACTION_MOVE, 250, 390);
		game.idle(100);
		final Line preview = game.get("previewline");
		assertEquals(snap(b[0]), preview.getX2(), 0);
		// Nothing is added to the layer while the finger is still down; only the preview has
		// changed.
		assertEquals(0, top(game).getEntityCount());
		game.touch(MotionEvent.ACTION_UP, 250, 390);
		game.idle(100);
		assertEquals(20000f, preview.getX1(), 0);
		assertEquals(1, top(game).getEntityCount());
		final Line line = (Line) top(game).getEntity(0);
		final float[] ends = {line.getX1(), line.getY1(), line.getX2(), line.getY2()};
		final float[] want = {snap(a[0]), snap(a[1]), snap(b[0]), snap(b[1])};
		final EdgeShape edge = (EdgeShape) body(game, line).getFixtureList().get(0).getShape();
		final Vector2 v1 = new Vector2();
		final Vector2 v2 = new Vector2();
		edge.getVertex1(v1);
		edge.getVertex2(v2);
		// Edge vertices are in metres; multiplying by 32 gives pixels, which are compared within
		// 0.05 to allow for float rounding.
		final float[] edgeEnds = {v1.x * 32, v1.y * 32, v2.x * 32, v2.y * 32};
		for (int i = 0; i < 4; i++) {
			assertEquals(want[i], ends[i], 0);
			assertEquals(want[i], edgeEnds[i], 0.05f);
		}
	}

	/**
	 * The finger moves by (80, 40) in two steps and the camera centre moves by (-80, -40), so the
	 * scene follows the finger.
	 */
	@Test
	public void moveToolDragsViewOppositeToFinger() {
		final Game game = Game.start("camera");
		tap(game, EDIT);
		tap(game, MOVE);
		assertEquals(2001, mode(game));
		final Camera camera = game.get("camera");
		final float x = camera.getCenterX();
		final float y = camera.getCenterY();
		game.touch(MotionEvent.ACTION_DOWN, 300, 300);
		game.touch(MotionEvent.ACTION_MOVE, 350, 320);
		game.touch(MotionEvent.ACTION_MOVE, 380, 340);
		game.touch(MotionEvent.ACTION_UP, 380, 340);
		game.idle(100);
		assertEquals(x - 80, camera.getCenterX(), 0.05f);
		assertEquals(y - 40, camera.getCenterY(), 0.05f);
	}

	/**
	 * Places a box, a rotor with its anchor and a line, four entities in all, then taps each
	 * object with the trash tool. Deleted entities stay in the layer but are parked at x 20000,
	 * hidden and without a body, and the world loses four bodies, the anchor's included.
	 */
	@Test
	public void trashRemovesTouchedObjectLineUnderCursorAndRotorWithAnchor() throws Exception {
		final Game game = Game.start("trash");
		tap(game, EDIT);
		place(game, 2, 150, 300);
		place(game, 20, 400, 150);
		tap(game, LINES);
		drag(game, 100, 420, 600, 430);
		assertEquals(4, top(game).getEntityCount());
		final int bodies = world(game).getBodyCount();
		tap(game, TRASH);
		assertEquals(2004, mode(game));
		game.tap(182, 332);
		game.tap(480, 160);
		game.tap(300, 425);
		game.idle(1300);
		for (int i = 0; i < 4; i++) {
			final Shape shape = (Shape) top(game).getEntity(i);
			assertEquals(20000f, shape.getX(), 0);
			assertFalse(shape.isVisible());
			assertNull(body(game, shape));
		}
		assertEquals(bodies - 4, world(game).getBodyCount());
	}

	@Test
	public void rotateTurnsTouchedBody15DegreesEachTouch() {
		final Game game = Game.start("rotate");
		tap(game, EDIT);
		place(game, 3, 300, 300);
		final Sprite box = (Sprite) top(game).getEntity(0);
		tap(game, ROTATE);
		assertEquals(2101, mode(game));
		// (332, 332) lies inside the box whose corner is at (300, 300). Each tap adds 15 degrees
		// to the body's angle, which is in radians, and the sprite's rotation follows in degrees.
		game.tap(332, 332);
		assertEquals(Math.toRadians(15), body(game, box).getAngle(), 1e-4);
		game.tap(332, 332);
		assertEquals(Math.toRadians(30), body(game, box).getAngle(), 1e-4);
		assertEquals(30, box.getRotation(), 0.01f);
	}

	@Test
	public void moveObjectDragsBodyWithFingerAndRotorWithItsAnchor() {
		final Game game = Game.start("moveobj");
		tap(game, EDIT);
		place(game, 2, 150, 300);
		place(game, 20, 400, 150);
		tap(game, MOVEOBJ);
		assertEquals(2102, mode(game));
		// The drag starts at the box's centre; afterwards the body's centre, in pixels, must equal
		// the scene point of the release.
		drag(game, 182, 332, 250, 280);
		float[] to = sceneAt(game, 250, 280);
		assertAt(to[0], to[1], body(game, (Sprite) top(game).getEntity(0)));
		drag(game, 480, 160, 500, 200);
		to = sceneAt(game, 500, 200);
		assertAt(to[0], to[1], body(game, (Sprite) top(game).getEntity(1)));
		// the code sets the anchor 28 pixels left of the rotor's centre
		assertAt(to[0] - 28, to[1], body(game, (Sprite) top(game).getEntity(2)));
	}

	@Test
	public void menuSaveWritesTheNamedMap() throws Exception {
		final Game game = Game.start("menumap");
		tap(game, EDIT);
		place(game, 2, 300, 300);
		menuSave(game);
		// The file holds records separated by ';' with fields separated by ','; the first record's
		// kind and position must match the placed box's sprite.
		final String[] record = read(game, "menumap.map").split(";")[0].split(",");
		final float[] at = sceneAt(game, 300, 300);
		assertEquals("2", record[0]);
		assertEquals(at[0], Float.parseFloat(record[1]), 0.05f);
		assertEquals(at[1], Float.parseFloat(record[2]), 0.05f);
	}

	@Test
	public void anOpenedMapSavedUnchangedKeepsItsText() throws Exception {
		// The file is written before the game starts, so the map is loaded from it; saving with no
		// changes must reproduce the text exactly.
		write("kept.map", "2,100.0,200.0,0.0;");
		final Game game = Game.start("kept");
		menuSave(game);
		assertEquals("2,100.0,200.0,0.0;", read(game, "kept.map"));
	}

	/** No screen of the app sends a null savename (newmap sends the typed text, "" too); an intent can. */
	@Test
	public void menuSaveWithoutNameWritesFooMap() {
		final Game game = Game.start(null);
		menuSave(game);
		assertTrue(game.activity.getFileStreamPath("foo.map").exists());
	}

	/* helpers */

	static void menuSave(final Game game) {
		// The menu key opens a child scene over the controlplayscene HUD. The tap at (360, 208)
		// picks the entry that saves, and the child scene closing shows that the tap was taken.
		final CameraScene hud = game.get("controlplayscene");
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(hud.hasChildScene());
		game.tap(360, 208);
		assertFalse(hud.hasChildScene());
	}

	static void tap(final Game game, final float[] at) {
		game.tap(at[0], at[1]);
	}

	/** Opens the palette, turns to the kind's page, chooses the kind and touches the scene. */
	static void place(final Game game, final int kind, final float x, final float y) {
		tap(game, OBJECTS);
		// This is true when the palette is on the wrong page: rotors (kind 20 and up) need page 2
		// and every other kind needs page 1. For example, kind 21 with objectpage 1 gives true !=
		// false, so ARROW is tapped once.
		if ((kind >= 20) != (game.<Integer>get("objectpage") == 2)) {
			tap(game, ARROW);
		}
		for (final String row : KINDS) {
			final String[] k = row.split(" ");
			if (Integer.parseInt(k[0]) == kind) {
				// This taps the kind's palette button at the centre KINDS lists; the final tap
				// then places the object at (x, y).
				game.tap(Float.parseFloat(k[1]), Float.parseFloat(k[2]));
			}
		}
		game.tap(x, y);
	}

	static void drag(final Game game, final float x0, final float y0, final float x1, final float y1) {
		game.touch(MotionEvent.ACTION_DOWN, x0, y0);
		// One move at the midpoint between down and up, then an idle so the game's updates handle
		// the gesture.
		game.touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		game.touch(MotionEvent.ACTION_MOVE, x1, y1);
		game.touch(MotionEvent.ACTION_UP, x1, y1);
		game.idle(100);
	}

	static int mode(final Game game) {
		return game.<Integer>get("editmode");
	}

	static void visible(final Game game, final boolean shown, final String... sprites) {
		for (final String name : sprites) {
			assertEquals(name, shown, game.<Sprite>get(name).isVisible());
		}
	}

	static float[] sceneAt(final Game game, final float x, final float y) {
		final Camera camera = game.get("camera");
		// Adding the camera centre minus half of the 720x480 view turns a camera position into a
		// scene position. For example, a centre of (440, 280) turns the touch (100, 300) into
		// (180, 340); cameraAt reverses this.
		return new float[] {x + camera.getCenterX() - 360, y + camera.getCenterY() - 240};
	}

	static float[] cameraAt(final Game game, final float x, final float y) {
		final Camera camera = game.get("camera");
		return new float[] {x - camera.getCenterX() + 360, y - camera.getCenterY() + 240};
	}

	static float snap(final float pos) {
		// Rounds toward zero to a multiple of 32: 130 gives 128, but -40 gives -32 because the int
		// cast truncates.
		return (int) (pos / 32) * 32f;
	}

	static void assertAt(final float x, final float y, final Body body) {
		// Body positions are in metres; multiplying by 32 gives pixels, the same scale the line
		// test uses.
		assertEquals(x, body.getPosition().x * 32, 0.05f);
		assertEquals(y, body.getPosition().y * 32, 0.05f);
	}

	static Layer top(final Game game) {
		return game.<Scene>get("scene").getTopLayer();
	}

	static Body body(final Game game, final Shape shape) {
		// Returns null when the shape has no physics connector, as after trash removes it.
		return game.<PauseablePhysicsWorld>get("mPhysicsWorld").getPhysicsConnectorManager().findBodyByShape(shape);
	}

	static World world(final Game game) throws ReflectiveOperationException {
		// mWorld is private in PhysicsWorld; reading it by reflection gives the box2d World whose
		// body count the trash test checks.
		final Field field = PhysicsWorld.class.getDeclaredField("mWorld");
		field.setAccessible(true);
		return (World) field.get(game.get("mPhysicsWorld"));
	}

	static String read(final Game game, final String file) throws Exception {
		return new String(Files.readAllBytes(game.activity.getFileStreamPath(file).toPath()), "UTF-8");
	}

	static void write(final String file, final String text) throws Exception {
		final File path = org.robolectric.RuntimeEnvironment.getApplication().getFileStreamPath(file);
		path.getParentFile().mkdirs();
		Files.write(path.toPath(), text.getBytes("UTF-8"));
	}

	/** The name of the andengine region field holding the region. */
	static String region(final Game game, final TextureRegion region) throws Exception {
		for (final Field field : andengine.class.getDeclaredFields()) {
			field.setAccessible(true);
			// The match is by identity, so this names the field holding that exact region object,
			// or gives "?" when no field does.
			if (field.getType() == TextureRegion.class && field.get(game.activity) == region) {
				return field.getName();
			}
		}
		return "?";
	}

	/** The world's top layer as sorted text: kind, position and body angle; parked entities left out. */
	static List<String> snapshot(final Game game) throws Exception {
		final List<String> out = new ArrayList<String>();
		for (int i = 0; i < top(game).getEntityCount(); i++) {
			final Shape shape = (Shape) top(game).getEntity(i);
			// 20000 is the x at which removed entities are parked, so they are left out of the
			// comparison.
			if (shape.getX() == 20000) {
				continue;
			}
			if (shape instanceof Line) {
				final Line line = (Line) shape;
				out.add(String.format(Locale.ROOT, "line %.1f %.1f %.1f %.1f", line.getX1(), line.getY1(), line.getX2(), line.getY2()));
			} else {
				// Locale.ROOT keeps '.' as the decimal separator, and the sort makes the list
				// independent of entity order, so a reloaded map compares equal even if its layer
				// order differs.
				out.add(String.format(Locale.ROOT, "%s %.1f %.1f %.3f", region(game, ((Sprite) shape).getTextureRegion()), shape.getX(), shape.getY(), body(game, shape).getAngle()));
			}
		}
		Collections.sort(out);
		return out;
	}
}
