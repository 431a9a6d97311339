/*
 * Plays PCM audio through an IAudioSink when one is held, or else through an Android AudioTrack in
 * streaming mode. Create sets up the output and allocates a byte buffer. A caller gets that buffer
 * from GetDataBuffer, fills it, and passes the filled byte count to Write. Start, Pause, Stop,
 * Flush and SetVolume each forward to the sink if present and otherwise to the track. When a write
 * fails, Write rebuilds the output from the remembered format and retries once. m_bStopped follows
 * Start and Stop so that GetPosition reports zero while stopped.
 */
package com.pelderex.MediaPlayer;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

@SuppressLint("NewApi")
class MPAudioTrack {

	private static final String TAG = "MPAudioTrack";
	private AudioTrack mAudioTrack = null;
	private byte[] mAudioBuffer = null;
	private IAudioSink mAudioSink = null;
	private int m_nSampleRateInHz = 0;
	private int m_nChannelNumber = 0;
	private int m_nBitsPerSample = 0;
	private int m_nBufferSize = 0;
	private boolean m_bStopped = true;

	private MPAudioTrack() {
	}

	public int initAudioOutput(int nSampleRateInHz, int nChannelNumber,
			int nBitsPerSample, int nBuffSize) {
		int channelConfig = 0;
		int audioFormat = 0;

		// Any channel count other than 1 or 2, or any bit depth other than 8 or 16, returns -1
		// before the existing output is touched.
		if (1 == nChannelNumber)
			channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		else if (2 == nChannelNumber)
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		else
			return -1;

		if (8 == nBitsPerSample)
			audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		else if (16 == nBitsPerSample)
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		else
			return -1;

		// Stops and releases any previous track, so a repeated init replaces the old native track
		// instead of keeping it.
		if (null != mAudioTrack) {
			int nPlayState = mAudioTrack.getPlayState();
			if (nPlayState != AudioTrack.PLAYSTATE_STOPPED) {
				try {
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			mAudioTrack.release();
			mAudioTrack = null;
		}

		if (mAudioSink != null)
			mAudioSink.close();

		if (mAudioSink != null) {
			if (0 != mAudioSink.init(nSampleRateInHz, nChannelNumber,
					nBitsPerSample, nBuffSize))
				return -1;
		} else {
			try {
				int iMinBufSize = AudioTrack.getMinBufferSize(nSampleRateInHz,
						channelConfig, audioFormat);
				Log.i(TAG, "initAudioOutput iMinBufSize: " + iMinBufSize
						+ "; nBuffSize:" + nBuffSize);

				// * The total size (in bytes) of the internal buffer where audio data is
				// * read from for playback is nBuffSize. This should be greater than, or equal to
				// * the minimum buffer size. The minimum buffer size is determined
				// * by calling {@link #getMinBufferSize(int, int, int)} with 
				// * the same sample rate, channel configuration, and format parameters specified in this constructor.
				if (iMinBufSize > nBuffSize)
					Log.i(TAG, "initAudioOutput input BuffSize is too small, iMinBufSize " + iMinBufSize
							+ "; nBuffSize:" + nBuffSize);

				// The track is built with the caller's size even when that size is below the
				// minimum, which is only logged; a rejected configuration throws, and the catch
				// turns that into -1 with no track.
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						nSampleRateInHz, channelConfig, audioFormat,
						nBuffSize, AudioTrack.MODE_STREAM);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "initAudioOutput Exception: " + e.getMessage());
				mAudioTrack = null;
				return -1;
			}
		}

		// Stored so that ReStart can rebuild the same format; the buffer size is stored separately
		// by initAudioBuffer.
		m_nSampleRateInHz = nSampleRateInHz;
		m_nChannelNumber = nChannelNumber;
		m_nBitsPerSample = nBitsPerSample;

		return 0;
	}

	
	/**
	 * Stops and tears down the output, reinitializes it from the stored parameters, and starts
	 * playback again; if reinit fails, it returns -1 without calling Start.
	 */
	private int ReStart() {
		Stop();
		if (mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if (mAudioSink != null)
			mAudioSink.close();

		if (0 != initAudioOutput(m_nSampleRateInHz, m_nChannelNumber,
				m_nBitsPerSample, m_nBufferSize))
			return -1;
		else {
			Start();
			return 0;
		}
	}

	/**
	 * Keeps the existing array only when its length already matches; for example, a 4096-byte
	 * buffer is replaced when 8192 is requested.
	 */
	private int initAudioBuffer(int nBuffSize) {
		if (mAudioBuffer != null && mAudioBuffer.length != nBuffSize)
			mAudioBuffer = null;
		if (mAudioBuffer == null)
			mAudioBuffer = new byte[nBuffSize];
		if (mAudioBuffer == null) {
			Log.e(TAG, "AudioTrack, memory alloc failed");
			return -1;
		}

		m_nBufferSize = nBuffSize;

		return 0;
	}

	/**
	 * Create AudioTrack
	 */
	public int Create(int nSampleRateInHz, int nChannelNumber,
			int nBitsPerSample, int nBuffer) {
		// Output is set up before the buffer, and any nonzero result goes to Destroy, so a failed
		// Create leaves neither a track nor a buffer behind.
		int nOk = 0;
		nOk = initAudioOutput(nSampleRateInHz, nChannelNumber, nBitsPerSample,
				nBuffer);
		if (0 == nOk)
			nOk = initAudioBuffer(nBuffer);
		if (0 != nOk)
			Destroy();
		return nOk;
	}

	/**
	 * Destroy AudioTrack
	 */
	public void Destroy() {
		// Also drops the buffer at the end, so GetDataBuffer returns null until Create is called
		// again.
		if (mAudioSink != null) {
			mAudioSink.close();
			mAudioSink = null;
		}

		if (null != mAudioTrack) {
			int nPlayState = mAudioTrack.getPlayState();
			if (nPlayState != AudioTrack.PLAYSTATE_STOPPED) {
				try {
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			mAudioTrack.release();
			mAudioTrack = null;
		}
		mAudioBuffer = null;
	}

	/**
	 * Flush
	 */
	public void Flush() {
		if (mAudioSink != null) {
			mAudioSink.flush();
		} else {
			if (null != mAudioTrack) {
				mAudioTrack.flush();
			}
		}
	}

	/**
	 * Get AudioTrack Data Buffer
	 */
	public byte[] GetDataBuffer() {
		return mAudioBuffer;
	}

	/**
	 * Get minimal buffer size
	 */
	public int GetMiniBufSize(int sampleRate, int Channels, int DataWidth) {
		int channelConfig = 0;
		int audioFormat = 0;

		if (1 == Channels)
			channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		else if (2 == Channels)
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		else
			return 0;

		if (8 == DataWidth)
			audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		else if (16 == DataWidth)
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		else
			return 0;

		int iMinBufSize = AudioTrack.getMinBufferSize(sampleRate,
				channelConfig, audioFormat);

		Log.i(TAG, "GetMiniBufSize iMinBufSize: " + iMinBufSize);
		return iMinBufSize;
	}

	/**
	 * Get AudioTrack Play Position
	 */
	public int GetPosition() {
		// Reads the track head only while it is playing or paused and initialized; in every other
		// case it returns 0.
		if (m_bStopped)
			return 0;

		int nPos = 0;
		if (mAudioSink != null) {
			nPos = mAudioSink.getPlaybackHeadPosition();
		} else {
			if (mAudioTrack != null
					&& mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED
					&& mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)
				nPos = mAudioTrack.getPlaybackHeadPosition();
		}
		return nPos;
	}

	/**
	 * Pause AudioTrack
	 */
	public void Pause() {
		if (mAudioSink != null) {
			mAudioSink.pause();
		} else {
			if (null != mAudioTrack) {
				try {
					mAudioTrack.pause();
				} catch (IllegalStateException e) {
					Log.e(TAG,
							"AudioTrack.pause State :"
									+ mAudioTrack.getState());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Set AudioTrack Volume
	 */
	public int SetVolume(float leftGain, float rightGain) {
		if (mAudioSink != null) {
			mAudioSink.setVolume(leftGain, rightGain);
		} else {
			if (null != mAudioTrack) {
				mAudioTrack.setStereoVolume(leftGain, rightGain);
			}
		}
		return 0;
	}

	/**
	 * Start AudioTrack
	 */
	public void Start() {
		if (mAudioSink != null) {
			mAudioSink.play();
		} else {
			if (null != mAudioTrack) {
				try {
					mAudioTrack.play();
				} catch (IllegalStateException e) {
					Log.e(TAG,
							"AudioTrack.play State :"
									+ mAudioTrack.getState());
					e.printStackTrace();
				}
			}
		}
		m_bStopped = false;
	}

	/**
	 * Stop AudioTrack
	 */
	public void Stop() {
		if (mAudioSink != null) {
			mAudioSink.stop();
		} else {
			if (null != mAudioTrack) {
				try {
					int nPlayState = mAudioTrack.getPlayState();
					if (nPlayState != AudioTrack.PLAYSTATE_STOPPED)
						mAudioTrack.stop();
				} catch (IllegalStateException e) {
					Log.e(TAG,
							"AudioTrack.stop State :"
									+ mAudioTrack.getState());
					e.printStackTrace();
				}
			}
		}

		// Flushing after the stop discards any queued data, so a later Start does not replay stale
		// audio.
		Flush();
		m_bStopped = true;
	}

	/**
	 * Write AudioTrack
	 */
	public int Write(int nBuffSize) {
		// nBuffSize counts bytes at the start of the shared buffer and must not exceed its length;
		// a negative result triggers ReStart, which flushes, and then one retry whose result is
		// returned even if it is negative too.
		int nPos = -1;

		if (mAudioSink != null) {
			nPos = mAudioSink.write(mAudioBuffer, 0, nBuffSize);
		} else {
			if (null != mAudioTrack) {
				nPos = mAudioTrack.write(mAudioBuffer, 0, nBuffSize);
			}
		}

		if (nPos < 0) {
			Log.e(TAG,
					"some error happened in AudioTrack, error code = "
							+ nPos + " restart AudioTrack ");
			ReStart();

			if (mAudioSink != null) {
				nPos = mAudioSink.write(mAudioBuffer, 0, nBuffSize);
			} else {
				if (null != mAudioTrack) {
					nPos = mAudioTrack.write(mAudioBuffer, 0, nBuffSize);
				}
			}

			Log.e(TAG, "After AudioTrack restart, pos = " + nPos);

		}

		return nPos;
	}

}
