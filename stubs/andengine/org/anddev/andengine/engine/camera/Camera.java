/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/** The visible part of the scene; it can follow a shape's centre. */
public class Camera {
	private float mMinX;
	private float mMinY;
	private final float mWidth;
	private final float mHeight;
	private Shape mChaseShape;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mMinX + this.mWidth / 2;
	}

	public float getCenterY() {
		return this.mMinY + this.mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth / 2;
		this.mMinY = pCenterY - this.mHeight / 2;
	}

	public void setChaseShape(final Shape pChaseShape) {
		this.mChaseShape = pChaseShape;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mChaseShape != null) {
			this.setCenter(this.mChaseShape.getX() + this.mChaseShape.getWidth() / 2, this.mChaseShape.getY() + this.mChaseShape.getHeight() / 2);
		}
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.set(pSceneTouchEvent.getX() - this.mMinX, pSceneTouchEvent.getY() - this.mMinY);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		pCameraSceneTouchEvent.set(pCameraSceneTouchEvent.getX() + this.mMinX, pCameraSceneTouchEvent.getY() + this.mMinY);
	}
}
