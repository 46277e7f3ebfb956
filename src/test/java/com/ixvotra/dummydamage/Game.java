package com.ixvotra.dummydamage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/** Drives the game screen as a phone does: touches on its view, and time on the main Looper. */
final class Game {
	final ActivityController<andengine> controller;
	final andengine activity;

	private Game(final String savename) {
		final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is registered so the accelerometer the game uses is present in the test host.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), andengine.class);
		intent.putExtra("savename", savename);
		controller = Robolectric.buildActivity(andengine.class, intent).setup();
		activity = controller.get();
	}

	/** Starts andengine with the savename and lets the first second pass (the map loads). */
	static Game start(final String savename) {
		final Game game = new Game(savename);
		game.idle(1200);
		return game;
	}

	void idle(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	View view() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at a camera (screen) position of the 720x480 camera. */
	void touch(final int action, final float x, final float y) {
		final View view = view();
		// Maps camera units to view pixels: on a 1440 px wide view, x 360 becomes 720. A view not
		// laid out (size 0) takes the values unchanged.
		final float vx = view.getWidth() > 0 ? x * view.getWidth() / 720f : x;
		final float vy = view.getHeight() > 0 ? y * view.getHeight() / 480f : y;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		// MotionEvent comes from a pool, so it is returned after dispatch.
		event.recycle();
	}

	/** A tap (down, up) at a camera position, then two updates so queued runnables run. */
	void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	@SuppressWarnings("unchecked")
	<T> T get(final String name) {
		try {
			final Field field = andengine.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(activity);
		} catch (ReflectiveOperationException e) {
			// A wrong field name fails the test at once instead of returning null.
			throw new AssertionError(e);
		}
	}
}
