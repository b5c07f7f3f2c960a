/*
 * Drives the real activities against the service that AppStart starts. Each test gets a fresh
 * application whose onCreate requests the gallery again, so waitForCache waits for the Gallery
 * file. The form tests fill in fields, click submit and follow the dialogs through answer and
 * press, while the gallery tests read the cached file through the grid and the image pager.
 */
package com.sydaria.aberdeenwingate;

import static com.sydaria.aberdeenwingate.AppStart.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.sydaria.aberdeenwingate.ui.*;
import com.sydaria.aberdeenwingate.util.FileUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

	private Application app = RuntimeEnvironment.getApplication();
	private GroupRateQuoteActivity form = Robolectric.buildActivity(GroupRateQuoteActivity.class).setup().get();

	@BeforeClass
	public static void startService() throws Exception {
		AppStart.startService();
	}

	@Before
	public void waitForCache() throws Exception {
		waitFor(() -> app.getFileStreamPath("Gallery").exists());
	}

	private void submit(String name, String rooms) {
		int[] ids = { R.id.txt_name, R.id.txt_phone, R.id.txt_no_of_rooms, R.id.txt_no_of_nights, R.id.txt_kind_of_group };
		// The group text holds <, > and &, which the envelope must escape for the service to be
		// able to parse it.
		String[] values = { name, "555 0100", rooms, "2", "<Choir> & friends" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(R.id.btn_submit).performClick();
	}

	private Dialog answer() throws Exception {
		// The submit must have opened a progress dialog that is showing. If no new dialog appears
		// after it closes, the progress dialog itself is returned.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitFor(() -> !progress.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog) {
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedDateShowsAndAcceptedRequestClosesForm() throws Exception {
		EditText checkIn = form.findViewById(R.id.txt_check_in_date);
		checkIn.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 2 shows as 03.
		picker.updateDate(2027, 2, 5);
		press(picker);
		assertEquals("2027-03-05", checkIn.getText().toString());
		submit("Ann & Bob", "3");
		AlertDialog success = (AlertDialog) answer();
		assertEquals(form.getString(R.string.rate_quote_request_success), shadowOf(success).getTitle());
		press(success);
		assertTrue(form.isFinishing());
	}

	@Test
	public void otherStatusOnlyClosesProgress() throws Exception {
		submit("Ann", "");
		// An empty room count gets a non-success answer, and answer() then returns the progress
		// dialog itself because no other dialog opened.
		assertTrue(answer() instanceof ProgressDialog);
		assertFalse(form.isFinishing());
	}

	@Test
	public void failedRequestClosesForm() throws Exception {
		// With the service down, the POST fails and reaches onErrorResponse. The service is
		// restarted before the assertion so that later tests still have it even if this one fails.
		AppStart.stopService();
		submit("Ann", "3");
		answer();
		AppStart.startService();
		assertTrue(form.isFinishing());
	}

	@Test
	public void blankNameShowsQuoteDialogAndSendsNothing() {
		submit(" ", "3");
		assertEquals(form.getString(R.string.quote_dialog_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void noNetworkShowsToastAndSendsNothing() {
		// Null network info makes CGSApplication.isNetworkAvailable false; the assertNull below
		// shows that no progress dialog opened.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		submit("Ann", "3");
		assertEquals(form.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private void waitForImage(View view) throws Exception {
		// Waits until the view holds a loaded bitmap whose top-left pixel has the colour given.
		waitFor(() -> ((ImageView) view).getDrawable() instanceof BitmapDrawable image
				&& image.getBitmap().getPixel(0, 0) == Color.rgb(40, 160, 60));
	}

	@Test
	public void startCachesGallery() throws Exception {
		// The key is ImageURL because the file uses the beans' @SerializedName names.
		assertTrue(new FileUtil(app).readFromSandBox("Gallery")
				.contains("\"ImageURL\":\"http://localhost:8089/gallery/Suite.png\""));
	}

	@Test
	public void gridShowsThumbnailsAndOpensViewer() throws Exception {
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridview);
		// Waits for three laid-out items, then for item 1's thumbnail to load, before clicking it.
		waitFor(() -> grid.getChildCount() == 3);
		waitForImage(grid.getChildAt(1));
		grid.getChildAt(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryImageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("gallery_image_selected_index", -1));
		assertEquals("Suite", intent.getStringExtra("gallery_image_name"));
	}

	@Test
	public void gridStaysEmptyWithoutCache() throws Exception {
		// Deleting the cache before the activity starts leaves the grid without an adapter.
		app.deleteFile("Gallery");
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertNull(((GridView) activity.findViewById(R.id.gridview)).getAdapter());
	}

	@Test
	public void viewerOpensAtIndexOrLastPage() throws Exception {
		ViewPager pager = null;
		for (int index : new int[] { 9, 1 }) {
			pager = Robolectric.buildActivity(GalleryImageActivity.class,
					new Intent().putExtra("gallery_image_selected_index", index)).setup().get()
					.findViewById(R.id.image_pager);
			// Index 9 is past the last page, 2, so it is clamped to that page; index 1 opens page
			// 1.
			assertEquals(Math.min(index, 2), pager.getCurrentItem());
		}
		// Once the pager has settled, scrollX equals the current page times the width, so this
		// picks the child for item 1.
		View page = pager.getChildAt(pager.getScrollX() / pager.getWidth());
		assertEquals("Suite", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
		waitForImage(page.findViewById(R.id.full_screen_image));
	}
}
