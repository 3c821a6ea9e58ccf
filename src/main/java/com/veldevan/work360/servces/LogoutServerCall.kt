// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.servces
class LogoutServerCall : android.app.Service() { override fun onBind(i: android.content.Intent?): android.os.IBinder? = null }
