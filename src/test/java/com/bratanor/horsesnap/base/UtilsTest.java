/*
 * Checks the JSON helpers. String reads turn other kinds into text, number reads convert numeric
 * strings, and a missing key or an unconvertible value gives the default.
 */
package com.bratanor.horsesnap.base;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class UtilsTest {
	@Test
	public void theJsonHelpersGiveTheValueOrTheDefaultWhenMissingOrOfAnotherKind() throws Exception {
		JSONObject json = new JSONObject("{\"id\":\"7\",\"count\":3,\"lat\":59.5,\"name\":\"pony\",\"points\":[{\"a\":1}]}");
		assertEquals("pony", Utils.getJSONStringValue(json, "name", "none"));
		assertEquals("none", Utils.getJSONStringValue(json, "missing", "none"));
		// An array value comes back as its JSON text.
		assertEquals("[{\"a\":1}]", Utils.getJSONStringValue(json, "points", null));
		assertEquals(3, Utils.getJSONIntValue(json, "count", -1));
		// The string "7" is converted to the int 7.
		assertEquals(7, Utils.getJSONIntValue(json, "id", -1));
		// Text that is not a number gives the default instead of throwing.
		assertEquals(-1, Utils.getJSONIntValue(json, "name", -1));
		assertEquals(-1, Utils.getJSONIntValue(json, "missing", -1));
		// A delta of 0 means the double must match exactly.
		assertEquals(59.5, Utils.getJSONDoubleValue(json, "lat", 0), 0);
		assertEquals(0, Utils.getJSONDoubleValue(json, "name", 0), 0);
		assertEquals(0, Utils.getJSONDoubleValue(json, "missing", 0), 0);
	}
}
