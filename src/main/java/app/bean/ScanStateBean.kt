package app.bean

/**
 * A home-screen entry; its first three fields are resource ids.
 */
class ScanStateBean {
    var iconRes: Int = 0 //图标
    var titleRes: Int = 0 //标题
    var descRes: Int = 0 //描述
    var label: String = "" //标签
    var note: String = "" //标识
    var index: Int = 0 //监听类型
}
