package lib.common.core.base.model.bean.tax

import java.io.Serializable

/**
 * The monthly-salary form as typed: amounts and rates (percent) are the fields' texts; sum is the monthly total
 * of the chosen special additional deductions.
 */
data class TaxBean(
    val location: String,
    val salary: String,
    val sum: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
