/*
 * Describes one cell of the picture chooser. The camera tile is built from its type alone.
 */
package com.wd.box.nishang.ui.wardrobe

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the picture chooser: type 1 a photo at path, type 4 the camera tile.
 */
class ChoosePicBean(val path: String, override val itemType: Int) : MultiItemEntity {
    var isChecked = false

    constructor(itemType: Int) : this("", itemType)
}
