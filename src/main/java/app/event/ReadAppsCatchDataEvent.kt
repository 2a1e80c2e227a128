/*
 * Only status and appName define equality; appInfo, residueSize and apps are mutable extras that
 * start empty.
 */
package app.event

import app.bean.CleanCategoryBean
import app.bean.CleanFileInfoBean

data class ReadAppsCatchDataEvent(val status: Int,val appName: String) {
    var appInfo: CleanFileInfoBean? =null
    var residueSize: Long =0  //卸载残留总大小
    var apps: CleanCategoryBean? = null
}
