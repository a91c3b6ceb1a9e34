/* Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(new LatLngBounds(latLng, latLng), zoom);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		// Width, height and padding are ignored here, unlike Google Maps.
		return new CameraUpdate(bounds, -1);
	}
}
