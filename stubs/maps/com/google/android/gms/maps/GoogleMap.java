/* Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls. */
package com.google.android.gms.maps;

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
		onMarkerClickListener = listener;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void animateCamera(CameraUpdate update) {
		camera = update;
	}

	public final void clear() {
		markers.clear();
	}
}
