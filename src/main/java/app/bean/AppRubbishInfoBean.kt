/*
 * Holds one app's rubbish entries with its icon, name, check flag and total package size. Equality
 * and hashing cover all six constructor fields, including the mutable check flag, size and list
 * contents.
 */
package app.bean

import android.graphics.drawable.Drawable

/**
 * packageName has no default but follows the defaulted isChecked, so positional callers must pass
 * isChecked too; each instance built without rubbishInfos gets its own new empty list.
 */
class AppRubbishInfoBean(
    val appIcon: Drawable?,
    var appName: String,
    var isChecked: Boolean = false,
    val packageName: String,
    var packageSize: Long=0,
    val rubbishInfos: ArrayList<RubbishInfoBean> = ArrayList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppRubbishInfoBean) return false

        if (appIcon != other.appIcon) return false
        if (appName != other.appName) return false
        if (isChecked != other.isChecked) return false
        if (packageName != other.packageName) return false
        if (packageSize != other.packageSize) return false
        if (rubbishInfos != other.rubbishInfos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appIcon?.hashCode() ?: 0
        result = 31 * result + appName.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + packageName.hashCode()
        result = 31 * result + packageSize.hashCode()
        result = 31 * result + rubbishInfos.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppRubbishInfoBean(appicon=$appIcon, appname=$appName, ischecked=$isChecked, packagename=$packageName, packagesize=$packageSize, rubbishInfos=$rubbishInfos)"
    }
}
