package app.rubbish

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.bean.AppCacheDataBean
import app.bean.AppRubbishInfoBean
import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.bean.RubbishGroupDataBean
import app.bean.RubbishInfoBean
import app.cleaner.files.FileSizes
import app.cleaner.files.FileUtils
import common.utils.PackageUtils
import java.io.File

/**
 * The scan results every cleaning screen shares: the loaders fill these lists, the screens show
 * and select their items, and the cleaners remove what they deleted.
 */
object RubbishManager {

    /** User-installed apps, read once by [getUserPackages]. */
    @JvmField var installedPackages: List<PackageInfo> = ArrayList()

    /** App caches merged per package (home group 21). */
    @JvmField var tempItems = ArrayList<CleanFileInfoBean>()

    /** Ad junk merged per package (home group 23). */
    @JvmField var obsoleteItems = ArrayList<CleanFileInfoBean>()

    /** Uninstall leftovers (home group 22, deep type 4). */
    @JvmField var rubbishGroup: RubbishGroupDataBean? = null

    /** Every file on external storage, as the MediaStore lists them. */
    @JvmField var scanResults = ArrayList<CleanFileInfoBean>()

    /** The APK files among [scanResults] (home group 20, deep type 3). */
    @JvmField var selectedResults = ArrayList<CleanFileInfoBean>()

    /** Deep clean: pictures (9), videos (7), audio (6), documents (8), files over 10 MiB (1). */
    @JvmField var thumbnailItems = ArrayList<CleanFileInfoBean>()
    @JvmField var logItems = ArrayList<CleanFileInfoBean>()
    @JvmField var downloadItems = ArrayList<CleanFileInfoBean>()
    @JvmField var largeItems = ArrayList<CleanFileInfoBean>()
    @JvmField var emptyFolderItems = ArrayList<CleanFileInfoBean>()

    /** Short-video caches, one group per app (type 24). */
    @JvmField var folderItems = ArrayList<CleanGroupDataBean>()

    /** WeChat documents (25), emoji (26), images (27), videos (28), voice (29). */
    @JvmField var bigFileItems = ArrayList<CleanFileInfoBean>()
    @JvmField var uninstallItems = ArrayList<CleanFileInfoBean>()
    @JvmField var systemCacheItems = ArrayList<CleanFileInfoBean>()
    @JvmField var residueItems = ArrayList<CleanFileInfoBean>()
    @JvmField var apkItems = ArrayList<CleanFileInfoBean>()

    /** The uninstall leftovers under the name the leftovers screen reads. */
    val residue: RubbishGroupDataBean?
        get() = rubbishGroup

    fun getTempItems() = tempItems
    fun setTempItems(items: ArrayList<CleanFileInfoBean>) { tempItems = items }
    fun getObsoleteItems() = obsoleteItems
    fun setObsoleteItems(items: ArrayList<CleanFileInfoBean>) { obsoleteItems = items }
    fun getSelectedResults() = selectedResults
    fun getRubbishGroup() = rubbishGroup
    fun getFolderItems() = folderItems
    fun setFolderItems(items: ArrayList<CleanGroupDataBean>) { folderItems = items }

    private fun storageRoot(): String = FileUtils.storageRoot.absolutePath

    /** The user-installed apps (no system apps), read from the package manager once and kept. */
    fun getUserPackages(context: Context): List<PackageInfo> {
        if (installedPackages.isEmpty()) {
            installedPackages = PackageUtils.getAllPackageInfo(context).filter {
                it.applicationInfo != null && it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0
            }
        }
        return installedPackages
    }

    /**
     * Per installed app, its external cache folder `<storage>/Android/data/<pkg>/cache` when it
     * holds data; `cacheDesc` is the package, `cacheSize` the folder's measured size. Measured
     * anew at each call, so a rescan sees what was deleted.
     */
    fun getCacheAppItems(context: Context): List<AppCacheDataBean> =
        appFolders(context, listOf("cache"))

    /**
     * Ad junk: per installed app, the folders its ad SDKs fill in its external files folder,
     * `<storage>/Android/data/<pkg>/files/ad`, `.../files/ads` and `.../files/splash` (splash
     * ads), when they hold data; `cacheDesc` is the package.
     */
    fun getAdAppItems(context: Context): List<AppCacheDataBean> =
        appFolders(context, listOf("files/ad", "files/ads", "files/splash"))

