package com.bratanor.horsesnap.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.bratanor.horsesnap.BottomTabActivity;
import com.bratanor.horsesnap.explore.fragments.ExploreTabMainFragment;
import com.bratanor.horsesnap.friends.fragments.FriendsTabMainFragment;
import com.bratanor.horsesnap.home.fragments.HomeTabMainFragment;
import com.bratanor.horsesnap.settings.fragments.SettingsTabMainFragment;

/**
 * A TabHost that turns a tap on the already-selected tab into a content refresh instead of a tab
 * switch. Tab fragments are found in the host activity's support FragmentManager by the tag
 * constants. Selecting any other index falls through to normal TabHost behavior.
 */
public class ReclickableTabHost extends TabHost {
	/**
	 * Set only by the two-argument constructor used for layout inflation; the cast throws
	 * ClassCastException unless the context is a BottomTabActivity.
	 */
	private BottomTabActivity mBottomTabActivity;

	public ReclickableTabHost(Context context) {
		super(context);
	}

	public ReclickableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBottomTabActivity = (BottomTabActivity)context;
	}

	@Override
	public void setCurrentTab(int index) {
		// Same index chosen again: each of the four tagged fragments that exists and is visible
		// gets refresh(); the camera tag is not checked.
		if (index == getCurrentTab()) {
			BaseFragment homeFragment = (BaseFragment)mBottomTabActivity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_HOME);
			// Only the home lookup checks the type before casting; the other three cast directly.
			if (homeFragment != null && homeFragment.isVisible() && homeFragment instanceof HomeTabMainFragment) {
				((HomeTabMainFragment)homeFragment).refresh();
			}
			BaseFragment exploreFragment = (BaseFragment)mBottomTabActivity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_EXPLORE);
			if (exploreFragment != null && exploreFragment.isVisible()) {
				((ExploreTabMainFragment)exploreFragment).refresh();
			}
			BaseFragment friendsFragment = (BaseFragment)mBottomTabActivity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_FRIENDS);
			if (friendsFragment != null && friendsFragment.isVisible()) {
				((FriendsTabMainFragment)friendsFragment).refresh();
			}
			BaseFragment settingsFragment = (BaseFragment)mBottomTabActivity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_SETTINGS);
			if (settingsFragment != null && settingsFragment.isVisible()) {
				((SettingsTabMainFragment)settingsFragment).refresh();
			}
		} else {
			super.setCurrentTab(index);
		}
	}
}
