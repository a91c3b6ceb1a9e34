/*
 * Hosts the app's bottom tab bar and gives each tab its own back stack of fragments, drawn one at
 * a time into the realtabcontent container. A tab change looks up that tab's stack: if it is
 * empty, a new first screen is pushed, and otherwise the fragment on top is shown again.
 * pushFragments and popFragments change a stack and the container together. popFragments and
 * onBackPressed act on mCurrentTab, so they rely on a tab change having set it. The middle tab
 * opens the camera instead of a screen. A successful capture goes to PostActivity with the
 * picture's path, and every other activity result goes to the top fragment of the current tab.
 */
package com.bratanor.horsesnap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.explore.fragments.ExploreTabMainFragment;
import com.bratanor.horsesnap.friends.fragments.FriendsTabMainFragment;
import com.bratanor.horsesnap.home.fragments.HomeTabMainFragment;
import com.bratanor.horsesnap.settings.fragments.SettingsTabMainFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;

public class BottomTabActivity extends FragmentActivity {
	/**
	 * Marks the camera request so onActivityResult can tell it apart; any other request code is
	 * handed to a fragment.
	 */
	private static final int CAMERA_REQUEST = 200;
	/**
	 * Read by the same index as Constants.TAB_STRINGS in onCreate, so the order must match and
	 * there must be at least as many icons as tab strings.
	 */
	private static final int[] TAB_ICONS = {R.drawable.tab_home_state_btn, R.drawable.tab_explore_state_btn,
			R.drawable.tab_camera_state_btn, R.drawable.tab_friends_state_btn, R.drawable.tab_settings_state_btn};

	/**
	 * One stack per tab tag; the top element is the fragment that tab shows.
	 */
	private HashMap<String, Stack<Fragment>> mStacks = new HashMap<String, Stack<Fragment>>();
	private String mCurrentTab;
	private TabHost mTabHost;
	/**
	 * Set each time the camera tab is clicked and read back when the camera result arrives.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_tab);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				mCurrentTab = tabId;
				// A tab seen for the first time gets its first fragment added to the stack; a tab
				// seen before re-shows its top fragment without pushing it again.
				if (mStacks.get(tabId).isEmpty())
					pushFragments(tabId, createFirstFragment(tabId), false, true);
				else
					pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
			}
		});
		mTabHost.setup();
		for (int i = 0; i < Constants.TAB_STRINGS.length; i++) {
			// The stack must exist before addTab, because adding the first tab makes it current
			// and runs the listener above, which reads this stack.
			mStacks.put(Constants.TAB_STRINGS[i], new Stack<Fragment>());
			View indicator = getLayoutInflater().inflate(R.layout.tabs_icon, mTabHost.getTabWidget(), false);
			((ImageView) indicator.findViewById(R.id.tab_icon)).setImageResource(TAB_ICONS[i]);
			mTabHost.addTab(mTabHost.newTabSpec(Constants.TAB_STRINGS[i]).setIndicator(indicator)
					.setContent(new TabHost.TabContentFactory() {
						public View createTabContent(String tag) {
							// All tabs return the same tabcontent view; the real screen is the
							// fragment placed in realtabcontent.
							return findViewById(android.R.id.tabcontent);
						}
					}));
		}
		// The camera tab takes a picture instead of showing a screen
		mTabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every capture reuses the same file in the external cache, so a new picture
				// overwrites the previous one.
				cameraFile = new File(getExternalCacheDir(), "camera.jpg");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the picture to this file, which is why the result only
				// needs cameraFile and not the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(intent, CAMERA_REQUEST);
			}
		});
	}

	/**
	 * Any tag that matches none of the three checks, Home included, gets a HomeTabMainFragment.
	 */
	private Fragment createFirstFragment(String tabId) {
		if (tabId.equals(Constants.TAB_EXPLORE))
			return new ExploreTabMainFragment();
		if (tabId.equals(Constants.TAB_FRIENDS))
			return new FriendsTabMainFragment();
		if (tabId.equals(Constants.TAB_SETTINGS))
			return new SettingsTabMainFragment();
		return new HomeTabMainFragment();
	}

	/**
	 * With shouldAdd false, the fragment is shown but not pushed, so re-showing a stack top does
	 * not duplicate it. The tab tag becomes the fragment tag, and replace removes whatever
	 * fragment was in the container.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		if (shouldAdd)
			mStacks.get(tag).push(fragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (shouldAnimate)
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		ft.replace(R.id.realtabcontent, fragment, tag);
		ft.commit();
	}

	/**
	 * After the pop the new top is shown, so the current tab's stack needs at least two fragments
	 * when this is called.
	 */
	public void popFragments() {
		Stack<Fragment> stack = mStacks.get(mCurrentTab);
		stack.pop();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Slides in the opposite direction to an animated push, so going back looks like reversing
		// it.
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		ft.replace(R.id.realtabcontent, stack.lastElement(), mCurrentTab);
		ft.commit();
	}

	/**
	 * Back is handed to the top fragment of the current tab, and its boolean result is not used
	 * here. That fragment must leave the screen or call popFragments itself.
	 */
	@Override
	public void onBackPressed() {
		((BaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_REQUEST) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(this, PostActivity.class);
				// PostActivity receives the picture's location as a path under "filePath", not as
				// a URI.
				intent.putExtra("filePath", cameraFile.getPath());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		} else {
			// Results for any other request go to the fragment currently on top of the current
			// tab.
			mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
		}
	}
}
