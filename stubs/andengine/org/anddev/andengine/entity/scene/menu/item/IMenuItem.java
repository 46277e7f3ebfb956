/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IMenuItem extends IEntity, Scene.ITouchArea {
	public int getID();

	public float getWidth();

	public float getHeight();

	public void setPosition(final float pX, final float pY);

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);
}
