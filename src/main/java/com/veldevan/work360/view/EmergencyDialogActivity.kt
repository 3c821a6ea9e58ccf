/*
 * Shows a non-cancelable emergency prompt over the lock screen with the text from the
 * "EMERGENCY_MSG" extra. It loops a bundled alarm tune and vibrates on a 40-second countdown that
 * finishes the activity. Tapping yes silences everything and stops EmergencyService if it is
 * running, then opens AdminHomeActivity and finishes. onStop pauses sound, vibration and timer;
 * onRestart resumes them; onDestroy dismisses the dialog and releases the player.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.Ringtone
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.veldevan.work360.R
import com.veldevan.work360.servces.EmergencyService
import com.veldevan.work360.util.Utils

class EmergencyDialogActivity : Activity() {
    internal var vibrator: Vibrator? = null
    lateinit var mActivity: Activity
    /**
     * Used only to supply its class to Utils.isMyServiceRunning in closeService.
     */
    var mEmergencyService: EmergencyService = EmergencyService()
    private var countDownTimer: CountDownTimer? = null
    private var currentRingtone: Ringtone? = null
    var dialog: Dialog? = null
    private var mPlayer: MediaPlayer? = null
    protected var mPreferences: SharedPreferences? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null
    /**
     * Becomes null when the starting intent lacks the extra.
     */
    private var emergency_msg: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            mActivity=this
           emergency_msg= intent.getStringExtra("EMERGENCY_MSG")

            try {
                // MediaPlayer.create returns null on failure, and the resulting exception is
                // caught here so the dialog still appears without sound.
                mPlayer = MediaPlayer.create(this, R.raw.emrgncy_alrm_tune)
                mPlayer!!.isLooping = true
                mPlayer!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setFinishOnTouchOutside(false)
            dialog = Dialog(this)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.activity_dialog_emergency)
            val emergency_text = dialog!!.findViewById<TextView>(R.id.emergency_text)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCancelable(false)
            dialog!!.show()

            // 40 seconds at 500 ms steps gives about 80 vibration requests of 1000 ms each.
            startTimer(40)
            dialog!!.findViewById<TextView>(R.id.yes_tv).setOnClickListener {
                // Failures while silencing are caught, so AdminHomeActivity still opens
                // afterwards.
                try {
                    countDownTimer!!.cancel()
                    mPlayer!!.stop()
                    vibrator!!.cancel()
                    closeService()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                callActivity(AdminHomeActivity::class.java, true)

            }

            mPreferences = getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()

            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A missing or empty message keeps the text the layout already defines.
            if (emergency_msg != null) {
                if (emergency_msg!!.isNotEmpty()) {
                    emergency_text.text=emergency_msg
                }
            }
        } catch (e: Exception) {
            Log.d("Exception",e.toString())
            e.printStackTrace()
        }
    }
    /**
     * Each 500 ms tick requests a 1000 ms vibration, so the buzz is continuous until the timer
     * ends and finishes the activity.
     */
    private fun startTimer(totalSeconds: Int) {
        countDownTimer = object : CountDownTimer((totalSeconds * 1000).toLong(), 500) {
            override fun onTick(leftTimeInMillisec: Long) {
                // vibrating device 1 seconds
                vibrator!!.vibrate(1000)
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    /* on call activity*/
    fun callActivity(aClass: Class<*>?, finishCurrent: Boolean) {
        // finish runs only when finishCurrent is true and startActivity did not throw; otherwise
        // this activity stays open.
        try {
            startActivity(Intent(this, aClass))
            if (finishCurrent) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun closeService() {
        // Stops EmergencyService through the application context, and only when Utils reports it
        // running.
        if (Utils.isMyServiceRunning(mEmergencyService::class.java, mActivity)) {
            val serviceIntent = Intent(this@EmergencyDialogActivity, EmergencyService::class.java)
            applicationContext.stopService(serviceIntent)
        }

    }

    /**
     * Dismisses the dialog with its owning activity and frees the player's resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog!!.dismiss()
        mPlayer?.release()
    }

    override fun onStop() {
        super.onStop()
        // Errors here are swallowed, for example when the player was never created.
        try {
            countDownTimer!!.cancel()
            mPlayer!!.pause()
            vibrator!!.cancel()
        } catch (e: Exception) {
        }

    }

    override fun onRestart() {
        super.onRestart()
        // The player resumes from its paused position, while the timer restarts from the full 40
        // seconds.
        try {
            countDownTimer!!.start()
            mPlayer!!.start()
        } catch (e: Exception) {
        }

    }
}
