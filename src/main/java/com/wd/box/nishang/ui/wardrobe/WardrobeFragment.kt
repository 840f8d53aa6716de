package com.wd.box.nishang.ui.wardrobe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.module.feature.storage.WardrobeStorage
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseFragment
import com.wd.box.nishang.utils.ClickUtils

/**
 * 衣柜: six category tabs, the tab's sub-categories on the left and the stored clothes of the chosen one on
 * the right. Clothes are added through the picture chooser or the camera; in edit mode one can be deleted.
 */
class WardrobeFragment : MXBJBaseFragment() {
    var deleteDialog: DeleteWardrobeDialog? = null
    // The current tab's sub-categories (the rows of the left list), each with its stored clothes.
    var wardrobeList: MutableList<WardrobeBean> = mutableListOf()
    var adapter: WardrobeLeftAdapter? = null
    private var rightAdapter: WardrobeRightAdapter? = null
    private var currentTab = -1
    private var subPosition = 0

    override fun setLayoutResId(): Int {
        return R.layout.fragment_wardrobe
    }

    // The sub-categories of tab 0..5, as AddWardrobeActivity offers them.
    fun tabData(tab: Int): MutableList<WardrobeBean> =
        AddWardrobeActivity.buildWardrobeList().filter { it.groupId == tab }.toMutableList()

    override fun initView() {
        adapter = WardrobeLeftAdapter()
        adapter?.setOnItemClickListener { _, _, position -> WardrobeCategoryAction(this, position).invoke() }
        val leftList = requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe_left)
        leftList.layoutManager = LinearLayoutManager(requireContext())
        leftList.adapter = adapter
        rightAdapter = WardrobeRightAdapter()
        rightAdapter?.setOnItemChildClickListener { _, _, position ->
            ConfirmDeleteWardrobeAction(this, rightAdapter!!.getItem(position)).invoke()
        }
        val rightList = requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe_right)
        rightList.layoutManager = GridLayoutManager(requireContext(), 3)
        rightList.adapter = rightAdapter

        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_shangyi), ShowTopsOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_xiazhuang), ShowBottomsOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_taozhuang), ShowSuitsOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_waitao), ShowCoatsOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_peishi), ShowAccessoriesOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.ll_wardrobe_xiezi), ShowShoesOnlyAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.tv_wardrobe_mode), ToggleModeAction(this))
        ClickUtils.onClick(requireView().findViewById(R.id.iv_wardrobe_add)) {
            ImportWardrobeDialog(requireActivity(), ImportDialogAction(this), CaptureDialogAction(this)).show()
        }
        ClickUtils.onClick(requireView().findViewById(R.id.tv_wardrobe_empty_add), OpenChoosePictureAction(this))
    }

    override fun initData() {
        ShowTopsOnlyAction(this).invoke()
    }

    override fun onResume() {
        super.onResume()
        refreshWardrobe()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshWardrobe()
    }

    fun showSubCategory(name: String) {
        subPosition = wardrobeList.indexOfFirst { it.title == name }
        refreshWardrobe()
    }

    // Reloads the stored clothes of the left list's rows and shows those of the chosen sub-category.
    fun refreshWardrobe() {
        val rows = adapter?.data ?: return
        val stored = WardrobeStorage.loadWardrobe()
        wardrobeList = rows.map { row ->
            stored.lastOrNull { it.groupId == row.groupId && it.typeId == row.typeId } ?: row
        }.toMutableList()
        // A new tab starts on its first sub-category.
        if (rows[0].groupId != currentTab) {
            currentTab = rows[0].groupId
            subPosition = 0
            adapter?.setSelected(0)
        }
        val sub = wardrobeList[subPosition]
        requireView().findViewById<TextView>(R.id.tv_wardrobe_sub).text = "${sub.title} · ${sub.wardrobes.size}件"
        rightAdapter?.setList(sub.wardrobes)
        requireView().findViewById<View>(R.id.ll_wardrobe_empty).visibility =
            if (sub.wardrobes.isEmpty()) View.VISIBLE else View.GONE
    }

    // Edit mode shows a delete mark on every piece of clothing.
    fun toggleWardrobeMode() {
        val clothes = rightAdapter ?: return
        clothes.editMode = !clothes.editMode
        requireView().findViewById<TextView>(R.id.tv_wardrobe_mode).text = if (clothes.editMode) "完成" else "管理"
        clothes.notifyDataSetChanged()
    }
}
