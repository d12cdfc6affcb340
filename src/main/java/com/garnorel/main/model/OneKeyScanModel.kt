/*
 * Empty subclass, so all behaviour comes from BaseLiveDataModel.
 */
package com.garnorel.main.model

import com.jalvimex.base.model.BaseLiveDataModel

class OneKeyScanModel : BaseLiveDataModel() {
}
