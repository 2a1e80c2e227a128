/*
 * Splits the requested permission names into a normal set and a special set, then passes both to a
 * PermissionBuilder together with the host activity or fragment. Each constructor sets exactly one
 * host and leaves the other null. createRequest reads the target SDK from whichever host is
 * non-null. Background location counts as special, except on Android 10, or on Android 11 with a
 * target SDK below 30, where it is treated as normal.
 */
package app.permission

import android.os.Build

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequester {

    @JvmField
    var activity: FragmentActivity?
    @JvmField
    var fragment:Fragment?

    constructor(activity: FragmentActivity) {
        this.activity = activity
        this.fragment = null
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
        this.activity = null
    }

    fun createRequest(vararg permission: String): PermissionBuilder {
        val permissions: List<String> = permission.toList()
        // LinkedHashSet keeps the order of the request and drops duplicate names.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        // In the fragment branch, requireContext throws if the fragment is not attached, so call
        // this only while the fragment is attached.
        val targetSdkVersion = if (activity != null) activity!!.applicationInfo.targetSdkVersion else
            fragment!!.requireContext().applicationInfo.targetSdkVersion

        // 对权限进行分类整理
        for (permissionValue in permissions) {
            if (allSpecialPermissions.contains(permissionValue)) {
                specialPermissions.add(permissionValue)
            } else {
                normalPermissions.add(permissionValue)
            }
        }
        // Example: SDK 30 with target 29 moves the permission to the normal set, while SDK 30 with
        // target 30 keeps it special.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
            (sdkInt == Build.VERSION_CODES.Q ||
                sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
            // 在 Android 10，或 Android 11 且目标 SDK 版本小于 30 时，把 ACCESS_BACKGROUND_LOCATION 移到普通权限集合中
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

        // Either set may be empty; PermissionBuilder receives both as they are.
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

}
