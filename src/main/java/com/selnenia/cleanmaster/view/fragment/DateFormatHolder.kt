/*
 * Builds a new year-month-day SimpleDateFormat on every invoke, for lazy initializers.
 */
package com.selnenia.cleanmaster.view.fragment

import java.text.SimpleDateFormat

object DateFormatHolder : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd")
    }

}
