/*
 * Shows a notifications web page in an embedded WebView, loaded for this device's id, and keeps
 * back navigation inside the page before leaving the screen. onCreateView runs initComponents,
 * initValues and initListeners in that order, because the later two use the views found by the
 * first. The hardware back key and both on-screen back buttons follow one rule: step back in the
 * WebView history while there is any, otherwise pop this fragment from the activity. A load error
 * hides the WebView and puts the network message in the title, and the retry button shows the
 * WebView again and reloads it.
 */
package com.bratanor.horsesnap.home.fragments;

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

public class HomeTabNotificationsFragment extends BaseFragment{
	
	private WebView wvNotifications;
	private TextView tvTitle;
	private TextView tvError;
	private ImageButton btnBack;
	private ImageButton btnBack1;
	private Button btnError;
	
	@Override
	public boolean onBackPressed()
	{
		if(wvNotifications.canGoBack()) {
        	wvNotifications.goBack();
        } else {
        	mActivity.popFragments();
        }
				
		// Returning true tells the activity the press was handled in both branches.
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The last argument is false because the container attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_home_notifications, container, false);
		
		initComponents(view);
		initValues();
		initListeners();
		
		return view;
	}
	
	public void initComponents(View view)
	{
		wvNotifications = (WebView)view.findViewById(R.id.wv_notifications);
		tvTitle = (TextView)view.findViewById(R.id.tv_title);
		btnBack = (ImageButton)view.findViewById(R.id.btn_back);
		btnBack1 = (ImageButton)view.findViewById(R.id.btn_back1);
		btnError = (Button)view.findViewById(R.id.btn_error);
		tvError = (TextView)view.findViewById(R.id.tv_error);
	}
	
	public void initListeners()
	{
		wvNotifications.setWebChromeClient(new WebChromeClient());
		// Loading every link into the same view and returning true keeps navigation inside this
		// WebView, so its history feeds the back handling.
		wvNotifications.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		    
		    @Override
		    public void onPageFinished (WebView view, String url)
		    {
		    	// The title bar follows the page's own title after each finished load.
		    	tvTitle.setText(view.getTitle());	    	
		    }
		    
		    @Override
		    public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
		    {
		    	// This stays hidden until btnError's listener makes it visible again.
		    	wvNotifications.setVisibility(WebView.GONE);
		    	tvTitle.setText(Constants.errorMessages.get("no_network"));
		    }
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wvNotifications.canGoBack()) {
		        	wvNotifications.goBack();
		        } else {
		        	mActivity.popFragments();
		        }
			}
		});
		
		btnBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wvNotifications.canGoBack()) {
		        	wvNotifications.goBack();
		        } else {
		        	mActivity.popFragments();
		        }
			}
		});
		
		btnError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvNotifications.setVisibility(WebView.VISIBLE);
				wvNotifications.reload();
			}
		});
	}
	
	public void initValues()
	{
		wvNotifications.getSettings().setJavaScriptEnabled(true);
		// The "#uuid#" placeholder is replaced with the device id from Utils before loading.
		wvNotifications.loadUrl("http://service.example/v2/app_views/views/notifications.php?uuid=#uuid#".replace("#uuid#", Utils.getUUID(mActivity)));
		
		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));
	}
}
