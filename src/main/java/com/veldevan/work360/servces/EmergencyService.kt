/*
 * Runs a foreground alarm that plays a looping tune and vibrates for 45 seconds, then stops
 * itself. Each onStartCommand takes the intent's action as the alert message. On Android O and
 * later it posts a high-priority full-screen notification that opens EmergencyDialogActivity with
 * that message. It then restarts the player and the countdown and fetches the vibrator. The
 * countdown's ticks vibrate, and its finish stops playback, vibration and the service; onDestroy
 * releases the same resources through clearAlarms.
 */
package com.veldevan.work360.servces

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import com.veldevan.work360.R
import com.veldevan.work360.view.EmergencyDialogActivity

class EmergencyService : Service() {
    /**
     * Replaced on every start; the previous player is released first, and clearAlarms stops and
     * releases the current one.
     */
    var mPlayer:MediaPlayer? = null
    var vibrator:Vibrator? = null
    /**
     * Cancelled before each restart so only one countdown drives vibration and the final stop.
     */
    private var countDownTimer: CountDownTimer? = null
    private var message: String? = null
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Must be set before createNotificationChanel runs, because that method copies message
        // into the activity intent as EMERGENCY_MSG.
        message = intent!!.action

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChanel()


        } else {
            // Before Android O the service goes foreground with an empty notification under id 1;
            // on O and later createNotificationChanel uses id 2.
            startForeground(1, Notification())
        }

        // An alarm already playing gives way to this start's player and timer.
        mPlayer?.release()
        countDownTimer?.cancel()
        mPlayer=MediaPlayer.create(this,R.raw.emrgncy_alrm_tune);
        mPlayer!!.setLooping(true)
        mPlayer!!.start()

        // 45 s at 500 ms ticks gives about 90 ticks; the notification's setTimeoutAfter(45000)
        // uses the same span, so the sound and the notification end together.
        startTimer(45)

        // With action STOPFOREGROUND_ACTION this branch stops playback and vibration and ends the
        // service; any other action fetches the vibrator used by the ticks.
        if (intent.action.equals("STOPFOREGROUND_ACTION")) {

            mPlayer!!.stop()
            vibrator!!.cancel()

            stopForeground(true)
            stopSelf()

        } else {

            vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


        }



        // Asks the system to recreate the service after it is killed.
        return START_STICKY

    }

    override fun onCreate() {



        super.onCreate()

    }

    // counts down totalSeconds * 1000 ms, vibrating on every 500 ms tick
    private fun startTimer(totalSeconds: Int) {
        // Each tick requests a 1000 ms vibration while ticks arrive every 500 ms, so vibrations
        // overlap into a continuous buzz until onFinish.
        countDownTimer = object : CountDownTimer((totalSeconds * 1000).toLong(), 500) {
            override fun onTick(leftTimeInMilliseconds: Long) {

                vibrator!!.vibrate(1000)

            }

            override fun onFinish() {

                mPlayer!!.stop();
                vibrator!!.cancel();

                stopForeground(true);
                stopSelf();


            }
        }.start()
    }

    private fun createNotificationChanel()
    {
        val intent = Intent(this, EmergencyDialogActivity::class.java)
        intent.putExtra("EMERGENCY_MSG",message)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the dialog receives the latest message.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val channelId: String =getString(R.string.default_notification_channel_id)
        val path = Uri.parse("android.resource://$packageName/raw/emrgncy_alrm_tune.mp3")

        // High priority, the call category and the full-screen intent request that
        // EmergencyDialogActivity be launched or shown as a heads-up; auto-cancel removes the
        // notification when tapped.
        val notification = NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.ic_notif_small_icon)
                .setContentTitle("Work360")
                .setContentText("Emergency Alert")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setSound(path)
                .setAutoCancel(true)
                .setTimeoutAfter(45000)
                .setFullScreenIntent(pendingIntent,true)
                .build()
        val manager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's id comes from resources, and its visible name comes from
            // NotificationChannels. Creating an existing channel again does not duplicate it, so
            // repeated starts reuse one channel.
            val notificationChannel = NotificationChannel(channelId, NotificationChannels.EMERGENCY_CHANNEL, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.setShowBadge(false)
            assert(manager != null)
            manager.createNotificationChannel(notificationChannel)
        }
        assert(manager != null)

        startForeground(2, notification)
    }

    /**
     * Stops and releases the player, cancels the countdown and vibration, and ends the service; an
     * exception from any step is printed and the later steps are skipped.
     */
    fun clearAlarms(){
        try {
            mPlayer!!.stop()
            mPlayer!!.release()
            countDownTimer!!.cancel()
            vibrator!!.cancel()

            stopForeground(true)
            stopSelf()
        }catch (ex:Exception)
        {
            ex.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        clearAlarms()


    }




}
