/*
 * Sends the same notification request as NotificationPresenter but never shows or hides progress;
 * the raw reply goes straight to the attached view.
 */
package com.veldevan.work360.presenter.notifications;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.Utils;

public class SwapNotificationPresenter extends BasePresenter<NotificationView> {

    public void getNotifications(String userId, Integer dutyId) {
        // For example, "7" and 3 give "7/notification?dutyId=3".
        userId = userId + "/notification?dutyId=" + dutyId;
        String notificationsUrl = AppConstants.getUrl(userId, "GET_NOTIFICATIONS");
        new APICall(null, Utils.getHeaders(), true, notificationsUrl, result -> {
            view.notificationsResponse(result);
        }).execute();
    }
}
