/*
 * Gson model for one configuration entry. Each property is filled from the JSON key named in its
 * @SerializedName, and @Expose keeps it included when Gson is set to skip unexposed fields. Every
 * property is nullable, so a missing key leaves null. A numeric value outside Int range makes Gson
 * fail to parse the Int fields.
 */
package com.veldevan.work360.model.configModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Response {
    @SerializedName("address")
    @Expose
    var address: String? = null

    /**
     * Typed Any?, so Gson fills this with generic maps, lists, strings or doubles, depending on
     * the JSON shape.
     */
    @SerializedName("agreement")
    @Expose
    var agreement: Any? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: Int? = null

    @SerializedName("createdTime")
    @Expose
    var createdTime: Int? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("emailId")
    @Expose
    var emailId: String? = null

    @SerializedName("fprDetails")
    @Expose
    var fprDetails: Any? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("isActive")
    @Expose
    var isActive: Boolean? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("phoneNo")
    @Expose
    var phoneNo: String? = null

    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("unitCount")
    @Expose
    var unitCount: Int? = null

    @SerializedName("units")
    @Expose
    var units: Any? = null

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Int? = null

    @SerializedName("updatedTime")
    @Expose
    var updatedTime: Int? = null
}
