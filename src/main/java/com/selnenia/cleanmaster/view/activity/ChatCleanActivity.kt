/*
 * Scans shared storage for files under three WeChat folders and builds the category list this
 * screen shows. initView binds an empty list to the adapter and starts a background thread that
 * runs scanWeChatFiles. That method queries the media store, appends a summary item, a plain item
 * and five file-group items to the same list, and posts a size event. After a one-second pause it
 * switches to the UI thread, where finishScanUi stops the animation and refreshes the adapter.
 * readAppCatchData copies the posted size into the result text, and showCleanFragment maps a tab
 * number to a file type and swaps in the matching detail fragment.
 */
package com.selnenia.cleanmaster.view.activity

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import app.bean.CleanCategoryBean
import app.bean.CleanFileInfoBean
import app.event.ReadAppsCatchDataEvent
import app.clean.adapter.ChatCleanAdapter
import app.ui.clean.FileCleanDetailFragment
import app.clean.callback.ChatCleanFragmentSwitcher
import app.cleaner.files.FileUtils
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import d.v.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ChatCleanActivity : BaseActivity() {

    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView

    @BindView(R.id.rcv_cleaner)
    lateinit var mCleanerRcv: RecyclerView

    @BindView(R.id.lottie_animation)
    lateinit var lottieAnimation: LottieAnimationView

    @BindView(R.id.tv_scan_result)
    lateinit var tvScanResult: TextView


    override fun getLayoutId(): Int {
        return R.layout.clear_activity_chat_clean
    }

    /**
     * Reacts only to status 89, the status scanWeChatFiles posts. A null apps is ignored, and an
     * item with isOpen false shows 0B instead of its size. EventBus delivers this on the main
     * thread whatever thread posted, so touching the view here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readAppCatchData(readAppsCatchDataEvent: ReadAppsCatchDataEvent) {
        if (readAppsCatchDataEvent.status == 89) {
            if (readAppsCatchDataEvent.apps != null) {
                if (readAppsCatchDataEvent.apps!!.isOpen){
                    tvScanResult.text = readAppsCatchDataEvent.apps!!.trashSize
                } else {
                    tvScanResult.text = "0B"

                }

            }

        }

    }



    /**
     * Filled by scanWeChatFiles on a background thread and shared by reference with
     * chatCleanAdapter. It stays empty until the scan has added its items.
     */
    lateinit var chatListData: ArrayList<CleanCategoryBean>

    lateinit var chatCleanAdapter: ChatCleanAdapter

    fun onHeaderIconClick(view: View) {
        finish()
    }



    /**
     * Runs off the main thread, started from initView, so it may block on the media store query
     * and the sleep below. It must not touch views directly, which is why its last step goes
     * through runOnUiThread.
     */
    private fun scanWeChatFiles(context: FragmentActivity) {

        val weChatCachePath = CommonUtils.storagePath("/tencent/MicroMsg/WeiXin")

        val weChatImagePath = CommonUtils.storagePath("/Pictures/Weixin")

        val weChatDownloadPath = CommonUtils.storagePath("/Download/WeiXin")

        val fileList = arrayListOf<CleanFileInfoBean>()

        val contentResolver: ContentResolver = context.applicationContext.contentResolver

        // 定义查询条件
        val selection = MediaStore.Files.FileColumns.DATA + " like ?" + " or " + MediaStore.Files.FileColumns.DATA + " like ?" + " or " + MediaStore.Files.FileColumns.DATA + " like ?"
        // Each path gets a trailing % so LIKE matches the folder itself and everything beneath it.
        // The three clauses are ORed, so a file under any one of the folders is returned.
        val selectionArgs = arrayOf(weChatImagePath + "%", weChatCachePath + "%", weChatDownloadPath + "%")  // 模糊匹配的模式
        // 执行查询
        val cursor: Cursor? = contentResolver.query(
            MediaStore.Files.getContentUri("external"),  // 查询外部存储中的文件
            null,  // 所有列都查询
            selection,  // 查询条件
            selectionArgs,  // 查询条件的参数
            null
        )
        // A null cursor skips the loop and leaves fileList empty, so every category below reports
        // an empty total.
        cursor?.apply {
            while (moveToNext()) {
                val data = getColumnIndex(MediaStore.Files.FileColumns.DATA)
                val filePath = getString(data)
                Log.i("xiaoming", filePath)
                // Name, modification time and size come from the file on disk, not from the media
                // store row. If the file no longer exists, File.lastModified and File.length both
                // return 0.
                val file = File(filePath)
                val name = file.name
                val path = file.absolutePath
                val lastModified = file.lastModified()
                val length = file.length()
                fileList.add(CleanFileInfoBean(name,path,0,false,lastModified,length,true))
            }
            close()
        }

        var totalSize = FileUtils.totalSize(fileList)
        var formattedSize = FileUtils.formatSize(totalSize)
        var countLog = "微信缓存长度 ： " + fileList.size
        Log.i("xiaoming", countLog)
        // listItems is the same list the adapter holds, so the adds below show up on the refresh
        // in finishScanUi.
        val listItems = chatListData

        // The summary item spans every found file, not one category. Posting it below updates
        // tvScanResult through readAppCatchData.
        val noImpactBeanTop = CleanCategoryBean(1)
        noImpactBeanTop.cacheSize = "0B"

        // The shown size is the measured total of the found files in MB, e.g. 2,621,440 bytes
        // give 2.5.
        var wechatSize = totalSize / 1024f / 1024f
        var decimalFormat = DecimalFormat("#.0", DecimalFormatSymbols(Locale.ROOT))
        noImpactBeanTop.isOpen = true
        // Rounds to one decimal by formatting and parsing back, e.g. 42.47 -> "42.5" -> 42.5f. The
        // format writes a '.' separator in every locale, as the parse expects.
        noImpactBeanTop.sizeMb = decimalFormat.format(wechatSize).toFloat()
        noImpactBeanTop.trashSize = noImpactBeanTop.sizeMb.toString() + "MB"
        // Status 89 is the value readAppCatchData checks for. isOpen was set true above, so the
        // subscriber shows trashSize rather than 0B.
        val readAppsCatchDataEvent = ReadAppsCatchDataEvent(89,"微信一键放心清理")
        readAppsCatchDataEvent.apps = noImpactBeanTop
        EventBus.getDefault().post(readAppsCatchDataEvent)

        listItems.add(noImpactBeanTop)

        val wechatBean = CleanCategoryBean(2)
        listItems.add(wechatBean)

        val noImpactBeanDocuments = CleanCategoryBean(3)
        // Each of the next four groups filters the same fileList by kind and stores its formatted
        // total. It also writes its list into a RubbishManager static field, replacing whatever an
        // earlier scan left there.
        val documentsItems = FileUtils.filterDocuments(fileList) as ArrayList<CleanFileInfoBean>
        noImpactBeanDocuments.documentFiles = documentsItems
        totalSize = FileUtils.totalSize(documentsItems)
        formattedSize = FileUtils.formatSize(totalSize)
        noImpactBeanDocuments.totalSize = formattedSize
        noImpactBeanDocuments.iconRes = R.drawable.ic_wechatclean_list_file
        RubbishManager.bigFileItems = documentsItems
        noImpactBeanDocuments.nameRes = R.string.cleaner_category_file_name
        noImpactBeanDocuments.descRes = R.string.cleaner_category_file_desc
        listItems.add(noImpactBeanDocuments)

        val noImpactBeanPhoto = CleanCategoryBean(3)
        val photoItems = FileUtils.filterImages(fileList) as ArrayList<CleanFileInfoBean>
        noImpactBeanPhoto.photoFiles = photoItems
        totalSize = FileUtils.totalSize(photoItems)
        formattedSize = FileUtils.formatSize(totalSize)
        noImpactBeanPhoto.totalSize = formattedSize
        RubbishManager.systemCacheItems = photoItems
        noImpactBeanPhoto.iconRes = R.drawable.ic_wechatclean_list_img
        noImpactBeanPhoto.nameRes = R.string.cleaner_category_image_name
        noImpactBeanPhoto.descRes = R.string.cleaner_category_image_desc
        listItems.add(noImpactBeanPhoto)

        val noImpactBeanVideo = CleanCategoryBean(3)
        val videoItems = FileUtils.filterVideos(fileList) as ArrayList<CleanFileInfoBean>
        noImpactBeanVideo.videoFiles = videoItems
        totalSize = FileUtils.totalSize(videoItems)
        formattedSize = FileUtils.formatSize(totalSize)
        noImpactBeanVideo.totalSize = formattedSize
        RubbishManager.residueItems = videoItems
        noImpactBeanVideo.iconRes = R.drawable.ic_wechatclean_list_video
        noImpactBeanVideo.nameRes = R.string.cleaner_category_video_name
        noImpactBeanVideo.descRes = R.string.cleaner_category_video_desc
        listItems.add(noImpactBeanVideo)

        val noImpactBeanVoice = CleanCategoryBean(3)
        val audioItems = FileUtils.filterAudio(fileList) as ArrayList<CleanFileInfoBean>
        noImpactBeanVoice.audioFiles = audioItems
        totalSize = FileUtils.totalSize(audioItems)
        formattedSize = FileUtils.formatSize(totalSize)
        noImpactBeanVoice.totalSize = formattedSize
        RubbishManager.apkItems = audioItems
        noImpactBeanVoice.iconRes = R.drawable.ic_wechatclean_list_yuyin
        noImpactBeanVoice.nameRes = R.string.cleaner_category_voice_name
        noImpactBeanVoice.descRes = R.string.cleaner_category_voice_desc
        listItems.add(noImpactBeanVoice)

        val noImpactBeanEmoji = CleanCategoryBean(3)
        // The emoji group gets no files from the scan: it always holds an empty list with a fixed
        // 0KB total.
        val emojiItems = ArrayList<CleanFileInfoBean>()
        noImpactBeanEmoji.otherFiles = emojiItems
        noImpactBeanEmoji.totalSize = "0KB"
        noImpactBeanEmoji.iconRes = R.drawable.ic_wechatclean_list_doge
        RubbishManager.uninstallItems = emojiItems
        noImpactBeanEmoji.nameRes = R.string.cleaner_category_emoji_name
        noImpactBeanEmoji.descRes = R.string.cleaner_category_emoji_desc
        listItems.add(noImpactBeanEmoji)

        // 延迟1秒
        Thread.sleep(1000L)

        runOnUiThread {
            finishScanUi()
        }

    }

    private fun finishScanUi() {
        // The screen may have been left within the scan's second: its views are unbound then.
        if (isDestroyed) return
        lottieAnimation.cancelAnimation()
        lottieAnimation.visibility = View.GONE
        chatCleanAdapter.setList(chatListData)
        chatCleanAdapter.notifyDataSetChanged()
    }


    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { onHeaderIconClick(it) }
        mCleanerRcv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter is built around this empty list before the scan starts, so the screen first
        // shows no rows.
        chatListData = arrayListOf()
        chatCleanAdapter = ChatCleanAdapter(this, R.layout.clear_item_chat_normal_clean, chatListData)
        mCleanerRcv.adapter = chatCleanAdapter

        //扫描建项

            Thread{
                // The scan runs on a plain thread so the media store query stays off the main
                // thread. The activity is passed only for its content resolver.
                scanWeChatFiles(this)
        }.start()

        // Set after the thread starts, but rows appear only after finishScanUi, so the listener is
        // in place before any row can be tapped.
        chatCleanAdapter.setListener(ChatCleanFragmentSwitcher(this))


    }
    companion object{
        /**
         * Replaces whatever fragment sits in R.id.fragment_clean of the given activity, so that
         * activity's layout must contain that container. commit queues the change rather than
         * running it at once.
         */
        fun showCleanFragment(context: FragmentActivity, tab: Int) {
            var fileType = 0
            // Maps tab 5..9 to file types 26, 29, 28, 25, 27, the deleter's types for the
            // emoji, voice, video, document and image lists; any other tab leaves fileType at 0.
            when (tab) {
                5 -> fileType = 26
                6 -> fileType = 29
                7 -> fileType = 28
                8 -> fileType = 25
                9 -> fileType = 27
            }
            val fm = context.supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            transaction.replace(
                R.id.fragment_clean,
                FileCleanDetailFragment.newInstance(fileType)
            )
            transaction.commit()
        }
    }

}
