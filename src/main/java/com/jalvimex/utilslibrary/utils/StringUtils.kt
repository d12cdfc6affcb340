package com.jalvimex.utilslibrary.utils

object StringUtils {
    /**
     * Hides the middle of a phone number: "13812345678" shows as "138****5678".
     */
    fun hidePhoneNo(phone: String?): String {
        if (phone == null || phone.length < 7) return phone ?: ""
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }
}
