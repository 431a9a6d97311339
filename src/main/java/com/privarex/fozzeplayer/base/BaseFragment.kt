package com.privarex.fozzeplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import l1.c_2
import ui.base.FragmentDelegate

/**
 * onCreateView binds the view; onViewCreated then supplies the view model before page setup.
 */
abstract class BaseFragment<T : ViewModel, P : ViewBinding> : Fragment(), FragmentDelegate<T, P> {
    private lateinit var mFragmentView: View
    var mViewModel: T? = null
        private set
    lateinit var mBinding: P

    open fun onViewBound() {}

    open fun useEventBus(): Boolean {
        return false
    }

    open fun registerEventBus() {
        if (useEventBus() && !c_2.c().j(this)) {
            c_2.c().p(this)
        }
    }

    open fun unregisterEventBus() {
        if (c_2.c().j(this)) {
            c_2.c().r(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentView = createView(inflater, container, savedInstanceState)
        // mBinding is set before onViewBound, so overrides can use it.
        mBinding = bindView(mFragmentView)
        onViewBound()
        return mFragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before event registration and page initialisation so they can read it.
        mViewModel = getViewModel()
        registerEventBus()
        onPageInit()
        initViews()
    }

}
