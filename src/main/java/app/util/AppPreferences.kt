package app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privarex.fozzeplayer.base.PlayerApplication
import java.lang.reflect.Type

/**
 * The app's settings, remembered playback positions and stored lists, kept in one
 * SharedPreferences file. A null Context falls back to the application.
 */
class AppPreferences private constructor() {

    fun isPolicy(context: Context?) = prefs(context).getBoolean(KEY_POLICY, false)

    fun setPolicy(context: Context?, agreed: Boolean) = putBoolean(context, KEY_POLICY, agreed)

    fun isDarkMode(context: Context?) = prefs(context).getBoolean(KEY_DARK_MODE, false)

    fun setDarkMode(context: Context?, darkMode: Boolean) = putBoolean(context, KEY_DARK_MODE, darkMode)

    fun isPriorityHardware(context: Context?) = prefs(context).getBoolean(KEY_PRIORITY_HARDWARE, false)

    fun setPriorityHardware(context: Context?, hardware: Boolean) =
        putBoolean(context, KEY_PRIORITY_HARDWARE, hardware)

    fun isRememberPlayback(context: Context?) = prefs(context).getBoolean(KEY_REMEMBER_PLAYBACK, false)

    fun setRememberPlayback(context: Context?, remember: Boolean) =
        putBoolean(context, KEY_REMEMBER_PLAYBACK, remember)

    /**
     * Whether the storage access explanation was already shown; read and written under one key.
     */
    fun isExternalStoragePermitted(context: Context?) = prefs(context).getBoolean(KEY_STORAGE_PERMISSION, false)

    fun setExternalStoragePermission(context: Context?, permitted: Boolean) =
        putBoolean(context, KEY_STORAGE_PERMISSION, permitted)

    fun isShowUrlMessage(context: Context?) = prefs(context).getBoolean(KEY_SHOW_URL_MESSAGE, false)

    fun setShowUrlMessage(context: Context?, shown: Boolean) = putBoolean(context, KEY_SHOW_URL_MESSAGE, shown)

    /**
     * The playback position in ms stored for path, 0 when none was stored.
     */
    fun getRememberedTime(context: Context?, path: String): Long =
        prefs(context).getLong(KEY_REMEMBERED_TIME + path, 0L)

    fun setRememberedTime(context: Context?, path: String, time: Long) =
        prefs(context).edit().putLong(KEY_REMEMBERED_TIME + path, time).apply()

    private fun putBoolean(context: Context?, key: String, value: Boolean) =
        prefs(context).edit().putBoolean(key, value).apply()

    companion object {
        private const val PREFS_NAME = "fozzeplayer_preferences"
        private const val KEY_POLICY = "sp_key_policy"
        private const val KEY_DARK_MODE = "sp_key_dark_mode"
        private const val KEY_PRIORITY_HARDWARE = "sp_key_priority_hardware"
        private const val KEY_REMEMBER_PLAYBACK = "sp_key_remember_playback"
        private const val KEY_STORAGE_PERMISSION = "sp_key_external_storage_permission"
        private const val KEY_SHOW_URL_MESSAGE = "sp_key_show_url_message"
        private const val KEY_REMEMBERED_TIME = "sp_key_remembered_time_"

        private val shared = AppPreferences()
        private val gson = Gson()

        @JvmStatic
        fun getInstance() = shared

        /**
         * The type raw<args>, e.g. (List, String) gives List<String>, for loadList.
         */
        @JvmStatic
        fun parameterizedType(raw: Class<*>, vararg args: Type): Type = TypeToken.getParameterized(raw, *args).type

        /**
         * The list stored under key as JSON, read as type; null when nothing is stored there.
         */
        @JvmStatic
        fun <T> loadList(key: String, type: Type): T? =
            prefs(null).getString(key, null)?.let { gson.fromJson<T>(it, type) }

        @JvmStatic
        fun saveList(key: String, list: List<*>) = prefs(null).edit().putString(key, gson.toJson(list)).apply()

        private fun prefs(context: Context?): SharedPreferences =
            (context ?: PlayerApplication.instance).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
