/*
 * Turns a byte array into a string, gunzipping it first when it starts with the gzip magic bytes
 * and otherwise reading it as UTF-8 directly.
 */
package com.lorvaria.alarmclock.helper;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public final class GzipDecoder {

	static {

		Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Reads the given bytes as a utf8 string, decompressing them first if they start with the gzip header
	 * 
	 * @return 解压之后的字符串
	 */
	public static String gunzipToString(byte[] bytes) {
		// Needs at least two bytes: a shorter or null array throws here, before the try block, so
		// the exception reaches the caller.
		byte[] header = { 0, 0 };
		header[0] = bytes[0];
		header[1] = bytes[1];
		
		boolean isZipped = isGzipped(header);
		StringBuilder result = new StringBuilder();

		try {
			InputStream inputStream = new ByteArrayInputStream(bytes);
			if (isZipped)
				inputStream = new GZIPInputStream(inputStream);
			// readLine drops line breaks, so a body of a, newline, b comes back as ab.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"),1000);
			String line = bufferedReader.readLine();
			while (line != null) {
				result.append(line);
				line = bufferedReader.readLine();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	private static boolean isGzipped(byte[] header) {
		// GZIP_MAGIC holds the header in little-endian order, so its low byte must come first.
		return (header[0] == (byte) (GZIPInputStream.GZIP_MAGIC))
				&& (header[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
	}

}
