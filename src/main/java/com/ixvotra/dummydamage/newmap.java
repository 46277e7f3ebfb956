/*
 * Asks for a save name and opens the andengine activity with it. The text typed in savename is
 * passed unchanged as the "savename" extra. No check is made for an empty name and no .map suffix
 * is added, whereas loadmap passes existing file names that already end in map.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class newmap extends Activity
{


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmap);

        Button bnew = (Button)findViewById(R.id.b_new);
    	bnew.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		EditText savenameET = (EditText)findViewById(R.id.savename);
            String savename = savenameET.getText().toString();

            Intent myIntent = new Intent(newmap.this, andengine.class);
            Bundle bundle = new Bundle();
            bundle.putString("savename", savename);
            myIntent.putExtras(bundle);
            startActivity(myIntent);

    	}});

	}


}
