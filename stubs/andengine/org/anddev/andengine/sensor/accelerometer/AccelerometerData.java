/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.sensor.accelerometer;

/** One accelerometer reading, as Android's SensorManager hands it on. */
public class AccelerometerData {
	private final float mX;
	private final float mY;

	public AccelerometerData(final float[] pValues) {
		this.mX = pValues[0];
		this.mY = pValues[1];
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
