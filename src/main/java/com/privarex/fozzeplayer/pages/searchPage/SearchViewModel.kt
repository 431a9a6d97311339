/*
 * Each public search hands its own LiveData and a query lambda to search, which runs the lambda on
 * IO and sets the value on Main, because LiveData.value may only be set there. queryVideos and
 * queryAudios differ only in their table Uris and FileType, and both go through query, which turns
 * each matching row into a MediaItem. An empty result is still published as an empty list.
 */
package com.privarex.fozzeplayer.pages.searchPage

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.FormatHelper
import com.privarex.fozzeplayer.base.PlayerApplication
import com.privarex.fozzeplayer.bean.FileType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaItem

/**
 * Searches the media store by display name on the IO dispatcher and publishes the results on the
 * main thread: videos, audio files, or both (videos first).
 */
class SearchViewModel : ViewModel() {

    val avResults = MutableLiveData<List<MediaItem>>()
    val videoResults = MutableLiveData<List<MediaItem>>()
    val audioResults = MutableLiveData<List<MediaItem>>()

    /**
     * Two separate queries, each sorted by name descending, joined with the videos first, so the
     * combined list is not sorted as a whole.
     */
    fun searchAVFiles(keyword: String) = search(avResults) { queryVideos(keyword) + queryAudios(keyword) }

    fun searchVideoFiles(keyword: String) = search(videoResults) { queryVideos(keyword) }

    fun searchAudioFiles(keyword: String) = search(audioResults) { queryAudios(keyword) }

    private fun search(results: MutableLiveData<List<MediaItem>>, query: () -> List<MediaItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            val list = query()
            withContext(Dispatchers.Main) {
                // Two searches on the same LiveData each set it when they finish, so the list of
                // the one that finishes later stays.
                results.value = list
            }
        }
    }

    /**
     * From Android 10 on, the query runs on the external volume's Uri; item Uris are always built
     * on EXTERNAL_CONTENT_URI.
     */
    private fun queryVideos(keyword: String) = query(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, keyword, FileType.TYPE_VIDEO_FILE
    )

    private fun queryAudios(keyword: String) = query(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, keyword, FileType.TYPE_AUDIO_FILE
    )

    /**
     * Files whose display name contains keyword (the keyword goes in as a parameter), system
     * files left out.
     */
    private fun query(uri: Uri, itemUri: Uri, keyword: String, type: FileType): List<MediaItem> {
        val items = mutableListOf<MediaItem>()
        // The loop below reads these by position: 0 id, 1 name, 2 duration, 3 size, 4 path.
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA
        )
        // An empty keyword gives "%%", which matches every name, and a % or _ inside the keyword
        // also acts as a wildcard.
        PlayerApplication.instance.contentResolver.query(
            uri,
            projection,
            "${projection[1]} LIKE ?",
            arrayOf("%$keyword%"),
            "${projection[1]} DESC"
        )?.use {
            while (it.moveToNext()) {
                val path = it.getString(4)
                if (path.startsWith("/system/")) continue
                val durationMs = it.getLong(2)
                val contentUri = ContentUris.withAppendedId(itemUri, it.getLong(0))
                items.add(MediaItem(contentUri, path, it.getString(1), FormatHelper.formatTime(durationMs), it.getLong(3), type, durationMs))
            }
        }
        return items
    }
}
