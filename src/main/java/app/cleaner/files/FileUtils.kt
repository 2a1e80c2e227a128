/*
 * Finds and classifies local files for cleaning. scanFiles reads every path in the external
 * MediaStore files table and keeps those still on disk as CleanFileInfoBean entries. The filter
 * methods then pick entries by the lowercased text after the last dot in the file name, and
 * filterApks also requires that the package manager can read the archive. totalSize and formatSize
 * turn a selection into a byte count and a readable string, and storageRoot picks the external
 * storage directory when it is mounted.
 */
package app.cleaner.files

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import app.bean.CleanFileInfoBean
import com.selnenia.cleanmaster.App
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FileUtils {
    /**
     * Extensions are lowercase and matched against the lowercased text after the last dot.
     */
    val imageExtensions = arrayListOf(
        "jpeg",
        "gif",
        "png",
        "bmp",
        "webp",
        "jpg"
    )
    val documentExtensions = arrayListOf(
        "zip",
        "txt",
        "pdf",
        "doc",
        "docx",
        "xls",
        "xlsx",
        "ppt",
        "pptx",
        "rar"
    )
    val videoExtensions = arrayListOf(
        "rmvb",
        "flv",
        "mp4",
        "mpg",
        "wmv",
        "mov"
    )
    val audioExtensions = arrayListOf(
        "wav",
        "mp3",
        "ape",
        "aac",
        "amr",
        "pcm"
    )
    val apkExtensions = arrayListOf("apk")

    /**
     * Returns a new list in input order and leaves the input unchanged; an empty input gives an
     * empty list.
     */
    fun filterDocuments(array: ArrayList<CleanFileInfoBean>): List<CleanFileInfoBean> {
        val list = ArrayList<CleanFileInfoBean>()
        for (value in array) {
            // the part after the last dot is the extension
            val values = value.fileName.split(".")
            // A name without a dot yields a single element, so the whole name is compared; the
            // comparison ignores case, so "PDF" matches too.
            if (documentExtensions.contains(values[Math.max(values.size, 1) - 1].lowercase())) {
                list.add(value)
            }
        }
        return list
    }

    /**
     * Same matching as filterDocuments with imageExtensions, so "photo.JPG" matches while
     * "photo.jpg.bak" does not.
     */
    fun filterImages(array: ArrayList<CleanFileInfoBean>): List<CleanFileInfoBean> {
        val list = ArrayList<CleanFileInfoBean>()
        for (value in array) {
            val values = value.fileName.split(".")
            if (imageExtensions.contains(values[Math.max(values.size, 1) - 1].lowercase())) {
                list.add(value)
            }
        }
        return list
    }

    /**
     * Same matching with videoExtensions.
     */
    fun filterVideos(array: ArrayList<CleanFileInfoBean>): List<CleanFileInfoBean> {
        val list = ArrayList<CleanFileInfoBean>()
        for (value in array) {
            val values = value.fileName.split(".")
            if (videoExtensions.contains(values[Math.max(values.size, 1) - 1].lowercase())) {
                list.add(value)
            }
        }
        return list
    }

    /**
     * Same matching with audioExtensions.
     */
    fun filterAudio(array: ArrayList<CleanFileInfoBean>): List<CleanFileInfoBean> {
        val list = ArrayList<CleanFileInfoBean>()
        for (value in array) {
            val values = value.fileName.split(".")
            if (audioExtensions.contains(values[Math.max(values.size, 1) - 1].lowercase())) {
                list.add(value)
            }
        }
        return list
    }

    fun filterApks(array: ArrayList<CleanFileInfoBean>): List<CleanFileInfoBean> {
        val list = ArrayList<CleanFileInfoBean>()
        for (value in array) {
            val values = value.fileName.split(".")
            if (apkExtensions.contains(values[Math.max(values.size, 1) - 1].lowercase())) {
                list.add(value)
            }
        }
        // keep only archives the package manager can parse
        val filterList = ArrayList<CleanFileInfoBean>()
        for (value in list) {
            // Entries whose archive info is null, such as a file with an .apk name that is not a
            // valid package, are dropped.
            val info =
                App.instance.packageManager.getPackageArchiveInfo(value.filePath, PackageManager.GET_ACTIVITIES)?.applicationInfo
            if (info != null) {
                filterList.add(value)
            }
        }
        return filterList
    }

    fun formatSize(value: Long): String {
        // Zero and negative sizes both print as 0B, which also keeps log10 away from zero and
        // negative input.
        if (value <= 0) {
            return "0B"
        }
        // Number of 1024 steps in value, used as the unit index. For 1536, log10(1536)/log10(1024)
        // is about 1.06, giving index 1, 1536/1024 = 1.5 and the result "1.5K". For 1023 the index
        // is 0 and the result is "1,023B".
        val digitGroups = (log10(value.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.##").format(value / 1024.0.pow(digitGroups.toDouble())) + arrayOf(
            "B",
            "K",
            "M",
            "G",
            "T"
        )[digitGroups]
    }

    @SuppressLint("Recycle")
    fun scanFiles(context: Context): ArrayList<CleanFileInfoBean> {
        val cursor: Cursor?
        val realList = ArrayList<CleanFileInfoBean>()
        try {
            // Queries every row, with no selection, and only the _data path column is read below.
            cursor = context.applicationContext.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(
                    "_id",
                    "_data",
                    "_size"
                ),
                null,
                null, null
            )
            // use closes the cursor after the loop, and also when the loop throws.
            if (cursor != null) cursor.use {
                val columnIndex = cursor.getColumnIndex("_data")
                while (cursor.moveToNext()) {
                    val value = File(cursor.getString(columnIndex))
                    // Rows whose file no longer exists are skipped. Name, length and modified time
                    // come from the file itself, not from the _size column.
                    if (value.exists()) {
                        realList.add(
                            CleanFileInfoBean(
                                value.name,
                                value.absolutePath,
                                0,
                                true,
                                value.lastModified(),
                                value.length(),
                                true
                            )
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure is only printed, and the files collected before it are still returned.
            e.printStackTrace()
        }
        return realList
    }

    fun totalSize(array: List<CleanFileInfoBean>): Long {
        // Sums the length of each entry; an empty list gives 0.
        var startValue = 0L
        for (file in array) {
            startValue += file.length
        }
        return startValue
    }

    /**
     * Falls back to the internal data directory whenever the state is anything other than mounted,
     * such as removed or read-only.
     */
    val storageRoot: File
        get() = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()
}
