package com.bratanor.horsesnap.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** The RadioGroup of the map's Self / Friends segments. */
public class SegmentedRadioGroup extends RadioGroup {
	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	/**
	 * This two-argument constructor is the one used when the group is inflated from a layout.
	 */
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
