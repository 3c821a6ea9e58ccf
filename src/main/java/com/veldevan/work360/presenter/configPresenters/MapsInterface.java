/*
 * Receives the raw server reply to posted coordinates; the error-message hooks are inherited.
 */
package com.veldevan.work360.presenter.configPresenters;

import com.veldevan.work360.util.ErrorMessageInterface;

public interface MapsInterface extends ErrorMessageInterface {

    void postLatLngResponse(String response);

}