    private fun appFolders(context: Context, relatives: List<String>): List<AppCacheDataBean> {
        val items = ArrayList<AppCacheDataBean>()
        for (info in getUserPackages(context)) {
            for (relative in relatives) {
                val folder = File(storageRoot() + "/Android/data/" + info.packageName + "/" + relative)
                val size = FileSizes.getPathSize(folder.absolutePath)
                if (size > 0) {
                    val bean = AppCacheDataBean(context)
                    bean.cacheDesc = info.packageName
                    bean.appPackageName = info.packageName
                    bean.filePath = folder.absolutePath
                    bean.cacheSize = size
                    items.add(bean)
                }
            }
        }
        return items
    }

    /** Lists every file on storage into [scanResults] and the APKs among them into [selectedResults]. */
    fun refreshScanResults(context: Context) {
        val files = FileUtils.scanFiles(context)
        val apks = FileUtils.filterApks(files)
        scanResults.clear()
        scanResults.addAll(files)
        selectedResults.clear()
        selectedResults.addAll(apks)
    }

    /**
     * Uninstall leftovers: the folders `<storage>/Android/data/<pkg>` and `<storage>/Android/obb/<pkg>`
     * whose package is not installed, one entry per package with the folders' total size.
     */
    fun loadUninstallRubbish(context: Context): RubbishGroupDataBean {
        val installed = PackageUtils.getAllPackageInfo(context).map { it.packageName }.toHashSet()
        installed.add(context.packageName)
        val apps = LinkedHashMap<String, AppRubbishInfoBean>()
        var id = 0L
        for (type in listOf("data", "obb")) {
            val folders = File(storageRoot() + "/Android/" + type).listFiles() ?: continue
            for (folder in folders.sortedBy { it.name }) {
                if (!folder.isDirectory || installed.contains(folder.name)) continue
                val size = FileSizes.getPathSize(folder.absolutePath)
                val app = apps.getOrPut(folder.name) {
                    AppRubbishInfoBean(null, folder.name, true, folder.name)
                }
                app.rubbishInfos.add(RubbishInfoBean(folder.name, folder.absolutePath, size, id++, folder.name,
                    "Android/" + type + "/" + folder.name, type))
                app.packageSize += size
            }
        }
        return RubbishGroupDataBean("卸载残留", appRubbishInfos = ArrayList(apps.values))
    }

    /**
     * Reads the short-video config (the asset TYPE_VIDEO.txt, copied to [path]). Format, one app
     * a line: `app name|package|folder relative to the storage root`, e.g.
     * `抖音|com.ss.android.ugc.aweme|Android/data/com.ss.android.ugc.aweme/cache`; blank lines and
     * lines starting with `#` are skipped. An app may have several lines (one per folder). Only
     * folders that exist are returned, with their measured size.
     */
    fun parseAppCacheItems(context: Context, path: String): ArrayList<AppCacheDataBean> {
        val items = ArrayList<AppCacheDataBean>()
        for (line in File(path).readLines()) {
            val text = line.trim()
            if (text.isEmpty() || text.startsWith("#")) continue
            val parts = text.split("|").map { it.trim() }
            if (parts.size < 3) continue
            val folder = File(storageRoot(), parts[2].trimStart('/'))
            if (!folder.exists()) continue
            val bean = AppCacheDataBean(context)
            bean.appName = parts[0]
            bean.appPackageName = parts[1]
            bean.cacheDesc = parts[1]
            bean.filePath = folder.absolutePath
            bean.cacheSize = FileSizes.getPathSize(folder.absolutePath)
            items.add(bean)
        }
        return items
    }

    /** Drops the checked (cleaned) apps from the uninstall leftovers. */
    fun cleanResidueFiles() {
        rubbishGroup?.appRubbishInfos?.removeAll { it.isChecked }
    }

    /** Drops the selected (cleaned) APKs from [selectedResults]. */
    fun cleanApkFiles() {
        selectedResults.removeAll { it.isSelected }
    }
}
