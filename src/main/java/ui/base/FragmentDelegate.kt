/*
 * Declares what a fragment implements to create its view model of type T, inflate its view and
 * bind it to type P, set up views and start page work.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface FragmentDelegate<T, P> {
    fun onPageInit()
    fun createViewModel(): T?
    fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    fun initViews()
    fun bindView(fragmentView: View): P
}
