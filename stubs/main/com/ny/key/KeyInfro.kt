// Stand-in for the key SDK com.ny.key (not available): hands back the solar-term appkey from the setting
// (Java system property) `nishang.solar.appkey`, or null when it is unset.
package com.ny.key

interface AccountCallBack {
    fun jishuInfro(appid: String?)
}

object KeyInfro {
    @JvmStatic
    fun getAcccount(appId: String, flag: Boolean, account: String, callBack: AccountCallBack) =
        callBack.jishuInfro(System.getProperty("nishang.solar.appkey"))
}
