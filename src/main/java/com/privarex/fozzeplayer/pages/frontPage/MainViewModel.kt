/*
 * Reads the device's MediaStore, groups video and audio files into folder albums, and publishes
 * the albums and each album's files through LiveData for the UI to observe. loadAVAlbums runs both
 * album queries off the main thread and posts the video, audio and merged album lists.
 * loadVideoList and loadAudioList then take one of those albums and post its files to videoList or
 * audioList. Video albums are grouped by BUCKET_ID and fetched by bucket id, while audio albums
 * are grouped by the directory part of DATA and fetched by a path prefix.
 */
package com.privarex.fozzeplayer.pages.frontPage

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import albums.mergeAlbumLists
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.PlayerApplication
import com.privarex.fozzeplayer.bean.FileType
import app.util.FormatHelper
import model.MediaItem
import model.MediaAlbum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {

    /**
     * Both collection URIs are fixed once in init, and every query in this class reads from them.
     */
    private val videoUri: Uri
    private val audioUri: Uri

    /**
     * The LiveData fields are set only on the main thread, inside withContext(Dispatchers.Main).
     * Being held by a ViewModel, they keep their values across configuration changes.
     */
    val videoList = MutableLiveData<List<MediaItem>>()
    val audioList = MutableLiveData<List<MediaItem>>()

    val avAlbums = MutableLiveData<List<MediaAlbum>>()
    val videoAlbums = MutableLiveData<List<MediaAlbum>>()
    val audioAlbums = MutableLiveData<List<MediaAlbum>>()

    val selectedIndex = MutableLiveData<Int>()
    val selectedVideoAlbum = MutableLiveData<MediaAlbum>()
    val selectedAudioAlbum = MutableLiveData<MediaAlbum>()

    init {
        // From Android Q on, the external volume is named explicitly. Older releases use the
        // legacy EXTERNAL_CONTENT_URI constant.
        videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    }

    //Load the avAlbums
    fun loadAVAlbums() {
        // The scope is built on each call rather than taken from viewModelScope, so clearing the
        // ViewModel does not cancel this work.
        CoroutineScope(Dispatchers.IO).launch {
            // Both deferreds are LAZY, so each query starts only when first awaited. The video
            // query therefore finishes before the audio query begins, and both run in IO.
            val videoAlbumList = async(start = CoroutineStart.LAZY) { queryVideoAlbums() }
            val audioAlbumList = async(start = CoroutineStart.LAZY) { queryAudioAlbums() }

            // Setting LiveData.value requires the main thread, so the awaits and the assignments
            // happen here while the queries themselves stay on IO.
            withContext(Dispatchers.Main) {
                videoAlbumList.await()?.let { videoAlbums.value = it }
                audioAlbumList.await()?.let { audioAlbums.value = it }
                // await on a finished Deferred returns its cached result, so this line reuses the
                // two lists without querying again.
                avAlbums.value = mergeAlbumLists(videoAlbumList.await(), audioAlbumList.await())
            }
        }
    }

    //Query the audio albums
    private fun queryAudioAlbums(): MutableList<MediaAlbum> {
        // Albums are kept in first-seen order, and each counts the files found for its folder.
        val audioAlbumList = mutableListOf<MediaAlbum>()
        val projection = arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME)

        PlayerApplication.instance.contentResolver.query(
            audioUri,
            projection,
            null,
            null,
            "${projection[0]} DESC"
        )?.let {
            // The sort order is DATA descending, so rows come in reverse path order.
            val pathColumn = it.getColumnIndexOrThrow(projection[0])
            val displayNameColumn = it.getColumnIndexOrThrow(projection[1])
            var position = -1
            // dirPath holds the previous row's folder, which lets consecutive files of one folder
            // skip the scan of the album list.
            var dirPath = ""
            while (it.moveToNext()) {
                //Get the path
                val path = it.getString(pathColumn)
                //Ignore system files
                if (path.startsWith("/system/")) {
                    continue
                }

                //Get the displayName
                val name = it.getString(displayNameColumn)

                //Get the dirPath
                val subPath = path.substringBeforeLast("/$name")

                //Get Folder name
                val folderName = subPath.replace(
                    "/storage/emulated/0",
                    PlayerApplication.instance.getString(R.string.phone_storage)
                ).split("/").last()

                // Rows are sorted by DATA, so files of one folder mostly arrive next to each other,
                // but a subfolder's files can sort between them. A new album is started only for a
                // folder that has none yet; other rows raise the count of that folder's album.
                if (subPath != dirPath && audioAlbumList.none { album -> album.path == subPath }) {
                    // position always equals the list size minus one after an add, so inserting at
                    // position appends.
                    position += 1
                    audioAlbumList.add(
                        position, MediaAlbum(
                            name = folderName,
                            path = subPath,
                            count = 1,
                            type = 1
                        )
                    )
                } else {
                    // first cannot fail here, because the folder either matches the previous row's
                    // album or already has an album from the check above.
                    audioAlbumList.first { album -> album.path == subPath }.count += 1
                }

                dirPath = subPath
            }
            it.close()
        }

        return audioAlbumList
    }

    //Load audio list
    fun loadAudioList(albumData: MediaAlbum) {
        val resultList = mutableListOf<MediaItem>()
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
        )

        // LIKE with a trailing % matches the album folder, its subfolders, and any sibling folder
        // whose path begins with the same text. The loop filters all but the folder itself.
        val selection = "${projection[4]} LIKE ?"
        val selectionArgs = arrayOf("${albumData.path}%")
        val sortOrder = "${projection[1]} DESC"

        CoroutineScope(Dispatchers.IO).launch {
            PlayerApplication.instance.contentResolver.query(
                audioUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.let {
                val idColumn = it.getColumnIndexOrThrow(projection[0])
                val nameColumn = it.getColumnIndexOrThrow(projection[1])
                val durationColumn = it.getColumnIndexOrThrow(projection[2])
                val sizeColumn = it.getColumnIndexOrThrow(projection[3])
                val pathColumn = it.getColumnIndexOrThrow(projection[4])

                while (it.moveToNext()) {
                    //Get the path
                    val path = it.getString(pathColumn)
                    val name = it.getString(nameColumn)

                    //Ignore system files and files outside the album's own folder
                    if (path.startsWith("/system/") ||
                        path.substringAfter("${albumData.path}/").split("/").size > 1
                    ) {
                        continue
                    }

                    //Get the duration
                    val id = it.getLong(idColumn)
                    val durationMs = it.getLong(durationColumn)
                    val duration = FormatHelper.formatTime(durationMs)
                    val size = it.getLong(sizeColumn)

                    // The row _ID is appended to EXTERNAL_CONTENT_URI to give each file its own
                    // content URI inside the MediaItem.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val mediaItem = MediaItem(
                        contentUri, path, name, duration, size,
                        FileType.TYPE_AUDIO_FILE, durationMs
                    )

                    resultList.add(mediaItem)
                }
                it.close()
            }

            // This post runs even when query returned null, and in that case it publishes an empty
            // list.
            withContext(Dispatchers.Main) {
                audioList.value = resultList
            }
        }
    }

    //Query the video albums
    fun queryVideoAlbums(): MutableList<MediaAlbum> {
        val videoAlbumList = mutableListOf<MediaAlbum>()
        // BUCKET_ID is the grouping key for video, so the path and display name only supply the
        // album's path and name.
        val projection = arrayOf(
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME
        )

        PlayerApplication.instance.contentResolver.query(
            videoUri,
            projection,
            null,
            null,
            "${projection[0]} DESC"
        )?.let {
            val bucketIdColumn = it.getColumnIndexOrThrow(projection[0])
            val pathColumn = it.getColumnIndexOrThrow(projection[1])
            val displayNameColumn = it.getColumnIndexOrThrow(projection[2])
            var folderId = -1L
            var position = -1

            while (it.moveToNext()) {
                //Get the id
                val id = it.getLong(bucketIdColumn)

                //Get the path
                val path = it.getString(pathColumn)

                //Get the displayName
                val name = it.getString(displayNameColumn)

                //Get the dirPath
                val subPath = path.substringBeforeLast("/$name")

                //Get Folder name
                val folderName = subPath.replace(
                    "/storage/emulated/0",
                    PlayerApplication.instance.getString(R.string.phone_storage)
                ).split("/").last()

                // For example, bucket ids 9, 9, 4 produce two albums, with counts 2 and 1. Unlike
                // audio albums, these carry the bucket id, and they keep MediaAlbum's default type
                // instead of type = 1.
                if (id != folderId) {
                    position += 1
                    videoAlbumList.add(
                        position, MediaAlbum(
                            id = id, name = folderName,
                            path = subPath,
                            count = 1
                        )
                    )
                } else {
                    videoAlbumList[position].count += 1
                }

                folderId = id
            }
            it.close()
        }

        return videoAlbumList
    }

    //Load video list
    fun loadVideoList(albumData: MediaAlbum) {
        val resultList = mutableListOf<MediaItem>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA
        )

        // This fetches by the album's bucket id, which comes from queryVideoAlbums. That is why
        // there is no path-prefix or subfolder filtering here.
        val selection = "bucket_id == ?"
        val selectionArgs = arrayOf(albumData.id.toString())
        val sortOrder = "${projection[1]} DESC"

        CoroutineScope(Dispatchers.IO).launch {
            PlayerApplication.instance.contentResolver.query(
                videoUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.let {
                val idColumn = it.getColumnIndexOrThrow(projection[0])
                val nameColumn = it.getColumnIndexOrThrow(projection[1])
                val durationColumn = it.getColumnIndexOrThrow(projection[2])
                val sizeColumn = it.getColumnIndexOrThrow(projection[3])
                val pathColumn = it.getColumnIndexOrThrow(projection[4])

                while (it.moveToNext()) {
                    //Get the duration
                    val id = it.getLong(idColumn)
                    val name = it.getString(nameColumn)
                    val durationMs = it.getLong(durationColumn)
                    val duration = FormatHelper.formatTime(durationMs)
                    val path = it.getString(pathColumn)
                    val size = it.getLong(sizeColumn)

                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )

                    // No FileType is passed, so the item takes MediaItem's default, whereas the
                    // audio path passes FileType.TYPE_AUDIO_FILE.
                    val mediaItem = MediaItem(contentUri, path, name, duration, size, duration = durationMs)
                    resultList.add(mediaItem)
                }
                it.close()

                // This post sits inside let, so when query returns null, videoList keeps its
                // previous value. loadAudioList behaves differently and posts an empty list.
                withContext(Dispatchers.Main) {
                    videoList.value = resultList
                }
            }
        }
    }

    //Get the value of videoList
    fun getVideoListValue(): List<MediaItem>? {
        // This returns null until some loadVideoList call has posted a list.
        return videoList.value
    }
}
