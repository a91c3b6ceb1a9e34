/* Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	final LatLngBounds bounds;
	final float zoom;

	CameraUpdate(LatLngBounds bounds, float zoom) {
		this.bounds = bounds;
		this.zoom = zoom;
	}
}
