package com.jalvimex.login.listener

/**
 * The language picked in the language dialog: 1 简体中文, 2 繁體中文, 3 English.
 */
interface SelectLanguageListener {
    fun onSelectLanguage(language: Int)
}
