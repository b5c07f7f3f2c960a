/*
 * Keeps the running Application in a static field for code that has no Context, sets up Volley,
 * and asks for the gallery only when a connected network is reported.
 */
package com.sydaria.aberdeenwingate;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydaria.aberdeenwingate.service.ServiceDelegate;
import com.sydaria.aberdeenwingate.util.VolleyHelper;

/** Sets up Volley and, when the network is there, refreshes the cached gallery. */
public class CGSApplication extends Application {

	private static CGSApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first because isNetworkAvailable below and the service calls read it through
		// getInstance, and without it they would hit null.
		instance = this;
		VolleyHelper.init(this);
		if (isNetworkAvailable()) {
			ServiceDelegate.getInstance().requestGallery(this);
		}
	}

	public static CGSApplication getInstance() {
		return instance;
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
