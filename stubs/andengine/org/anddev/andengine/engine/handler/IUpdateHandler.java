/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
