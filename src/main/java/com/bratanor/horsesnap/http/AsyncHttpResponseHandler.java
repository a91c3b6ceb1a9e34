package com.bratanor.horsesnap.http;

/** Answers an AsyncHttpClient request; both methods run on the main thread. */
public abstract class AsyncHttpResponseHandler {
	/**
	 * The response is the whole body decoded as UTF-8.
	 */
	public abstract void onSuccess(String response);

	public abstract void onFailure(Throwable e);
}
