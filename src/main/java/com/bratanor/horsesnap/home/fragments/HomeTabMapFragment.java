/*
 * Shows a map of posts as photo markers. A retained SupportMapFragment is added to R.id.map, and
 * once its activity is created it takes the GoogleMap, selects the "self" segment, and loads
 * points at once if Constants.userId is known. Otherwise it first loads the user-id page in a
 * WebView, whose bridge stores the id and then loads the points. setupMap POSTs for points, loads
 * each point's image and adds a marker when that image arrives, zooming to fit once all have
 * arrived. The segmented control switches selectedUrl between own and friends' points, and each
 * exit path removes the map fragment before popping this fragment.
 */
package com.bratanor.horsesnap.home.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.bratanor.horsesnap.ModalActivity;
import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.SegmentedRadioGroup;
import com.bratanor.horsesnap.base.Utils;
import com.bratanor.horsesnap.http.AsyncHttpClient;
import com.bratanor.horsesnap.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabMapFragment extends BaseFragment
{
	private ImageButton btnBack;
	private ImageButton btnBack1;
	private SegmentedRadioGroup segmentImg;
	private WebView wvUser;
	private View v;
	/**
	 * Holds the options added during the current load; setupMap compares its size with the point
	 * count to know when to zoom.
	 */
	private ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private GoogleMap mMap;
	private TextView tvTitle;
	/**
	 * Starts as the own-points template; setupMap fills in #userid#, and the segment listener
	 * swaps it for the friends template.
	 */
	private String selectedUrl = "http://app.backend.example/v2/app_views/api/map_points.php?userid=#userid#";
	
	/**
	 * The map fragment is added to the activity's fragment manager, not as a child, so it is
	 * removed explicitly before popping, just as both back buttons do.
	 */
	@Override public boolean onBackPressed()
	{
		FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		ft.remove(mapFragment);
		ft.commit();
		
		mActivity.popFragments();
		
		return true;
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_home_map, container, false);
		
		this.v = v;
		initComponents(v);
		initListeners();
		initValues();
		
		return v;
	}
	
	public void initComponents(View v)
	{
		// The image loader singleton is configured here, before setupMap calls loadImage on it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mActivity).build();
		ImageLoader.getInstance().init(config);
		
		this.btnBack = (ImageButton) v.findViewById(R.id.btn_back);
		this.btnBack1 = (ImageButton) v.findViewById(R.id.btn_back1);
		this.tvTitle = (TextView) v.findViewById(R.id.tv_title);
		this.segmentImg = (SegmentedRadioGroup) v.findViewById(R.id.segmented_control);
		this.wvUser = (WebView) v.findViewById(R.id.wv_user);
		this.mapFragment = new SupportMapFragment()
		{
			@Override public void onActivityCreated(Bundle savedInstanceState)
			{
				super.onActivityCreated(savedInstanceState);
				// When getMap returns null, no map setup runs, and the segment listener later
				// returns early as well.
				mMap = mapFragment.getMap();
				if (mMap != null)
				{
					segmentImg.check(R.id.btn_self);
					HomeTabMapFragment.this.v.findViewById(R.id.btn_self).setSelected(true);
					if (Constants.userId != null)
						setupMap("http://app.backend.example/v2/app_views/api/map_points.php?userid=#userid#");
					else
						wvUser.loadUrl("http://app.backend.example/v2/app_views/api/userid.php");
				}
			}
		};
		// Keeps the map fragment instance across configuration changes.
		mapFragment.setRetainInstance(true);
		FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		ft.add(R.id.map, mapFragment);
		ft.commit();
	}
	
	SupportMapFragment mapFragment;
	
	public void initValues()
	{
		this.wvUser.getSettings().setJavaScriptEnabled(true);
		wvUser.addJavascriptInterface(new MyJavaScriptInterface(), "INTERFACE");
		
		this.tvTitle.setText(Constants.errorMessages.get("map"));
	}
	
	public void initListeners()
	{
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		        ft.remove(mapFragment);
		        ft.commit();
				
				mActivity.popFragments();
			}
		});
		
		btnBack1.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		        ft.remove(mapFragment);
		        ft.commit();
				
				mActivity.popFragments();
			}
		});
		
		segmentImg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if (checkedId == R.id.btn_self)
				{
					v.findViewById(R.id.btn_friends).setSelected(false);
					v.findViewById(R.id.btn_self).setSelected(true);
					selectedUrl = "http://app.backend.example/v2/app_views/api/map_points.php?userid=#userid#";
				}
				else
				{
					v.findViewById(R.id.btn_friends).setSelected(true);
					v.findViewById(R.id.btn_self).setSelected(false);
					selectedUrl = "http://app.backend.example/v2/app_views/api/map_points.php?listtype=friends&userid=#userid#";
				}
				// selectedUrl and the segment highlight change even without a map, so a later
				// bridge callback uses the current segment.
				if (mMap == null)
					return;
				if (Constants.userId != null)
					setupMap(selectedUrl);
				
				// setupMap only starts an asynchronous request, so this camera reset and clear run
				// before the new markers arrive, and clear removes the old segment's markers.
				CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 1);
				mMap.animateCamera(cu);
				mMap.clear();
			}
		});
		
		wvUser.setWebChromeClient(new WebChromeClient());
		wvUser.setWebViewClient(new WebViewClient()
		{
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (url.startsWith("http://app.backend.example/"))
					view.loadUrl(url);
				
				return true;
			}
			
			@Override public void onPageFinished(WebView view, String url)
			{
				// Hand the page's body text (the user id) to the JavaScript interface
				wvUser.loadUrl("javascript:window.INTERFACE.someCallback(document.getElementsByTagName('body')[0].innerText);");
			}
			
			// Errors on the user-id page are ignored, so the bridge never fires and no points are
			// loaded.
			@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				
			}
		});
	}
	
	class MyJavaScriptInterface
	{
		/**
		 * The map can only be changed on the UI thread, and bridge methods run on a WebView
		 * thread, hence runOnUiThread. selectedUrl makes the current segment apply.
		 */
		@JavascriptInterface public void someCallback(final String jsResult)
		{
			Constants.userId = jsResult;
			mActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					setupMap(selectedUrl);
				}
			});
		}
	}
	
	public void setupMap(String url)
	{
		// The snippet carries the post id, which opens the detail page in ModalActivity. Returning
		// false also lets the map's default marker behaviour run.
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
		{
			@Override public boolean onMarkerClick(Marker marker)
			{
				String postId = marker.getSnippet();
				Intent intent = new Intent(mActivity, ModalActivity.class);
				intent.putExtra("url", "http://app.backend.example/v2/app_views/views/detail.php?postid=#postid#".replace("#postid#", postId));
				startActivity(intent);
				mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				
				return false;
			}
		});
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url.replace("#userid#", Constants.userId), null, new AsyncHttpResponseHandler()
		{
			@Override public void onSuccess(String response)
			{
				try {
					JSONObject json = new JSONObject(response);
					JSONArray points = new JSONArray(Utils.getJSONStringValue(json, "points", null));
					// Images arrive in any order, so the total is captured here. With zero points,
					// or if any image never finishes loading, the size never matches and no zoom
					// happens.
					final int length = points.length();
					
					markers.clear();
					for (int i = 0; i < points.length(); i++)
					{
						// Missing fields default to a position of 0, 0 and to empty post id and
						// image URL strings.
						final double latitude = Utils.getJSONDoubleValue(points.getJSONObject(i), "latitude", 0);
						final double longitude = Utils.getJSONDoubleValue(points.getJSONObject(i), "longitude", 0);
						final String postId = Utils.getJSONStringValue(points.getJSONObject(i), "postid", "");
						String imageUrl = Utils.getJSONStringValue(points.getJSONObject(i), "title", "");
						ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener()
						{
							@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
							{
								Log.e("lat:", String.valueOf(latitude));
								Log.e("long:", String.valueOf(longitude));
								// The image is scaled to 80 by 80 pixels and passed through
								// Utils.getShadow to make the icon, and the snippet stores postId
								// for the click handler.
								MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title("").snippet(postId).icon(BitmapDescriptorFactory.fromBitmap(Utils.getShadow(Bitmap.createScaledBitmap(loadedImage, 80, 80, false))));
								mMap.addMarker(marker);
								markers.add(marker);
								// Zoom once every point's marker has been placed
								if (markers.size() == length)
									zoomToFitMarkers();
							}
						});
					}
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
	
	public void zoomToFitMarkers()
	{
		// The bounds are grown to include every marker added so far, which after the size check
		// means all of this load's points.
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		for (int i = 0; i < this.markers.size(); i++)
			b.include(this.markers.get(i).getPosition());
	
		// Arguments are bounds, width 25, height 25 and padding 5 pixels.
		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), 25, 25, 5);
		mMap.animateCamera(cu);
	}
}
