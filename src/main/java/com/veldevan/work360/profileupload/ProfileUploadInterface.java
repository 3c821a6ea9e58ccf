/*
 * Callbacks for the profile upload screen: lookup and upload replies arrive as raw strings, and
 * progress hooks are inherited.
 */
package com.veldevan.work360.profileupload;

import com.veldevan.work360.presenter.ProgressDialogView;

public interface ProfileUploadInterface extends ProgressDialogView {
    void kioskSearchResponse(String response);

    void sendResponse(String response);
}
