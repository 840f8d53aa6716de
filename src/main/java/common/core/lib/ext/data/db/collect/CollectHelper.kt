package common.core.lib.ext.data.db.collect

import base.common.utils.utils.data.sunny.repository.MathConstants
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails

/** The sunny-activity likes, kept by MathConstants. */
object CollectHelper {
    fun addCollect(details: SunnyActivitiesDetails) = MathConstants.addLike(details)

    fun removeCollect(details: SunnyActivitiesDetails) = MathConstants.removeLike(details)
}
