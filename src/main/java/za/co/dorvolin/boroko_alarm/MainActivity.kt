/*
 * Bridges a Flutter method channel named "sendSMS" to Android's SMS sending. Dart calls "sendNow"
 * with "phone" and "msg" arguments, and the handler passes them to sendSMS. sendSMS checks the
 * SEND_SMS permission, sends through the default SmsManager and reports the outcome through the
 * call's Result. configureFlutterEngine must run before any send, because it loads the preferences
 * that the permission check writes to.
 */
package za.co.dorvolin.boroko_alarm

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SmsManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.GeneratedPluginRegistrant
import java.nio.ByteBuffer

class MainActivity: FlutterActivity(), BinaryMessenger {
    private var callResult:Result? = null
    private var permissionStatus: SharedPreferences? = null
    private var sentToSettings:Boolean = false
    private val CHANNEL = "sendSMS"
    private val SMS_PERMISSION_CONSTANT = 100
    private val REQUEST_PERMISSION_SETTING = 101
    private var number:String = ""
    private var message:String = ""

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)

        //method channel event handler
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL).setMethodCallHandler {
            // Only "sendNow" is handled; any other method name answers notImplemented, which Dart
            // sees as a MissingPluginException.
            call, result ->

            if (call.method=="sendNow") {
                // Either argument is null when it is absent from the call's argument map, and it
                // is passed on as is.
                var phone = call.argument<String>("phone")
                var msg  = call.argument<String>("msg")
                sendSMS(phone,msg,result)

            }else {
               result.notImplemented()
            }
        }
    }


    private fun sendSMS(phoneNo:String?, msg:String?,result:Result) {
        // A false result fails this call at once with "Permission Not Set", even though a
        // permission request has just been started, so Dart must call again once the user has
        // granted it.
        if(getPermissions()) {
            try {
                val smsManager: SmsManager = SmsManager.getDefault()
                // The null service centre and null sent and delivery intents mean success only
                // confirms the message was handed to the platform, not that it was delivered.
                smsManager.sendTextMessage(phoneNo, null, msg, null, null)
                result.success("Command Sent")
            }
            catch (e: Exception) {
                e.printStackTrace()
                result.error("Err","Command Not Sent","")
            }
        }
        else {
            result.error("Err","Permission Not Set","")
        }

    }


    private fun getPermissions(): Boolean {
        //request SMS permission at runtime if SDK >= 23; older versions grant it at install
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (applicationContext.checkSelfPermission(Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so this check still returns false while the dialog
                // is showing.
                requestPermissions(arrayOf(Manifest.permission.SEND_SMS), SMS_PERMISSION_CONSTANT)

                //make a record that SMS permission has already been requested
                val editor: SharedPreferences.Editor = permissionStatus!!.edit()
                editor.putBoolean(Manifest.permission.SEND_SMS, true)
                // commit writes synchronously and returns whether it succeeded, unlike apply.
                editor.commit()

                return false
            }
            else return true
        }
        else return true
    }

    /**
     * Sends made to the activity itself as a BinaryMessenger do nothing; the channel above uses
     * the engine's dartExecutor messenger.
     */
    override fun send(channel: String, message: ByteBuffer?) {
    }

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
    }

}
