/*
 * Collects per-app rubbish under one name, with show-more and checked flags.
 */
package app.bean

class RubbishGroupDataBean(
    var rubbishName: String="",
    var isMore: Boolean=true, //是否显示更多
    var isChecked: Boolean=true ,//是否选中
    var appRubbishInfos: ArrayList<AppRubbishInfoBean> = ArrayList()
){
    /**
     * Sums packageSize over every app regardless of isChecked and recomputes it on each read; apps
     * of 300 and 200 with only the first checked still give 500, and an empty list gives 0.
     */
    val totalSize: Long
    get() = appRubbishInfos.sumOf { it.packageSize }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RubbishGroupDataBean) return false

        if (rubbishName != other.rubbishName) return false
        if (isMore != other.isMore) return false
        if (isChecked != other.isChecked) return false
        // ArrayList equality compares elements in order, so the same apps in a different order
        // make two groups unequal.
        if (appRubbishInfos != other.appRubbishInfos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rubbishName.hashCode()
        result = 31 * result + (if (isMore) 1 else 0)
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + appRubbishInfos.hashCode()
        return result
    }

    override fun toString(): String {
        return "RubbishGroupDataBean(rubbishname=$rubbishName, ismore=$isMore, ischecked=$isChecked, appRubbishInfos=$appRubbishInfos)"
    }
}
