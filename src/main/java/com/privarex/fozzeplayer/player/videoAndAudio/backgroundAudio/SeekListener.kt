package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives the play mode after it has been switched.
 */
interface SeekListener {
    fun onPlayModeChanged(playMode: Int)
}
