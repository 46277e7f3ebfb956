/*
 * Uploads a chosen saved map to a web server as a form post, together with a user name, a map name
 * and a description. The submit handler reads the file named by the "savename" extra, checks the
 * three text fields, posts all four values and treats a response containing "dummyok" as success.
 * The fields uploadok and inputok carry state between and within clicks, and uploadok blocks
 * repeat uploads once one has succeeded in this activity instance.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class uploadmap extends Activity {
	/**
	 * Map file text from the latest read; it keeps its previous value, null at first, when the
	 * file is missing.
	 */
	String savegame;
	Integer uploadok=0;
	Integer inputok=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadmap);
		Button bsubmit = (Button) findViewById(R.id.b_submit);
		bsubmit.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Once a successful upload sets this, every later tap only shows this message
				// until the activity is recreated.
				if(uploadok == 1){
					Toast.makeText(uploadmap.this, "map already uploaded!", Toast.LENGTH_LONG).show();
				}else{
						/*--- savegame ---*/
						Bundle bundle = getIntent().getExtras();
						String savename = bundle.getString("savename");
						if(savename!=null){
							// Strips one trailing ".map" so the name can be suffixed again:
							// "castle.map" and "castle" both become the file "castle.map".
							Pattern p = Pattern.compile("\\.map$");
							Matcher m = p.matcher(savename);
							savename = m.replaceAll("");
							String fn = savename+".map";
							File file = uploadmap.this.getBaseContext().getFileStreamPath(fn);
							if(file.exists()){
								FileInputStream fIn = null;
								InputStreamReader isr = null;
								// Reads until the file ends or 65535 chars are in; a longer file is
								// cut off there. Only the chars read become the string.
								char[] inputBuffer = new char[65535];
								String data = null;
								try {
							            fIn = uploadmap.this.openFileInput(fn);
							            isr = new InputStreamReader(fIn);
							            int count = 0, n;
							            // Each read fills the buffer from offset count with the
							            // remaining room. The loop ends at end of stream (-1) or
							            // when the buffer is full, because a zero-length read
							            // returns 0.
							            while ((n = isr.read(inputBuffer, count, inputBuffer.length - count)) > 0) {
							            	count += n;
							            }
							            data = new String(inputBuffer, 0, count);
								} catch (Exception e) {
							            e.printStackTrace();
								} finally {
									    try {
									    	isr.close();
									            fIn.close();
									    } catch (IOException e) {
									            e.printStackTrace();
									    }
								}
								// If reading failed, data is still null here, so savegame becomes
								// null.
								savegame = data;
							}
						}
						// Reset before each round of checks, since an earlier failed tap left it
						// at 0.
						inputok=1;
						/*--- username ---*/
						String username = ((EditText) findViewById(R.id.username)).getText().toString();
						if(username.length() == 0){
							inputok=0;
						}else{
							// The '-' is escaped, so it stands for itself and makes no range
							// from ',' to ':'; '/' is refused.
							if(!username.matches("^[a-zA-Z0-9\\?\\!\\.,\\-:\\(\\)\\s]*$"))
								inputok=0;
						}
						/*--- map name ---*/
						String mapname = ((EditText) findViewById(R.id.mapname)).getText().toString();
						if(mapname.length() == 0){
							inputok=0;
						}else{
							// Map names allow only ASCII letters, digits and whitespace, so "Dark
							// Hill 2" passes and "Hill-2" does not.
							if(!mapname.matches("^[a-zA-Z0-9\\s]*$"))
								inputok=0;
						}
						/*--- description ---*/
						String desc = ((EditText) findViewById(R.id.desc)).getText().toString();
						if(desc.length() == 0){
							inputok=0;
						}else{
							if(!desc.matches("^[a-zA-Z0-9\\?\\!\\.,\\-:\\(\\)\\s]*$"))
								inputok=0;
						}
						if(inputok!=1){
							Toast.makeText(uploadmap.this, "all fields required, allowed characters: a-z0-9.,-:()", Toast.LENGTH_LONG).show();
						}else{
						    try {
						    	  DefaultHttpClient client = new MyHttpClient(uploadmap.this.getApplicationContext());
							      HttpPost post = new HttpPost("https://maps.example/upload.php");
							      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
							              nameValuePairs.add(new BasicNameValuePair("username", username));
							              nameValuePairs.add(new BasicNameValuePair("mapname", mapname));
							              nameValuePairs.add(new BasicNameValuePair("desc", desc));
							              nameValuePairs.add(new BasicNameValuePair("map", savegame));
							      // The values are form-url-encoded into the request body, so
							      // spaces and punctuation in the fields and in the map text are
							      // escaped.
							      post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							      HttpResponse response = client.execute(post);
							      InputStream content = response.getEntity().getContent();
				    		   	  BufferedReader r = new BufferedReader(new InputStreamReader(content));
							      StringBuilder total = new StringBuilder();
							      // readLine drops the line breaks, so the reply is checked as one
							      // joined string.
							      for (String line = null; (line = r.readLine()) != null;) {
							              total.append(line);
							      }
							      // Any body that contains the marker counts as success, wherever
							      // the marker appears.
							      if (total.toString().contains("dummyok")) {
								    	  uploadok = 1;
								    	  Toast.makeText(uploadmap.this, "map upload: SUCCESS", Toast.LENGTH_LONG).show();
							      }else{
								    	  Toast.makeText(uploadmap.this, "map upload: ERROR", Toast.LENGTH_LONG).show();
							      };
						    } catch (ClientProtocolException e) {
							      e.printStackTrace();
						    } catch (IOException e) {
							      e.printStackTrace();
						    }
						}
							
				}
			}
		});
		Button bquit = (Button)findViewById(R.id.b_back);
		bquit.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(View v) {
	            finish();
	        }
	    });
	}
}
