/*
 * Fragment base that inflates its layout with data binding in onCreateView and keeps the result in
 * binding. In onViewCreated it calls initObserver, initView and initData before the superclass
 * call. On the first onResume it calls lazyLoad once, which subclasses can override.
 */
package cn.com.dorlatec.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class DataBindingFragment<T : ViewDataBinding> constructor(@LayoutRes val layoutId: Int) : Fragment(layoutId) {

    abstract fun initObserver()

    abstract fun initView()

    abstract fun initData()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    protected fun <T : ViewDataBinding> binding(
        inflater: LayoutInflater,
        @LayoutRes layoutId: Int,
        container: ViewGroup?
    ): T {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding: T = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = binding(inflater, layoutId, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initObserver()
        initView()
        initData();
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Set to false after the first onResume, so later resumes of the same instance skip lazyLoad.
     */
    private var isFirstLoad = true
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            lazyLoad()
            isFirstLoad = false
        }
    }

    open fun lazyLoad() {

    }


}
