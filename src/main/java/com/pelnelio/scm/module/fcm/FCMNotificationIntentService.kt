/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived logs the sender, send time and id when logging is on, then passes a body to
 * showNotification: the data payload's "message" value when there is any data, otherwise the
 * notification body. showNotification maps the "module" key to a channel tag, stores the pushed
 * user id and picks the dashboard or login screen from the session state. It also tells analytics
 * observers, makes sure one shared notification channel exists, and posts the notification.
 * GlobalAccess.instance is dereferenced with !!, so it must be set before any message or token
 * arrives.
 */
package com.pelnelio.scm.module.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.ugi.R
import app.config.PreferenceHelper
import events.AnalyticsTracker
import events.Event
import java.security.SecureRandom
import app.util.SessionManager

class FCMNotificationIntentService : FirebaseMessagingService() {
    val TAG = "MyFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val sender = "From: ${remoteMessage.from}"

        if (GlobalAccess.instance!!.isLoggingEnabled)
            Log.d(TAG, sender)

        val sendTime = "sendTime: ${remoteMessage.sentTime}"
        if (GlobalAccess.instance!!.isLoggingEnabled)
            Log.d(TAG, sendTime)

        val messageId = "messageid: ${remoteMessage.messageId}"
        if (GlobalAccess.instance!!.isLoggingEnabled)
            Log.d(TAG, messageId)


        // Data takes priority: if the data map is non-empty but has no "message" key, the
        // notification is shown with a null body.
        if (remoteMessage.data.isNotEmpty()) {

            Log.d(TAG, "Message data payload: " + remoteMessage.data.get("message"))
            showNotification(remoteMessage.data.get("message"), remoteMessage.data)
        } else if (remoteMessage.notification != null) {
            val message = "Message Notification Body: " + remoteMessage.notification?.body
            if (GlobalAccess.instance!!.isLoggingEnabled)
                Log.d(TAG, message)
            showNotification(remoteMessage.notification?.body, remoteMessage.data)

        }
    }

    /**
     * A new token is only logged, and only when logging is enabled; it is not stored or sent
     * anywhere here.
     */
    override fun onNewToken(s: String) {
        if (GlobalAccess.instance!!.isLoggingEnabled)
            Log.e(TAG, "TOKEN =$s")
    }

    fun showNotification(messageBody: String?, data: MutableMap<String, String>) {
        var module = data.get("module")
        val userId = data.get("userID") ?: ""
        var channelId = ""

        val accountNum = data.get("utilityAccountNumber")

        // Matching is exact and case-sensitive. "Outage" and "LEAK ALERT" both map to OUTAGE,
        // while "Login Issues", any unknown module or a missing key leave channelId empty.
        when (module) {

            "BILLING" -> {
                channelId = "BILLING"
            }
            "DEMAND RESPONSE" -> {
                channelId = "USAGE"

            }
            "Outage" -> {
                channelId = "OUTAGE"

            }
            "LEAK ALERT" ->{
                channelId = "OUTAGE"
            }
            "Service" -> {
                channelId = "SERVICES"

            }
            "Connect Me" -> {
                channelId = "CONTACT_SUPPORT"

            }
            "Login Issues" -> {
            }
        }

        // The id is stored even when absent, as an empty string, so an earlier value is
        // overwritten.
        PreferenceHelper.setPreference("USERID_FROM_PUSH_NOTIFICATION", userId)
        // The target activity is chosen when the push arrives, not when the user taps it.
        val intent = if (SessionManager.isLoggedIn()) Intent(this, DashboardActivity::class.java)
        else Intent(this, LoginActivity::class.java)
        intent.flags = 0
        intent.`package` = null




        // The payload order is channel tag first, then user id.
        val list = ArrayList<String>()
        list.add(channelId)
        list.add(userId)

        // The opened activity receives the module's channel tag under this key; an empty string
        // when no module matched.
        intent.putExtra("PUSH_NOTIFICATION", channelId)
        // Notify the observers registered for event 7
        AnalyticsTracker.observers[7]?.forEach { observer ->
            observer.postValue(Event(7, list))
        }

        // Int addition wraps on overflow, so the code can be any Int, including negative values.
        val requestCode = SecureRandom().nextInt() + System.currentTimeMillis().toInt()
        // Each notification's own request code keeps its PendingIntent (and extras) apart from the
        // others'. FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel_id = "my_package_channel_1" // The id of the channel.
        val name = "my_package_channel" // The user-visible name of the channel.
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Android fixes a channel's settings once it is created, so the description and vibration
        // below only apply on the first call. Later calls reuse the existing channel unchanged.
        var mChannel: NotificationChannel? =
            notificationManager.getNotificationChannel(channel_id);
        if (mChannel == null) {
            mChannel = NotificationChannel(channel_id, name, importance)
            mChannel.description = "my_package_first_channel"
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = longArrayOf(
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
            )
            notificationManager.createNotificationChannel(mChannel)
        }


        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Every notification goes to the single fixed channel_id; the module-based channelId
        // computed above only reaches the intent extra and the analytics payload.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channel_id)
        notificationBuilder.setSmallIcon(R.drawable.app_logo_white)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources,
                R.drawable.app_logo))
            .setContentTitle(applicationContext.resources.getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setContentIntent(pendingIntent)
        // requestCode serves as the notification id and as the PendingIntent request code.
        notificationManager.notify(requestCode, notificationBuilder.build())
    }


}
