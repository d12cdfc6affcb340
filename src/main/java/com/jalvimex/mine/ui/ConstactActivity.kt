/*
 * Shows a screen where the user picks a problem type, describes the problem and leaves contact
 * details, then submits. The back button and the successful submit both close the activity with
 * finish(). The problem types come from a fixed list of three labels, shown in a horizontal
 * RecyclerView through ProbAdapter. Submitting checks both text fields, then shows a progress
 * dialog for two seconds before confirming and closing.
 */
package com.jalvimex.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.mine.R
import com.jalvimex.mine.adapter.ProbAdapter
import com.jalvimex.mine.databinding.MineActivityConstactBinding
import com.jalvimex.mine.viewmodel.ConstactViewModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ConstactActivity : MvvmBaseLiveDataActivity<MineActivityConstactBinding, ConstactViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the screen-size setup is already in place when the base
        // class builds the layout.
        ScreenAutoAdapter.match(this,390);
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // Besides returning the layout, this sets the status bar to white with dark icons, and
        // makes content fit below the system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_constact
    }

    override fun initView() {
        mDataBinding.titleBarBack.setOnClickListener {
            finish()
        }
        initProbRecycle()
        mDataBinding.tvSubmit.setOnClickListener {
            // The problem description is checked before the contact field, so if both are empty
            // only the first message appears.
            if(mDataBinding.etContent.text.isNullOrEmpty()){
                ToastUtil.show(this,"请输入您遇到的问题")
                return@setOnClickListener
            }
            if(mDataBinding.etConstact.text.isNullOrEmpty()){
                ToastUtil.show(this,"请输入您的联系方式")
                return@setOnClickListener
            }
            ProgressUtils.showProgress(this)
            // The progress dialog is cancelled inside the same delayed block, so it stays visible
            // for exactly the 2000 ms delay before the success toast and finish().
            MainLooper.getInstance().postDelayed({
                ProgressUtils.cancleProgress()
                ToastUtil.show(this,"提交成功")
                finish()
            },2000)
        }
    }

    private fun initProbRecycle() {
        // A horizontal, non-reversed layout places the three labels side by side in one row.
        mDataBinding.probRecycle.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        val probAdapter = ProbAdapter()
        mDataBinding.probRecycle.adapter = probAdapter
        val all = ArrayList<String>()
        all.add("我想退款")
        all.add("闪退/崩溃")
        all.add("其他")
        probAdapter.addNewData(all)
    }
    private fun setTagFlow() {
        val all = ArrayList<String>()
        all.add("我想退款")
        all.add("闪退/崩溃")
        all.add("其他")
        // Each tag label gets its own view in the same way, through this TagAdapter on the flow
        // layout.
        mDataBinding.tagflow?.adapter = object : TagAdapter<String>(all) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val mLayoutInflater = LayoutInflater.from(this@ConstactActivity)
                // Inflated with the flow layout as parent but attachToRoot false, so the layout
                // params come from the parent while FlowLayout adds the view itself.
                val view = mLayoutInflater?.inflate(
                    R.layout.mine_tagflow_constact,
                    mDataBinding.tagflow,
                    false
                )
                val tv = view?.findViewById<TextView>(R.id.tv_tt)
                tv?.text = t
                return view!!
            }

        }
    }

}
