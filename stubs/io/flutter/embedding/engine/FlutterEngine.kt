// Stand-in for Flutter's FlutterEngine: a messenger with no Dart code behind it.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()

    class DartExecutor {
        val binaryMessenger: BinaryMessenger = object : BinaryMessenger {}
    }
}
