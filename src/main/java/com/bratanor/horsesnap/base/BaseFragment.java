package com.bratanor.horsesnap.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratanor.horsesnap.BottomTabActivity;

/** A screen inside one of the BottomTabActivity's tabs. */
public abstract class BaseFragment extends Fragment {
	/**
	 * Set on attach. The cast throws ClassCastException if the fragment is attached to any other
	 * activity.
	 */
	protected BottomTabActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BottomTabActivity) activity;
	}

	/** Handles the back key; returns true when it was used. */
	public abstract boolean onBackPressed();

	/**
	 * The init methods are left for each screen to implement.
	 */
	public abstract void initComponents(View view);

	public abstract void initValues();

	public abstract void initListeners();
}
