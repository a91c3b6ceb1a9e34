package com.bratanor.horsesnap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TabHost;

import com.bratanor.horsesnap.base.Constants;

import device.MediaStoreStandIn;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends AppTest {
	private static final File PICTURE = new File("stubs/host/pony.png");

	private static String addedImage(WebView page) throws Exception {
		await(() -> url(page).startsWith("javascript:addImage("));
		return url(page);
	}

	/** Opens the camera from the page's link and returns OK with no intent, as some camera apps do. */
	private static void startCameraWithoutAResult(Activity activity, WebView page, String openCamera) {
		assertTrue(link(page, openCamera));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("No extras to retrieve!", ShadowToast.getTextOfLatestToast());
	}

	private PostActivity post(String filePath) {
		return Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("filePath", filePath)).setup().get();
	}

	@Test
	public void theCameraTabsPictureReachesTheBackendAndThePostPageWithTheLocation() throws Exception {
		BottomTabActivity tabs = login();
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		host.getTabWidget().getChildTabViewAt(2).performClick();
		assertEquals(Constants.TAB_HOME, host.getCurrentTabTag());
		ShadowActivity.IntentForResult camera = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(PICTURE.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(tabs).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		List<Runnable> uploads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(uploads::add);
		ActivityController<PostActivity> screen = Robolectric.buildActivity(PostActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
		PostActivity post = screen.get();
		WebView page = post.findViewById(R.id.wv_post);
		// The user dismisses the upload dialog before the upload ends
		ShadowDialog.getLatestDialog().cancel();
		uploads.forEach(Runnable::run);
		String script = addedImage(page);
		String address = script.substring("javascript:addImage(\"".length(), script.length() - 3);
		assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), new URL(address).openStream().readAllBytes());

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(59.91);
		location.setLongitude(10.75);
		LocationManager locations = (LocationManager) post.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:addCoordinates(\"59.91\", \"10.75\");", url(page));

		startCameraWithoutAResult(post, page, "http://app.example/v2/app_views/views/create.php?opencamera=1");
		link(page, "http://app.example/v2/app_views/views/create.php?closemodal=1");
		assertTrue(post.isFinishing());
		screen.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void theUploadedAddressIsEscapedForThePage() throws Exception {
		File picture = new File(Files.createTempDirectory("pictures").toFile(), "pony's pic.png");
		Files.copy(PICTURE.toPath(), picture.toPath());
		assertTrue(addedImage(post(picture.getPath()).findViewById(R.id.wv_post)).endsWith("/uploads/0_pony\\u0027s\\u0020pic.png\");"));
	}

	@Test
	public void aMissingPictureEndsItsUploadWithoutACrash() throws Exception {
		assertEquals("javascript:addImage(\"null\");", addedImage(post("/no/such/picture.png").findViewById(R.id.wv_post)));
	}

	@Test
	public void settingsUploadsAGalleryPictureAndLogsOut() throws Exception {
		BottomTabActivity tabs = login();
		((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
		Fragment settings = shown(tabs);
		WebView page = view(settings, R.id.wv_settings);
		startCameraWithoutAResult(tabs, page, "http://service.example/v2/app_views/views/settings.php?opencamera=1");
		link(page, "http://service.example/v2/app_views/views/settings.php?opencamera=1");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(tabs).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uriOf(PICTURE.getAbsolutePath())));
		assertTrue(addedImage(page).matches("javascript:addImage\\(\"http://service.example/v2/app_views/uploads/0_pony.png\"\\);"));

		link(page, "http://service.example/v2/app_views/views/settings.php?logout=true");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tabs.isFinishing());
	}
}
