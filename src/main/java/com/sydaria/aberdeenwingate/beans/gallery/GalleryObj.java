/*
 * Gson fills the title and URL from the ImageTitle and ImageURL elements, and either stays null
 * when its element is absent.
 */
package com.sydaria.aberdeenwingate.beans.gallery;

import com.google.gson.annotations.SerializedName;

/** One gallery image; toString() gives its URL. */
public class GalleryObj {

	@SerializedName("ImageTitle")
	private String imageTitle;

	@SerializedName("ImageURL")
	private String imageURL;

	public String getImageTitle() {
		return imageTitle;
	}

	@Override
	public String toString() {
		return imageURL;
	}
}
