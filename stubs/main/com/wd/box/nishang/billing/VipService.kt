// Stand-in for the billing/VIP service (no purchase service here): answers "not VIP" unless a test's own call sets it.
package com.wd.box.nishang.billing

import com.wd.box.nishang.util.SharedPrefs

object VipService {
    @JvmStatic
    var isVip: Boolean
        get() = SharedPrefs.getBoolean("vip")
        set(value) = SharedPrefs.putBoolean("vip", value)
}
