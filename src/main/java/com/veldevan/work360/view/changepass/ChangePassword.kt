/*
 * Shows the change-password form through data binding, with a fresh empty Pass and a
 * ChangePassPresenter that uses this screen as its view.
 */
package com.veldevan.work360.view.changepass

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.veldevan.work360.R
import com.veldevan.work360.databinding.ActivityChangePasswordBinding
import com.veldevan.work360.util.BaseActivity

/**
 * Change password, opened from the drawer; closes once the server has taken the new password.
 */
class ChangePassword : BaseActivity(), ChangePassView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityChangePasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_password)
        binding.pass = Pass()
        binding.presenter = ChangePassPresenter(this)
    }

    override fun formError(messageId: Int) {
        toast(getString(messageId))
    }

    /**
     * A server error only shows a toast and leaves the screen open, with the form as typed, for
     * another try; passwordChanged shows its toast and then finishes.
     */
    override fun errorResponse(errorMessage: String?) {
        toast(errorMessage)
    }

    override fun passwordChanged(message: String?) {
        toast(message)
        finish()
    }
}
