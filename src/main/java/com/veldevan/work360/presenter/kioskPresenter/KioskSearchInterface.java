/*
 * Callbacks for kiosk lookup, upload and duty-start replies, each a raw string, plus inherited
 * progress hooks.
 */
package com.veldevan.work360.presenter.kioskPresenter;

import com.veldevan.work360.presenter.ProgressDialogView;

public interface KioskSearchInterface extends ProgressDialogView {
    void kioskSearchResponse(String response);

    void sendResponse(String response);

    void startDutyResponse(String response);
}
