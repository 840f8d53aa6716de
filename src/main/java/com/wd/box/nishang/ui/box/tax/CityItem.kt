/*
 * Wraps a CityBean so lists that render toString show its title.
 */
package com.wd.box.nishang.ui.box.tax

/** A row of the city list; it shows the city's title. */
class CityItem(val city: CityBean) {
    override fun toString(): String = city.title
}
