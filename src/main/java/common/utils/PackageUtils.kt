package common.utils

import android.content.Context
import android.content.pm.PackageInfo

object PackageUtils {
    /** Every package installed on the device. */
    fun getAllPackageInfo(context: Context?): List<PackageInfo> =
        context?.packageManager?.getInstalledPackages(0) ?: emptyList()
}
