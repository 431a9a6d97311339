/*
 * Receives a new track's path and title, and the playback stop.
 */
package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

interface StateListener {
    fun onUrlChanged(path: String, title: String)
    fun onStop()
}
