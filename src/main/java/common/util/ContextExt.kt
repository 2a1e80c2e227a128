package common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** A null context, or an activity that is finishing or gone, must not be touched. */
fun Context?.isInvalidContext(): Boolean =
    this == null || (this is Activity && (isFinishing || isDestroyed))

fun Context?.hasPermission(permission: String): Boolean =
    this != null && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
