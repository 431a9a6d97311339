package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives a seek target as an integer progress value.
 */
interface SeekListener {
    fun onSeek(progress: Int)
}
