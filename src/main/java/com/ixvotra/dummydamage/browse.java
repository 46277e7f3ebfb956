/*
 * Fetches the shared-map list from the server once, in onCreate, and turns each entry into a
 * button in the maplist layout; a tap starts details with that entry's id under the "id" extra.
 * The request runs synchronously on the UI thread, which MyHttpClient's constructor allows, so the
 * list is complete when the screen first shows. On a protocol or I/O error the stack trace is
 * printed and the list stays empty, but the back button is still wired because it is set up after
 * the try block.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Lists the maps shared on the server as buttons; tapping one opens details with that map's id.
 */
public class browse extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse);
		LinearLayout maplist = (LinearLayout) findViewById(R.id.maplist);

		try {
			DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
			HttpPost httpPost = new HttpPost("https://mapshare.example/browse.php");
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder data = new StringBuilder();
			String line = null;

			// readLine drops line breaks, so a reply spread over several lines is joined into one
			// string before it is split.
			while ((line = reader.readLine()) != null) {
				data.append(line);
			}

			// The reply is "id;name" for each map, each followed by '_'.
			String items[] = data.toString().split("_");
			for (int i = 0; i < items.length; i++) {
				// The limit of 2 keeps any later ';' inside the name, so "7;my;map" gives id "7"
				// and name "my;map". Entries without ';', such as the single "" that split returns
				// for an empty reply, are skipped.
				String item[] = items[i].split(";", 2);
				if (item.length < 2)
					continue;
				// id is final so that each button's listener captures its own entry's id.
				final String id = item[0];
				String name = item[1];

				Button mapbutton = new Button(this);
				LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mapbutton.setLayoutParams(vp);
				mapbutton.setText(name);
				mapbutton.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						Intent myIntent = new Intent(browse.this, details.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						myIntent.putExtras(bundle);
						startActivity(myIntent);
					}
				});
				maplist.addView(mapbutton);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Button bquit = (Button) findViewById(R.id.b_back);
		bquit.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
