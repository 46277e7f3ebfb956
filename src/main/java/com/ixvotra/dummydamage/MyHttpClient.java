package com.ixvotra.dummydamage;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client every network screen creates. HTTPS servers are trusted through the default
 * trust store, so it is a plain DefaultHttpClient; the context is not needed for that.
 */
public class MyHttpClient extends DefaultHttpClient {
	public MyHttpClient(Context context) {
		super();
	}
}
