/*
 * Holds one weather result as nine mutable, nullable fields that start as null and are set by the
 * code that builds or parses it. No member checks or links the fields.
 */
package com.wd.box.nishang.bean.weather

class MojiDataBean {
    ///当前状况
    var condition: MojiConditionBean? = null
    //城市
    var city: MojiCityBean? = null
    //aqi空气质量
    var aqi: MojiAqiBean? = null
    //生活指数
    var liveIndex: Map<String, List<MojiLiveIndexBean>>? = null
    //空气质量预报
    var aqiForecast: List<MojiAqiForecastBean>? = null
    //限行
    var limit: List<MojiLimitBean>? = null
    //预报
    var forecast: List<MojiForecastBean>? = null
    //小時預報
    var hourly: List<MojiHourlyBean>? = null
    //災害預警
    var alert: List<MojiAlertsBean>? = null


    /**
     * Null fields print as the word null, and the lists and the map print through their own
     * toString.
     */
    override fun toString(): String {
        return "MojiDataBean(condition=$condition, city=$city, aqi=$aqi, liveIndex=$liveIndex, aqiForecast=$aqiForecast, limit=$limit, forecast=$forecast, hourly=$hourly, alert=$alert)"
    }

}
