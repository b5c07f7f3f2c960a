/*
 * Both methods read string resources through CGSApplication.getInstance, so they work only after
 * the application's onCreate has run.
 */
package com.sydaria.aberdeenwingate.service;

import com.sydaria.aberdeenwingate.CGSApplication;
import com.sydaria.aberdeenwingate.R;

/** The hotel's id and key that each request carries, from the settings. */
public class RequestBuilder {

	public static String getHID() {
		return CGSApplication.getInstance().getString(R.string.hid);
	}

	public static String getReckey() {
		return CGSApplication.getInstance().getString(R.string.rec_key);
	}
}
