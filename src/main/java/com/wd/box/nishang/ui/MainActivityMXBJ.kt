/*
 * Runs a three-tab screen in which each tab shows its own fragment in one shared container. Each
 * fragment is created the first time its tab is opened and is then only hidden and shown. Each tab
 * layout's isSelected flag marks the current tab. A click on another tab resets all three tabs,
 * hides every tracked fragment, then adds or shows the target and highlights its icon and text. A
 * second back press within two seconds of the first closes the activity.
 */
package com.wd.box.nishang.ui

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.box.BoxFragment
import com.wd.box.nishang.ui.style.StyleFragment
import com.wd.box.nishang.ui.wardrobe.WardrobeFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivityMXBJ : MXBJBaseActivity() {

    // Each stays null until its tab is first opened or it is recovered from the fragment manager.
    // Once set, it is reused, so the click handlers add each one to the container at most once.
    private var styleFragment: StyleFragment? = null
    private var wardrobeFragment: WardrobeFragment? = null
    private var boxFragment: BoxFragment? = null


    // Time of the last back press that showed the toast, in milliseconds. Because it starts at 0,
    // the first press always counts as a first press.
    private var firstTime: Long = 0


    // Gives all three tabs the grey, unselected look and clears every isSelected flag, so each
    // caller must then mark only its own tab as selected.
    private fun updateDefault() {
        tv_one.setTextColor(resources.getColor(R.color.color_A8AEBA))
        tv_two.setTextColor(resources.getColor(R.color.color_A8AEBA))
        tv_three.setTextColor(resources.getColor(R.color.color_A8AEBA))
        iv_one.setImageResource(R.mipmap.icon_home)
        iv_two.setImageResource(R.mipmap.tab_wardrobe_unselect)
        iv_three.setImageResource(R.mipmap.icon_box)
        ll_one.isSelected = false
        ll_two.isSelected = false
        ll_three.isSelected = false

    }

    // Puts a hide for each fragment created so far into the given transaction and skips any that
    // are still null. The caller owns the commit.
    private fun hideFragment(beginTransaction: FragmentTransaction) {
        styleFragment?.let { beginTransaction.hide(it) }
        wardrobeFragment?.let { beginTransaction.hide(it) }
        boxFragment?.let { beginTransaction.hide(it) }

    }

    // Tab one starts selected with its fragment shown, so a later click on it is ignored by the
    // isSelected guard. A recreated activity gets its old fragments back from the fragment
    // manager; they are tracked again and hidden, and the style fragment is shown.
    private fun setDefaultFragment() {
        supportFragmentManager.fragments.forEach {
            when (it) {
                is StyleFragment -> styleFragment = it
                is WardrobeFragment -> wardrobeFragment = it
                is BoxFragment -> boxFragment = it
            }
        }
        iv_one.setImageResource(R.mipmap.icon_home_selected)
        tv_one.setTextColor(resources.getColor(R.color.colorAccent))
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        if (styleFragment == null) {
            styleFragment = StyleFragment()
            transaction.add(com.androidx.provider.R.id.fl_container, styleFragment!!)
        } else {
            transaction.show(styleFragment!!)
        }
        transaction.commit()
        ll_one.isSelected = true
    }


    override fun onBackPressed() {
        // Example: a press 1,000 ms after the toast is within the window, so finish runs. A press
        // 3,500 ms after it shows the toast again and restarts the timer.
        val currentTime = System.currentTimeMillis()
        if (currentTime - firstTime > 2000) { // 超过2秒视为第一次按返回
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = currentTime
        } else {
            finish() // 退出应用
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaultFragment()
    }

    // All three listeners follow the same steps: ignore a click on the current tab, reset every
    // tab, hide all tracked fragments, add the target on first use or show it, highlight its tab
    // and commit.
    override fun initData() {
        // 搭配页面切换
        ll_one.setOnClickListener {
            // Stops a repeat tap on the current tab from running another transaction or adding its
            // fragment a second time.
            if (ll_one.isSelected) {
                return@setOnClickListener
            }
            updateDefault()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            hideFragment(transaction)
            // Hide and show keep each fragment's view and state alive between tab switches, rather
            // than replacing the fragment on every switch.
            if (styleFragment == null) {
                styleFragment = StyleFragment()
                transaction.add(com.androidx.provider.R.id.fl_container, styleFragment!!)
            } else {
                transaction.show(styleFragment!!)
            }

            iv_one.setImageResource(R.mipmap.icon_home_selected)
            tv_one.setTextColor(resources.getColor(R.color.colorAccent))
            transaction.commit()
            // Set last so that the next click on this tab stops at the guard above.
            ll_one.isSelected = true
        }
        // 衣柜切换
        ll_two.setOnClickListener {
            if (ll_two.isSelected) {
                return@setOnClickListener
            }
            updateDefault()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            hideFragment(transaction)
            // hideFragment reads this field on later switches, so the new fragment must be stored
            // here before it is added.
            if (wardrobeFragment == null) {
                wardrobeFragment = WardrobeFragment()
                transaction.add(com.androidx.provider.R.id.fl_container, wardrobeFragment!!)
            } else {
                transaction.show(wardrobeFragment!!)
            }
            iv_two.setImageResource(R.mipmap.tab_wardrobe_select)
            tv_two.setTextColor(resources.getColor(R.color.colorAccent))
            transaction.commit()
            ll_two.isSelected = true
        }
        // 盒子切换
        ll_three.setOnClickListener {
            if (ll_three.isSelected) {
                return@setOnClickListener
            }
            updateDefault()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            hideFragment(transaction)
            if (boxFragment == null) {
                boxFragment = BoxFragment()
                transaction.add(com.androidx.provider.R.id.fl_container, boxFragment!!)
            } else {
                transaction.show(boxFragment!!)
            }
            iv_three.setImageResource(R.mipmap.icon_box_selected)
            tv_three.setTextColor(resources.getColor(R.color.colorAccent))
            transaction.commit()
            ll_three.isSelected = true
        }
    }

    // Supplies the tv_, iv_ and ll_ views that this class reaches through synthetic accessors.
    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

}
