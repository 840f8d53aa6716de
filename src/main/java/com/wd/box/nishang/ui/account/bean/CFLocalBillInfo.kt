/*
 * Pairs a month key with that month's bills; being Serializable, it can be put in an Intent.
 */
package com.wd.box.nishang.ui.account.bean

import java.io.Serializable

/**
 * One stored month of the bill book: date is "yyyy-MM".
 */
class CFLocalBillInfo : Serializable {
    var date: String = ""
    var jzHomeBillBean: CFHomeBillBean = CFHomeBillBean()
}
