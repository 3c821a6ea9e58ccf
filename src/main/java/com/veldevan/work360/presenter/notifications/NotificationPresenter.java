/*
 * Fetches notifications for a user and a duty, shows progress until the reply arrives, then hands
 * the raw string to the attached view.
 */
package com.veldevan.work360.presenter.notifications;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.Utils;

public class NotificationPresenter extends BasePresenter<NotificationView> {

    public void getNotifications(String userId, Integer dutyId) {
        userId = userId + "/notification?dutyId=" + dutyId;
        String notificationsUrl = AppConstants.getUrl(userId, "GET_NOTIFICATIONS");
        // view is assigned only by attachView, so calling this before attaching throws
        // NullPointerException.
        view.showProgress();
        new APICall(null, Utils.getHeaders(), true, notificationsUrl, result -> {
            view.hideProgress();
            view.notificationsResponse(result);
        }).execute();
    }
}
