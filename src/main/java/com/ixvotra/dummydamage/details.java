/*
 * Shows one shared map from the sharing server and lets the user download, rate and comment on it.
 * onCreate takes the map id from the intent extra "id" and posts it to the details endpoint. It
 * splits the semicolon reply into the header views, then posts the id again to the comments
 * endpoint and appends one row per comment to rootLL. It then wires four buttons whose listeners
 * reuse the shared fields: mapid in every request, mapname for the saved file name, and andid and
 * ratingx for rating. ratingx changes only through onCheckedChanged on the radio group.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class details extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
	/**
	 * Radio group whose selection sets ratingx; its listener is attached at the very end of
	 * onCreate.
	 */
	protected RadioGroup mRadioGroup;
    
	/**
	 * Rating sent by the rate button, taken from the label text of the checked radio button; it
	 * stays "5" until the user checks one.
	 */
	public String ratingx = "5";
	public String mapid;
	/**
	 * Set only from the first field of the details reply. It stays null if that request failed
	 * before the assignment, and the download then names the file null.map.
	 */
	public String mapname;
	/**
	 * Starts at 0 and becomes 1 only after a download has been written, so later download clicks
	 * only show a toast. The flag belongs to this activity instance, so reopening the screen
	 * allows another copy.
	 */
	public Integer downloaded = 0;
    /**
     * Container in the layout that receives one horizontal row per comment.
     */
    public LinearLayout rootLL;
    /**
     * Device ANDROID_ID, sent as the androidid field with each rating.
     */
    String andid;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);

		andid = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		rootLL = (LinearLayout) findViewById(R.id.commmentlist);

		// The launching intent must carry the string extra "id"; with no extras at all, bundle is
		// null and the next line throws.
		Bundle bundle = getIntent().getExtras();
        mapid = bundle.getString("id");

		// Both requests share one try, so a failure in the details request also skips the
		// comments. The buttons are wired after the catch clauses and work either way.
		try {
			DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
            HttpPost httpPost = new HttpPost("https://mapshare.example/details.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("id", mapid));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder data = new StringBuilder();
            String line = null;

            // readLine strips line breaks, so a multi-line reply is joined with no separator
            // before it is split.
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }

            // The server reply is expected to be "name;author;rating;downloads;description". Fewer
            // than five fields (the empty reply for an unknown map) throws
            // ArrayIndexOutOfBoundsException, which the last catch clause prints. A description
            // containing ';' is cut at the first one.
            String part[] = data.toString().split(";");

            mapname = part[0];
            String username = part[1];
            String rating = part[2];
        	String downloads = part[3];
        	String description = part[4];

        	TextView mapnameTV = (TextView)findViewById(R.id.mapname);
        	mapnameTV.setText("name: " + mapname + " - ");

        	TextView usernameTV = (TextView)findViewById(R.id.author);
        	usernameTV.setText("author: " + username + " - ");

        	TextView downloadsTV = (TextView)findViewById(R.id.downloads);
        	downloadsTV.setText("downloads: "+downloads + " - ");

        	TextView ratingTV = (TextView)findViewById(R.id.rating);
        	ratingTV.setText("rating: "+ rating );

        	TextView descTV = (TextView)findViewById(R.id.desc);
        	descTV.setText("description: "+ description );

        	/************************
        	 * comments
        	 ************************/
    		httpClient = new MyHttpClient(getApplicationContext());
            httpPost = new HttpPost("https://mapshare.example/commentsview.php");
            nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("id", mapid));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = httpClient.execute(httpPost);
            entity = response.getEntity();
            is = entity.getContent();

            reader = new BufferedReader(new InputStreamReader(is));
            data = new StringBuilder();
            line = null;

            while ((line = reader.readLine()) != null) {
                data.append(line);
            }

            // Comments are split on '_' only when the reply contains one. String.split drops
            // trailing empty strings, so a reply such as "a;b;c_d;e;f_" gives two items, not
            // three.
            if(data.toString().contains("_")){

                String items[] = data.toString().split("_");

                for(int i = 0; i < items.length; i++){

                	// Each comment is "created;author;text". A comment with fewer than three
                	// fields throws, and no later comment is shown.
                	String item[] = items[i].split(";");

                	String created = item[0];
                    String cauthor = item[1];
                    String comment = item[2];

                    // Each comment becomes one horizontal row of three white TextViews: date,
                    // author, text.
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    TextView createdTV = new TextView(this);
                    createdTV.setTextColor(getResources().getColor(R.color.white));
                    createdTV.setText(created + " - ");
                    TextView cauthorTV = new TextView(this);
                    cauthorTV.setTextColor(getResources().getColor(R.color.white));
                    cauthorTV.setText(cauthor + " - ");
                    TextView commentTV = new TextView(this);
                    commentTV.setTextColor(getResources().getColor(R.color.white));
                    commentTV.setText(comment);

                    ll.addView(createdTV);
                    ll.addView(cauthorTV);
                    ll.addView(commentTV);
                    rootLL.addView(ll);
                }

            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        Button bdownload = (Button)findViewById(R.id.b_download);
    	bdownload.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		/****************
    		 * download
    		 ****************/
    		if(downloaded == 1){
                Toast.makeText(details.this, "map already downloaded", Toast.LENGTH_LONG).show();
    		}else{
    			try {
        			DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
                    HttpPost httpPost = new HttpPost("https://mapshare.example/download.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("mapid", mapid));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder data = new StringBuilder();
                    String line = null;

                    // The saved map body is this whole reply, with its line breaks removed.
                    while ((line = reader.readLine()) != null) {
                        data.append(line);
                    }


                    //creates an unique name
        			Integer i =2;
        			File f;
        			String savename = mapname+".map";
        			f = details.this.getBaseContext().getFileStreamPath(savename);
        			while(f.exists()){
        				savename = mapname+i+".map";
        				f = details.this.getBaseContext().getFileStreamPath(savename);
        				i++;
        			}


        			FileOutputStream fOut = null;
        			OutputStreamWriter osw = null;

        			try{
        				// MODE_PRIVATE replaces an existing file, which the loop above avoids by
        				// picking an unused name.
        				fOut = openFileOutput(savename, MODE_PRIVATE);
        				osw = new OutputStreamWriter(fOut);
        				osw.write(data.toString());
        				osw.flush();
        			} catch (Exception e) {
        				e.printStackTrace();
        				// Returning here leaves downloaded at 0 and shows no toast; the finally
        				// block still runs.
        				return;
        			}finally{
        				try{
        					// If openFileOutput threw, osw and fOut are still null here.
        					if (osw != null) osw.close();
        					if (fOut != null) fOut.close();
        				} catch (IOException e) {
        					e.printStackTrace();
        				}
        			}

            		downloaded = 1;
            		Toast.makeText(details.this, "map saved as: " + savename, Toast.LENGTH_LONG).show();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
    		}


    	}});

        Button brate = (Button)findViewById(R.id.b_rate);
    	// Posts mapid, androidid and the current ratingx. Repeated clicks are not blocked, and
    	// each one sends another request.
    	brate.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		/****************
    		 * rating
    		 ****************/
        	try {
	            DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
	            HttpPost httpPost = new HttpPost("https://mapshare.example/rate.php");
	            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	            nameValuePairs.add(new BasicNameValuePair("mapid", mapid));
	            nameValuePairs.add(new BasicNameValuePair("androidid", andid));
	            nameValuePairs.add(new BasicNameValuePair("rating", ratingx));
	            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	            HttpResponse response = httpClient.execute(httpPost);
	            HttpEntity entity = response.getEntity();
	            InputStream is = entity.getContent();

	            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	            StringBuilder data = new StringBuilder();
	            String line = null;

	            // The reply is read to the end but never inspected, so the toast appears whenever
	            // the request completes without an exception.
	            while ((line = reader.readLine()) != null) {
	                data.append(line);
	            }

	            Toast.makeText(details.this, "rating added", Toast.LENGTH_LONG).show();
        	} catch (ClientProtocolException e) {
        		e.printStackTrace();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}

    	}});


    	Button bcomment = (Button)findViewById(R.id.b_comment);
    	bcomment.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		// The comment is checked before the username is read, and the first failing check
    		// shows its toast and stops.
    		EditText commentET = (EditText)findViewById(R.id.comment);
    		String comment = commentET.getText().toString();

    		if(comment.length() == 0)
            {
             Toast.makeText(details.this, "comment field is empty!", Toast.LENGTH_LONG).show();

            }else if(comment.matches("^comment$")){
            	Toast.makeText(details.this, "comment is not a good comment", Toast.LENGTH_LONG).show();

            }else if(!comment.matches("^[a-zA-Z0-9\\?\\!\\.,\\-:\\(\\)\\s]*$")){
            	Toast.makeText(details.this, "allowed characters: a-z0-9.,-:()", Toast.LENGTH_LONG).show();

            }else{

            	EditText usernameET = (EditText)findViewById(R.id.username);
				String username = usernameET.getText().toString();

				if(username.length() == 0)
	            {
	             Toast.makeText(details.this, "username field is empty!", Toast.LENGTH_LONG).show();

	            }else if(username.matches("^name$")){
	            	Toast.makeText(details.this, "name is not a good name", Toast.LENGTH_LONG).show();

	            }else if(!username.matches("^[a-zA-Z0-9\\?\\!\\.,\\-:\\(\\)\\s]*$")){
	            	Toast.makeText(details.this, "allowed characters: a-z0-9.,-:()", Toast.LENGTH_LONG).show();

	            }else{


		    		/****************
		    		 * comment
		    		 ****************/
		        	try {
			            DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
			            HttpPost httpPost = new HttpPost("https://mapshare.example/commentadd.php");
			            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			            nameValuePairs.add(new BasicNameValuePair("mapid", mapid));
			            nameValuePairs.add(new BasicNameValuePair("comment", comment));
			            nameValuePairs.add(new BasicNameValuePair("username", username));
			            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			            HttpResponse response = httpClient.execute(httpPost);
			            HttpEntity entity = response.getEntity();
			            InputStream is = entity.getContent();

			            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			            StringBuilder data = new StringBuilder();
			            String line = null;

			            while ((line = reader.readLine()) != null) {
			                data.append(line);
			            }

			            // The new comment is not added to rootLL; the list shows it only when
			            // onCreate fetches the comments again.
			            Toast.makeText(details.this, "comment added", Toast.LENGTH_LONG).show();
		        	} catch (ClientProtocolException e) {
		        		e.printStackTrace();
		        	} catch (IOException e) {
		        		e.printStackTrace();
		        	}

	            }

            }

    	}});

    	Button bquit = (Button)findViewById(R.id.b_back);
    	bquit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		details.this.finish();

    	}});

    	// A button that is checked in the layout from the start does not fire this listener, so
    	// ratingx changes only when the user picks a button.
    	mRadioGroup = (RadioGroup) findViewById(R.id.rateradio);
        mRadioGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * Required by View.OnClickListener on the class. Every button in onCreate has its own
	 * anonymous listener, so this body stays empty.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the id of the newly checked button, looked up in the activity layout. Its
		// label becomes the rating; a button labelled 3 sets ratingx to "3".
		RadioButton rb = (RadioButton) findViewById(checkedId);
		ratingx = (String) rb.getText();
	}


}
