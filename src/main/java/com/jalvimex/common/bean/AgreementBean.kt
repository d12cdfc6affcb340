package com.jalvimex.common.bean

/**
 * An agreement page: its title and the address of its content.
 */
class AgreementBean(var agreementTitle: String? = null, var agreementContent: String? = null)
