package com.wd.box.nishang.common.password

/** A stored wifi password. type 0..3 picks the icon. */
class PasswordInfo(
    var id: Int = 0,
    var type: Int = 0,
    var wifiName: String? = null,
    var password: String? = null,
    var remarks: String? = null
) {
    /** the list shows the wifi name under this name */
    val name: String? get() = wifiName
}
