// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.view.changepass
import com.veldevan.work360.util.BaseActivity
class ChangePassword : BaseActivity()
