/*
 * Shows the notifications for the signed-in user's current duty. The view is inflated through data
 * binding, and a NotificationPresenter is created once the host activity exists and is asked for
 * the list. Its JSON reply arrives through notificationsResponse, which either fills the recycler
 * or shows the empty message.
 */
package com.veldevan.work360

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.veldevan.work360.databinding.FragmentNotificationBinding
import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.presenter.notifications.NotificationPresenter
import com.veldevan.work360.presenter.notifications.NotificationView
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.view.adapters.NotificationsAdapter
import com.google.gson.Gson

/**
 * The notifications tab of the home screen: the user's notifications for today's duty.
 */
class NotificationFragment : BaseFragment(), NotificationView {
    /**
     * Assigned in onCreateView; the later callbacks dereference it with !!, so they must not run
     * before the view exists.
     */
    private var binding: FragmentNotificationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val notificationPresenter = NotificationPresenter()
        notificationPresenter.attachView(this)
        // userId comes from BaseFragment, and the cast means this fragment only works inside a
        // BaseActivity.
        notificationPresenter.getNotifications(userId, (activity as BaseActivity).getDutyId())
    }

    override fun notificationsResponse(result: String?) {
        val notifications = Gson().fromJson(result, PatrolPoints::class.java)
        // A null reply, a status other than "true" in any letter case, or an empty list all show
        // the empty message.
        if (notifications != null && notifications.status.equals("true", ignoreCase = true)
            && notifications.response != null && notifications.response.isNotEmpty()) {
            binding!!.noNotificationsTv.visibility = View.GONE
            binding!!.notificationsRecycler.adapter = NotificationsAdapter(notifications.response, this)
        } else {
            binding!!.noNotificationsTv.visibility = View.VISIBLE
        }
    }
}
