/*
 * Hosts a web page for composing a post in a WebView and bridges it to the device's camera,
 * gallery and location. The page asks for native actions by navigating to URLs that contain
 * command markers: one opens a Start Camera / Open Gallery menu, and another closes the activity.
 * A chosen image's file path comes back through onActivityResult and goes to uploadImage. The path
 * returned by the upload is then passed into the page through the JavaScript function addImage.
 * Location fixes are passed in the same way through addCoordinates, from the time onCreate
 * registers the listener until onDestroy removes it.
 */
package com.bratanor.horsesnap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

public class PostActivity extends Activity {

	protected ProgressDialog progressDialog;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a camera result from a gallery result.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	private WebView wvPost;
	private Intent pictureActionIntent = null;
	private TextView tvTitle;
	private Button btnClose;
	private Button btnError;
	private TextView tvError;
	/**
	 * Set on the AsyncTask's background thread and read in onPostExecute on the UI thread, after
	 * the upload has finished.
	 */
	private String imagePath;
	/**
	 * Being a field, this keeps a path from an earlier camera result if a later media query
	 * returns no rows.
	 */
	private String selectedImagePath;

	LocationManager locationManager;

	@Override
	public void onBackPressed() {
		// Steps back through the WebView's page history first, so Back leaves the activity only
		// once the first page is showing.
		if (wvPost.canGoBack())
			wvPost.goBack();
		else
			finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		// Create components and receive params
		initComponents();
		// Must follow initComponents, because initValues writes to tvError, btnError and wvPost,
		// which are only looked up there.
		initValues();
		initListeners();

		// Set up location listening
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// A minimum time and distance of 0 ask each provider for every fix it produces, so GPS and
		// network fixes both reach the page, interleaved.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
				0, locationListener);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}

	@Override
	protected void onDestroy() {
		// Removing the listener here stops further fixes from reaching the WebView of an activity
		// that is being destroyed.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	public void initComponents() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		wvPost = (WebView) findViewById(R.id.wv_post);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnError = (Button) findViewById(R.id.btn_error);
		tvError = (TextView) findViewById(R.id.tv_error);
	}

	public void initValues() {
		// The upload starts before the page loads; its result reaches the page later, in
		// onPostExecute on the UI thread.
		uploadImage(getIntent().getStringExtra("filePath"));

		// Error
		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));

		// Load modal window
		wvPost.getSettings().setJavaScriptEnabled(true);
		// The #uuid# placeholder is replaced with the device identifier from Utils.getUUID, so the
		// server page receives it as a query parameter.
		wvPost.loadUrl("http://app.example/v2/app_views/views/create.php?uuid=#uuid#"
				.replace("#uuid#", Utils.getUUID(this)));
	}

	public void initListeners() {
		wvPost.setWebChromeClient(new WebChromeClient());
		wvPost.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains(Constants.OPEN_CAMERA_COMMAND)) {
					// The view is registered only long enough to open the menu, so a long press on
					// the WebView does not bring the menu up.
					registerForContextMenu(view);
					openContextMenu(view);
					unregisterForContextMenu(view);
					view.stopLoading();
					return true;
				}

				// Checked after the camera command, so a URL containing both markers opens the
				// menu and does not close the activity.
				if (url.contains(Constants.CLOSE_MODAL_COMMAND)) {
					view.stopLoading();
					finish();
					overridePendingTransition(R.anim.slide_in_down,
							R.anim.slide_out_down);
					return false;
				}

				// Any other URL is loaded in this same WebView, and returning true keeps it from
				// opening outside the app.
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				tvTitle.setText(view.getTitle());
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hiding the WebView uncovers tvError and btnError, whose texts initValues set.
				wvPost.setVisibility(View.GONE);
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}

		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_down,
						R.anim.slide_out_down);
			}
		});

		btnError.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wvPost.setVisibility(View.VISIBLE);
				// Shows the WebView again and reloads the current page after a load error.
				wvPost.reload();
			}
		});

	}

	public void uploadImage(String filePath) {
		new AsyncTask<Void, Void, Boolean>() {
			protected void onPreExecute() {
				super.onPreExecute();

				// Cancelling only dismisses the dialog; the task keeps running and onPostExecute
				// still sends the result to the page.
				progressDialog = ProgressDialog.show(PostActivity.this, "",
						"Uploading Image...");
				progressDialog.setCancelable(true);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				imagePath = Utils.uploadImage(PostActivity.this, filePath,
						"http://app.example/v2/app_views/api/imagereceiver_filepost.php");
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// String.valueOf turns a null imagePath into the text "null", so the page always
				// receives a string argument.
				wvPost.loadUrl("javascript:addImage("
						+ toJsString(String.valueOf(imagePath)) + ");");
			}
		}.execute();
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || ".:/_-".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// Pads the hex digits to four; since a Java char is at most 0xFFFF, four digits
				// always suffice, e.g. space 20 becomes 0020.
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.append('"').toString();
	}

	/*****************************************************************
	 * Location
	 ******************************************************************/

	private final LocationListener locationListener = new LocationListener() {

		public void onLocationChanged(Location location) {
			// Each fix from either provider is forwarded right away, with no filtering by accuracy
			// or age.
			addLocation(location.getLatitude(), location.getLongitude());
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void addLocation(double latitude, double longitude) {
		// Sends both numbers as quoted strings, e.g. a fix at 51.5, -0.12 becomes
		// addCoordinates("51.5", "-0.12").
		wvPost.loadUrl("javascript:addCoordinates(\"" + latitude + "\", \""
				+ longitude + "\");");
	}

	/*****************************************************************
	 * Context Menu
	 ******************************************************************/

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Choose");
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are told apart by their visible titles, so these strings must match the titles in
		// the context_menu resource; any other item does nothing but is still reported as handled.
		String selectedOption = item.getTitle().toString();
		if (selectedOption.equals("Start Camera")) {
			startCameraActivity();
		} else if (selectedOption.equals("Open Gallery")) {
			startChooserActivity();
		}
		return true;
	}

	/*****************************************************************
	 * Camera Picture Capture Code
	 ******************************************************************/

	public void startCameraActivity() {
		pictureActionIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(pictureActionIntent, CAMERA_REQUEST);
	}

	/*****************************************************************
	 * File Chooser Code
	 ******************************************************************/

	public void startChooserActivity() {
		pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		pictureActionIntent.setType("image/*");
		pictureActionIntent.putExtra("return-data", true);
		
		startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Both branches end in uploadImage with a file path; a cancelled or empty result only
		// shows a toast.
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == GALLERY_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					// The Intent's data Uri identifies which file was selected.
					Uri fileUri = intent.getData();

					// Get Real Path from Uri
					Cursor cursor = getContentResolver()
							.query(fileUri, null, null, null, null);
					if (cursor != null) {
						// Only the first row is read, and nothing is uploaded when the provider
						// has no DATA column (index -1).
						cursor.moveToFirst();
						// Path to the Image
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (columnIndex > -1) {
							String fileSrc = cursor.getString(columnIndex);

							uploadImage(fileSrc);

						}
						cursor.close();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Cancelled",
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "Cancelled",
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == CAMERA_REQUEST) {
			if (resultCode == RESULT_OK) {
				if (intent != null && intent.hasExtra("data")) {
					String[] projection = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.DATE_ADDED,
							MediaStore.Images.ImageColumns.ORIENTATION };

					// Queries every external image sorted by date_added ascending, so the row read
					// last is the most recently added image.
					Cursor myCursor = getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									projection, MediaStore.Images.Media.DATE_ADDED, null, "date_added ASC");

					if ((myCursor != null) && myCursor.moveToFirst()) {
						// Overwrites selectedImagePath on each row, leaving the path of the last,
						// newest row when the loop ends.
						do {
							String fileSrc = myCursor.getString(myCursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							Uri imageUri = Uri
									.parse(fileSrc);
							selectedImagePath = imageUri.toString();
						} while (myCursor.moveToNext());

						myCursor.close();

					} else if (myCursor != null) {
						myCursor.close();
					}

					if (selectedImagePath != null) {
						Log.e("path of the image from camera ====> ",
								selectedImagePath);

						// Upload the selected image
						uploadImage(selectedImagePath);
					}

				} else if (intent == null || intent.getExtras() == null) {
					Toast.makeText(getApplicationContext(),
							"No extras to retrieve!", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "Cancelled",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
