/*
 * Marks whether a media item is a video or audio file.
 */
package com.privarex.fozzeplayer.bean

enum class FileType {
  TYPE_VIDEO_FILE,
  TYPE_AUDIO_FILE
}
