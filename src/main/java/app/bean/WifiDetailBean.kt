package app.bean

/**
 *   检测详情bean
 * */
data class WifiDetailBean(val name: String, val value: String)
