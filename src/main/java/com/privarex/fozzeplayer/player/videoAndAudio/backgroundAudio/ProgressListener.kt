package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives the player's new state together with its code.
 */
interface ProgressListener {
    fun onStateChanged(state: Int, code: Int)
}
