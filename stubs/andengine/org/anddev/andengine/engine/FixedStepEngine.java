/* Stand-in for the 2D engine the game is written against (org.anddev.andengine): no renderer, no OpenGL. */
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/** Advances everything by the same step each update, stepsPerSecond times a second. */
public class FixedStepEngine extends Engine {
	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions, pStepsPerSecond);
	}
}
