/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.entity;

public interface IEntity {
	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public void onUpdate(final float pSecondsElapsed);
}
