package com.bratanor.horsesnap.friends.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratanor.horsesnap.ModalActivity;
import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

/**
 * Shows the friends page in a WebView with the same back, title and retry handling as the explore
 * tab. It adds a button that opens ModalActivity on the friend finder page. onCreateView calls
 * initComponents, initValues and initListeners in order, and the later steps rely on the views
 * bound by the first. The start address is the friends template with #uuid# replaced by
 * Utils.getUUID. refresh reloads that start address when ReclickableTabHost sees the tab
 * reselected. Unlike the explore tab, the WebChromeClient is attached in initValues.
 */
public class FriendsTabMainFragment extends BaseFragment {
	private ImageButton btnBack, btnBack1, btnAddFriends;
	private TextView tvTitle;
	private WebView wvFriends;
	private Button btnError;
	private TextView tvError;

	

	@Override
	public boolean onBackPressed() {
		// Back walks WebView history first and finishes the activity only when none remains; true
		// is returned in both cases.
		if (wvFriends.canGoBack()) {
			wvFriends.goBack();
		} else {
			mActivity.finish();
		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
		initComponents(view);
		initValues();
		initListeners();
		return view;
	}

	@Override
	public void initComponents(View view) {
		btnBack = (ImageButton)view.findViewById(R.id.btn_back);
		btnBack1 = (ImageButton)view.findViewById(R.id.btn_back1);
		tvTitle = (TextView)view.findViewById(R.id.tv_title);
		wvFriends = (WebView)view.findViewById(R.id.wv_friends);
		btnAddFriends = (ImageButton)view.findViewById(R.id.btn_add_friends);
		btnError = (Button)view.findViewById(R.id.btn_error);
		tvError = (TextView)view.findViewById(R.id.tv_error);
	}

	@Override
	public void initValues() {
		// Attached together with enabling JavaScript and before the first loadUrl.
		wvFriends.setWebChromeClient(new WebChromeClient());
		wvFriends.getSettings().setJavaScriptEnabled(true);
		wvFriends.loadUrl(Constants.URL_FRIENDS.replace("#uuid#", Utils.getUUID(mActivity)));
		// Hidden until onPageFinished finds history.
		btnBack.setVisibility(View.INVISIBLE);
		btnBack1.setVisibility(View.INVISIBLE);
		// Null from the message map if the key was never stored.
		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));
	}

	/**
	 * Returns to the friends start page rather than reloading whatever page the user navigated to.
	 */
	public void refresh() {
		wvFriends.loadUrl(Constants.URL_FRIENDS.replace("#uuid#", Utils.getUUID(mActivity)));
	}

	@Override
	public void initListeners() {
		wvFriends.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				tvTitle.setText(view.getTitle());
				// Back buttons track canGoBack after each finished load, so they hide again once
				// the user is back at the first page.
				if (view.canGoBack()) {
					btnBack.setVisibility(View.VISIBLE);
					btnBack1.setVisibility(View.VISIBLE);
				} else {
					btnBack.setVisibility(View.INVISIBLE);
					btnBack1.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides the WebView and shows the no-network message as the title until the retry
				// button is used.
				wvFriends.setVisibility(View.GONE);
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvFriends.goBack();
			}
		});
		btnBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvFriends.goBack();
			}
		});
		btnAddFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finder address has no placeholder, so it is passed as is under the "url"
				// extra key.
				Intent i = new Intent(mActivity, ModalActivity.class);
				i.putExtra("url", Constants.URL_FRIENDS_FIND);
				startActivity(i);
				// Called right after startActivity so the slide-up animation applies to this
				// transition.
				mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
		btnError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the WebView again before reload; a repeated failure hides it again through
				// onReceivedError.
				wvFriends.setVisibility(View.VISIBLE);
				wvFriends.reload();
			}
		});
	}
}
