package com.jalvimex.common.progress

/**
 * One segment of a progress view: its colour ("#RRGGBB") and its length (px on a bar, degrees on
 * the ring).
 */
class CirCleBean {
    var bgColor: String = "#000000"
    var rote: Int = 0
}
