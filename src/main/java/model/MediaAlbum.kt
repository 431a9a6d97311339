package model

/**
 * A folder of media files: type 0 is a video album (id is its bucket id), 1 an audio album.
 */
data class MediaAlbum(
    val id: Long = 0L,
    val name: String,
    val path: String,
    var count: Int,
    val type: Int = 0
)
