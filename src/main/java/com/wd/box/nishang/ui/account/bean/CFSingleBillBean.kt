/*
 * Holds one bill's fields. id defaults to 0, and every other field is nullable, so readers must
 * handle a field left unset.
 */
package com.wd.box.nishang.ui.account.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * An edited bill, handed back from the editor to the details screen.
 */
class CFSingleBillBean : Serializable {
    var id: Long = 0
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int? = null
    var remarks: String? = null
}
