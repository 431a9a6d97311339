package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives a finish signal and metadata as key/value string pairs.
 */
interface ServiceListener {
    fun onFinish()
    fun onMetadata(key: String, value: String)
}
