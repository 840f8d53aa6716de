package common.core.lib.ext.data.db.collect

import base.common.utils.utils.data.sunny.repository.SunnyActivitiesRepository
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails

/** The sunny-activity likes, kept by SunnyActivitiesRepository. */
object CollectHelper {
    fun addCollect(details: SunnyActivitiesDetails) = SunnyActivitiesRepository.addLike(details)

    fun removeCollect(details: SunnyActivitiesDetails) = SunnyActivitiesRepository.removeLike(details)
}
