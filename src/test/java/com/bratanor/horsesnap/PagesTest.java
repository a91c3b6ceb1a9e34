/*
 * Tests the web-view screens. These are the Explore tab's in-page links and its back button, the
 * Friends tab and the modal its add-friends button opens, the modal's close button and close link,
 * and the failed-load message with its try-again button.
 */
package com.bratanor.horsesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTest {
	/**
	 * Clicks the tab's indicator and returns the fragment shown once pending transactions have
	 * run.
	 */
	private static Fragment openTab(BottomTabActivity tabs, int index) {
		((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		return shown(tabs);
	}

	@Test
	public void exploreFollowsLinksInsideAndShowsBackOnlyWhileItCanGoBack() {
		BottomTabActivity tabs = login();
		Fragment explore = openTab(tabs, 1);
		WebView page = view(explore, R.id.wv_explore);
		// The Explore page address carries this device's id in place of #uuid#.
		assertEquals(Constants.URL_EXPLORE.replace("#uuid#", Utils.getUUID(tabs)), url(page));
		finishPage(page, url(page));
		// With no history behind the first page, the back button stays invisible.
		assertEquals(View.INVISIBLE, view(explore, R.id.btn_back).getVisibility());

		assertTrue(link(page, "http://app-backend.example/v2/app_views/views/detail.php?postid=7"));
		assertTrue(url(page).endsWith("postid=7"));
		// History is set by hand so that the next finished page finds one step to go back to.
		shadowOf(page).setCanGoBack(true);
		finishPage(page, url(page));
		assertEquals(View.VISIBLE, view(explore, R.id.btn_back).getVisibility());
		view(explore, R.id.btn_back).performClick();
		// The back button is expected to call goBack exactly once.
		assertEquals(1, shadowOf(page).getGoBackInvocations());
	}

	@Test
	public void friendsShowsItsPageAndAddFriendsOpensTheFinderInTheModal() {
		BottomTabActivity tabs = login();
		Fragment friends = openTab(tabs, 3);
		assertEquals(Constants.URL_FRIENDS.replace("#uuid#", Utils.getUUID(tabs)), url(view(friends, R.id.wv_friends)));
		view(friends, R.id.btn_add_friends).performClick();
		Intent modal = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ModalActivity.class.getName(), modal.getComponent().getClassName());
		// The modal gets the friend-finder address through the same "url" extra that ModalActivity
		// loads.
		assertEquals(Constants.URL_FRIENDS_FIND, modal.getStringExtra("url"));
	}

	@Test
	public void theModalShowsItsUrlAndClosesOnTheButtonOrACloseModalLink() {
		Intent intent = new Intent().putExtra("url", Constants.URL_FRIENDS_FIND);
		ModalActivity modal = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
		WebView page = modal.findViewById(R.id.wv_modal);
		assertEquals(Constants.URL_FRIENDS_FIND, url(page));
		// An ordinary link is followed and leaves the modal open.
		link(page, "http://app-backend.example/v2/app_views/views/profile.php?id=3");
		assertFalse(modal.isFinishing());
		// This address contains the close command, so the modal finishes.
		link(page, "http://app-backend.example/v2/app_views/views/closemodal.php");
		assertTrue(modal.isFinishing());

		// A fresh modal is built to test the close button separately from the close link.
		modal = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
		modal.findViewById(R.id.btn_close).performClick();
		assertTrue(modal.isFinishing());
	}

	@Test
	public void aFailedPageShowsTheMessageAndTryAgainReloads() {
		// The message is set before the activity is created, because onCreate copies it into
		// tv_error.
		Constants.errorMessages.put("no_network", "Offline");
		ModalActivity modal = Robolectric.buildActivity(ModalActivity.class, new Intent().putExtra("url", Constants.URL_FRIENDS_FIND)).setup().get();
		WebView page = modal.findViewById(R.id.wv_modal);
		// Reports a load failure directly to the client.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", url(page));
		assertEquals(View.GONE, page.getVisibility());
		assertEquals("Offline", ((TextView) modal.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Offline", ((TextView) modal.findViewById(R.id.tv_error)).getText().toString());

		modal.findViewById(R.id.btn_error).performClick();
		assertEquals(View.VISIBLE, page.getVisibility());
		// Try again must show the web view and reload it once.
		assertEquals(1, shadowOf(page).getReloadInvocations());
	}
}
