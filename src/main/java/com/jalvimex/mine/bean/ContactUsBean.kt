/*
 * Holds a contact phone and email, both optional and null by default.
 */
package com.jalvimex.mine.bean

class ContactUsBean(var contactPhone: String? = null, var contactEmail: String? = null)
