// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360
class SwapeNotificationFragment : androidx.fragment.app.Fragment()
