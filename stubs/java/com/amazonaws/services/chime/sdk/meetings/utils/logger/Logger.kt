// Stand-in for the media SDK's logger (the SDK can't be had): writes to android.util.Log.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

/**
 * Only debug and error; the SDK's adds verbose, info, warn.
 */
interface Logger {
    fun debug(tag: String, msg: String)
    fun error(tag: String, msg: String)
}

class ConsoleLogger(private val level: LogLevel = LogLevel.INFO) : Logger {
    override fun debug(tag: String, msg: String) {
        if (level <= LogLevel.DEBUG) android.util.Log.d(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        if (level <= LogLevel.ERROR) android.util.Log.e(tag, msg)
    }
}
