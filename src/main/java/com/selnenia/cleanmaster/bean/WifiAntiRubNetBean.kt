/*
 * Serializable value holding a device ip, name and deviceType defaulting to 0.
 */
package com.selnenia.cleanmaster.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WifiAntiRubNetBean(
    val ip: String,
    val name: String,
    val deviceType: Int = 0
) : Serializable
