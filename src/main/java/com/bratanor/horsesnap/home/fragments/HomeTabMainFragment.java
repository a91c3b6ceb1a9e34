/*
 * Shows the home tab: one WebView loads the server's index page keyed by this device's UUID, and a
 * second WebView loads the user-id page, whose body text comes back through a JavaScript bridge.
 * When the bridge fires, the fragment stores the id in Constants.userId and starts three POSTs:
 * push registration, the notification count and the error-message strings. The home WebView's
 * onPageFinished decides whether the back buttons step back in its history or open the map,
 * recording the choice in isForMap for the click listeners to read. initValues runs from both
 * onCreateView and onResume, so each resume reloads both pages and adds the bridge again.
 */
package com.bratanor.horsesnap.home.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;
import com.bratanor.horsesnap.http.AsyncHttpClient;
import com.bratanor.horsesnap.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class HomeTabMainFragment extends BaseFragment
{
	private ImageButton btnBack;
	private ImageButton btnBack1;
	private WebView wvHome;
	private WebView wvUser;
	private LinearLayout lytNotifications;
	private TextView tvTitle;
	private TextView tvNotifications;
	private TextView tvError;
	private Button btnError;
	/**
	 * Set only in the home WebView's onPageFinished: true when that WebView has no history, so
	 * both back buttons open HomeTabMapFragment instead of going back.
	 */
	private boolean isForMap = false;
	
	@Override public void onResume()
	{
		super.onResume();
		
		initValues();
	}
	
	/**
	 * The host never handles this press: it either steps back in the home WebView's history or
	 * finishes the activity when the history is empty, and true marks the press as consumed.
	 */
	@Override public boolean onBackPressed()
	{
		if (wvHome.canGoBack())
			wvHome.goBack();
		else
			mActivity.finish();
		
		return true;
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_home_main, container, false);
		
		initComponents(v);
		initListeners();
		// onResume runs after onCreateView, so on first display initValues runs twice and both
		// pages are requested twice.
		initValues();
		
		return v;
	}
	
	/**
	 * Reloads the same UUID-keyed index page that initValues builds, but leaves the title, buttons
	 * and badge unchanged.
	 */
	public void refresh()
	{
		wvHome.loadUrl("http://app.backend.example/v2/app_views/views/index.php?uuid=#uuid#".replace("#uuid#", Utils.getUUID(mActivity)));
	}
	
	public void initComponents(View v)
	{
		this.btnBack = (ImageButton) v.findViewById(R.id.btn_back);
		this.btnBack1 = (ImageButton) v.findViewById(R.id.btn_back1);
		this.lytNotifications = (LinearLayout) v.findViewById(R.id.lyt_notifications);
		this.tvTitle = (TextView) v.findViewById(R.id.tv_title);
		this.wvHome = (WebView) v.findViewById(R.id.wv_home);
		this.wvUser = (WebView) v.findViewById(R.id.wv_user);
		this.tvNotifications = (TextView) v.findViewById(R.id.tv_notifications);
		this.btnError = (Button) v.findViewById(R.id.btn_error);
		this.tvError = (TextView) v.findViewById(R.id.tv_error);
	}
	
	public void initValues()
	{
		// Placeholder state: the title and both buttons stay like this until onPageFinished fills
		// the title and shows the buttons.
		this.tvTitle.setText("Loading...");
		this.btnBack.setVisibility(View.INVISIBLE);
		this.btnBack1.setVisibility(View.INVISIBLE);
		this.tvNotifications.setVisibility(View.INVISIBLE);
		this.wvHome.loadUrl("http://app.backend.example/v2/app_views/views/index.php?uuid=#uuid#".replace("#uuid#", Utils.getUUID(mActivity)));
		this.wvHome.getSettings().setJavaScriptEnabled(true);
		this.wvUser.getSettings().setJavaScriptEnabled(true);
		// The name "INTERFACE" must match the window.INTERFACE object that the script injected in
		// wvUser's onPageFinished calls.
		wvUser.addJavascriptInterface(new MyJavaScriptInterface(), "INTERFACE"); 
		this.wvUser.loadUrl("http://app.backend.example/v2/app_views/api/userid.php");
		// These read Constants.errorMessages when called, so text that getErrorMessages fetches
		// later only shows up on a later initValues call, such as the next resume.
		this.tvError.setText(Constants.errorMessages.get("no_network"));
		this.btnError.setText(Constants.errorMessages.get("try_again"));
	}
	
	public void initListeners()
	{
		wvHome.setWebChromeClient(new WebChromeClient());
		wvHome.setWebViewClient(new WebViewClient()
		{
			// Every link loads in this same WebView, so each navigation adds to the history that
			// canGoBack and goBack use.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				
				return true;
			}
			
			@Override public void onPageFinished(WebView view, String url)
			{
				tvTitle.setText(view.getTitle());
				// Both branches show both buttons; only btnBack1's icon and isForMap differ. On
				// the first index page the history is empty, which gives the map icon and isForMap
				// true; after a followed link the back icon is shown and isForMap is false.
				if (view.canGoBack())
				{
					btnBack.setVisibility(View.VISIBLE);
					btnBack1.setVisibility(View.VISIBLE);
					btnBack1.setBackgroundResource(R.drawable.btn_back);
					isForMap = false;
				}
				else
				{
					btnBack.setVisibility(View.VISIBLE);
					btnBack1.setVisibility(View.VISIBLE);
					btnBack1.setBackgroundResource(R.drawable.btn_map);
					isForMap = true;
				}
			}
			
			@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// After a load error the WebView stays hidden until btnError's listener makes it
				// visible and reloads it.
				wvHome.setVisibility(View.GONE);
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				if (isForMap)
					mActivity.pushFragments(Constants.TAB_HOME, new HomeTabMapFragment(), true, true);
				else
					wvHome.goBack();
			}
		});
		
		btnBack1.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				if (isForMap)
					mActivity.pushFragments(Constants.TAB_HOME, new HomeTabMapFragment(), true, true);
				else
					wvHome.goBack();
			}
		});
		
		lytNotifications.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				mActivity.pushFragments(Constants.TAB_HOME, new HomeTabNotificationsFragment(), true, true);
			}
		});
		
		wvUser.setWebChromeClient(new WebChromeClient());
		wvUser.setWebViewClient(new WebViewClient()
		{
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Only URLs on the backend host are loaded; any other link is dropped, because
				// true is returned in both cases.
				if (url.startsWith("http://app.backend.example/"))
					view.loadUrl(url);
				
				return true;
			}
			
			@Override public void onPageFinished(WebView view, String url)
			{
				// Hand the page's body text (the user id) to the JavaScript interface
				wvUser.loadUrl("javascript:window.INTERFACE.someCallback(document.getElementsByTagName('body')[0].innerText);");
			}
			
			@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				Log.e("error", description);
			}
		});
		
		btnError.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				wvHome.setVisibility(View.VISIBLE);
				wvHome.reload();
			}
		});
	}
	
	public void getNotificationCount()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// Needs Constants.userId; in this file it runs only from the bridge callback, after that
		// id has been assigned.
		client.post("http://app.backend.example/v2/app_views/api/notification_count.php?userid=#userid#".replace("#userid#", Constants.userId), null, new AsyncHttpResponseHandler()
		{
			@Override public void onSuccess(String response)
			{
				try {
					JSONObject json = new JSONObject(response);
					// "notifications" is read as a JSON array string, and the count comes from its
					// first element, defaulting to -1, which showNotificationCount ignores.
					JSONArray notifications = new JSONArray(Utils.getJSONStringValue(json, "notifications", null));
					final int count = Utils.getJSONIntValue(notifications.getJSONObject(0), "number_of_notifications", -1);
					
					// showNotificationCount changes a view, so it is posted to a handler on the
					// main looper.
					Handler mainHandler = new Handler(mActivity.getMainLooper());
     
					Runnable myRunnable = new Runnable()
					{
						public void run()
						{
							showNotificationCount(count);
						}
					}; 
					
					mainHandler.post(myRunnable);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override public void onFailure(Throwable e)
			{
				e.printStackTrace();
			}
		});
	}
	
	public void showNotificationCount(int count)
	{
		// A count of zero or less, including the -1 default, leaves the badge hidden as initValues
		// set it; a count of 3 shows "3".
		if (count > 0)
		{
			this.tvNotifications.setText(String.valueOf(count));
			this.tvNotifications.setVisibility(View.VISIBLE);
		}
	}
	
	public void getErrorMessages()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://app.backend.example/v2/app_views/api/messages.php?userid=#userid#".replace("#userid#", Constants.userId), null, new AsyncHttpResponseHandler()
		{
			@Override public void onSuccess(String response)
			{
				try {
					JSONObject json = new JSONObject(response);
					JSONArray messages = new JSONArray(Utils.getJSONStringValue(json, "errormessages", null));
					
					// Each message is read from a fixed array position: 0 no_network, 1 loading, 2
					// map, 3 try_again. With fewer elements, getJSONObject throws, and only the
					// entries before the missing index are stored.
					Constants.errorMessages.put("no_network", Utils.getJSONStringValue(messages.getJSONObject(0), "no_network", ""));
					Constants.errorMessages.put("loading", Utils.getJSONStringValue(messages.getJSONObject(1), "loading", ""));
					Constants.errorMessages.put("map", Utils.getJSONStringValue(messages.getJSONObject(2), "map", ""));
					Constants.errorMessages.put("try_again", Utils.getJSONStringValue(messages.getJSONObject(3), "try_again", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override public void onFailure(Throwable e)
			{
				e.printStackTrace();
			}
		});
	}
	
	public void registerPushId()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// Three placeholders are filled: the user id, the device token from Constants.registerId,
		// and a status fixed to "1".
		client.post("http://app.backend.example/v2/app_views/api/push_notification.php?userid=#userid#&device_token=#device_token#&device_type=android&pushnotifications=#status#".replace("#userid#", Constants.userId).replace("#device_token#", Constants.registerId).replace("#status#", "1"), null, new AsyncHttpResponseHandler()
		{
			@Override public void onSuccess(String response)
			{
				Log.e("response", response);
			}
			
			@Override public void onFailure(Throwable e)
			{
				e.printStackTrace();
			}
		});
	}
	
	class MyJavaScriptInterface
	{
		/**
		 * Called from page JavaScript with the user-id page's body text. Bridge methods run on a
		 * WebView thread, not the UI thread, so only the notification count's view update is moved
		 * to the main looper.
		 */
		@JavascriptInterface public void someCallback(final String jsResult)
		{
			Constants.userId = jsResult;
			registerPushId();
			getNotificationCount();
			getErrorMessages();
		}
	}
}
