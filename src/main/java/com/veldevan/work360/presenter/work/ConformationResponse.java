/*
 * Gson body that carries one nullable confirmation value; @Expose only matters for a Gson built
 * with excludeFieldsWithoutExposeAnnotation.
 */
package com.veldevan.work360.presenter.work;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConformationResponse {

    @SerializedName("confirmationValue")
    @Expose
    private Integer confirmationValue;

    public Integer getConfirmationValue() {
        return confirmationValue;
    }

    public void setConfirmationValue(Integer confirmationValue) {
        this.confirmationValue = confirmationValue;
    }

}
