/*
 * Each test runs between startStandIns and resetProcessState. Stopping Koin lets the next test's
 * application start Koin again, and removing the YZLocationUtils observers keeps them from
 * reaching later tests.
 */
package com.wd.box.nishang.host

import com.wd.box.nishang.standin.MediaStoreStandIn
import com.wd.box.nishang.standin.StandInServer
import com.wd.box.nishang.utils.YZLocationUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/**
 * Shared setup of the app's tests: the app's process name (runner), the stand-in server, and the
 * process-wide state that outlives one test (Koin, the location observers) cleared after each.
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {

    @Before
    fun startStandIns() {
        StandInServer.start()
        MediaStoreStandIn.register()
    }

    @After
    fun resetProcessState() {
        stopKoin()
        YZLocationUtils.getInstance().deleteObservers()
    }
}
