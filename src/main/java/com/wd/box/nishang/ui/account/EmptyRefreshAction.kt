/*
 * One shared no-op instance that any () -> Unit parameter can take.
 */
package com.wd.box.nishang.ui.account

/**
 * Refresh callback left empty on purpose, so a refresh triggers nothing extra.
 */
object EmptyRefreshAction : () -> Unit {

    override fun invoke() {
        //刷新回调无需额外处理
    }

}
