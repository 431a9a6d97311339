/*
 * Generic fragment base wired through its FragmentDelegate members. onCreateView gets the root
 * view from createView, binds it with bindView and then calls the onViewBound hook. onViewCreated
 * creates the view model, registers with EventBus when useEventBus allows it, and runs onPageInit
 * and then initViews.
 */
package com.privarex.fozzeplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import ui.base.FragmentDelegate

abstract class BaseFragment<T : ViewModel, P : ViewBinding> : Fragment(), FragmentDelegate<T, P> {
    private lateinit var mFragmentView: View
    var viewModel: T? = null
        private set
    lateinit var mBinding: P

    open fun onViewBound() {}

    open fun useEventBus(): Boolean {
        return false
    }

    open fun registerEventBus() {
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentView = createView(inflater, container, savedInstanceState)
        mBinding = bindView(mFragmentView)
        onViewBound()
        return mFragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        // This can run again whenever the view is recreated while the fragment lives on, and
        // unregistering waits until onDestroy. The isRegistered guard in registerEventBus keeps a
        // repeated call from registering a second time.
        registerEventBus()
        onPageInit()
        initViews()
    }

}
