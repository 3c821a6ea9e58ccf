/*
 * Callback that receives the profile save result, which may be null.
 */
package com.veldevan.work360.util

import com.veldevan.work360.model.profilemodel.Response

interface SaveProfileResponse {
    fun saveProfileData(response: Response?)
}
