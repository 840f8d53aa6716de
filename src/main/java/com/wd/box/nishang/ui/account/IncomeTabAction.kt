/*
 * One stateless instance can be passed wherever a () -> Unit is expected.
 */
package com.wd.box.nishang.ui.account

/**
 * Invoking this object does nothing, because its body is empty.
 */
object IncomeTabAction : () -> Unit {
  override fun invoke() {

  }
}
