package com.pelderex.MediaPlayer;

/**
 * A CMMFMediaPlayer that plays along a timeline. The timeline list goes to the native engine before
 * the data source is set; its second entry is the position, in ms, that playback starts from.
 */
public class CMMFCameraPlayer extends CMMFMediaPlayer
{
	public void setTimelineList(long[] timelineList)
	{
		outputLog("setTimelineList size:" + timelineList.length);
		_setTimelineList(timelineList);
	}

	public void updateTimelineURL(String url)
	{
		outputLog("updateTimelineURL url:" + url);
		_updateTimelineURL(url);
	}

	private native void _setTimelineList(long[] timelineList);

	private native void _updateTimelineURL(String url);
}
