/*
 * Base class for Robolectric tests of the whole app. Before each test it clears the login, user
 * and error-message fields in Constants, starts a Backend from stubs/host/data.json, and installs
 * MediaStoreStandIn. After each test it stops the backend. Its helpers drive web views by calling
 * the web view client's callbacks directly through Robolectric shadows, and they run pending
 * main-thread work by idling the main looper.
 */
package com.bratanor.horsesnap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import backend.Backend;
import device.MediaStoreStandIn;

import com.bratanor.horsesnap.base.Constants;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher against the backend replacement and its example data (stubs/host). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		// These are static fields, so values from an earlier test would otherwise carry into the
		// next.
		Constants.isLoggedIn = false;
		Constants.userId = null;
		Constants.errorMessages.clear();
		backend = new Backend(new File("stubs/host/data.json"));
		backend.start();
		MediaStoreStandIn.install();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Starts the launcher activity and lets its web view reach the main page. */
	protected BottomTabActivity login() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup runs the create, start and resume steps, so the web view has already been asked to
		// load its start address.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		WebView page = login.findViewById(R.id.wv_login);
		// Reporting the start address as finished makes LoginActivity see the main page and start
		// the tab screen.
		finishPage(page, shadowOf(page).getLastLoadedUrl());
		// The tab activity is built from the exact intent that the login screen started.
		return Robolectric.buildActivity(BottomTabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	protected static Fragment shown(BottomTabActivity tabs) {
		// Fragment transactions are committed to run later, so the looper is idled before the
		// container is read.
		shadowOf(Looper.getMainLooper()).idle();
		return tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	protected static <T extends View> T view(Fragment fragment, int id) {
		return fragment.getView().findViewById(id);
	}

	protected static String url(WebView page) {
		return shadowOf(page).getLastLoadedUrl();
	}

	/**
	 * No page really loads; the client is told directly that this address finished.
	 */
	protected static void finishPage(WebView page, String url) {
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
	}

	/** Follows a link of the page, as the page would on a tap. */
	protected static boolean link(WebView page, String url) {
		// Returns the client's answer, which is true when the web view loads the link itself.
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
	}

	/**
	 * Polls every 20 ms for up to 10 seconds and idles the main looper each round, so work posted
	 * from background threads gets to run. It fails with "timed out" if the condition never holds.
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
