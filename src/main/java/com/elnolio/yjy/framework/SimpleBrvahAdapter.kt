package com.elnolio.yjy.framework

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elnolio.yjy.BR

/**
 * Binds each row layout through data binding: the item goes to viewModel, presenter to presenter.
 * The list is shared with the caller, which changes it and calls notifyDataSetChanged.
 */
open class SimpleBrvahAdapter(layoutResId: Int, data: List<Any?>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    var presenter: Any? = null

    override fun convert(helper: BaseViewHolder, item: Any?) {
        DataBindingUtil.bind<ViewDataBinding>(helper.itemView)?.run {
            setVariable(BR.viewModel, item)
            setVariable(BR.presenter, presenter)
            executePendingBindings()
        }
    }
}
