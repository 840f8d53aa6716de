// Stand-in for the Plate ad SDK's configuration (not available): holds the values the app sets.
package com.androidx.plate.user

class PlateBuilder {
    var app_source: String? = null
    var app_channel: String? = null
    var app_domain: String? = null
    var toBixId: String? = null
    var topOnId: String? = null
    var topOnkey: String? = null
    private var debug = false
    private var defaultSource = 0

    fun setDebug(debug: Boolean) { this.debug = debug }

    fun setDefaultSource(source: Int) { defaultSource = source }

    companion object {
        @JvmStatic
        fun instance() = PlateBuilder()
    }
}
