/*
 * Shows a grid of gallery thumbnails built from a document stored locally under the name
 * "Gallery". Gson parses that document into a GalleryBean, and its nested SOAP wrappers yield the
 * GalleryObj array. The inner adapter reads that array from the activity field and loads each
 * image into a CGSImageView through the shared Volley ImageLoader. Tapping an image opens
 * GalleryImageActivity with the image path, its title and its grid position.
 */
package com.sydaria.aberdeenwingate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.toolbox.ImageLoader;
import com.sydaria.aberdeenwingate.R;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryBean;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryObj;
import com.sydaria.aberdeenwingate.util.FileUtil;
import com.sydaria.aberdeenwingate.util.VolleyHelper;
import com.sydaria.aberdeenwingate.view.CGSImageView;
import com.google.gson.Gson;

import java.io.FileNotFoundException;

public class GalleryActivity extends Activity {

	/**
	 * Filled once in onCreate and then read by the adapter for its count, its items and its views;
	 * it is assigned only when the stored file is found.
	 */
	private GalleryObj[] galleryObjArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		try {
			GalleryBean galleryBean = new Gson().fromJson(
					new FileUtil(this).readFromSandBox("Gallery"), GalleryBean.class);
			// Walks the envelope, body, response and result wrappers to reach the item array; the
			// adapter is attached only after this succeeds, so a missing file leaves the grid
			// without an adapter.
			galleryObjArr = galleryBean.getSoapEnvelope().getSoapBody()
					.getGetTypeGalleryResponse().getGetTypeGalleryResult()
					.getGalleryObj();
			GridView gridView = findViewById(R.id.gridview);
			gridView.setAdapter(new GalleryAdapter(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private class GalleryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ImageLoader imageLoader;

		public GalleryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			imageLoader = VolleyHelper.getImageLoader();
		}

		public int getCount() {
			return galleryObjArr.length;
		}

		public Object getItem(int position) {
			return galleryObjArr[position];
		}

		/**
		 * The array index doubles as the id, since the items carry no key of their own.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup viewGroup) {

			// If view is null i.e. it is not recycled from previous invocation
			// then inflate the layout.
			CGSImageView image = (CGSImageView) view;
			if (view == null) {
				image = (CGSImageView) inflater.inflate(
						R.layout.gallery_imageview, viewGroup, false);
			}
			// Here position is the index of an array that populates gridview.
			final GalleryObj galleryObj = galleryObjArr[position];
			// The item's toString() supplies the image URL; the same string is handed to the
			// full-screen view when the image is tapped.
			final String imagePath = galleryObj.toString();
			final String imageName = galleryObj.getImageTitle();
			image.setImageUrl(imagePath, imageLoader);
			image.setErrorImageResId(R.drawable.image_not_found);
			image.setDefaultImageResId(R.drawable.loading);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GalleryActivity.this,
							GalleryImageActivity.class);
					intent.putExtra("gallery_image", imagePath);
					intent.putExtra("gallery_image_name", imageName);
					// The position lets GalleryImageActivity open its pager on this same item,
					// because it re-reads the same stored file and indexes the same array.
					intent.putExtra("gallery_image_selected_index", position);
					startActivity(intent);
				}
			});
			return image;
		}

	}
}
