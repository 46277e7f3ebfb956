/*
 * Robolectric tests of the game screen's play controls. Each test builds the screen with
 * Game.start, optionally from a map file it writes first. It then drives play by tapping HUD
 * buttons at fixed camera coordinates, sending touches and menu-key presses, or calling
 * bodyContact directly, and advances simulated time with game.idle. Assertions read private state
 * by name through game.get, plus reflection for fields inside the physics world. Played time is
 * measured on the wall clock, so tests that check timetotal really sleep between the PLAY taps
 * instead of idling.
 */
package com.ixvotra.dummydamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** The play controls of the game screen, driven by touches on its view and time on the Looper. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/* HUD buttons, camera coordinates */
	private static final float[] PLAY = {32, 32};
	/**
	 * The buttons sit 94 units apart on the row y = 32, starting from PLAY at x = 32. Moving a
	 * button in the HUD means updating its pair here.
	 */
	private static final float[] MOVE = {126, 32};
	private static final float[] SLOWMO = {220, 32};
	private static final float[] BACK = {314, 32};
	private static final float[] GRAVITY = {408, 32};
	private static final float[] DRAG = {502, 32};

	private static Game example() {
		// Creating the start menu first writes example.map into the app's files, which
		// Game.start("example") then loads.
		Robolectric.setupActivity(mainActivity.class);
		return Game.start("example");
	}

	/** A map of its own, in the save format, then the game screen with it. */
	private static Game map(final String name, final String records) throws Exception {
		// The records are ";"-separated. Each is a kind id followed by three numbers, or "line"
		// followed by two end points. They are written to name + ".map" in private storage before
		// the game screen reads them.
		final FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name + ".map", Context.MODE_PRIVATE);
		out.write(records.getBytes());
		out.close();
		return Game.start(name);
	}

	/* the game counts time played by the wall clock */
	private static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static void tap(final Game game, final float[] button) {
		game.tap(button[0], button[1]);
	}

	/**
	 * getDeclaredField does not search superclasses, so type must be the class that declares the
	 * field. That is why world reads mWorld through PhysicsWorld while step reads mStep through
	 * PauseablePhysicsWorld from the same object.
	 */
	private static <T> T field(final Object object, final Class<?> type, final String name) throws Exception {
		final Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		final T value = (T) field.get(object);
		return value;
	}

	private static World world(final Game game) throws Exception {
		return field(game.get("mPhysicsWorld"), PhysicsWorld.class, "mWorld");
	}

	/**
	 * mStep is the seconds simulated per physics step: 1/30 normally, and a tenth of that in slow
	 * motion.
	 */
	private static float step(final Game game) throws Exception {
		return PlayTest.<Float>field(game.get("mPhysicsWorld"), PauseablePhysicsWorld.class, "mStep");
	}

	private static Body body(final Game game, final Shape shape) {
		return ((PauseablePhysicsWorld) game.get("mPhysicsWorld")).getPhysicsConnectorManager().findBodyByShape(shape);
	}

	@Test
	public void mapLoadsAboutASecondAfterStart() {
		final Game game = example();
		final Scene scene = game.get("scene");
		assertEquals(16, scene.getTopLayer().getEntityCount());
		final Sprite block = (Sprite) scene.getTopLayer().getEntity(3);
		assertEquals(-99830f, block.getX(), 0.01f);
		assertEquals(-100064f, block.getY(), 0.01f);
		// Body positions are in meters at 32 pixels each, and the body centre lies one meter right
		// of the sprite's left edge: -99830 / 32 + 1 = -3118.6875.
		assertEquals(-99830f / 32 + 1, body(game, block).getPosition().x, 0.001f);
	}

	@Test
	public void playFliesTheRagdollAndPauseStopsAndCountsTime() {
		final Game game = example();
		final Sprite head = game.get("mRDheadS");
		final float startY = head.getY();
		// The first PLAY starts a round: the ragdoll and the first cannon are shown and the second
		// cannon stays hidden.
		tap(game, PLAY);
		assertTrue(head.isVisible());
		assertTrue(((Sprite) game.get("canonsprite")).isVisible());
		assertFalse(((Sprite) game.get("canon2sprite")).isVisible());
		game.idle(300);
		// Scene y grows downward, so this requires the head to have risen more than 50 pixels
		// within 300 ms of simulated time.
		assertTrue(head.getY() < startY - 50);
		sleep(500);
		// The second PLAY pauses the round and adds the wall-clock time since the first tap; the
		// 5000 ms upper bound leaves room for slow test machines.
		tap(game, PLAY);
		final long played = game.<Long>get("timetotal");
		assertTrue(played >= 500 && played < 5000);
		final float y = head.getY();
		// While paused, a second of updates must neither move the head nor add to timetotal.
		game.idle(1000);
		assertEquals(y, head.getY(), 0);
		assertEquals(played, (long) game.<Long>get("timetotal"));
	}

	@Test
	public void hudShowsDamageAndHeadSpeedEverySecond() {
		final Game game = example();
		tap(game, PLAY);
		game.idle(1500);
		tap(game, PLAY);
		// Idling 1.1 s after the pause makes sure at least one once-a-second HUD refresh runs
		// after the last damage change.
		game.idle(1100);
		final int damage = game.<Integer>get("damage");
		assertTrue(damage > 0);
		assertEquals(String.valueOf(damage), ((ChangeableText) game.get("damagetext")).getText());
		final Vector2 v = ((Body) game.get("mRDheadB")).getLinearVelocity();
		// The shown speed is the larger absolute velocity component times 3.3, truncated; for
		// example, a velocity of (-4, 2.5) gives 13.2, shown as "13".
		final int speed = (int) (Math.max(Math.abs(v.x), Math.abs(v.y)) * 3.3);
		assertEquals(String.valueOf(speed), ((ChangeableText) game.get("velocitytext")).getText());
	}

	@Test
	public void contactsAddSpeedTimesPartFactorAndForceTilesSetVelocity() throws Exception {
		// Entities are read back by index 0 to 4 in the same order as the records: kind 2, 3, 10,
		// 13, then the line.
		final Game game = map("rules", "2,0.0,0.0,0.0;3,200.0,0.0,0.0;10,400.0,0.0,0.0;13,600.0,0.0,0.0;line,0.0,300.0,100.0,300.0;");
		final Scene scene = game.get("scene");
		final Body block = body(game, (Shape) scene.getTopLayer().getEntity(0));
		final Body box = body(game, (Shape) scene.getTopLayer().getEntity(1));
		final Body up = body(game, (Shape) scene.getTopLayer().getEntity(2));
		final Body right = body(game, (Shape) scene.getTopLayer().getEntity(3));
		final Body line = body(game, (Shape) scene.getTopLayer().getEntity(4));
		final Body head = game.get("mRDheadB");
		final Body torso = game.get("mRDtorso2B");
		final Body arm = game.get("mRDlarmrB");
		head.setLinearVelocity(-10, 4);
		game.activity.bodyContact(block, head);
		// The expected sums read as speed × 3.3 × part factor, with the speed taken as the larger
		// velocity component: for the head, (-10, 4) gives 10 × 3.3 × 11 = 363.
		assertEquals(11 * 33, (int) game.<Integer>get("damage"));
		torso.setLinearVelocity(0, 20);
		game.activity.bodyContact(torso, block);
		// The torso at speed 20 adds 20 × 3.3 × 6 = 396.
		assertEquals(11 * 33 + 6 * 66, (int) game.<Integer>get("damage"));
		arm.setLinearVelocity(0, 0);
		box.setLinearVelocity(100, 0);
		game.activity.bodyContact(arm, box);
		// With the arm at rest and the box at 100, the hit adds 330, so the arm's factor is 1 and
		// the moving box's speed counts.
		assertEquals(11 * 33 + 6 * 66 + 330, (int) game.<Integer>get("damage"));
		// maxhit keeps the largest single hit, 396 from the torso, not the total.
		assertEquals(6 * 66, (int) game.<Integer>get("maxhit"));
		game.activity.bodyContact(arm, line);
		// Touching a line adds no damage.
		assertEquals(11 * 33 + 6 * 66 + 330, (int) game.<Integer>get("damage"));
		game.activity.bodyContact(up, head);
		// Kind 10 sets the velocity of whatever it touches outright to (0, -500), and kind 13 to
		// (500, 0), replacing the earlier velocities.
		assertEquals(new Vector2(0, -500), head.getLinearVelocity());
		game.activity.bodyContact(box, right);
		assertEquals(new Vector2(500, 0), box.getLinearVelocity());
	}

	@Test
	public void finishEndsTheRoundUntilBack() throws Exception {
		// The finish tile sits close enough to the start that the ragdoll reaches it within 500
		// ms.
		final Game game = map("finish", "14,-99700.0,-99900.0,0.0;");
		tap(game, PLAY);
		game.idle(500);
		assertEquals(1, (int) game.<Integer>get("gameover"));
		final ChangeableText result = game.get("resulttext");
		assertTrue(result.isVisible());
		final int damage = game.<Integer>get("damage");
		// With 0 whole seconds played, the per-second figure expected is the damage itself.
		assertEquals(damage + " damage in 0 seconds\nDamage per second: " + damage + "\nBest hit: " + game.get("maxhit")
				+ ", Max Velocity: " + game.get("topvelocity"), result.getText());
		final Sprite head = game.get("mRDheadS");
		final float y = head.getY();
		// After a finish, PLAY neither pauses nor restarts movement: playmode stays 1 and the head
		// stays put.
		tap(game, PLAY);
		game.idle(500);
		assertEquals(y, head.getY(), 0);
		assertEquals(1, (int) game.<Integer>get("playmode"));
		tap(game, BACK);
		// Only BACK clears gameover and hides the result.
		assertEquals(0, (int) game.<Integer>get("gameover"));
		assertFalse(result.isVisible());
	}

	@Test
	public void aStoppedRoundsTimeIsNotCountedInTheNext() throws Exception {
		// Round one spends 1.5 real seconds before the pause and BACK. The second round finishes
		// within one second, so "0 seconds" proves BACK dropped the earlier time.
		final Game game = map("finishabove", "15,-99690.0,-100300.0,0.0;");
		tap(game, PLAY);
		sleep(1500);
		tap(game, PLAY);
		tap(game, BACK);
		game.idle(1200);
		tap(game, PLAY);
		game.idle(1000);
		assertEquals(1, (int) game.<Integer>get("gameover"));
		final String result = game.<ChangeableText>get("resulttext").getText();
		assertTrue(result, result.startsWith(game.get("damage") + " damage in 0 seconds\n"));
	}

	@Test
	public void backResetsRagdollAndControls() throws Exception {
		final Game game = example();
		final Sprite head = game.get("mRDheadS");
		final float x = head.getX();
		final float y = head.getY();
		tap(game, PLAY);
		// Slow motion, gravity and free camera are switched on mid-round so BACK has to undo every
		// one of them.
		tap(game, SLOWMO);
		tap(game, GRAVITY);
		tap(game, MOVE);
		game.idle(500);
		tap(game, BACK);
		game.idle(100);
		assertEquals(x, head.getX(), 1);
		assertEquals(y, head.getY(), 1);
		assertFalse(head.isVisible());
		assertTrue(((Sprite) game.get("mPlaySprite")).isVisible());
		assertFalse(((Sprite) game.get("mPauseSprite")).isVisible());
		assertTrue(((Sprite) game.get("bslowmotioncontroloffS")).isVisible());
		assertTrue(((Sprite) game.get("mGravityOffSprite")).isVisible());
		assertEquals(0, (int) game.<Integer>get("playmode"));
		assertEquals(0, (int) game.<Integer>get("gravitymode"));
		// BACK must restore the normal 1/30 step and the default gravity (0, 10).
		assertEquals(1f / 30, step(game), 0.0001f);
		assertEquals(new Vector2(0, 10), world(game).getGravity());
		// After the reset the ragdoll is not simulated, so its head keeps its height until PLAY.
		game.idle(500);
		assertEquals(y, head.getY(), 1);
	}

	@Test
	public void slowMotionStepsATenthAndCountsATenth() throws Exception {
		final Game game = example();
		tap(game, SLOWMO);
		// 1/300 is compared with zero tolerance, so the step must be computed to exactly this
		// float.
		assertEquals(0.00333333f, step(game), 0);
		tap(game, PLAY);
		sleep(1000);
		tap(game, PLAY);
		final long played = game.<Long>get("timetotal");
		// One real second is expected to count as a tenth, with margin: between 100 and 500 ms.
		assertTrue(played >= 100 && played < 500);
		tap(game, SLOWMO);
		assertEquals(0.03333333f, step(game), 0);
	}

	@Test
	public void gravityFollowsTheAccelerometerWhileOn() throws Exception {
		final Game game = example();
		final SensorManager sensors = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
		tap(game, GRAVITY);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {3, -4, 9}).build());
		// The sensor values (3, -4, 9) become gravity (-4, 3): the world's x takes the sensor's y,
		// the world's y takes the sensor's x, and z is dropped.
		assertEquals(new Vector2(-4, 3), world(game).getGravity());
		tap(game, GRAVITY);
		// Switching gravity off restores (0, 10) at once, and later readings are ignored, as
		// checked below.
		assertEquals(new Vector2(0, 10), world(game).getGravity());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {1, 2, 9}).build());
		assertEquals(new Vector2(0, 10), world(game).getGravity());
	}

	@Test
	public void freeCameraFollowsTheDrag() {
		final Game game = example();
		tap(game, PLAY);
		tap(game, MOVE);
		final Camera camera = game.get("camera");
		final float cx = camera.getCenterX();
		final float cy = camera.getCenterY();
		game.touch(MotionEvent.ACTION_DOWN, 300, 200);
		game.touch(MotionEvent.ACTION_MOVE, 350, 230);
		game.touch(MotionEvent.ACTION_UP, 350, 230);
		game.idle(500);
		// A drag of 50 right and 30 down moves the camera centre 50 left and 30 up, within half a
		// unit.
		assertEquals(cx - 50, camera.getCenterX(), 0.5f);
		assertEquals(cy - 30, camera.getCenterY(), 0.5f);
	}

	@Test
	public void draggingARagdollPartMakesAMouseJointUntilRelease() {
		final Game game = example();
		tap(game, PLAY);
		tap(game, DRAG);
		final Camera camera = game.get("camera");
		final Sprite torso = game.get("mRDtorso2S");
		// Subtracting the camera's left and top edges (centre minus 360 and 240) turns the torso's
		// scene centre into the position the touch takes.
		final float left = camera.getCenterX() - 360;
		final float top = camera.getCenterY() - 240;
		final float x = torso.getX() + torso.getWidth() / 2 - left;
		final float y = torso.getY() + torso.getHeight() / 2 - top;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.idle(40);
		final MouseJoint joint = game.get("mjActive");
		assertNotNull(joint);
		// The joint's bodyB is the dragged part; it appears within 40 ms of the DOWN.
		assertEquals(game.get("mRDtorso2B"), joint.getBodyB());
		// The edges are read again because the camera may have moved during the idle.
		final float moveLeft = camera.getCenterX() - 360;
		final float moveTop = camera.getCenterY() - 240;
		game.touch(MotionEvent.ACTION_MOVE, x + 40, y + 20);
		game.idle(40);
		// The joint target is the touch in scene coordinates converted to meters: (camera x +
		// left) / 32.
		assertEquals(new Vector2((x + 40 + moveLeft) / 32, (y + 20 + moveTop) / 32), joint.getTarget());
		game.touch(MotionEvent.ACTION_UP, x + 40, y + 20);
		game.idle(40);
		assertNull(game.get("mjActive"));
		// After release only the torso's other two joints remain.
		assertEquals(2, ((Body) game.get("mRDtorso2B")).getJointList().size);
	}

	/* the menu key, pressed while a finger holds the box, takes that finger's release */
	@Test
	public void aDraggedBoxHoldsOneJointWhenTheMenuTookItsRelease() throws Exception {
		final Game game = map("box", "3,-99600.0,-99750.0,0.0;");
		tap(game, PLAY);
		tap(game, DRAG);
		// The box is the first and only entry of objects, since the map holds one record.
		final Sprite box = game.<java.util.List<Sprite>>get("objects").get(0);
		final Camera camera = game.get("camera");
		final float x = box.getX() + box.getWidth() / 2 - camera.getCenterX() + 360;
		final float y = box.getY() + box.getHeight() / 2 - camera.getCenterY() + 240;
		final KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.idle(40);
		assertNotNull(game.get("mjActive"));
		// Opening the menu while the finger is down routes the UP to the menu; closing the menu
		// and tapping again must leave no joint on the box, not two.
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		game.touch(MotionEvent.ACTION_UP, x, y);
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		game.tap(x, y);
		assertNull(game.get("mjActive"));
		assertEquals(0, body(game, box).getJointList().size);
	}

	@Test
	public void menuKeyOpensAndClosesTheMenuAndQuitFinishes() {
		final Game game = example();
		final CameraScene hud = game.get("controlplayscene");
		tap(game, PLAY);
		final KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// An open menu halts the simulation, so the head keeps its height through 300 ms.
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		assertTrue(hud.hasChildScene());
		final Sprite head = game.get("mRDheadS");
		final float y = head.getY();
		game.idle(300);
		assertEquals(y, head.getY(), 0);
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		assertFalse(hud.hasChildScene());
		game.idle(300);
		assertNotEquals(y, head.getY(), 0);
		game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		// With the menu open, a tap at (360, 270) hits its quit entry and finishes the activity.
		game.tap(360, 270);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void calcRastaPosSnapsTowardZero() {
		final Game game = Game.start("none");
		// Snaps to a multiple of 64 toward zero: 70 gives 64, -70 gives -64, and -31 gives 0.
		assertEquals(64f, game.activity.calcRastaPos(70), 0);
		assertEquals(-64f, game.activity.calcRastaPos(-70), 0);
		assertEquals(0f, game.activity.calcRastaPos(-31), 0);
	}
}
