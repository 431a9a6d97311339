/*
 * Declares static native G711 encode and decode methods, loading CmmfAudio on class
 * initialization.
 */
package com.pelderex.audio.utils;

public class G711CodeJNI {
	
	public native static short[] G711Decoder(byte[] buf, int dataType);
	public native static byte[] G711Encoder(short[] preBuf, int dataType);

	static {
		System.loadLibrary("CmmfAudio");
	}
}
