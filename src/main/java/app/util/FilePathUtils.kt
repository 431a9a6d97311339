package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap

/**
 * Path and MIME type of a file handed over as a file: or content: Uri.
 */
object FilePathUtils {

    /**
     * The path of a file: Uri, or the DATA column of a content: Uri when its provider has one;
     * otherwise the Uri itself as text, which the players can still open.
     */
    fun getFilePath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: uri.toString()
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            runCatching {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && it.moveToFirst()) it.getString(column)?.let { path -> return path }
                }
            }
        }
        return uri.toString()
    }

    /**
     * The provider's type for a content: Uri, else the type of the file extension, else "".
     */
    fun getMimeType(context: Context, uri: Uri): String =
        (if (uri.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.getType(uri) else null)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                (uri.lastPathSegment ?: "").substringAfterLast('.', "").lowercase()
            )
            ?: ""
}
