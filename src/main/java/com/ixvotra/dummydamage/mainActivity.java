/*
 * Main menu. Each time it is created, it copies the bundled asset maps/example.map into the
 * private file example.map, where loadmap will list it. It then wires five buttons that open
 * newmap, loadmap, share and help or close the menu.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class mainActivity extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        String data = null;
        try {
            // The asset is read with a single read call into a buffer sized by available(), then
            // decoded with the platform default charset.
            InputStream is = getAssets().open("maps/example.map");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data  = new String(buffer);
        } catch (IOException e) {
            // A missing or unreadable asset aborts onCreate with an unchecked exception instead of
            // showing the menu.
            throw new RuntimeException(e);
        }

        String FILENAME = "example.map";


        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;

        try{
            // MODE_PRIVATE overwrites example.map every time this activity is created, so edits
            // saved under that name are lost. Any exception here only prints, and the finally
            // block closes only the streams that were opened.
            fOut = openFileOutput(FILENAME, MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



    	Button bnew = (Button)findViewById(R.id.b_new);
    	// Each menu button only starts its activity; this menu stays on the back stack beneath it.
    	bnew.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(mainActivity.this, newmap.class);
            startActivity(myIntent);

    	}});

    	Button bload = (Button)findViewById(R.id.b_load);
    	bload.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(mainActivity.this, loadmap.class);
            startActivity(myIntent);

    	}});



    	Button bshare = (Button)findViewById(R.id.b_share);
    	bshare.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(mainActivity.this, share.class);
            startActivity(myIntent);

    	}});


    	Button bhelp = (Button)findViewById(R.id.b_help);
    	bhelp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		Intent myIntent = new Intent(mainActivity.this, help.class);
            startActivity(myIntent);

    	}});

    	Button bquit = (Button)findViewById(R.id.b_quit);
    	bquit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		// Finishes only this activity; other activities in the back stack stay open.
    		mainActivity.this.finish();

    	}});

	}
}
