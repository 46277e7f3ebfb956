package com.ixvotra.dummydamage;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client every network screen creates. HTTPS servers are trusted through the default
 * trust store, so it is a plain DefaultHttpClient; the context is not needed for that.
 */
public class MyHttpClient extends DefaultHttpClient {
	/**
	 * StrictMode only exists from API 9, so older platforms skip this; starting from the current
	 * policy keeps every other detection and relaxes network use alone.
	 */
	public MyHttpClient(Context context) {
		super();
		// The screens create it and send their requests on the UI thread, where the platform
		// throws NetworkOnMainThreadException from API 11 on; network use is allowed there again.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitNetwork().build());
		}
	}
}
