package com.wd.box.nishang.ui.wardrobe

import app.client.core.module.feature.storage.WardrobeStorage

class WardrobeDeleteListener(

    private val fragment: WardrobeFragment,
    private val wardrobeBean: WardrobeBean
) : DeleteWardrobeDialog.OnDeleteListener {
    override fun delete() {
        // Runs at once on the UI thread, otherwise queued, so refreshWardrobe below may run before
        // the removal.
        fragment.requireActivity().runOnUiThread {
            removeWardrobeBean(
                fragment,
                wardrobeBean
            )
        }
        fragment.refreshWardrobe()
        if (fragment.deleteDialog != null) {
            fragment.deleteDialog!!.dismiss()
        }
    }

    companion object {
        // Removes the bean from its matching parent entry, saves that entry and reloads the list.
        private fun removeWardrobeBean(fragment: WardrobeFragment, wardrobeBean: WardrobeBean) {
            if (fragment.wardrobeList.size > 0) {
                for (entry in fragment.wardrobeList) {
                    // The entry holding the bean has its group and sub-category; only the first
                    // match changes.
                    if (entry.groupId == wardrobeBean.groupId && entry.typeId == wardrobeBean.typeId) {
                        entry.wardrobes.remove(wardrobeBean)
                        WardrobeStorage.replaceWardrobe(entry)
                        fragment.wardrobeList = WardrobeStorage.loadWardrobe()
                        return
                    }
                }
            }
            // On an empty list or no match nothing is saved, but the list still reloads.
            fragment.wardrobeList = WardrobeStorage.loadWardrobe()
        }
    }
}
