/* Stand-in for Google Maps (a renderer that needs Google Play services on a device): only the members the app calls. */
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * This is never null here, unlike Google Maps, where it is null until the map is ready.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
