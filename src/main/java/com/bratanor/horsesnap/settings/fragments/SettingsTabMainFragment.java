/*
 * Hosts the settings web page in a WebView and links it to native actions: logout, picking a photo
 * and uploading it. Each URL the page navigates to is checked. A logout URL is loaded and the
 * login screen replaces this activity one second later. A camera command opens a context menu
 * offering the camera or the gallery. Any other URL loads in place. The chosen image path comes
 * back through onActivityResult, is uploaded on a background thread, and the resulting path is
 * passed to the page's addImage JavaScript function.
 */
package com.bratanor.horsesnap.settings.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bratanor.horsesnap.LoginActivity;
import com.bratanor.horsesnap.R;
import com.bratanor.horsesnap.base.BaseFragment;
import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

public class SettingsTabMainFragment extends BaseFragment {
	
	/**
	 * These request codes tell onActivityResult which picker produced the result.
	 */
	protected static final int CAMERA_REQUEST = 100;
	protected static final int GALLERY_PICTURE = 101;
	
	private ImageButton btnBack;
	private ImageButton btnBack1;
	private TextView tvTitle;
	private WebView wvSettings;
	private Button btnError;
	private TextView tvError;
	
	/**
	 * Held as a field so onPostExecute can dismiss the dialog that onPreExecute created.
	 */
	protected ProgressDialog progressDialog;
	
	private Intent pictureActionIntent = null;
	private String selectedImagePath;
	/**
	 * Written by doInBackground and read afterwards by onPostExecute on the main thread.
	 */
	private String imagePath;
	
	@Override
	public boolean onBackPressed()
	{
		if(wvSettings.canGoBack()) {
        	wvSettings.goBack();
        } else {
        	// With no page history left, the whole activity is finished instead of popping a
        	// fragment.
        	mActivity.finish();
        }	
		
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_main, container, false);
		
		initComponents(view);
		initValues();
		initListeners();
		
