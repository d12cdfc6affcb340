/*
 * Base fragment that inflates its layout, builds its binding and view model from the subclass's
 * generic type arguments, and runs a hook once, on first visibility. onResume and onHiddenChanged
 * both go through dispatchFirstVisible, which needs the fragment to be resumed and not hidden. The
 * flag limits the hook to one run per fragment instance.
 */
package com.jalvimex.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.base.activity.typeArguments

/**
 * A tab page with a binding V and a view model VM; onFragmentFirstVisible runs once, the first
 * time the page is shown.
 */
abstract class MvvmLazyLiveDataFragment<V : Any, VM : BaseLiveDataViewModel<*>> : Fragment() {

    lateinit var mDataBinding: V
    lateinit var mViewModel: VM
    private var isFirstVisible = true

    abstract fun getLayoutId(): Int

    open fun onFragmentFirstVisible() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(getLayoutId(), container, false)
        val types = typeArguments(javaClass)
        // The first type argument is used as the binding class, which needs a public constructor
        // taking a View. Otherwise getConstructor throws NoSuchMethodException.
        mDataBinding = (types[0] as Class<V>).getConstructor(View::class.java).newInstance(root)
        mViewModel = ViewModelProvider(this).get(types[1] as Class<VM>)
        return root
    }

    override fun onResume() {
        super.onResume()
        dispatchFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A page unhidden before it is resumed waits for onResume instead.
        if (isResumed) dispatchFirstVisible()
    }

    private fun dispatchFirstVisible() {
        if (isFirstVisible && !isHidden) {
            isFirstVisible = false
            onFragmentFirstVisible()
        }
    }
}
