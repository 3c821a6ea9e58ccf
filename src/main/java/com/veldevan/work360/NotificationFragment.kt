// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360
class NotificationFragment : androidx.fragment.app.Fragment()
