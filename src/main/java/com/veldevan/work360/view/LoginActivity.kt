// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.view
import com.veldevan.work360.util.BaseActivity
class LoginActivity : BaseActivity()
