/*
 * A stateless object, so the same no-op instance serves every call.
 */
package com.wd.box.nishang.ui.account

/**
 * Invoking this object does nothing, because its body is empty.
 */
object ExpendTabAction : () -> Unit {
  override fun invoke() {

  }
}
