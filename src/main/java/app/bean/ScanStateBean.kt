package app.bean

/**
 * Plain counters with no checks; callers keep selectedCount within totalCount.
 */
class ScanStateBean {
    /**
     * 上次的个数
     */
    var lastCount: Int = 0 //上次的个数
    var totalCount: Int = 0 //总个数
    var selectedCount: Int = 0 //选中个数
    var label: String = "" //标签
    var note: String = "" //标识
    var index: Int = 0 //监听类型
}
