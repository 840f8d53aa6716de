/*
 * Holds one month's bill summary: expenditure and income totals, the adjacent month labels, and a
 * list of daily entries, each carrying its own bill items. Every level implements Serializable, so
 * the whole tree can be Java-serialized together.
 */
package com.wd.box.nishang.ui.account.bean

import java.io.Serializable

class CFHomeBillBean : Serializable {
    /**
     * Amounts are kept as strings defaulting to "0", so callers must parse them before doing
     * arithmetic.
     */
    var totalExpenditureAmount: String = "0"
    var totalIncomeAmount: String = "0"
    var lastMonth: String = ""
    var nextMonth: String = ""
    /**
     * Starts as null rather than empty, so readers must handle both null and an empty list.
     */
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null

    /**
     * Must stay Serializable, because serializing the outer bean also writes these nested entries.
     */
    class DailyBillDetail : Serializable {
        var weekFlag: String = ""
        val userId: Int = 0
        var expenditureAmount: String = "0"
        val appSource: String = ""
        var id: Long = 0
        var billDate: String = ""
        val updateTime: String = ""
        var incomeAmount: String = "0"
        var userAccountBooks: MutableList<UserAccountBook>? = null
        val createTime: String = ""

        class UserAccountBook : Serializable {
            var dailyBillId: Long = 0
            var billAmount: String = "0"
            var remarks: String = ""
            val appSource: String = ""
            var billName: String = ""
            var id: Long = 0
            var billDate: String = ""
            val updateTime: String = ""
            val userId: Int = 0
            var billType: Int = 0
            var billTypeName: String = ""
            val createTime: String = ""
        }

    }
}
