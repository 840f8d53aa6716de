package com.wd.box.nishang.extensions

import android.app.Activity
import appcore.common.support.tools.ext.checkLogin

/** Runs the block for the signed-in user. */
fun Activity.runIfLoggedIn(block: () -> Unit) = checkLogin(this, block)
