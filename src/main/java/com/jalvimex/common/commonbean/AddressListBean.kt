package com.jalvimex.common.commonbean

/**
 * A receiving address of the user.
 */
class AddressListBean(
    var receiveId: String? = null,
    var receiveName: String? = null,
    var receivePhone: String? = null,
    var receiveAddress: String? = null
)
