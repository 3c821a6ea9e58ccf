/*
 * Fills the notification strip for the signed-in user's current duty. The binding is inflated in
 * onCreateView, a SwapNotificationPresenter is started in onActivityCreated, and its JSON reply
 * reaches notificationsResponse, which attaches a NotificationsAdapter only when the reply parses
 * and reports success.
 */
package com.veldevan.work360

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.veldevan.work360.databinding.FragmentSwapeNotificationBinding
import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.presenter.notifications.NotificationView
import com.veldevan.work360.presenter.notifications.SwapNotificationPresenter
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.view.adapters.NotificationsAdapter
import com.google.gson.Gson

/**
 * The strip of current notifications above the home screen's tabs; it stays empty when there are none.
 */
class SwapeNotificationFragment : BaseFragment(), NotificationView {
    private var binding: FragmentSwapeNotificationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_swape_notification, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val swapNotificationPresenter = SwapNotificationPresenter()
        swapNotificationPresenter.attachView(this)
        // getDutyId needs the host to be a BaseActivity; any other host makes this cast throw.
        swapNotificationPresenter.getNotifications(userId, (activity as BaseActivity).getDutyId())
    }

    override fun notificationsResponse(result: String?) {
        val notifications = Gson().fromJson(result, PatrolPoints::class.java)
        // An empty list still gets an adapter, and a failed or null reply leaves the recycler as
        // it was, with nothing shown in its place.
        if (notifications != null && notifications.status.equals("true", ignoreCase = true) && notifications.response != null) {
            binding!!.swapeNotificationRecycler.adapter = NotificationsAdapter(notifications.response, this)
        }
    }
}
