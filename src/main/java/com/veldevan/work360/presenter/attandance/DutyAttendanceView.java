/*
 * Callback contract for a duty-attendance screen. It receives raw response strings for the duty
 * lists and for start or end requests, receives a DutiesResponse when a duty is started or made
 * endable, and inherits the progress display.
 */
package com.veldevan.work360.presenter.attandance;

import com.veldevan.work360.dtos.DutiesResponse;
import com.veldevan.work360.presenter.ProgressDialogView;

public interface DutyAttendanceView extends ProgressDialogView {
    void dutiesListToBeStartedResponse(String response);

    void startedDutiesListResponse(String response);

    void startOrEndDutyResponse(String response);

    void startDuty(DutiesResponse dutiesResponse);

    void attendEndDutyClickable(DutiesResponse dutiesResponse);
}
