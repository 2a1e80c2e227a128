/*
 * Wraps an installed package's PackageInfo with a selection flag, plus a name and icon set after
 * construction; only packageInfo and isSelected take part in equality and hashing.
 */
package app.bean

import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable

class AppBean(val packageInfo: PackageInfo, var isSelected: Boolean = true) {
    /** 应用名称  */
    var appName: String? = null
    /** 应用图标  */
    var appIcon: Drawable? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppBean) return false

        if (packageInfo != other.packageInfo) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageInfo.hashCode()
        // With a packageInfo hash of h, the result is 31h+1 when selected and 31h otherwise.
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AppBean(packageInfo=$packageInfo, isSelected=$isSelected)"
    }
}
