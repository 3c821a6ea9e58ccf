/*
 * Gson model of the visitor lookup reply: status, a list of VisitorSaveResponse matches, and the
 * timestamp, error, message and path fields; VisitorActivity reads status and the first match.
 */
package com.veldevan.work360.view.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Visitor {

    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("response")
    @Expose
    var response: List<VisitorSaveResponse>? = null
    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null
    @SerializedName("error")
    @Expose
    var error: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("path")
    @Expose
    var path: String? = null

}
