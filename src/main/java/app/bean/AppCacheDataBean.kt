package app.bean

import android.content.Context

/**
 * Equality and hashing use only context, so two instances sharing a Context are equal whatever
 * their cacheSize, appName or filePath.
 */
class AppCacheDataBean(val context: Context) {
    
    @JvmField var cacheSize: Long = 0
    @JvmField var appName: String? = null
    @JvmField var cacheDesc: String? = null
    @JvmField var appPackageName: String = ""
    /**
     * Must be assigned before first read, or a lateinit access throws.
     */
    lateinit var filePath: String


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppCacheDataBean) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override fun toString(): String {
        return "AppCacheDataBean(context=$context)"
    }

}
