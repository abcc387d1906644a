/*
 * Base fragment that creates its ViewModel and view binding in onCreateView. After the view
 * exists, it calls the subclass's initView and then initData. Each visibility and lifecycle
 * callback is also forwarded to the Sensors Data FragmentTrackHelper.
 */
package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.obraren.tool.base.viewmodel.BaseAbstractViewModel
import com.obraren.tool.base.viewmodel.ViewModelUtil

abstract class BaseAbstractFragment<VB: ViewBinding, VM: BaseAbstractViewModel>: Fragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    lateinit var vm: VM
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment through ViewModelProvider, so the same instance is returned
        // across configuration changes. It is assigned before getBinding runs, so a subclass's
        // getBinding may already read vm.
        vm = ViewModelProvider(this).get(ViewModelUtil.getViewModelClass(this))
        binding = getBinding(inflater, container)
        // The returned root becomes the fragment's view, and onViewCreated receives it.
        return binding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on views already being set up.
        initView()
        initData()
        // Reports the view creation only after both subclass hooks have finished.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Implementations inflate the VB layout with the given inflater and optional parent container.
     */
    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initData()

    abstract fun initView()

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
