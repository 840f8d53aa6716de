// Stand-in for the Plate ad SDK's entry point (not available): initialising it loads no ads.
package com.androidx.plate

import android.app.Application
import com.androidx.plate.user.PlateBuilder

object PlateTools {
    @JvmStatic
    fun initPlate(application: Application, builder: PlateBuilder) {}
}