		return view;
	}
	
	/**
	 * Loads the same start URL as initValues, with the device id substituted for "#uuid#".
	 */
	public void refresh()
	{
		wvSettings.loadUrl("http://service.example/v2/app_views/views/settings.php?uuid=#uuid#".replace("#uuid#", Utils.getUUID(mActivity)));
	}
	
	public void initComponents(View view)
	{
		btnBack = (ImageButton)view.findViewById(R.id.btn_back);
		btnBack1 = (ImageButton)view.findViewById(R.id.btn_back1);
		tvTitle = (TextView)view.findViewById(R.id.tv_title);
		wvSettings = (WebView)view.findViewById(R.id.wv_settings);
		btnError = (Button)view.findViewById(R.id.btn_error);
		tvError = (TextView)view.findViewById(R.id.tv_error);
	}
	
	public void initValues()
	{
		wvSettings.getSettings().setJavaScriptEnabled(true);
		wvSettings.loadUrl("http://service.example/v2/app_views/views/settings.php?uuid=#uuid#".replace("#uuid#", Utils.getUUID(mActivity)));
		
		// Both back buttons start hidden; onPageFinished shows them only once the WebView has
		// history to return to.
		btnBack.setVisibility(ImageButton.INVISIBLE);
		btnBack1.setVisibility(ImageButton.INVISIBLE);
		
		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));
	}
	
	public void initListeners()
	{
		wvSettings.setWebChromeClient(new WebChromeClient());
		wvSettings.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	boolean overrideLoading = false;
		    	
		    	if (url.contains(Constants.URL_LOGOUT)) {
		    		// Go back to the login screen once the logout page has had time to load
					Handler handler = new Handler();
					// The Handler is created on the main thread, so the runnable runs there one
					// second (1000 ms) after this call, while the logout page loads.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Intent intent = new Intent(mActivity, LoginActivity.class);
							// CLEAR_TOP removes any activities above an existing LoginActivity.
							// NO_ANIMATION, together with overridePendingTransition(0, 0),
							// suppresses the switch animations.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						    startActivity(intent);
							mActivity.finish();
							mActivity.overridePendingTransition(0, 0);
						}
					}, 1000);
					view.loadUrl(url);
					overrideLoading = true;
				} else if(url.contains(Constants.OPEN_CAMERA_COMMAND)) {
		    		// The menu is registered only for this one call and unregistered at once, so
		    		// long presses on the WebView do not open it later. stopLoading and returning
		    		// true keep the command URL from loading.
		    		registerForContextMenu(view);
		    		mActivity.openContextMenu(view);
		    		unregisterForContextMenu(view);
		    		view.stopLoading();
		    		overrideLoading = true;
		    	} else {
		    		view.loadUrl(url);
		    		overrideLoading = true;
		    	}
		    	
		        return overrideLoading;
		    }
		    
		    @Override
		    public void onPageFinished (WebView view, String url)
		    {
		    	tvTitle.setText(view.getTitle());	
		    	
		    	// The back buttons are visible exactly when a goBack would have somewhere to go.
		    	if(view.canGoBack()) {
					btnBack.setVisibility(ImageButton.VISIBLE);
					btnBack1.setVisibility(ImageButton.VISIBLE);
				} else {
					btnBack.setVisibility(ImageButton.INVISIBLE);
					btnBack1.setVisibility(ImageButton.INVISIBLE);
				}	    	
		    }
		    
		    @Override
		    public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
		    {
		    	wvSettings.setVisibility(WebView.GONE);
		    	tvTitle.setText(Constants.errorMessages.get("no_network"));
		    }
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reached only while the button is visible, which onPageFinished ties to
				// canGoBack.
				wvSettings.goBack();	
			}
		});
		
		btnBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvSettings.goBack();
			}
		});
		
		btnError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvSettings.setVisibility(WebView.VISIBLE);
				wvSettings.reload();
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Choose");
		mActivity.getMenuInflater().inflate(R.menu.context_menu, menu);	
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are matched by their title text, so changing the titles in R.menu.context_menu
		// requires changing these strings. Any other item does nothing but is still reported as
		// handled.
		String titleOfActionItem = item.getTitle().toString();
		
		if (titleOfActionItem.equals("Start Camera")) {
			startCameraActivity();
		} else if (titleOfActionItem.equals("Open Gallery")) {
			startChooserActivity();
		}

		return true;
	}

	public void startCameraActivity() {
		pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mActivity.startActivityForResult(pictureActionIntent, CAMERA_REQUEST);
	}

	public void startChooserActivity() {

		pictureActionIntent = new Intent(
				Intent.ACTION_GET_CONTENT, null);
		pictureActionIntent.setType("image/*");
		pictureActionIntent.putExtra("return-data", true);
		mActivity.startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
      
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery path: the returned content URI is queried for its DATA column. If the provider
		// has no such column (idx is -1), nothing is uploaded.
		if (requestCode == GALLERY_PICTURE) {

			if (resultCode == Activity.RESULT_OK) {

				if (data != null) {
					Uri selectedImage = data.getData();
					Cursor cursor = mActivity.getContentResolver().query(
							selectedImage, null, null, null, null);

					if (cursor != null) {
						cursor.moveToFirst();
						int idx = cursor
								.getColumnIndex(MediaStore.MediaColumns.DATA);
						String fileSrc = null;
						if (idx > -1) {
							fileSrc = cursor.getString(idx);
						}
						// The cursor is closed before the upload starts, and the path has already
						// been copied out of it.
						cursor.close();
						if (idx > -1) {
							uploadImage(fileSrc);
						}
					}
				} else {
					Toast.makeText(mActivity.getApplicationContext(),
							"Cancelled", Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(mActivity.getApplicationContext(),
						"Cancelled", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == CAMERA_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {

				// The camera result is used only as a signal. The file path is taken from the
				// media store, not from the intent's "data" extra.
				if (data != null && data.hasExtra("data")) {

					// Take the most recently added image as the captured photo
					Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION}, MediaStore.Images.Media.DATE_ADDED, null, "date_added ASC");
					if( cursor != null && cursor.moveToFirst() ) {
					    // Rows are sorted by date_added ascending and each one overwrites
					    // selectedImagePath, so the last, newest row wins.
					    do {
					        Uri uri = Uri.parse( cursor.getString( cursor.getColumnIndex( MediaStore.MediaColumns.DATA ) ) );
					        selectedImagePath = uri.toString();
					    } while( cursor.moveToNext() );
					    cursor.close();
					} else if( cursor != null ) {
					    cursor.close();
					}
					
					// selectedImagePath is a field, so it keeps the value from an earlier result
					// when the query returns no rows.
					if (selectedImagePath != null) {
						Log.e("path of the image from camera ====> ", selectedImagePath);
						
						uploadImage(selectedImagePath);
					}

				} else if (data == null || data.getExtras() == null) {
					Toast.makeText(mActivity.getApplicationContext(),
							"No extras to retrieve!", Toast.LENGTH_SHORT).show();
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(mActivity.getApplicationContext(),
						"Cancelled", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void uploadImage(final String filePath)
	{
		AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// setCancelable(true) lets the user dismiss the dialog with back while the upload
				// keeps running.
				progressDialog = ProgressDialog.show(mActivity, "", "Uploading photo...");
		    	progressDialog.setCancelable(true);
			}

			@Override
			protected Boolean doInBackground(Void... none) {
				// The upload result goes to the imagePath field. The task's own Boolean result is
				// null, and onPostExecute does not use it.
				imagePath = Utils.uploadImage(mActivity, 
					filePath,
					"http://service.example/v2/app_views/api/imagereceiver_filepost.php");
				
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
			    }
				// The path is placed inside a double-quoted JavaScript string literal, and the
				// loaded page must define addImage for this call to have any effect.
				wvSettings.loadUrl("javascript:addImage(\"" + imagePath + "\");");
			}
		};
		
		asyncTask.execute();
	}
}
