/*
 * Holds the visible name EmergencyService gives its emergency notification channel.
 */
package com.veldevan.work360.servces

object NotificationChannels {

    val EMERGENCY_CHANNEL: CharSequence = "Agile Emergency"
}
