// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.servces
class SwitchOffService : android.app.Service() { override fun onBind(i: android.content.Intent?): android.os.IBinder? = null }
