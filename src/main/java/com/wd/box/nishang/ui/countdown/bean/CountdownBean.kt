/*
 * Plain holder for one countdown, stored as JSON by Gson in CountdownDao, where id identifies it.
 */
package com.wd.box.nishang.ui.countdown.bean

/** One countdown: a title, a date and its type (事件/生日/纪念日/节日/工作). */
class CountdownBean {
    var id: Int = 0
    var title: String? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var incident: String? = null
}
