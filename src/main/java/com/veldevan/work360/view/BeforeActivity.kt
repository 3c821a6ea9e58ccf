/*
 * Shows an alarm-style prompt that can appear over the lock screen and wake the display. onCreate
 * plays the default alarm ringtone, opens a dialog that cannot be cancelled, and starts a
 * 40-second countdown that asks for a vibration every half second. The activity finishes when the
 * user taps yes_tv or when the countdown ends. onStop silences the ringtone, timer and vibration,
 * and onRestart resumes them.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.veldevan.work360.R
import java.util.Objects

class BeforeActivity : Activity() {
    var dialog: Dialog? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null
    protected var mPreferences: SharedPreferences? = null
    private var countDownTimer: CountDownTimer? = null
    private var vibrator: Vibrator? = null
    private var currentRingtone: Ringtone? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception thrown during setup is logged and swallowed, so the activity stays open
        // with whatever had been created before the failure.
        try {
            super.onCreate(savedInstanceState)
            try {
                val defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                    applicationContext.applicationContext,
                    RingtoneManager.TYPE_ALARM
                )
                // If no ringtone is resolved, the !! below throws, and the inner catch lets the
                // rest of onCreate still build the dialog.
                currentRingtone = RingtoneManager.getRingtone(applicationContext, defaultRingtoneUri)
                currentRingtone!!.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setFinishOnTouchOutside(false)
            super.onCreate(savedInstanceState)
            // The visible UI is this dialog; no content view is set on the activity window itself.
            dialog = Dialog(this)
            Objects.requireNonNull(dialog!!.window)!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.activity_before)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With back presses and outside taps ignored, the prompt closes only through yes_tv or
            // when the countdown finishes.
            dialog!!.setCancelable(false)
            dialog!!.show()
            dialog!!.findViewById<View>(R.id.yes_tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentRingtone?.stop()
                    finish()
                }
            })


            mPreferences = getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()
            val window = this.window
            // Together these flags let the prompt show above the keyguard and turn the screen on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            startTimer(40)
            // The first tick is posted to the main thread queue, so it runs after onCreate returns
            // and vibrator is set by then.
            vibrator = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Runs for totalSeconds * 1000 ms and ticks every 500 ms, so startTimer(40) gives about 80
     * ticks. Each tick asks for a 1000 ms vibration, which is longer than the tick interval, so
     * the vibration requests overlap.
     */
    private fun startTimer(totalSeconds: Int) {
        countDownTimer = object : CountDownTimer(totalSeconds * 1000.toLong(), 500) {
            override fun onTick(leftTimeInMilliseconds: Long) {
                vibrator!!.vibrate(1000)
            }

            // Closes the prompt even if the user never tapped yes_tv.
            override fun onFinish() {
                finish()
            }
        }.start()
    }



    /**
     * Relies on onCreate having reached both startTimer and the vibrator assignment; otherwise the
     * !! calls throw.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer!!.cancel()
        currentRingtone?.stop()
        vibrator!!.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        // CountDownTimer.start() restarts from the full duration, so a returning user gets another
        // complete 40 seconds, not the time that was left.
        countDownTimer!!.start()
        currentRingtone?.play()
    }

    /**
     * Dismisses the dialog so it does not outlive the activity that owns its window.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog!!.dismiss()
    }
}
