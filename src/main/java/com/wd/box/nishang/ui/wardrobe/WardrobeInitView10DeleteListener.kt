package com.wd.box.nishang.ui.wardrobe

import store.box.data.data.local.wardrobe.ArrayAsList

class WardrobeInitView10DeleteListener(

    private val fragment: WardrobeFragment,
    private val wardrobeBean: WardrobeBean
) : DeleteWardrobeDialog.OnDeleteListener {
    override fun delete() {
        // Runs at once on the UI thread, otherwise queued, so refreshWardrobe below may run before
        // the removal.
        fragment.requireActivity().runOnUiThread {
            WardrobeInitView10DeleteListener.removeWardrobeBean(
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
                    // Entry categoryId pairs with bean id, entry typeId with bean categoryId; only
                    // the first match changes.
                    if (entry.categoryId == wardrobeBean.id && entry.typeId == wardrobeBean.categoryId) {
                        entry.children.remove(wardrobeBean)
                        ArrayAsList.save(entry)
                        fragment.wardrobeList = ArrayAsList.queryAll()
                        return
                    }
                }
            }
            // On an empty list or no match nothing is saved, but the list still reloads.
            fragment.wardrobeList = ArrayAsList.queryAll()
        }
    }
}
