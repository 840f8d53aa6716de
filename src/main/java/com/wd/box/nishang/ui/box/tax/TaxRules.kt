/*
 * Holds the monthly bracket table and the one tax function both result screens call. The salary
 * screen lets level default to the taxable amount; the bonus screen passes a twelfth.
 */
package com.wd.box.nishang.ui.box.tax

/**
 * Individual income tax, statutory monthly table: 5000 yuan a month are free (THRESHOLD); the taxable amount
 * is taxed at the rate of its bracket minus that bracket's quick deduction.
 */
object TaxRules {
    const val THRESHOLD = 5000.0

    /** upper bound of the bracket (inclusive), rate, quick deduction */
    private val BRACKETS = arrayOf(
        doubleArrayOf(3000.0, 0.03, 0.0),
        doubleArrayOf(12000.0, 0.10, 210.0),
        doubleArrayOf(25000.0, 0.20, 1410.0),
        doubleArrayOf(35000.0, 0.25, 2660.0),
        doubleArrayOf(55000.0, 0.30, 4410.0),
        doubleArrayOf(80000.0, 0.35, 7160.0),
        doubleArrayOf(Double.MAX_VALUE, 0.45, 15160.0)
    )

    /**
     * Tax on [taxable]; the bracket is the one of [level]: the taxable amount itself for a month's pay,
     * a twelfth of it for a year-end bonus. Nothing is due on 0 or less.
     */
    fun tax(taxable: Double, level: Double = taxable): Double {
        if (taxable <= 0) return 0.0
        // The brackets ascend and the last bound is Double.MAX_VALUE, so first always finds one.
        val bracket = BRACKETS.first { level <= it[0] }
        // E.g. 10000 falls in the 12000 bracket: 10000 × 10% − 210 = 790.
        return taxable * bracket[1] - bracket[2]
    }
}
