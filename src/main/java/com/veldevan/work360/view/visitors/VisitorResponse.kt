/*
 * Gson model of one visitor record. Each property binds to the JSON key named in its
 * SerializedName, and any key absent from the JSON leaves that property null.
 */
package com.veldevan.work360.view.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VisitorResponse {
    /**
     * The key keeps the server's spelling "commingFrom"; changing the annotation value would stop
     * this field binding.
     */
    @SerializedName("commingFrom")
    @Expose
    var commingFrom: String? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: Int? = null

    /**
     * The times are Int, so a JSON number outside Int range makes Gson parsing fail.
     */
    @SerializedName("createdTime")
    @Expose
    var createdTime: Int? = null

    @SerializedName("firstName")
    @Expose
    var firstName: String? = null

    @SerializedName("gender")
    @Expose
    var gender: Int? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null

    @SerializedName("noOfPersons")
    @Expose
    var noOfPersons: Int? = null

    @SerializedName("orgId")
    @Expose
    var orgId: Int? = null

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber: String? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Int? = null

    @SerializedName("updatedTime")
    @Expose
    var updatedTime: Int? = null

}
