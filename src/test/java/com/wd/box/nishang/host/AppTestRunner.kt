/*
 * The process name is set when the runner is constructed, before any test's application is
 * created.
 */
package com.wd.box.nishang.host

import org.robolectric.RobolectricTestRunner

/** Robolectric, in a process named like the app's (so MXBJMyApplication sets up Koin and the SDKs). */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        ProcessName.set("com.wd.box.nishang")
    }
}
