/*
 * Gzips a string into an ISO-8859-1 string and reverses the process; that charset maps each byte
 * to one char, so the compressed bytes survive the trip through a String. Null or empty input is
 * returned unchanged.
 */
package com.pelderex.MediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class ZipUtil {
	public ZipUtil() {
	}

	/**
	 * 压缩
	 */
	public static String compress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		// close writes the gzip trailer, so it must come before the buffer is read.
		gzip.close();
		return out.toString("ISO-8859-1");
	}

	/**
	 * 解压
	 */
	public static String uncompress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		// Copies up to 256 bytes per read until read returns -1.
		while ((n = gunzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		gunzip.close();
		return out.toString();
	}
}
