/* Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls. */
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getSnippet() {
		return options.getSnippet();
	}
}
