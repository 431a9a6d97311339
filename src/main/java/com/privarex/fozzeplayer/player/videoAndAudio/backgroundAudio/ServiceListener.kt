package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives the end of the sleep timer, and the path and title of the track being played.
 */
interface ServiceListener {
    fun onFinish()
    fun onMetadata(path: String, title: String)
}
