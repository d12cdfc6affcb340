/*
 * Declares an empty class that holds no state and no logic.
 */
package com.garnorel.main.ui

class DeepScanActivityExternalSyntheticBackport0
