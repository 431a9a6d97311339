package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives an integer status code for the item with the given id.
 */
interface StatusListener {
    fun onStatus(id: String, status: Int)
}
