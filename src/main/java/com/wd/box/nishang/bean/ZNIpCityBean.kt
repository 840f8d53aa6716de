/*
 * Fields that Gson fills from the IP-city lookup's JSON object.
 */
package com.wd.box.nishang.bean

/** The IP-city lookup's reply: {"cip": ip, "cid": area code, "cname": name}. */
class ZNIpCityBean {
    var cip: String? = null
    var cid: String? = null
    var cname: String? = null
}
