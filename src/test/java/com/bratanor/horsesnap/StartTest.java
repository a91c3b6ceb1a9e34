/*
 * Tests the app's start. The login page's address must carry this device's id, and only the main
 * page may start the tab screen. The tab screen must have five tabs, each non-camera tab must show
 * its screen under its own tag, re-clicking Explore must return it to its start address, and back
 * must finish the activity.
 */
package com.bratanor.horsesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TabHost;

import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;
import com.bratanor.horsesnap.explore.fragments.ExploreTabMainFragment;
import com.bratanor.horsesnap.friends.fragments.FriendsTabMainFragment;
import com.bratanor.horsesnap.home.fragments.HomeTabMainFragment;
import com.bratanor.horsesnap.settings.fragments.SettingsTabMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	@Test
	public void loginShowsTheMainPageForThisDeviceAndOpensTheTabsOnceThere() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WebView page = login.findViewById(R.id.wv_login);
		// The id already stored during onCreate is read back, so it matches the one in the loaded
		// address.
		String uuid = Utils.getUUID(RuntimeEnvironment.getApplication());
		assertEquals(Constants.URL_MAIN.replace("#uuid#", uuid), url(page));

		// An address without the main-page marker must not log in or finish the screen.
		finishPage(page, "http://app-backend.example/v2/app_views/views/login.php");
		assertFalse(login.isFinishing());
		finishPage(page, url(page));
		assertTrue(Constants.isLoggedIn);
		assertTrue(login.isFinishing());
		assertEquals(BottomTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachTabShowsItsScreenAndReclickingRefreshesIt() {
		BottomTabActivity tabs = login();
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		assertEquals(5, host.getTabWidget().getTabCount());
		assertTrue(shown(tabs) instanceof HomeTabMainFragment);
		// The camera tab at index 2 has no screen, so it gets null and the loop skips it.
		Class<?>[] screens = {HomeTabMainFragment.class, ExploreTabMainFragment.class, null, FriendsTabMainFragment.class, SettingsTabMainFragment.class};
		// The loop visits 4, 3, 1, 0: from 3 it steps by 2, jumping over the camera tab, whose
		// click opens the camera instead of a screen.
		for (int i = 4; i >= 0; i -= i == 3 ? 2 : 1) {
			host.getTabWidget().getChildTabViewAt(i).performClick();
			assertEquals(Constants.TAB_STRINGS[i], host.getCurrentTabTag());
			assertEquals(screens[i], shown(tabs).getClass());
			// The fragment tag must equal the tab tag, as set by pushFragments.
			assertEquals(Constants.TAB_STRINGS[i], shown(tabs).getTag());
		}

		host.getTabWidget().getChildTabViewAt(1).performClick();
		WebView explore = view(shown(tabs), R.id.wv_explore);
		link(explore, "http://app-backend.example/v2/app_views/views/detail.php?postid=1");
		// Clicking the already current Explore tab again is expected to bring its page back to the
		// start address.
		host.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(Constants.URL_EXPLORE.replace("#uuid#", Utils.getUUID(tabs)), url(explore));

		// Back reaches the Explore fragment on top of the current tab and is expected to finish
		// the activity.
		tabs.onBackPressed();
		assertTrue(tabs.isFinishing());
	}
}
