package com.wd.box.nishang.bean.base

/** The app server's reply envelope: only code 200 is a success. */
class MXBJResponse<T>(val code: Int, val message: String?, val data: T)

/** The solar-term API's reply envelope: only msg "ok" is a success. */
class SolatResponse<T>(val msg: String?, val result: T)
