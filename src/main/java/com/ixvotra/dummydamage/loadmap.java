/*
 * Lists the map files in the private files directory as buttons and opens the chosen one in the
 * andengine activity. onCreate filters the directory through ProjectFilter and adds one button per
 * match to maplist. Each button passes its file name as the "savename" extra, the same key newmap
 * uses.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileFilter;

public class loadmap extends Activity
{


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadmap);

        LinearLayout maplist = (LinearLayout) findViewById(R.id.maplist);

        // This resolves to the private files directory, where details saves downloads and
        // mainActivity copies example.map.
        File dir =this.getBaseContext().getFileStreamPath(".");
        File[] files = dir.listFiles(new ProjectFilter());

        for (File file : files) {
        	// Declared final so that each button's listener keeps the name from its own loop pass.
        	final String savename = file.getName();

        	Button mapbutton = new Button(this);
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
			mapbutton.setLayoutParams(params);
			mapbutton.setText(savename);

			//button
			mapbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent myIntent = new Intent(loadmap.this, andengine.class);
					Bundle bundle = new Bundle();
			        bundle.putString("savename", savename);
			        myIntent.putExtras(bundle);
		            startActivity(myIntent);

				}
			});
			maplist.addView(mapbutton);

		}

	}



	class ProjectFilter implements FileFilter{
	     private String[] extension = {"map"};

	     @Override
		public boolean accept(File pathname) {
	        if (!pathname.isDirectory()){
	         String name = pathname.getName().toLowerCase();

	         for (String anExtension: extension) {
	           if (name.endsWith(anExtension)){
	             return true;
	           }
	         }
	         return false;
	        }
	        return true;
	     }
	 }


}
