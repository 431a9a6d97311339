package com.pelderex.MediaPlayer;

/**
 * An audio output that MPAudioTrack writes to instead of its own AudioTrack, when one is handed in.
 */
interface IAudioSink
{
	int init(int sampleRate, int channels, int bitsPerSample, int bufSize);

	void close();

	void flush();

	int getPlaybackHeadPosition();

	void pause();

	void play();

	void stop();

	void setVolume(float left, float right);

	int write(byte[] data, int offset, int size);
}
