/*
 * Shows a non-cancelable duty prompt over the lock screen. It plays the default alarm ringtone and
 * vibrates while a 40-second countdown runs, and finishes the activity when the countdown ends.
 * Each answer stops the ringtone and sends, through WorkPresenter, a confirmation value (1 for no,
 * 0 for yes) for the duty id stored in "VIVID_PREF". Replies come back through reporting(): status
 * "true" finishes the activity, while an error shows its message as a toast. onStop silences the
 * timer, sound and vibration, and onRestart starts the timer and ringtone again.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import android.widget.TextView
import android.widget.Toast

import com.veldevan.work360.R
import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.presenter.work.ConformationResponse
import com.veldevan.work360.presenter.work.WorkPresenter
import com.veldevan.work360.presenter.work.WorkVew
import com.veldevan.work360.util.AppConstants
import com.google.gson.Gson

class DutyTimeActivity : Activity(), WorkVew {
    private var countDownTimer: CountDownTimer? = null
    internal var vibrator: Vibrator? = null
    private var currentRingtone: Ringtone? = null
    var yes_tv: TextView? = null
    var no_tv: TextView? = null
    var dialog: Dialog? = null
    var workPresenter: WorkPresenter? = null
    protected var mPreferences: SharedPreferences? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            try {
                // Ringtone failures are caught here, so a missing or unplayable alarm sound does
                // not stop the prompt from being built.
                val sound = RingtoneManager.getActualDefaultRingtoneUri(applicationContext.applicationContext, RingtoneManager.TYPE_ALARM)
                currentRingtone = RingtoneManager.getRingtone(applicationContext, sound)
                currentRingtone!!.play()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The activity window is untitled and ignores outside touches, and the visible prompt
            // is the separate Dialog built below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setFinishOnTouchOutside(false)
            super.onCreate(savedInstanceState)

            dialog = Dialog(this)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.activity_duty_time)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With cancel disabled, the back key cannot close the dialog, so it ends through a
            // button or the timer.
            dialog!!.setCancelable(false)
            dialog!!.show()

            // No sends value 1 and leaves the dialog showing. The duty id falls back to 0 when
            // nothing is stored under PREF_DUTY_ID. workPresenter and mPreferences are assigned
            // later in onCreate, before any click can be handled.
            dialog!!.findViewById<TextView>(R.id.no_tv).setOnClickListener(View.OnClickListener {
                currentRingtone?.stop()
                val confirmationResponse = ConformationResponse()
                confirmationResponse.confirmationValue=1
                workPresenter!!.postConfirmation(mPreferences!!.getInt("PREF_DUTY_ID",0),confirmationResponse,1)

            })
            // Yes dismisses the dialog before posting value 0 for the same duty id.
            dialog!!.findViewById<TextView>(R.id.yes_tv).setOnClickListener(View.OnClickListener {
                dialog!!.dismiss()
                currentRingtone?.stop()
                val confirmationResponse = ConformationResponse()
                confirmationResponse.confirmationValue=0
                workPresenter!!.postConfirmation(mPreferences!!.getInt("PREF_DUTY_ID",0),confirmationResponse,0)
            })

            // The presenter gets this activity as its WorkVew, so server replies arrive through
            // reporting() and the other callbacks below.
            workPresenter = WorkPresenter(this)
            mPreferences = getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()

            // These flags let the window appear above the lock screen and switch the display on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

            startTimer(40)

            initializeContent()
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            no_tv!!.setOnClickListener {
                finish()
                currentRingtone?.stop()
                mPrefEditor!!.putBoolean("DUTY_CHECK", false)

                exitFromApp()
            }

            // Records DUTY_CHECK as true and opens AdminHomeActivity without finishing this
            // activity.
            yes_tv!!.setOnClickListener {
                currentRingtone?.stop()
                mPrefEditor!!.putBoolean("DUTY_CHECK", true)
                mPrefEditor!!.apply()
                val intent = Intent(this@DutyTimeActivity, AdminHomeActivity::class.java)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.d("Exception",e.toString())
            e.printStackTrace()
        }

    }

    /**
     * Runs for totalSeconds, ticking every 500 ms. Each tick asks for a 1000 ms vibration, so
     * requests overlap and the buzz stays continuous; 40 gives 40000 ms, about 80 ticks. When the
     * time runs out, the activity closes.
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

    /**
     * Ends the whole process only when AppConstants.isAppOpened is false; otherwise it does
     * nothing.
     */
    private fun exitFromApp() {
        if (!AppConstants.isAppOpened) {
            System.exit(0)
        }
    }

    private fun initializeContent() {
        no_tv = findViewById(R.id.no_tv)
        yes_tv = findViewById(R.id.yes_tv)
    }

    /**
     * Stops the timer, ringtone and vibration so none of them keep running while the activity is
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer!!.cancel()
        currentRingtone?.stop()
        vibrator!!.cancel()
    }

    /**
     * CountDownTimer.start restarts from the full 40 seconds, not from where it was cancelled.
     */
    override fun onRestart() {
        super.onRestart()
        countDownTimer!!.start()
        currentRingtone?.play()
    }

    override fun response(result: String?) {

    }

    override fun reporting(result: String?) {
        // Parses the reply with Gson; a null homeResponse matches neither branch, so nothing
        // happens. Status is compared without regard to case.
        val homeResponse = Gson().fromJson(result, PatrolPoints::class.java)

        if (homeResponse != null && homeResponse.status.equals("true", ignoreCase = true)) {
           finish()
        } else if (homeResponse != null && homeResponse.error != null) {
            Toast.makeText(applicationContext, homeResponse.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The remaining WorkVew callbacks do nothing in this activity.
     */
    override fun alarmsResponse(result: String?) {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {

    }
    override fun startDutyResponse(result: String?) {
    }

    override fun nextDutyResponse(result: String?) {
    }
}
