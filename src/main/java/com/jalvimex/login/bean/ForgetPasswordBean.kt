/*
 * A reply data type adding nothing to BaseRootBean.
 */
package com.jalvimex.login.bean

import com.jalvimex.common.bean.BaseRootBean

class ForgetPasswordBean : BaseRootBean()
