package com.wd.box.nishang.ui.wardrobe

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * One wardrobe row: a header (groupId -1), a sub-category (groupId = its header's index, typeId = its index
 * under the header) whose stored clothes are in wardrobes, or one piece of clothing (path) of a sub-category.
 */
data class WardrobeBean(
    var id: Int = -1,
    var title: String = "",
    var path: String = "",
    var groupId: Int = -1,
    var typeId: Int = id,
    var wardrobes: ArrayList<WardrobeBean> = arrayListOf()
) : SectionEntity {
    override val isHeader: Boolean
        get() = groupId == -1
}
