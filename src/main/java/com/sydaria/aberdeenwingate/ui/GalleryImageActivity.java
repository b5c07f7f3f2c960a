/*
 * Shows gallery images full screen in a swipeable pager, with one page per GalleryObj read from
 * the same stored "Gallery" document the grid uses. onCreate hides the title bar and sets
 * full-screen flags before setContentView. It then parses the items into the field the adapter
 * reads and moves to the index sent by the grid. Each page inflates a layout, sets the title text
 * and asks the shared Volley ImageLoader for the image at no more than screen size, showing a
 * loading drawable first and a not-found drawable on failure.
 */
package com.sydaria.aberdeenwingate.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.sydaria.aberdeenwingate.R;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryBean;
import com.sydaria.aberdeenwingate.beans.gallery.GalleryObj;
import com.sydaria.aberdeenwingate.util.FileUtil;
import com.sydaria.aberdeenwingate.util.VolleyHelper;
import com.google.gson.Gson;

import java.io.FileNotFoundException;

public class GalleryImageActivity extends Activity {

	private GalleryObj[] galleryObjArr;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this step
		// has to stay ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullscreen_image_layout);
		// Defaults to 0, the first page, when the intent carries no index.
		int selectedIdx = getIntent().getIntExtra("gallery_image_selected_index", 0);
		try {
			GalleryBean galleryBean = new Gson().fromJson(
					new FileUtil(this).readFromSandBox("Gallery"), GalleryBean.class);
			galleryObjArr = galleryBean.getSoapEnvelope().getSoapBody()
					.getGetTypeGalleryResponse().getGetTypeGalleryResult()
					.getGalleryObj();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		ViewPager viewPager = findViewById(R.id.image_pager);
		viewPager.setAdapter(new FullScreenImageAdapter(this));
		// Smooth scrolling is requested, so the pager animates to the chosen page; ViewPager
		// clamps an index beyond the last page to the last one.
		viewPager.setCurrentItem(selectedIdx, true);
	}

	class FullScreenImageAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		private Activity _activity;

		public FullScreenImageAdapter(Activity activity) {
			this._activity = activity;
		}

		@Override
		public int getCount() {
			return galleryObjArr.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the root view that instantiateItem returns, so an identity
			// comparison is enough to match them; the cast requires that root to be a
			// RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.fullscreen_image,
					container, false);
			GalleryObj galleryObj = galleryObjArr[position];
			ImageView imgDisplay = viewLayout
					.findViewById(R.id.full_screen_image);
			TextView txtTitle = viewLayout
					.findViewById(R.id.txt_title);
			txtTitle.setText(galleryObj.getImageTitle());
			String imagePath = galleryObj.toString();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			// The screen's pixel size becomes the maximum decode size passed to the loader, so a
			// large image is scaled down to fit the display, not decoded at full size.
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			ImageLoader imageLoader = VolleyHelper.getImageLoader();

			imageLoader.get(imagePath, ImageLoader.getImageListener(imgDisplay,
					R.drawable.loading, R.drawable.image_not_found), width,
					height);
			// PagerAdapter does not attach pages itself, so the page is added here, and
			// destroyItem removes it again.
			container.addView(viewLayout);
			return viewLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}
	}
}
