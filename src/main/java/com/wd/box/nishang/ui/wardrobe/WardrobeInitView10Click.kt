package com.wd.box.nishang.ui.wardrobe

class WardrobeInitView10Click(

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
            .setOnDeleteListener(WardrobeInitView10DeleteListener(fragment, wardrobeBean))
        fragment.deleteDialog!!.show()
    }
}
