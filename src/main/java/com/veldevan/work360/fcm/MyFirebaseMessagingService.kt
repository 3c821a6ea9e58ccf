/*
 * Receives Firebase Cloud Messaging pushes and turns titled notification payloads into UI. A title
 * equal to "Emergency alert!" in any letter case opens EmergencyDialogActivity straight away,
 * carrying the message body as an extra. Any other titled notification is posted as a system
 * notification, and its click action picks which activity a tap opens. Data payloads and untitled
 * notifications are only logged. A refreshed token is logged and then passed on to
 * sendRegistrationToServer.
 */
package com.veldevan.work360.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.veldevan.work360.R
import com.veldevan.work360.view.AdminHomeActivity
import com.veldevan.work360.view.EmergencyDialogActivity
import com.veldevan.work360.view.MyDutiesActivity
import com.veldevan.work360.view.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage


class MyFirebaseMessagingService : FirebaseMessagingService() {
    protected var mPreferences: SharedPreferences? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null

    /**
     * Runs for each incoming message; a message with no notification payload, or with no title,
     * shows nothing to the user.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom())
        if (remoteMessage.getData().size > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData())
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification()!!.getTitle() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification()!!.getBody())
                // The ignoreCase match means "EMERGENCY ALERT!" also takes the dialog path.
                if (remoteMessage.getNotification()!!.getTitle().equals(
                        "Emergency alert!",
                        ignoreCase = true
                    )
                ) {
                    val alert = Intent(this, EmergencyDialogActivity::class.java)
                    alert.putExtra("EMERGENCY_MSG", remoteMessage.getNotification()!!.getBody())
                    // A Service has no task of its own, so NEW_TASK is required to start an
                    // activity from here; MULTIPLE_TASK lets each alert open in a separate task.
                    alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    startActivity(alert)
                } else {
                    // When the click action is absent, the notification opens the splash screen.
                    try {
                        // Any exception thrown while building or posting the notification is
                        // printed and swallowed, so the service keeps running.
                        sendNotification(
                            remoteMessage.getNotification()!!.getBody(),
                            remoteMessage.getNotification()!!.getClickAction() ?: ""
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Called by Firebase whenever a new registration token is issued for this app instance.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer()
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String?, click_action: String) {
        var intent: Intent? = null
        // Only "OPEN_DUTIES_SCREEN" opens MyDutiesActivity, and the four other known actions all
        // open AdminHomeActivity. Any other string, including the empty default, opens
        // SplashActivity; for example, "OPEN_WORK_SCREEN" goes to AdminHomeActivity.
        when (click_action) {
            "OPEN_DUTIES_SCREEN" -> intent = Intent(this, MyDutiesActivity::class.java)
            "OPEN_INBOX_SCREEN" -> intent = Intent(this, AdminHomeActivity::class.java)
            "OPEN_HOME_SCREEN" -> intent = Intent(this, AdminHomeActivity::class.java)
            "OPEN_WORK_SCREEN" -> intent = Intent(this, AdminHomeActivity::class.java)
            "OPEN_OTHER_SCREEN" -> intent = Intent(this, AdminHomeActivity::class.java)
            else -> intent = Intent(this, SplashActivity::class.java)
        }
        // If the target activity is already in the task, the activities above it are cleared so
        // that it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT allows the pending intent to be sent only once, so the tap action fires a
        // single time.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        // The same channel id is given to the builder and to the channel created below, so the
        // notification is posted on that channel.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.app_gzones_icons_round)
                .setContentTitle(
                    getString(R.string.app_name)
                )
                .setContentText(messageBody)
        // Auto-cancel removes the notification from the shade once it is tapped.
        notificationBuilder.setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not make a second channel, so this
            // call can run for every message.
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Notifications on this channel do not add a badge to the launcher icon.
            channel.setShowBadge(false)
            assert(notificationManager != null)
            notificationManager.createNotificationChannel(channel)
        }
        assert(notificationManager != null)
        // Every notification uses the fixed id 0, so each new message replaces the previous one
        // instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    private fun sendRegistrationToServer() {
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
