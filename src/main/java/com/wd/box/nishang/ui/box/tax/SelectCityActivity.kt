/*
 * Lets the user pick a city from a fast-scrolling list and hands the choice back to the activity
 * that started it. initView loads the cities and puts a header row above them. On a tap it stores
 * the selected city under the "CityBean" extra, sets RESULT_OK and finishes, so callers read the
 * city in their activity-result callback.
 */
package com.wd.box.nishang.ui.box.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ui.view.contacts.index.city.CityAdapter
import app.common.ui.view.contacts.index.city.TaxCities
import app.common.ui.view.statusbar.StatusBarUtil
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import java.io.Serializable

class SelectCityActivity : MXBJBaseActivity() {
    /**
     * Null until initView fills it from TaxCities.loadCities(); it only feeds the adapter.
     */
    var contactList: List<CityItem>? = null
    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setTitleBar(this, rlTop)
        StatusBarUtil.setLightStatusBar(this, true)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "所在地"
        val imgBack = findViewById<ImageView>(R.id.iv_back)
        // Backing out this way sets no result, so the caller gets RESULT_CANCELED and no extra.
        imgBack.setOnClickListener { v: View? -> finish() }
        val headerView = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        val listView = findViewById<ContactListViewImpl>(R.id.listview)
        listView.addHeaderView(headerView)
        contactList = TaxCities.loadCities()
        val adapter = CityAdapter(this, R.layout.city_item, contactList)
        listView.setFastScrollEnabled(true)
        listView.setAdapter(adapter)
        listView.setOnItemClickListener { adapterView: AdapterView<*>?, view1: View?, i: Int, l: Long ->
            // Position 0 is the header view
            if (i == 0) {
                return@setOnItemClickListener
            }
            val intent = Intent()
            // The header shifts rows by one, so list position i maps to city index i - 1; tapping
            // position 3 returns the city at index 2.
            intent.putExtra("CityBean", TaxCities.getCityList().get(i - 1) as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_select_city
    }

    override fun initData() {
    }
}
