package com.jalvimex.mine.model

import com.jalvimex.base.model.BaseLiveDataModel

/**
 * No requests of its own: the about screen only links to the agreements.
 */
class AboutModel : BaseLiveDataModel()
