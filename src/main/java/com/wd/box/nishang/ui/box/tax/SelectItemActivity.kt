/*
 * Lets the user toggle a fixed set of deduction items, each with an amount, and returns the choice
 * to the calling screen. initView builds the views and adapter, and initData fills the adapter and
 * wires tapping, so initData depends on initView having created the adapter. finishItem, reached
 * from the back icon or the back key, counts the selected items, sums their amounts and sets the
 * result before finishing.
 */
package com.wd.box.nishang.ui.box.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

import common.lib.util.util.view.setupContainer

import common.lib.util.util.common.ClickUtil
import common.lib.util.util.common.StatusBarHelper

class SelectItemActivity : MXBJBaseActivity() {

    private var specialItemAdapter: QMSpecialItemAdapter? = null

    /**
     * Default items, used only when the caller passes an empty "itemList" extra.
     */
    private var itemList: ArrayList<SpecialItem> = arrayListOf(
        SpecialItem("子女教育", 1000, false),
        SpecialItem("继续教育", 400, false),
        SpecialItem("大病医疗", 0, false),
        SpecialItem("住房贷款利息", 1000, false),
        SpecialItem("住房租金", 1500, false),
        SpecialItem("赡养老人", 2000, false),
    )


    override fun initView(savedInstanceState: Bundle?) {
        this.setupContainer(findViewById(R.id.fl_container))
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_tax_top))
        StatusBarHelper.setLightMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finishItem()
        }
        ClickUtil.setOnSingleClick(findViewById<TextView>(R.id.tv_item_explain), object : ClickUtil.OnSingleClickListener {
            override fun onSingleClick() {
                startActivity(Intent(this@SelectItemActivity, ItemExplainActivity::class.java))
            }
        })
        // Vertical scrolling is disabled on the layout manager, so the list itself does not
        // scroll.
        findViewById<RecyclerView>(R.id.rcv_special_item).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        specialItemAdapter = QMSpecialItemAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).adapter = specialItemAdapter
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_item
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            // The !! throws if the extra is missing, while an empty list keeps the defaults.
            val passedItems = intent.getParcelableArrayListExtra<SpecialItem>("itemList")!!
            if (passedItems.size > 0)
                itemList = passedItems
        }
        specialItemAdapter?.setList(itemList)
        // Each tap flips the item's isSelected flag, so a second tap deselects it, and the whole
        // list is then redrawn.
        specialItemAdapter?.setOnItemClickListener { adapter, view, position ->
            itemList[position].isSelected = !itemList[position].isSelected
            specialItemAdapter?.notifyDataSetChanged()
        }
    }

    // Returns the number of selected items and the sum of their amounts to the caller
    private fun finishItem() {
        // For example, with 继续教育 (400) and 住房租金 (1500) selected, count is 2 and sum is 1900.
        var itemCount = 0
        var itemSum = 0
        for (allItem in itemList) {
            if (allItem.isSelected) {
                itemCount++
                itemSum += allItem.amount
            }
        }
        val intent = Intent()
        intent.putExtra("count", itemCount)
        intent.putExtra("sum", itemSum)
        // The full list is returned with its flags, so passing it back as "itemList" restores the
        // selections.
        intent.putParcelableArrayListExtra("itemList", itemList)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * super is not called, so the back key always sets the result through finishItem.
     */
    override fun onBackPressed() {
        finishItem()
    }
}
