/*
 * Adds nothing to BaseLiveDataModel and only gives that base a type of its own.
 */
package com.jalvimex.mine.model

import com.jalvimex.base.model.BaseLiveDataModel

class VipModel : BaseLiveDataModel()
