// Stand-in for Flutter's io.flutter.plugin.common: method channels, played from the Dart side by invokeMethod.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    interface BinaryReply
    interface BinaryMessageHandler

    fun send(channel: String, message: ByteBuffer?) {}
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {}
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?) {}
}

class MethodCall(val method: String, val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler { fun onMethodCall(call: MethodCall, result: Result) }

    fun setMethodCallHandler(handler: MethodCallHandler) { handlers[messenger to name] = handler }

    fun invokeMethod(method: String, arguments: Map<String, Any?>, callback: Result) {
        // Runs the handler set on this channel in-process, unlike Flutter, which sends the call to
        // Dart; with none set, no callback fires.
        handlers[messenger to name]?.onMethodCall(MethodCall(method, arguments), callback)
    }

    private companion object {
        val handlers = HashMap<Pair<BinaryMessenger, String>, MethodCallHandler>()
    }
}
