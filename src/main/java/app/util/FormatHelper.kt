package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.StatFs
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale

/**
 * Shared formatting, event, cover, cache and storage helpers.
 */
object FormatHelper {

    /**
     * Posts the event to the subscribers of the default EventBus.
     */
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * "mm:ss", or "H:mm:ss" from one hour on. For example, 75000 gives "01:15" and 3725000
     * gives "1:02:05".
     */
    @JvmStatic
    fun formatTime(timeMs: Long): String {
        val seconds = maxOf(timeMs, 0L) / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds % 60)
    }

    /**
     * The picture embedded in the media file at path, or null when it has none or can't be read.
     */
    @JvmStatic
    fun getAudioCover(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: Exception) {
            null
        } finally {
            runCatching { retriever.release() }
        }
    }

    /**
     * The size of the app's internal and external cache directories, formatted by formatSize.
     */
    @JvmStatic
    fun cacheSize(context: Context): String =
        formatSize(cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } })

    /**
     * Deletes everything inside the cache directories; the directories themselves stay.
     */
    @JvmStatic
    fun clearCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    @JvmStatic
    fun totalSpace(): Long = StatFs(Environment.getExternalStorageDirectory().path).totalBytes

    @JvmStatic
    fun usedSpace(): Long = StatFs(Environment.getExternalStorageDirectory().path).let { it.totalBytes - it.availableBytes }

    /**
     * Bytes as B, KB, MB, GB or TB (steps of 1024), two decimals above bytes, e.g. 1536 gives
     * "1.50 KB".
     */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", size, units[unit])
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
