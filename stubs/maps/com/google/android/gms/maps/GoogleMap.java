/*
 * Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls,
 * which, as on a device, must be called on the main thread.
 */
package com.google.android.gms.maps;

import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener onMarkerClickListener;
	private CameraUpdate camera;

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMainThread();
		onMarkerClickListener = listener;
	}

	public final Marker addMarker(MarkerOptions options) {
		onMainThread();
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void animateCamera(CameraUpdate update) {
		onMainThread();
		// This only stores the update and nothing moves, unlike Google Maps.
		camera = update;
	}

	public final void clear() {
		onMainThread();
		markers.clear();
	}

	private static void onMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalStateException("Not on the main thread");
	}
}
