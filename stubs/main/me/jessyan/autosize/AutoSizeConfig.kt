// Stand-in for AndroidAutoSize's configuration (not served): screens keep their plain density.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {

    class ExternalAdaptManager {
        private val cancelled = HashSet<Class<*>>()

        /**
         * Stored only; AndroidAutoSize would exclude that activity from adaptation.
         */
        fun addCancelAdaptOfActivity(cls: Class<*>): ExternalAdaptManager = apply { cancelled.add(cls) }
    }

    private val externalAdaptManager = ExternalAdaptManager()

    fun getExternalAdaptManager() = externalAdaptManager

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
