/*
 * Host setting (robolectric.properties): Robolectric's own ShadowTabHost fakes TabHost and puts the tab indicators
 * outside the TabWidget; these shadows implement nothing, so the framework's TabHost runs as on a device.
 */
package device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
