/*
 * Shows an alarm-style "end now" prompt that can appear over the lock screen and wake the display.
 * onCreate plays the default alarm ringtone, shows a dialog that cannot be cancelled and has yes
 * and no choices, and asks for a vibration every half second for 40 seconds. When the countdown
 * ends, the activity finishes. Tapping no_tv stops the ringtone and either ends the whole process
 * or finishes only this activity, depending on AppConstants.isAppOpened. Tapping yes_tv opens
 * AdminHomeActivity and finishes. onStop silences the ringtone, timer and vibration, and onRestart
 * resumes them.
 */
package com.veldevan.work360.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
import com.veldevan.work360.util.AppConstants
import java.util.Objects

class DialogEndNow : Activity() {
    var dialog: Dialog? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null
    protected var mPreferences: SharedPreferences? = null
    private var countDownTimer: CountDownTimer? = null
    private var vibrator: Vibrator? = null
    private var currentRingtone: Ringtone? = null

    /**
     * Suppresses the lint warning about the edit() call below, which is never followed by commit
     * or apply.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ringtone is set up in its own try, so a missing or unplayable ringtone does not stop
        // the dialog from being built.
        try {
            val defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                applicationContext.applicationContext,
                RingtoneManager.TYPE_ALARM
            )
            currentRingtone = RingtoneManager.getRingtone(applicationContext, defaultRingtoneUri)
            currentRingtone!!.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure here is logged and swallowed, which leaves the activity open in a partly
        // built state.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setFinishOnTouchOutside(false)
            super.onCreate(savedInstanceState)
            dialog = Dialog(this)
            Objects.requireNonNull(dialog!!.window)!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.activity_dialog_end_now)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside taps are ignored, so only the two buttons or the countdown
            // close the prompt.
            dialog!!.setCancelable(false)
            dialog!!.show()
            mPreferences =
                getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()

            val window = this.window
            // These flags let the prompt appear above the keyguard and turn the screen on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            // 40 seconds of vibration pulses, then the activity finishes. The first tick only runs
            // after vibrator is assigned.
            startTimer(40)
            vibrator = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
            // If exitFromApp ends the process, the finish() call after it is never reached.
            dialog!!.findViewById<View>(R.id.no_tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentRingtone?.stop()
                    exitFromApp();
                    finish()
                }
            })

            // This handler does not cancel the timer directly; finishing through callActivity
            // triggers onStop, which cancels the timer and the vibration.
            dialog!!.findViewById<View>(R.id.yes_tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentRingtone?.stop()
                    callActivity(AdminHomeActivity::class.java, true)
                }
            })
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * startTimer(40) lasts 40,000 ms with 500 ms ticks, which is about 80 ticks. Each tick
     * requests a 1000 ms vibration, so consecutive requests overlap.
     */
    private fun startTimer(totalSeconds: Int) {
        countDownTimer = object : CountDownTimer(totalSeconds * 1000.toLong(), 500) {
            override fun onTick(leftTimeInMilliseconds: Long) {
                vibrator!!.vibrate(1000)
            }

            // Closes the prompt when no choice was made in time.
            override fun onFinish() {
                finish()
            }
        }.start()
    }

    /**
     * Dismisses the dialog so it does not outlive its owning activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog!!.dismiss()
    }

    /**
     * System.exit(0) terminates the whole process when AppConstants.isAppOpened is false;
     * otherwise the method returns and the caller finishes only this activity.
     */
    private fun exitFromApp() {
        if (!AppConstants.isAppOpened) {
            System.exit(0)
        }
    }

    /**
     * If startActivity throws, for example because no matching activity exists, the error is
     * printed and finish is skipped, so the prompt stays open.
     */
    fun callActivity(activity: Class<*>?, finish: Boolean) {
        try {
            val intent = Intent(this, activity)
            startActivity(intent)
            if (finish) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Relies on onCreate having run through startTimer and the vibrator assignment; otherwise
        // these !! calls throw.
        countDownTimer!!.cancel()
        currentRingtone?.stop()
        vibrator!!.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        // start() restarts the full 40-second countdown, not the time that remained when the
        // activity stopped.
        countDownTimer!!.start()
        currentRingtone?.play()
    }

}
