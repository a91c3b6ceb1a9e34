/*
 * Shows the server's main page for this device in a web view and opens the tab screen once a
 * finished page's address contains Constants.URL_MAIN_ID. The start address is Constants.URL_MAIN
 * with #uuid# replaced by the id from Utils.getUUID. Links load inside the same web view. A load
 * error hides the web view and shows the no-network text, and the error button shows the web view
 * again and reloads it.
 */
package com.bratanor.horsesnap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.horsesnap.base.Constants;
import com.bratanor.horsesnap.base.Utils;

public class LoginActivity extends Activity {
	private WebView wvLogin;
	private TextView tvTitle;
	private Button btnError;
	private TextView tvError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		wvLogin = (WebView) findViewById(R.id.wv_login);
		btnError = (Button) findViewById(R.id.btn_error);
		tvError = (TextView) findViewById(R.id.tv_error);

		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));

		wvLogin.getSettings().setJavaScriptEnabled(true);
		wvLogin.setWebChromeClient(new WebChromeClient());
		wvLogin.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this web view.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				tvTitle.setText(view.getTitle());
				// The main page shows once the user is logged in
				if (url.contains(Constants.URL_MAIN_ID)) {
					// The shared login flag is set before the tab screen starts.
					Constants.isLoggedIn = true;
					startActivity(new Intent(LoginActivity.this, BottomTabActivity.class));
					// Finishing removes the login screen from the back stack, so back from the
					// tabs does not return to it.
					finish();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				wvLogin.setVisibility(View.GONE);
				// Only the title changes here; tvError already got its text in onCreate.
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}
		});
		wvLogin.loadUrl(Constants.URL_MAIN.replace("#uuid#", Utils.getUUID(this)));

		btnError.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wvLogin.setVisibility(View.VISIBLE);
				wvLogin.reload();
			}
		});
	}
}
