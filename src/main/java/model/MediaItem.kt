package model

import android.net.Uri
import com.privarex.fozzeplayer.bean.FileType

/**
 * A video or audio file from the media store: title is the formatted duration shown in the lists,
 * duration the raw length in ms.
 */
data class MediaItem(
    val uri: Uri,
    val path: String,
    val name: String,
    val title: String,
    val size: Long,
    val type: FileType = FileType.TYPE_VIDEO_FILE,
    val duration: Long = 0L
)
