/*
 * Activity base that runs initObserver, initView and initData in that order after super.onCreate.
 * It also offers a lazy delegate that sets the activity layout through data binding.
 */
package cn.com.dorlatec.base.base

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class DataBindingActivity : AppCompatActivity() {
    abstract fun initObserver()

    abstract fun initView()

    abstract fun initData()

    protected inline fun <reified T : ViewDataBinding> binding(@LayoutRes resId: Int): Lazy<T> =
        lazy {
            // setContentView runs only on the delegate's first read, so the layout stays unset
            // until a subclass touches it.
            val binding: T = DataBindingUtil.setContentView(this, resId)
            binding.lifecycleOwner = this
            binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObserver()
        initView()
        initData()
    }
}
