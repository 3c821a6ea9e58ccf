/*
 * Shows a full-screen alert that plays the device's default ringtone and vibrates until a
 * 40-second countdown closes it. onCreate starts the ringtone first, then sets up a window with no
 * title that appears over the lock screen and turns the display on, then starts the timer. Each
 * timer tick asks for a vibration, and when the timer finishes the activity closes. onStop cancels
 * the timer, the ringtone and the vibration, and onRestart starts the same timer and ringtone
 * again.
 */
package com.veldevan.work360

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.Log
import android.view.Window
import android.view.WindowManager

class DialogPopup : Activity() {

    //     timer
    private var countDownTimer: CountDownTimer? = null

    //     current ringtone
    private var currentRingtone: Ringtone? = null
    /**
     * Set near the end of onCreate; onTick and onStop dereference it with !!, so it must be
     * non-null before either runs.
     */
    var vibrator: Vibrator? = null


    /**
     * Both are bound in onCreate to the private "VIVID_PREF" preferences file.
     */
    protected var mPrefEditor: SharedPreferences.Editor? = null
    protected var mPreferences: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //play audio
        try {
            // If getRingtone returns null, the !! below throws and this catch absorbs it, so the
            // window setup in the next block still runs.
            val actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(applicationContext.applicationContext, RingtoneManager.TYPE_RINGTONE)
            currentRingtone = RingtoneManager.getRingtone(applicationContext, actualDefaultRingtoneUri)
            currentRingtone!!.play()
        } catch (e: Exception) {
            e.printStackTrace()
       }
        try {
            // requestWindowFeature must come before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setFinishOnTouchOutside(false)

            setContentView(R.layout.activity_dialog_popup)

            mPreferences = this.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()

            //Dismiss keyguard approach
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            //Show on lock screen
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            //Turn screen on
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

            // 40 seconds at a 500 ms interval gives about 80 ticks, each asking for 1000 ms of
            // vibration, so the vibrations overlap and run without gaps until the end.
            startTimer(40)
            // The first tick arrives through the main-thread handler after onCreate returns, so vibrator
            // is set by then.
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        } catch (e: Exception) {
            Log.d("Exception", e.toString()); e.printStackTrace()
        }

    }


    private fun startTimer(totalSeconds: Int) {
        // Int times Long gives a Long, so 40 becomes 40000 ms.
        countDownTimer = object : CountDownTimer(totalSeconds * 1000.toLong(), 500) {

            override fun onTick(leftTimeInMilliseconds: Long) {
                vibrator!!.vibrate(1000)
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    override fun onStop() {
        super.onStop()
        // The !! calls here need onCreate to have reached both startTimer and the vibrator lookup.
        countDownTimer!!.cancel()
        currentRingtone?.stop()
        vibrator!!.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        // CountDownTimer.start() takes its end time from the moment it is called, so coming back
        // begins a new full 40-second countdown instead of resuming the old one.
        countDownTimer!!.start()
        currentRingtone?.play()
    }
}
