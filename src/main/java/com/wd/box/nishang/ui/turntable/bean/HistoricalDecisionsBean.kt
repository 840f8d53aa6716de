package com.wd.box.nishang.ui.turntable.bean

/** One day of history: the date string and its records. */
class HistoricalDecisionsBean(val date: String, val list: ArrayList<HistoricalDecisions>)
