/*
 * Fills each address row from its item. Safe calls make a null holder a no-op, and a null item
 * passes null to each setText.
 */
package com.jalvimex.mine.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvimex.base.base.CommonQuickAdapter
import com.jalvimex.common.commonbean.AddressListBean
import com.jalvimex.mine.R

/**
 * The user's receiving addresses: name, phone and address per row.
 */
class AddressListAdapter : CommonQuickAdapter<AddressListBean>(R.layout.mine_item_address) {
    override fun convert(holder: BaseViewHolder?, item: AddressListBean?) {
        holder?.setText(R.id.tv_name, item?.receiveName)
            ?.setText(R.id.tv_phone, item?.receivePhone)
            ?.setText(R.id.tv_address, item?.receiveAddress)
    }
}
