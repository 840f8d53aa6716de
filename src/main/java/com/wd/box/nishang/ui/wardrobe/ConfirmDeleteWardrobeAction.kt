/*
 * Asks before deleting a wardrobe item. It shows the fragment's shared DeleteWardrobeDialog, and
 * that dialog's confirm button then calls a WardrobeDeleteListener bound to this item.
 */
package com.wd.box.nishang.ui.wardrobe

class ConfirmDeleteWardrobeAction(

    private val fragment: WardrobeFragment,
    private val wardrobeBean: WardrobeBean
) : () -> Unit {
    override fun invoke() {
        // The dialog is created once and reused on later clicks.
        if (fragment.deleteDialog == null) {
            fragment.deleteDialog =
                DeleteWardrobeDialog(fragment.requireActivity())
        }
        // Rebound on every click so a delete targets this wardrobeBean.
        fragment.deleteDialog!!
            .setOnDeleteListener(WardrobeDeleteListener(fragment, wardrobeBean))
        fragment.deleteDialog!!.show()
    }
}
