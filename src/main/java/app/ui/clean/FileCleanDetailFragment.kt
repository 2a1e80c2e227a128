/*
 * Deletes the files the user selected on a clean-detail screen. The FILE_TYPE argument set by
 * newInstance decides which of RubbishManager's lists are walked. cleanFiles resets cleanedSize,
 * adds each selected item's recorded size, deletes its path, and reports the path and running
 * total through postRubbishUpdate. At the end it hands the total to onCleanFinished on the UI
 * thread. Types 4, 21 and 24 walk grouped or combined manager lists directly. Every other type
 * walks fileList, which lazily maps the type to a single manager list.
 */
package app.ui.clean

import android.os.Bundle
import android.util.Log
import app.rubbish.RubbishManager
import app.bean.CleanFileInfoBean
import com.selnenia.cleanmaster.view.fragment.CommonCleanFragment
import d.v.CommonUtils
import java.io.File

class FileCleanDetailFragment : CommonCleanFragment() {
    companion object {
        /**
         * 获取实例
         * @param fileType 垃圾类型
         * @return 文件清理详情页实例
         */
        fun newInstance(fileType: Int): CommonCleanFragment {
            val fragment = FileCleanDetailFragment()

            // 创建一个参数集合
            val bundle = Bundle()
            // This key must match the one read by cleanFiles and fileList. If the key is absent,
            // getInt returns 0, which matches no branch, so fileList resolves to an empty list.
            bundle.putInt("FILE_TYPE", fileType)


            // Arguments set before attachment are restored when the fragment is recreated, which
            // is why the type travels in a Bundle and not in a constructor.
            fragment.arguments = bundle

            return fragment
        }

        /**
         * 清理文件
         * @param fragment 文件清理详情页
         */
        fun cleanFiles(fragment: FileCleanDetailFragment) {
            // Reset so a repeated run starts from zero. Sizes come from the beans' recorded
            // lengths and are added before each delete, whatever the file system then does.
            fragment.cleanedSize = 0L
            // Type 4 handles checked app residue only: folders and plain files are deleted alike.
            if(fragment.arguments?.getInt("FILE_TYPE") == 4) {
                // 卸载残留
                RubbishManager.rubbishGroup?.appRubbishInfos?.filter{
                    it.isChecked
                }?.forEach {
                    // Every rubbishInfo of a checked app group is removed; an unchecked group is
                    // skipped as a whole.
                    for(rubbishInfo in it.rubbishInfos) {
                        fragment.cleanedSize += rubbishInfo.fileSize
                        val fileToDelete = File(rubbishInfo.filePath)
                        if(fileToDelete.isDirectory) {
                            CommonUtils.deleteFolder(fileToDelete)
                        } else fileToDelete.delete()
                        // Progress is posted after each file with the running total, e.g. files of
                        // 100 and 50 bytes post 100, then 150.
                        fragment.postRubbishUpdate(rubbishInfo.filePath, fragment.cleanedSize)
                    }
                }
            } else if (fragment.arguments?.getInt("FILE_TYPE") == 24) {
                // 删除文件夹
                RubbishManager.folderItems.forEach {
                    // Only selected entries inside each folder item are removed, and File.delete
                    // removes a directory only when it is empty.
                    it.cleanFileInfos.filter {item ->
                        item.isSelected
                    }.forEach {item ->
                        fragment.cleanedSize += item.length
                        File(item.filePath).delete()
                        fragment.postRubbishUpdate(item.filePath, fragment.cleanedSize)
                    }
                }
            } else if (fragment.arguments?.getInt("FILE_TYPE") == 21) {
                // 删除过期文件
                RubbishManager.obsoleteItems.filter {
                    it.isSelected
                }.forEach {
                    val pathList = it.filePath.split("\\|")
                    // The item's length is added once, however many pieces pathList holds.
                    fragment.cleanedSize += it.length
                    for(path in pathList) {
                        val fileToDelete = File(path)
                        if(fileToDelete.isDirectory) {
                            CommonUtils.deleteFolder(fileToDelete)
                        } else {
                            File(path).delete()
                        }
                    }
                    // split always returns at least one element, so pathList[0] exists even when
                    // filePath holds a single path; only that first piece is reported.
                    fragment.postRubbishUpdate(pathList[0], fragment.cleanedSize)
                }
                // 删除系统空文件夹
                RubbishManager.tempItems.filter {
                    it.isSelected
                }.forEach {
                    val pathList = it.filePath.split("\\|")
                    fragment.cleanedSize += it.length
                    for(path in pathList) {
                        val fileToDelete = File(path)
                        if(fileToDelete.isDirectory) {
                            CommonUtils.deleteFolder(fileToDelete)
                        } else {
                            val result = File(path).delete()
                            Log.i("jdoe", "删除结果: $result")
                        }
                    }
                    fragment.postRubbishUpdate(pathList[0], fragment.cleanedSize)
                }

                // 卸载残留
                RubbishManager.rubbishGroup?.appRubbishInfos?.filter{
                    it.isChecked
                }?.forEach {
                    // This repeats the type 4 residue pass, so type 21 also removes checked app
                    // residue along with the lists above.
                    for(rubbishInfo in it.rubbishInfos) {
                        fragment.cleanedSize += rubbishInfo.fileSize
                        val fileToDelete = File(rubbishInfo.filePath)
                        if(fileToDelete.isDirectory) {
                            CommonUtils.deleteFolder(fileToDelete)
                        } else fileToDelete.delete()
                        fragment.postRubbishUpdate(rubbishInfo.filePath, fragment.cleanedSize)
                    }
                }

                // 历史垃圾
                RubbishManager.selectedResults.filter { it.isSelected }
                        .forEach{
                            // selectedResults is also the list fileList uses for type 3.
                            fragment.cleanedSize += it.length
                            File(it.filePath).delete()
                            fragment.postRubbishUpdate(it.filePath, fragment.cleanedSize)
                        }
            } else {
                // 其他文件正常清理
                fragment.fileList.filter {
                    it.isSelected
                }.forEach {
                    // Any other type reads fileList. For a type with no mapping, the list is empty
                    // and a total of 0 is reported.
                    fragment.cleanedSize += it.length
                    File(it.filePath).delete()
                    fragment.postRubbishUpdate(it.filePath, fragment.cleanedSize)
                }
            }

            // Copied into a val so the callback receives this total. runOnUiThread runs the
            // callback at once when already on the UI thread and posts it otherwise;
            // requireActivity throws if the fragment is detached.
            val size = fragment.cleanedSize
            fragment.requireActivity().runOnUiThread {
                fragment.onCleanFinished(size)
            }
        }

    }

    /**
     * Running total of recorded sizes for the current cleanFiles run; postRubbishUpdate and
     * onCleanFinished receive it.
     */
    var cleanedSize: Long = 0L

    private val fileList: ArrayList<CleanFileInfoBean> by lazy {
        // Resolved once, on first access, from FILE_TYPE. cleanFiles never reads it for types 4,
        // 21 and 24.
        when(arguments?.getInt("FILE_TYPE")) {
            // These are the manager's own lists, not copies.
            // Each type deletes the list its screen shows.
            1 -> RubbishManager.emptyFolderItems
            3 -> RubbishManager.selectedResults
            9 -> RubbishManager.thumbnailItems
            7 -> RubbishManager.logItems
            6 -> RubbishManager.downloadItems
            8 -> RubbishManager.largeItems
            26 -> RubbishManager.uninstallItems
            25 -> RubbishManager.bigFileItems
            28 -> RubbishManager.residueItems
            27 -> RubbishManager.systemCacheItems
            29 -> RubbishManager.apkItems
            else -> arrayListOf()
        }
    }

}
