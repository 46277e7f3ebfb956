/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/** A segment from (x1, y1) to (x2, y2); it never hits as a touch area. */
public class Line extends Shape {
	private float mX2;
	private float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1, 0, 0);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX1() {
		return this.mX;
	}

	public float getY1() {
		return this.mY;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		super.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	/** Whether the two segments intersect, touching ends included. */
	public boolean collidesWith(final Line pLine) {
		final float d1 = cross(pLine.mX, pLine.mY, pLine.mX2, pLine.mY2, this.mX, this.mY);
		final float d2 = cross(pLine.mX, pLine.mY, pLine.mX2, pLine.mY2, this.mX2, this.mY2);
		final float d3 = cross(this.mX, this.mY, this.mX2, this.mY2, pLine.mX, pLine.mY);
		final float d4 = cross(this.mX, this.mY, this.mX2, this.mY2, pLine.mX2, pLine.mY2);
		if(((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && pLine.onSegment(this.mX, this.mY))
				|| (d2 == 0 && pLine.onSegment(this.mX2, this.mY2))
				|| (d3 == 0 && this.onSegment(pLine.mX, pLine.mY))
				|| (d4 == 0 && this.onSegment(pLine.mX2, pLine.mY2));
	}

	private boolean onSegment(final float pX, final float pY) {
		return pX >= Math.min(this.mX, this.mX2) && pX <= Math.max(this.mX, this.mX2) && pY >= Math.min(this.mY, this.mY2) && pY <= Math.max(this.mY, this.mY2);
	}

	private static float cross(final float pAX, final float pAY, final float pBX, final float pBY, final float pX, final float pY) {
		return (pBX - pAX) * (pY - pAY) - (pBY - pAY) * (pX - pAX);
	}
}
