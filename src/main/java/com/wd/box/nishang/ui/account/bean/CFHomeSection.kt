/*
 * Wraps either a day header or a single bill for a sectioned list. Which field is set depends on
 * the constructor used, and the other field stays null.
 */
package com.wd.box.nishang.ui.account.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * One row of the month list: a day header (dailyBillDetail set) or one bill (userAccountBook set).
 */
class CFHomeSection : SectionEntity {
    override val isHeader: Boolean
    var dailyBillDetail: CFHomeBillBean.DailyBillDetail? = null
    var userAccountBook: CFHomeBillBean.DailyBillDetail.UserAccountBook? = null

    /**
     * isHeader comes from the caller, so a day row passed false is treated as a plain row.
     */
    constructor(isHeader: Boolean, dailyBillDetail: CFHomeBillBean.DailyBillDetail) {
        this.isHeader = isHeader
        this.dailyBillDetail = dailyBillDetail
    }

    /**
     * Bill rows are never headers.
     */
    constructor(userAccountBook: CFHomeBillBean.DailyBillDetail.UserAccountBook) {
        this.isHeader = false
        this.userAccountBook = userAccountBook
    }
}
