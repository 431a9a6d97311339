/*
 * Reads cache size and device storage figures on IO-dispatcher coroutines and publishes them
 * through LiveData for the settings screen to observe. Each loader switches to the main dispatcher
 * before setting a value.
 */
package com.privarex.fozzeplayer.pages.frontPage.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StorageUsage
import app.util.FormatHelper

class SettingViewModel : ViewModel() {

    @JvmField
    val cacheText: MutableLiveData<String> = MutableLiveData()

    /**
     * Clears first, then measures again, so observers get the size left after clearing rather than
     * the old figure.
     */
    fun clearCache(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            FormatHelper.clearCache(context)
            val cache = FormatHelper.cacheSize(context)
            // setValue is only allowed on the main thread, so the result is handed back there.
            withContext(Dispatchers.Main) {
                cacheText.setValue(cache)
            }
        }

    }

    fun getCache(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val cache = FormatHelper.cacheSize(context)
            withContext(Dispatchers.Main) {
                cacheText.setValue(cache)
            }
        }
    }

    fun getCacheText() = cacheText

    @JvmField
    val capacityState: MutableLiveData<StorageUsage> = MutableLiveData()

    /**
     * Total and used space are read one after the other and published together as one
     * StorageUsage.
     */
    fun getCapacity() {
        CoroutineScope(Dispatchers.IO).launch {
            val capacity = FormatHelper.totalSpace()
            val capacityUsed = FormatHelper.usedSpace()
            withContext(Dispatchers.Main) {
                capacityState.setValue(StorageUsage(capacity, capacityUsed))
            }
        }
    }

    fun getCapacityState() = capacityState
}
