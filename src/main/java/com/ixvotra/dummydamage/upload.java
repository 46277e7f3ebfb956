/*
 * Lists saved map files from the app's private file directory as buttons and opens the upload
 * screen for the one tapped. onCreate builds one button per matching file at start-up, and each
 * button passes its file name as the "savename" extra to uploadmap; the back button closes the
 * screen.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileFilter;

public class upload extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload);
		LinearLayout maplist=(LinearLayout)findViewById(R.id.maplist);
		/*--- check for savegames ---*/
		File dir = this.getBaseContext().getFileStreamPath(".");
		File[] files = dir.listFiles(new ProjectFilter());
		// With no matching files, no buttons are added and only the back button does anything.
		if (files.length > 0) {
			for (File file : files){
				// Final so the click listener below can capture it; each button keeps its own
				// file's name.
				final String savename = file.getName();
				Button mapbutton = new Button(this);
				LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mapbutton.setLayoutParams(vp);
				mapbutton.setText(savename);
				mapbutton.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
			            Intent myIntent = new Intent(upload.this, uploadmap.class);
			            Bundle bundle = new Bundle();
			            bundle.putString("savename", savename);
			            myIntent.putExtras(bundle);
			            startActivity(myIntent);
			        }
			    });
				maplist.addView(mapbutton);
			}
		}
		Button bquit = (Button)findViewById(R.id.b_back);
		bquit.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(View v) {
	            finish();
	        }
	    });
	}
	/**
	 * Accepts directories and any file whose lower-cased name ends in "map", so "Level.MAP" passes
	 * and no dot is required before the suffix.
	 */
	class ProjectFilter implements FileFilter {
        private String[] extension = {"map"};
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
			} else {
				String name = pathname.getName().toLowerCase();
				for (String anExt : extension)
					if (name.endsWith(anExt))
						return true;
				return false;
			}
		}
	}
}
