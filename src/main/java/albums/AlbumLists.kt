package albums

import model.MediaAlbum

/**
 * A new list of every video album followed by every audio album; a null list counts as empty.
 */
fun mergeAlbumLists(videoAlbums: List<MediaAlbum>?, audioAlbums: List<MediaAlbum>?): List<MediaAlbum> =
    videoAlbums.orEmpty() + audioAlbums.orEmpty()
