/*
 * Holds the link history in LiveData, backed by a list saved in preferences under one key.
 * loadHistory must run first, because addHistory returns early while the value is still null.
 */
package com.privarex.fozzeplayer.pages.webPlayPage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppPreferences

class WebPlayViewModel : ViewModel() {
    val history = MutableLiveData<MutableList<String>>()

    fun addHistory(link: String) {
        val list = history.value ?: return

        // Moves an existing link to the front instead of duplicating it, e.g. [b, a] plus a gives
        // [a, b].
        if (list.contains(link)) list.removeAt(list.indexOf(link))
        list.add(0, link)

        // The same list is set again, and this still notifies observers.
        history.value = list
        saveHistory(list)
    }

    fun clearHistory() {
        val list = mutableListOf<String>()
        AppPreferences.saveList("sp_key_history_link", list)
        history.value = list
    }

    fun loadHistory() {
        val hList: MutableList<String>? = AppPreferences.loadList(
            "sp_key_history_link",
            AppPreferences.parameterizedType(MutableList::class.java, String::class.java)
        )
        if (hList == null) {
            history.value = mutableListOf()
        } else {
            history.value = hList
        }
    }

    fun saveHistory(list: MutableList<String>) {
        AppPreferences.saveList("sp_key_history_link", list)
    }
}
