/*
 * Static helpers: a per-install device id kept in the "device" shared preferences, JSON reads that
 * fall back to a default, a copy of a bitmap with a drop shadow, and a multipart file upload. read
 * and copy also serve other HTTP code, which reads responses through read.
 */
package com.bratanor.horsesnap.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Size in pixels of the shadow that shows beyond the right and bottom edges.
	 */
	private static final int SHADOW_SIZE = 4;

	/**
	 * The first call creates a random UUID and stores it, and later calls return that stored id,
	 * so one install keeps one id.
	 */
	public static String getUUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned.
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/**
	 * Missing keys make getString throw JSONException, which gives defaultValue. Values of another
	 * kind are turned into text, so an array comes back as its JSON text.
	 */
	public static String getJSONStringValue(JSONObject json, String key, String defaultValue) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * A numeric string such as "7" gives 7; a missing key or text like "pony" gives defaultValue.
	 */
	public static int getJSONIntValue(JSONObject json, String key, int defaultValue) {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * Converts as getJSONIntValue does, but to a double, so 59.5 stays 59.5.
	 */
	public static double getJSONDoubleValue(JSONObject json, String key, double defaultValue) {
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * For a 100x50 bitmap the result is 104x54: a half-transparent black rectangle from (4,4) to
	 * (104,54) is drawn first, then the bitmap at (0,0) on top, so only a 4-pixel strip shows
	 * along the right and bottom.
	 */
	public static Bitmap getShadow(Bitmap bitmap) {
		Bitmap shadowed = Bitmap.createBitmap(bitmap.getWidth() + SHADOW_SIZE, bitmap.getHeight() + SHADOW_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shadowed);
		Paint paint = new Paint();
		paint.setColor(Color.argb(128, 0, 0, 0));
		canvas.drawRect(SHADOW_SIZE, SHADOW_SIZE, shadowed.getWidth(), shadowed.getHeight(), paint);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return shadowed;
	}

	/**
	 * Sends the file as the "uploadedfile" field of a multipart form and returns the response
	 * body. It returns null for a status other than 200 or for any exception, including a file
	 * that cannot be opened.
	 */
	public static String uploadImage(Context context, String filePath, String url) {
		// A random boundary is unlikely to appear inside the file's bytes.
		String boundary = UUID.randomUUID().toString();
		try {
			InputStream file = new FileInputStream(filePath);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			// Part header: opening boundary, field name, the file's name taken from the last path
			// segment, and a generic binary content type, ending with a blank line before the raw
			// bytes.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploadedfile\"; filename=\""
					+ new File(filePath).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(file, out);
			file.close();
			// The closing boundary ends with "--", which marks the end of the form.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// The response code is read only after the body has been fully written and closed.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			return read(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the whole stream into memory as UTF-8 text and closes the stream.
	 */
	public static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		// Stops when read returns 0 or -1, writing only the n bytes actually read each time.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}
}
