package com.wd.box.nishang.ui.turntable.bean

/** A type of sunny activity (left list). */
class SunnyActivitiesBean(var id: Int = 0, var title: String = "")
