/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A scene in camera coordinates, e.g. a HUD: as a child it gets its own copy of a touch, converted
 * to camera coordinates unless its parent already is in them.
 */
public class CameraScene extends Scene {
	protected final Camera mCamera;

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}

	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final TouchEvent cameraSceneTouchEvent = new TouchEvent(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getAction());
		if(!(this.mParentScene instanceof CameraScene)) {
			this.mCamera.convertSceneToCameraSceneTouchEvent(cameraSceneTouchEvent);
		}
		return this.onSceneTouchEvent(cameraSceneTouchEvent);
	}
}
