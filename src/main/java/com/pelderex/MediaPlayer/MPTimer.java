package com.pelderex.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timer for the native engine (see CMMFMediaPlayer.ARCTimer). Message 10 fires TimerCallback and
 * re-arms a repeating timer, 11 pauses (the caller has already removed the pending 10), 12 resumes.
 * It runs on the main looper, because the native threads that create it have none.
 */
public abstract class MPTimer extends Handler
{
	private int mTimerId;
	private int mSessionId;
	private int mElapse;
	private boolean mOnce;
	private boolean mArmed;

	public MPTimer()
	{
		super(Looper.getMainLooper());
	}

	public abstract void TimerCallback(int timerid, int sessionId);

	public int TimerSet(int timerid, int elapse, int sessionId)
	{
		return TimerSetEx(timerid, false, elapse, sessionId);
	}

	public int TimerSetEx(int timerid, boolean once, int elapse, int sessionId)
	{
		mTimerId = timerid;
		mOnce = once;
		mElapse = elapse;
		mSessionId = sessionId;
		mArmed = true;
		removeMessages(10);
		sendEmptyMessageDelayed(10, elapse);
		return 0;
	}

	public int TimerCancel()
	{
		mArmed = false;
		removeCallbacksAndMessages(null);
		return 0;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 10)
		{
			// re-armed first, so a callback that sets or cancels the timer has the last word
			mArmed = !mOnce;
			if (mArmed)
			{
				sendEmptyMessageDelayed(10, mElapse);
			}
			TimerCallback(mTimerId, mSessionId);
		}
		else if (msg.what == 12 && mArmed)
		{
			sendEmptyMessageDelayed(10, mElapse);
		}
	}
}
