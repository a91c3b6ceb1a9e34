package com.bratanor.horsesnap.explore.fragments;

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

import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

/**
 * Shows the explore page in a WebView and keeps link navigation inside it. onCreateView runs
 * initComponents, initValues and initListeners in that order, because the later two use the views
 * the first one finds. The start address is the explore template with #uuid# replaced. refresh
 * loads that address again and is called by ReclickableTabHost when the tab is reselected.
 * Finished loads update the title and show both back buttons only when the WebView has history. A
 * load error hides the WebView, and the retry button restores and reloads it.
 */
public class ExploreTabMainFragment extends BaseFragment {
	private ImageButton btnBack, btnBack1;
	private TextView tvTitle;
	private WebView wvExplore;
	private Button btnError;
	private TextView tvError;

	@Override
	public boolean onBackPressed() {
		if (wvExplore.canGoBack()) {
			wvExplore.goBack();
		} else {
			mActivity.finish();
		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_explore_main, container, false);
		initComponents(view);
		initValues();
		initListeners();
		return view;
	}

	/**
	 * Loads the start address fresh instead of reloading the current page, so a reselected tab
	 * goes back to the explore start view.
	 */
	public void refresh() {
		wvExplore.loadUrl(Constants.URL_EXPLORE.replace("#uuid#", Utils.getUUID(mActivity)));
	}

	@Override
	public void initComponents(View view) {
		btnBack = (ImageButton)view.findViewById(R.id.btn_back);
		btnBack1 = (ImageButton)view.findViewById(R.id.btn_back1);
		tvTitle = (TextView)view.findViewById(R.id.tv_title);
		wvExplore = (WebView)view.findViewById(R.id.wv_explore);
		btnError = (Button)view.findViewById(R.id.btn_error);
		tvError = (TextView)view.findViewById(R.id.tv_error);
	}

	@Override
	public void initValues() {
		// JavaScript is enabled before the first load so the first page gets it.
		wvExplore.getSettings().setJavaScriptEnabled(true);
		wvExplore.loadUrl(Constants.URL_EXPLORE.replace("#uuid#", Utils.getUUID(mActivity)));
		// Back buttons start hidden; onPageFinished shows them once there is history to go back
		// to.
		btnBack.setVisibility(View.INVISIBLE);
		btnBack1.setVisibility(View.INVISIBLE);
		// Labels come from the shared message map and are null if the map lacks the key.
		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));
	}

	@Override
	public void initListeners() {
		wvExplore.setWebChromeClient(new WebChromeClient());
		wvExplore.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// The title comes from the loaded page's own title.
				tvTitle.setText(view.getTitle());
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
				// Hides the WebView and puts the message text in the title; the retry button below
				// makes the WebView visible again.
				wvExplore.setVisibility(View.GONE);
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvExplore.goBack();
			}
		});
		btnBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvExplore.goBack();
			}
		});
		btnError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visibility is restored before reload so the new load is seen; if it fails again,
				// onReceivedError hides the view again.
				wvExplore.setVisibility(View.VISIBLE);
				wvExplore.reload();
			}
		});
	}
}
