/*
 * Robolectric tests of the home tab fragment and the map fragment it opens, run against the
 * backend replacement held in AppTest's backend field. Each test logs in, then hands a user id to
 * a fragment through the web view's JavaScript interface registered as INTERFACE. That id is what
 * starts the push registration, the badge count, the message texts and the map points. Map state
 * is read by reflection from the fragment's mMap and markers fields and from the map's own marker
 * list.
 */
package com.bratanor.horsesnap.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratanor.horsesnap.AppTest;
import com.bratanor.horsesnap.BottomTabActivity;
import com.bratanor.horsesnap.ModalActivity;
import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTest {
	/** Hands the user id to the page's JavaScript interface, as the user-id page does. */
	private static void handUserId(WebView userPage, String userId) {
		((HomeTabMainFragment.MyJavaScriptInterface) shadowOf(userPage).getJavascriptInterface("INTERFACE")).someCallback(userId);
	}

	@Test
	public void theUserIdRegistersForPushShowsTheBadgeAndLoadsTheMessages() throws Exception {
		final HomeTabMainFragment home = (HomeTabMainFragment) shown(login());
		final TextView badge = view(home, R.id.tv_notifications);
		handUserId(view(home, R.id.wv_user), "1");
		// Badge, messages and registration come from three separate backend requests, so all three
		// are awaited together; four error messages match the four keys that messages.php answers.
		await(() -> badge.getVisibility() == View.VISIBLE && Constants.errorMessages.size() == 4 && backend.registrations.size() == 1);
		// The badge shows the notification count the data file gives user 1.
		assertEquals("2", badge.getText().toString());
		assertEquals("No network connection.", Constants.errorMessages.get("no_network"));
		// The registration is stored as the decoded query, so the user id and the push flag are
		// its parameters.
		assertEquals("1", backend.registrations.get(0).get("userid"));
		assertEquals("1", backend.registrations.get(0).get("pushnotifications"));
	}

	@Test
	public void noBadgeWithoutNotifications() throws Exception {
		HomeTabMainFragment home = (HomeTabMainFragment) shown(login());
		handUserId(view(home, R.id.wv_user), "2");
		// With no badge change to wait for, it waits for the other requests, sleeps, then drains
		// the main looper so a late visibility change would land before the check.
		await(() -> backend.registrations.size() == 1 && Constants.errorMessages.size() == 4);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, view(home, R.id.tv_notifications).getVisibility());
	}

	@Test
	public void theNotificationsBarOpensTheNotificationsAndBackReturns() {
		BottomTabActivity tabs = login();
		view(shown(tabs), R.id.lyt_notifications).performClick();
		WebView page = view(shown(tabs), R.id.wv_notifications);
		// Only the path and the uuid parameter name are checked, not the uuid's value.
		assertTrue(url(page).contains("notifications.php?uuid="));
		tabs.onBackPressed();
		assertTrue(shown(tabs) instanceof HomeTabMainFragment);
	}

	@Test
	public void theMapShowsAMarkerAtEachPointAndOpensItsPost() throws Exception {
		BottomTabActivity tabs = login();
		HomeTabMainFragment home = (HomeTabMainFragment) shown(tabs);
		WebView feed = view(home, R.id.wv_home);
		finishPage(feed, url(feed));
		handUserId(view(home, R.id.wv_user), "1");
		view(home, R.id.btn_back1).performClick();
		HomeTabMapFragment map = (HomeTabMapFragment) shown(tabs);
		// These lists are live references, so await sees markers added after the lookup.
		GoogleMap googleMap = ReflectionHelpers.getField(map, "mMap");
		List<Marker> markers = ReflectionHelpers.getField(googleMap, "markers");
		List<MarkerOptions> placed = ReflectionHelpers.getField(map, "markers");
		// Without a listtype of friends, the backend answers the user's own points.
		await(() -> markers.size() == 1);
		LatLng position = placed.get(0).getPosition();
		assertEquals(59.91, position.latitude, 0);
		assertEquals(10.75, position.longitude, 0);

		view(map, R.id.btn_friends).performClick();
		// The count stays at 1 when the map is cleared and refilled, so the wait keys on the new
		// latitude.
		await(() -> markers.size() == 1 && placed.get(0).getPosition().latitude == 60.39);

		GoogleMap.OnMarkerClickListener tap = ReflectionHelpers.getField(googleMap, "onMarkerClickListener");
		// The listener is called directly because the map has no rendering to tap.
		tap.onMarkerClick(markers.get(0));
		Intent detail = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ModalActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("url").endsWith("detail.php?postid=201"));

		tabs.onBackPressed();
		assertTrue(shown(tabs) instanceof HomeTabMainFragment);
	}

	@Test
	public void theMapAsksForTheUserIdWhenItIsNotKnown() throws Exception {
		BottomTabActivity tabs = login();
		WebView feed = view(shown(tabs), R.id.wv_home);
		finishPage(feed, url(feed));
		view(shown(tabs), R.id.btn_back1).performClick();
		HomeTabMapFragment map = (HomeTabMapFragment) shown(tabs);
		WebView userPage = view(map, R.id.wv_user);
		// With no user id known, the map fragment loads the user-id page itself.
		assertTrue(url(userPage).endsWith("/api/userid.php"));
		// The page calls the interface on the web view's own thread, not the main one
		Thread bridge = new Thread(() -> ((HomeTabMapFragment.MyJavaScriptInterface) shadowOf(userPage).getJavascriptInterface("INTERFACE")).someCallback("1"));
		// Joining makes sure the callback has returned; the map throws IllegalStateException off
		// the main thread, so markers appear only if the fragment moves the work there.
		bridge.start();
		bridge.join();
		List<Marker> markers = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "mMap"), "markers");
		await(() -> markers.size() == 1);
	}
}
