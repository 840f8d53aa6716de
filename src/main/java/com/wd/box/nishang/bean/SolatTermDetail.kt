package com.wd.box.nishang.bean

/** The solar-term API's detail of one term; date reads "MM.dd". */
class SolatTermDetail(
    val name: String?,
    val date: String?,
    val jianjie: String?,
    val youlai: String?,
    val xisu: String?
)
