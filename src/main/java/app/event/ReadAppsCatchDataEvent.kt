package app.event

import app.bean.CleanCategoryBean
import app.bean.CleanFileInfoBean

data class ReadAppsCatchDataEvent(val status: Int,val appName: String) {
    /**
     * Body properties stay null or zero until set, and equality uses only status and appName.
     */
    var appInfo: CleanFileInfoBean? =null
    var scanTime: Long =0  //总共扫描时间
    var apps: CleanCategoryBean? = null
}
