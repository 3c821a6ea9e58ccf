/*
 * Gson model holding the visitorId field of a server reply.
 */
package com.veldevan.work360.view.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VisitorIdResponse {
    @SerializedName("visitorId")
    @Expose
    var visitorId: Int? = null
}
