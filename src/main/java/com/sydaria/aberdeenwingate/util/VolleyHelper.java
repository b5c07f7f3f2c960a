/*
 * init must run before either getter, which return null until then; CGSApplication.onCreate calls
 * it. Calling init again replaces the queue, the loader and the cache.
 */
package com.sydaria.aberdeenwingate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** The app's one request queue and one image loader, whose bitmaps are kept in memory. */
public class VolleyHelper {

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {

			// With LruCache's default size of one per entry, this keeps the 20 most recently used
			// bitmaps and evicts the oldest.
			private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
}
