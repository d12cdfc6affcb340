package com.garnorel.main.bean

/**
 * One card of the completion screen: icon, title and value ("已使用 " "45%"), a detail line, the
 * job the card opens ([type]) and its button text.
 */
data class CompleteBean(
    val icon: Int,
    val title: String,
    val value: String,
    val desc: String,
    val type: String,
    val button: String
)
