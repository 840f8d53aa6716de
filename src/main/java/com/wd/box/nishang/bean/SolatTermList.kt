package com.wd.box.nishang.bean

/** The solar-term API's list reply: the 24 terms. */
class SolatTermList(val list: List<SolatTerm>)
