/*
 * Hub for the online sharing screens, gated by a reachability check done once in onCreate. The
 * buttons are wired first. Then, if isOnline reports a network, a GET to the server's ping page
 * sets online to 1 when the body contains "pong". The browse and upload buttons open their
 * activities only while online is 1 and otherwise show a toast.
 */
package com.ixvotra.dummydamage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class share extends Activity
{
	/**
	 * Holds 0 or 1 and is read by the browse and share buttons. It is set only in onCreate, so a
	 * connection that appears later counts only after the activity is recreated.
	 */
	Integer online = 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);

    	Button bbrowse = (Button)findViewById(R.id.b_browse);
    	bbrowse.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		if(online==1){
	    		Intent myIntent = new Intent(share.this, browse.class);
	            startActivity(myIntent);
    		}else Toast.makeText(share.this, "Connection problem!", Toast.LENGTH_LONG).show();

    	}});

    	Button bshare = (Button)findViewById(R.id.b_share);
    	bshare.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		if(online==1){
	    		Intent myIntent = new Intent(share.this, upload.class);
	            startActivity(myIntent);
    		}else Toast.makeText(share.this, "Connection problem!", Toast.LENGTH_LONG).show();

    	}});


    	Button bquit = (Button)findViewById(R.id.b_back);
    	bquit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

    		share.this.finish();

    	}});


        // A network being up is not enough; the server must also answer. Any exception in the
        // request leaves online at 0.
        if(isOnline()){

        	try {
				DefaultHttpClient httpClient = new MyHttpClient(getApplicationContext());
                HttpGet httpget = new HttpGet("https://mapshare.example/ping.html");

                HttpResponse response = httpClient.execute(httpget);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder data = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }

                // Any body with pong anywhere in it passes, for example a page reading "pong ok".
                if(data.toString().contains("pong")){
                	online = 1;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

	}

	  /**
	   * Returns true when there is an active network that is connected or still connecting. With
	   * no active network, getActiveNetworkInfo gives null and the method returns false.
	   */
	  public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	      return true;
	    }
	    return false;
	  }
}
