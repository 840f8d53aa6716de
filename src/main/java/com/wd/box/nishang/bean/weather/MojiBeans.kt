/*
 * Gson targets for the weather reply. Only the condition and city classes declare fields, and the
 * others declare none.
 */
package com.wd.box.nishang.bean.weather

class MojiConditionBean {
    //温度
    var temp: String? = null
    //天气状况
    var condition: String? = null
}

class MojiCityBean {
    var name: String? = null
}

class MojiAqiBean

class MojiLiveIndexBean

class MojiAqiForecastBean

class MojiLimitBean

class MojiForecastBean

class MojiHourlyBean

class MojiAlertsBean
