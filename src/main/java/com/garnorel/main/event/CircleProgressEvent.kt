package com.garnorel.main.event

/** Posted on "main_event_circle_progress" when the scan totals are ready. */
data class CircleProgressEvent(val msg: String)
