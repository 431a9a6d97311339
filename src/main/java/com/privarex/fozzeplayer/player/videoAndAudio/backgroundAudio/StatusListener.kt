package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives the sleep timer's time left and its option; an empty text and option 0 when it stops.
 */
interface StatusListener {
    fun onTimerChanged(timeLeft: String, option: Int)
}
