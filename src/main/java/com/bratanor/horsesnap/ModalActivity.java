/*
 * Shows the page named by the "url" extra as a modal web view. It closes on its close button, on
 * back once the web view has no history left, or when a link contains
 * Constants.CLOSE_MODAL_COMMAND. Every way out goes through close(), so they all share one exit
 * animation. Load errors are handled as on the login screen: the web view is hidden, and the error
 * button shows it again and reloads it.
 */
package com.bratanor.horsesnap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.horsesnap.base.Constants;

public class ModalActivity extends Activity {
	private WebView wvModal;
	private TextView tvTitle;
	private Button btnClose;
	private Button btnError;
	private TextView tvError;

	@Override
	public void onBackPressed() {
		// Back first steps through the page history and closes the modal only when no earlier page
		// is left.
		if (wvModal.canGoBack())
			wvModal.goBack();
		else
			close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modal);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		wvModal = (WebView) findViewById(R.id.wv_modal);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnError = (Button) findViewById(R.id.btn_error);
		tvError = (TextView) findViewById(R.id.tv_error);

		tvError.setText(Constants.errorMessages.get("no_network"));
		btnError.setText(Constants.errorMessages.get("try_again"));

		wvModal.getSettings().setJavaScriptEnabled(true);
		wvModal.setWebChromeClient(new WebChromeClient());
		wvModal.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link carrying the close command stops the current load and finishes the modal
				// instead of being followed.
				if (url.contains(Constants.CLOSE_MODAL_COMMAND)) {
					view.stopLoading();
					close();
					return false;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				tvTitle.setText(view.getTitle());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				wvModal.setVisibility(View.GONE);
				tvTitle.setText(Constants.errorMessages.get("no_network"));
			}
		});
		// The address comes only from the starting intent's "url" extra.
		wvModal.loadUrl(getIntent().getStringExtra("url"));

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});

		btnError.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wvModal.setVisibility(View.VISIBLE);
				wvModal.reload();
			}
		});
	}

	private void close() {
		finish();
		// Called right after finish so the slide-down transition applies to this screen's exit.
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}
}
