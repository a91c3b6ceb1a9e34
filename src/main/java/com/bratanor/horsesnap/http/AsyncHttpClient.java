/*
 * Each public post call starts a new thread that sends a form-encoded POST and waits for the
 * response body. It then posts either the body or the IOException back through a main-looper
 * handler. A status other than 200 is turned into an IOException, so it reaches onFailure rather
 * than onSuccess.
 */
package com.bratanor.horsesnap.http;

import android.os.Handler;
import android.os.Looper;

import com.bratanor.horsesnap.base.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts requests off the main thread and hands the answer to the handler on the main thread. */
public class AsyncHttpClient {
	/**
	 * Bound to the main looper, so the callbacks run on the main thread whatever thread called
	 * post.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void post(final String url, final Map<String, String> params, final AsyncHttpResponseHandler handler) {
		new Thread(new Runnable() {
			public void run() {
				try {
					final String response = post(url, params);
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onSuccess(response);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onFailure(e);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Builds the body from params; for example, {a="b c", d="e"} gives a=b+c&d=e in map order.
	 * With null params the POST is sent with an empty body.
	 */
	private static String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// The separator goes only between pairs, never before the first one.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
		return Utils.read(connection.getInputStream());
	}
}
