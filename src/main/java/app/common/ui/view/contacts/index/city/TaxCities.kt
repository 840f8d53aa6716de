/*
 * cities is a lazy value, so the asset is opened on the first call to either function, under a
 * lock by default. Later calls reuse the same parsed list.
 */
package app.common.ui.view.contacts.index.city

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wd.box.nishang.app.MXBJMyApplication
import com.wd.box.nishang.ui.box.tax.CityBean
import com.wd.box.nishang.ui.box.tax.CityItem

/**
 * The cities with their insurance and fund rates, read once from assets/tax_cities.json. Both lists keep the
 * file's order, so row i of loadCities() is getCityList()[i].
 */
class TaxCities {
    companion object {
        /**
         * If reading or parsing throws, lazy keeps no value, and the next call tries the file
         * again.
         */
        private val cities: List<CityBean> by lazy {
            val json = MXBJMyApplication.CONTEXT.assets.open("tax_cities.json").bufferedReader().use { it.readText() }
            Gson().fromJson<List<CityBean>>(json, object : TypeToken<List<CityBean>>() {}.type)
        }

        /**
         * Wraps each bean in a new CityItem on every call.
         */
        fun loadCities(): List<CityItem> = cities.map { CityItem(it) }

        fun getCityList(): List<CityBean> = cities
    }
}
