/*
 * Shows the helpplay layout as a screen with no logic of its own.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.os.Bundle;

public class helpplay extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpplay);

	}
}
