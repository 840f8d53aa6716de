/*
 * Mutable place fields filled by locating code, and state starts at 0.
 */
package com.wd.box.nishang.bean

/** The located place; state 1 = located, 0 = failed. */
class ZNCityBean {
    var state: Int = 0
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var code: String? = null
}
