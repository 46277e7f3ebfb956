/*
 * Shows the help menu and wires its four buttons: three each start one help activity (helpplay,
 * helpedit, helpobjects) on top of this one, and the back button finishes this screen.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Help menu opened from the start menu; each button opens one static help page.
 */
public class help extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

    	// Each page is started with a plain intent and no extras; because this activity is not
    	// finished, leaving the page returns to this menu.
    	Button bplay = (Button)findViewById(R.id.b_helpplay);
    	bplay.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(help.this, helpplay.class);
            startActivity(myIntent);

    	}});

    	Button bedit = (Button)findViewById(R.id.b_helpedit);
    	bedit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(help.this, helpedit.class);
            startActivity(myIntent);

    	}});

    	Button bobjects = (Button)findViewById(R.id.b_helpobjects);
    	bobjects.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(help.this, helpobjects.class);
            startActivity(myIntent);

    	}});

    	Button bquit = (Button)findViewById(R.id.b_back);
    	bquit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		help.this.finish();

    	}});

	}
}
