/*
 * Mutable request fields filled before submitFeedback. Gson drops null fields by default, and
 * feedbackType starts at 1.
 */
package com.wd.box.nishang.bean

/** A feedback submission, sent as the JSON body. feedbackType: 1 建议, 2 故障, 3 投诉, 99 其他. */
class MXBJFeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
