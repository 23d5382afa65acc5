/*
 * Robolectric tests that play the Dart side of MainActivity's "sendSMS" method channel and record
 * each reply, in order, as a string in answers. They check the SEND_SMS permission request, the
 * flag kept in the "permissionStatus" preferences and the text that reaches the shadowed
 * SmsManager.
 */
package za.co.dorvolin.boroko_alarm

import android.Manifest.permission.SEND_SMS
import android.telephony.SmsManager
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setupActivity runs onCreate, so anything configureFlutterEngine registers is ready before a
     * test calls.
     */
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val answers = mutableListOf<String>()

    /**
     * Errors record only their message, so the asserted lists compare messages, not error codes.
     */
    private fun call(method: String, arguments: Map<String, Any?>) =
        MethodChannel(activity.flutterEngine.dartExecutor.binaryMessenger, "sendSMS").invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answers += "$result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "$errorMessage" }
            override fun notImplemented() { answers += "notImplemented" }
        })

    @Test
    fun asksForThePermissionThenSends() {
        val sms = mapOf("phone" to "0821234567", "msg" to "Alarm")
        call("sendNow", sms)
        // With no grant yet, the first call should request SEND_SMS and answer "Permission Not
        // Set".
        assertEquals(listOf(SEND_SMS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(true, activity.getSharedPreferences("permissionStatus", 0).getBoolean(SEND_SMS, false))
        // Granting here lets the second identical call answer "Command Sent".
        shadowOf(activity.application).grantPermissions(SEND_SMS)
        call("sendNow", sms)
        assertEquals(listOf("Permission Not Set", "Command Sent"), answers)
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("0821234567 Alarm", "${sent.destinationAddress} ${sent.text}")
    }

    @Test
    fun failures() {
        shadowOf(activity.application).grantPermissions(SEND_SMS)
        // Without "phone", the call is expected to answer "Command Not Sent".
        call("sendNow", mapOf("msg" to "Alarm"))
        call("other", mapOf())
        assertEquals(listOf("Command Not Sent", "notImplemented"), answers)
    }
}
