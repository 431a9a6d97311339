package com.pelderex.MediaPlayer;

/**
 * A subtitle as the native engine fills it in: its text, size and the time, in ms, that it shows.
 */
public class SubtitleInfo
{
	public String Content;
	public int Size;
	public int TimeStart;
	public int TimeSpan;
}
