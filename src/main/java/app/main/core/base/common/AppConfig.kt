/*
 * Keeps preference keys and fixed strings, and reads and writes the login and agreement flags in
 * the shared preferences named by APP_CONFIG. Both stored flags read as false until first written.
 * sessionFlag lives only in memory, so it starts false each time the process starts.
 */
package app.main.core.base.common

import app.main.core.base.storage.getSharedPrefs

object AppConfig {

    const val ZY = "zy"
    const val NSHZ = "nshz"
     const val LOGIN_TOKEN = "login_token"
    const val LOGIN_PHONE = "login_phone"
    const val AGREEMENT_STATUS = "agreement_status"
    const val IS_LOGIN = "is_login"
    /**
     * Backed by AGREEMENT_STATUS in APP_CONFIG. Every get reads storage, so a set is seen at once
     * by isUmengEnabled.
     */
    var agreedFlag: Boolean
        get() = getSharedPrefs(APP_CONFIG).getBoolean(AGREEMENT_STATUS, false)
        set(value) = getSharedPrefs(APP_CONFIG).putBoolean(AGREEMENT_STATUS, value)
    const val APP_CONFIG = "app_config"
    const val BEIAN_URL = "https://beian.miit.gov.cn/#/Integrated/recordQuery"
    const val PRIVACY_AGREEMENT = "privacy_agreement"
    const val SDK_LIST_AGREEMENT = "sdk_list_agreement"
    const val USER_AGREEMENT = "user_agreement"
    const val FRIEND_URL = "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno="
      const val DISPLAY_TYPE = "display_type"
    const val DETAILED_LIST_AGREEMENT = "detailed_list_agreement"

    fun isLogin(): Boolean = getSharedPrefs(APP_CONFIG).getBoolean(IS_LOGIN, false)

    fun setLogin(value: Boolean) = getSharedPrefs(APP_CONFIG).putBoolean(IS_LOGIN, value)

    /** Analytics start only once the user has agreed. */
    fun isUmengEnabled(): Boolean = agreedFlag

    // In-memory flag, not persisted
    var sessionFlag: Boolean = false

    fun isSessionFlagSet(): Boolean {
        return sessionFlag
    }

    fun updateSessionFlag(value: Boolean) {
        sessionFlag = value
    }
}
