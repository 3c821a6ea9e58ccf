/*
 * Looks up a visitor by a number typed into visitor_credentials. visitorSearch checks the length,
 * the duty status and the user id, then asks VisitorPresenter, whose JSON reply arrives in
 * visitorResponse and is parsed into Visitor. If the status is "true", the first match is passed
 * as a Parcelable to VisitorSaveDataActivity. Otherwise a dialog offers to register the visitor in
 * VisitorDetailsActivity with the typed number. The presenter is created and attached in onCreate,
 * before any search can run.
 */
package com.veldevan.work360.view.visitors

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText

import com.veldevan.work360.R
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.google.gson.Gson

class VisitorActivity : BaseActivity(), VisitorView {
    var visitorPresenter: VisitorPresenter? = null
    /**
     * Holds the typed number. It is cleared after each navigation, so the field is empty when the
     * user comes back.
     */
    var visitor_credentials: EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor)
        toolbarTitle(resources.getString(R.string.visit))
        visitorPresenter = VisitorPresenter()
        visitorPresenter!!.attachView(this)
        visitor_credentials = findViewById(R.id.visitor_credentials)
    }

    override fun visitorResponse(result: String?) {
        if (result!!.isNotEmpty()) {
            val visitor = Gson().fromJson(result, Visitor::class.java)
            if (visitor.status.equals("true", ignoreCase = true)) {
                val intent = Intent(this, VisitorSaveDataActivity::class.java)
                // Only the first match is forwarded to the next screen.
                val firstMatch = visitor.response!![0]
                val bundle = Bundle()
                bundle.putParcelable("Data", firstMatch)
                intent.putExtras(bundle)
                visitor_credentials!!.setText("")
                startActivity(intent)
            } else {
                val dialog = Dialog(this)
                dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.visitor_dialog_box)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With cancelling off, back presses and outside taps do nothing, so the user must
                // choose cancel or add.
                dialog.setCancelable(false)
                dialog.show()
                dialog.findViewById<View>(R.id.visitor_cancel).setOnClickListener { dialog.dismiss() }
                dialog.findViewById<View>(R.id.visitor_add).setOnClickListener {
                    dialog.dismiss()
                    val intent = Intent(this@VisitorActivity, VisitorDetailsActivity::class.java)
                    intent.putExtra("number", visitor_credentials!!.text.toString())
                    startActivity(intent)
                    // The number has already been put into the intent above, so clearing the field
                    // here does not affect what is sent.
                    visitor_credentials!!.setText("")
                }
            }
        }
    }

    fun visitorSearch(view: View?) {
        // The entry must be exactly 10 characters; for example, 9 digits only shows a toast and
        // sends no request.
        if (visitor_credentials!!.text.length != 10){
            toastShort(resources.getString(R.string.please_enter_valid))

        }else{
            // A request is sent only when PREF_DUTY_STATUS equals PREF_DUTY_STARTED and
            // PREF_USER_ID is non-zero; every other combination shows the not_valid_duty toast.
            if (mPreferences!!.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED && mPreferences!!.getInt("PREF_USER_ID",0)!=0) {
                visitorPresenter!!.getVisitor(visitor_credentials!!.text.toString())
            } else if (mPreferences!!.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_NOT_STARTED && mPreferences!!.getInt("PREF_USER_ID",0)==0) {
                toast(resources.getString(R.string.not_valid_duty))
            } else {
                toast(resources.getString(R.string.not_valid_duty))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        hideKeyboard()
    }
}
