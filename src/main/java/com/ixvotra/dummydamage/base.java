package com.ixvotra.dummydamage;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game activity's base. BaseGameActivity already holds all that andengine calls: the engine,
 * its update thread and the accelerometer.
 */
public abstract class base extends BaseGameActivity
{
}
