package com.wd.box.nishang.ui.turntable.bean

import java.io.Serializable

/** A sunny activity of the type parentId; isCollect marks a liked one. */
class SunnyActivitiesDetails(
    var id: Int = 0,
    var parentId: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var imageString: String? = null,
    var isCollect: Boolean = false
) : Serializable
