/*
 * Opens the deep-clean screen only when both external-storage write and read permissions are held.
 * PermissionStarter.startIfPermitted either starts DeepCleanActivity at once or asks PermissionX
 * for both permissions, and the request callback passes its result to handlePermissionResult. That
 * method starts the screen on a full grant. Otherwise it shows a toast and, for a permission the
 * system will no longer prompt for, sends the user to a brand-specific permission settings page,
 * falling back to CommonUtils.appSettingsIntent. The activity itself only supplies its layout.
 */
package com.selnenia.cleanmaster.view.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.lianta.clean.R
import com.permissionx.guolindev.PermissionX
import com.selnenia.cleanmaster.view.BaseActivity
import d.v.CommonUtils
import java.util.Locale

class DeepCleanActivity : BaseActivity() {
    /**
     * Holds no state: every call works only on the FragmentActivity passed in, which serves both
     * as the launch context and as the host for the PermissionX request.
     */
    object PermissionStarter {
        fun startIfPermitted(context: FragmentActivity) {
            // Both checks must pass. If either permission is missing, the pair is requested
            // together rather than only the missing one.
            if (CommonUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && CommonUtils.hasPermission(
                    context,
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            ) {
                val intent: Intent =
                    Intent(context, DeepCleanActivity::class.java)
                context.startActivity(intent)
            } else {
                // The screen is opened from handlePermissionResult once both are granted.
                PermissionX.init(context)
                    .permissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    .request { allGranted, grantedList, deniedList ->
                        handlePermissionResult(
                            context,
                            allGranted,
                            grantedList,
                            deniedList
                        )
                    }
            }
        }

        /**
         * Opens the screen when every permission was granted. Otherwise it shows one toast, then
         * checks each denied permission separately, so a settings page may be started once per
         * denied permission.
         */
        fun handlePermissionResult(
            context: FragmentActivity,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // The screen is started only on this path, so a partial grant never opens it.
            if (allGranted) {
                context.startActivity(Intent(context, DeepCleanActivity::class.java))
            } else {
                // runOnUiThread runs the toast at once when already on the main thread and
                // otherwise posts it there, so the Toast is created on the main thread whatever
                // thread delivers the callback.
                context.runOnUiThread { showPermissionToast(context) }
                // Because of the break below, at most one settings page is started, for the first
                // denied permission that passes the check. For example, with deniedList [WRITE,
                // READ], WRITE still promptable and READ not, WRITE is skipped and only READ
                // starts a page.
                for (deniedPermission in deniedList) {
                    // Permanently denied: open the vendor's permission settings page
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, deniedPermission)
                        && ContextCompat.checkSelfPermission(context, deniedPermission) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Build.BRAND is lowercased first, so "Xiaomi" or "REDMI" reach the same
                        // branch. Each brand branch tries an explicit settings activity and
                        // catches the exception raised when it cannot be started.
                        if (TextUtils.equals(
                                Build.BRAND.lowercase(Locale.getDefault()),
                                "redmi"
                            ) || TextUtils.equals(
                                Build.BRAND.lowercase(Locale.getDefault()),
                                "xiaomi"
                            )
                        ) {
                            // The first component name may not exist on every system version. On
                            // failure the alternate editor is tried, then
                            // CommonUtils.appSettingsIntent as the last resort.
                            try {
                                val intent =
                                    Intent("miui.intent.action.APP_PERM_EDITOR")
                                intent.setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                                )
                                // The extra carries this app's package name so the editor page is
                                // aimed at this app.
                                intent.putExtra("extra_pkgname", context.getPackageName())
                                context.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                try {
                                    val intent =
                                        Intent("miui.intent.action.APP_PERM_EDITOR")
                                    intent.setClassName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                                    )
                                    intent.putExtra(
                                        "extra_pkgname",
                                        context.getPackageName()
                                    )
                                    context.startActivity(intent)
                                } catch (e1: java.lang.Exception) {
                                    // Reached only when both editor activities fail to start.
                                    context.startActivity(CommonUtils.appSettingsIntent(context))
                                }
                            }
                        } else if (TextUtils.equals(
                                Build.BRAND.lowercase(Locale.getDefault()),
                                "meizu"
                            )
                        ) {
                            try {
                                // Meizu is reached through an implicit action with the package
                                // name as an extra, not through an explicit class name.
                                val intent =
                                    Intent("com.meizu.safe.security.SHOW_APPSEC")
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.putExtra("packageName", context.getPackageName())
                                context.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                context.startActivity(CommonUtils.appSettingsIntent(context))
                            }
                        } else if (TextUtils.equals(
                                Build.BRAND.lowercase(Locale.getDefault()),
                                "huawei"
                            ) || TextUtils.equals(
                                Build.BRAND.lowercase(Locale.getDefault()),
                                "honor"
                            )
                        ) {
                            try {
                                val intent = Intent()
                                // NEW_TASK lets the Huawei permission manager start in its own
                                // task rather than on top of this activity's task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setComponent(
                                    ComponentName(
                                        "com.huawei.systemmanager",
                                        "com.huawei.permissionmanager.ui.MainActivity"
                                    )
                                )
                                context.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                context.startActivity(CommonUtils.appSettingsIntent(context))
                            }
                        } else {
                            // Any brand not matched above goes straight to CommonUtils.appSettingsIntent.
                            context.startActivity(CommonUtils.appSettingsIntent(context))
                        }
                        // One settings page serves every denied permission.
                        break
                    }
                }
            }
        }

        /**
         * Tells the user that storage permission is needed for deep cleaning. The text is
         * hard-coded rather than taken from a string resource.
         */
        fun showPermissionToast(context: FragmentActivity) {
            Toast.makeText(
                context,
                "App需要授予存储权限深度清理!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getLayoutId(): Int {
        // Supplies the content layout id for this screen.
        return R.layout.activity_deep_clean
    }
}
