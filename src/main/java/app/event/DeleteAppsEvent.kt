package app.event

import app.bean.AppBean

/**
 * Carries a message and an app list; position starts at -1 and is left out of equality.
 */
data class DeleteAppsEvent(val message: String, val appBeans: ArrayList<AppBean>) {
    var position=-1
}
