package com.jalvimex.base.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvimex.base.base.AppManager
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type arguments that the nearest parameterized superclass of cls gives, so that a screen or
 * page may also extend a shared subclass of the base.
 */
internal fun typeArguments(cls: Class<*>): Array<Type> {
    var type: Type = cls.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return type.actualTypeArguments
}

/**
 * A screen with a binding V of its layout and a view model VM, both created from the type
 * arguments; initView runs once they are in place.
 */
abstract class MvvmBaseLiveDataActivity<V : Any, VM : BaseLiveDataViewModel<*>> : AppCompatActivity() {

    lateinit var mDataBinding: V
    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        val root = layoutInflater.inflate(getLayoutId(), null)
        setContentView(root)
        val types = typeArguments(javaClass)
        mDataBinding = (types[0] as Class<V>).getConstructor(View::class.java).newInstance(root)
        mViewModel = ViewModelProvider(this).get(types[1] as Class<VM>)
        initView()
    }

    override fun onDestroy() {
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

    fun hideSoftInput(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
