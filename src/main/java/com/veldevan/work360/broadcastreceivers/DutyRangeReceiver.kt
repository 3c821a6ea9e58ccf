// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.broadcastreceivers
class DutyRangeReceiver : android.content.BroadcastReceiver() { override fun onReceive(c: android.content.Context, i: android.content.Intent) {} }
