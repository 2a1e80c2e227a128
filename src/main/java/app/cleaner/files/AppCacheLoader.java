/*
 * Finds cache and ad-folder data of installed user apps on a background task and publishes it
 * through EventBus and the shared RubbishManager singleton. The constructor starts its own thread
 * for an initial pass. doInBackground then builds one item per app from configured cache paths or
 * the app's external cache folder, merges items by package and stores them as temp items. A second
 * pass does the same for configured ad folders and stores them as obsolete items. Items are posted
 * one by one as they are built, and the closing calls post the selected results and the summed
 * residue size.
 */
package app.cleaner.files;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.rubbish.RubbishManager;
import app.bean.AppCacheDataBean;
import app.bean.AppRubbishInfoBean;
import app.bean.CleanFileInfoBean;
import app.event.ReadAppsCatchDataEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppCacheLoader extends AsyncTask<Void, Void, ArrayList<CleanFileInfoBean>> {

    /**
     * Held weakly so the task does not keep the Context alive; every use calls get(), so the
     * Context must still exist while the task runs.
     */
    public WeakReference<Context> contextRef;

    public AppCacheLoader(Context ctx) {
        contextRef = new WeakReference<>(ctx);
        // This initial pass starts at construction, apart from execute(). With true, it only
        // refreshes scan results and loads rubbishGroup if that is still null, and it posts no
        // events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyCacheEvents(true);
                sumCacheSize(true);
            }
        }).start();
    }

    @Override
    public ArrayList<CleanFileInfoBean> doInBackground(Void... voids) {
        String msg = "应用数据准备开始"; Log.i("devlog", msg);
        List<PackageInfo> installedPackages = RubbishManager.INSTANCE.getUserPackages(contextRef.get());
        msg = "安装的应用数据 = " + installedPackages.size(); Log.i("devlog", msg);

        // 读取应用的缓存目录，返回数据是返回文件列表
        msg = "应用缓存读取开始"; Log.i("devlog", msg);
        List<AppCacheDataBean> cacheAppItems = RubbishManager.INSTANCE.getCacheAppItems(contextRef.get());
        msg = "解析配置的应用数据 " + cacheAppItems.size(); Log.i("devlog", msg);
        ArrayList<CleanFileInfoBean> appCacheItems = new ArrayList<>();

        // For each installed package, every config entry whose cacheDesc equals the package name
        // yields one item; an app with no entry falls back to measuring its external cache folder.
        for (PackageInfo info : installedPackages) {
            String appPackageName = info.packageName;
            String appLabel = info.applicationInfo.loadLabel(contextRef.get().getPackageManager()).toString();
            Drawable appIconDrawable = info.applicationInfo.loadIcon(contextRef.get().getPackageManager());

            boolean isExists = false;
            for (AppCacheDataBean appCacheDataBean : cacheAppItems) {
                if (appCacheDataBean.cacheDesc.equals(appPackageName)) {
                    File appCacheDataBeanFile = new File(appCacheDataBean.getFilePath());
                    String fileName = appCacheDataBeanFile.getName();
                    // Fields are reused: sizeText gets the app label and dateText the package
                    // name, which mergeByPackage uses as the grouping key; the length comes from
                    // the entry's cacheSize, not from the disk.
                    CleanFileInfoBean item = new CleanFileInfoBean(
                            fileName,
                            appCacheDataBean.getFilePath(),
                            0,
                            true,
                            new File(appCacheDataBean.getFilePath()).lastModified(),
                            appCacheDataBean.cacheSize,
                            true);
                    item.setSizeText(appLabel);
                    item.setIcon(appIconDrawable);
                    item.setDateText(appPackageName);

                    // Code 0 events carry single items as they are found, before merging, so
                    // listeners see each path separately.
                    ReadAppsCatchDataEvent event = new ReadAppsCatchDataEvent(0, appLabel);
                    event.setAppInfo(item);
                    EventBus.getDefault().post(event);

                    appCacheItems.add(item);

                    isExists = true;
                }
            }
            if (!isExists) {
                // The path is <storage root>/Android/data/<package>/cache; a missing or empty
                // folder measures 0 and adds nothing.
                String cacheDir = FileUtils.INSTANCE.getStorageRoot() + "/Android/data/" + appPackageName + "/cache";
                long appCacheSize = FileSizes.getPathSize(cacheDir);
                if (appCacheSize > 0) {
                    File tempFile = new File(cacheDir);
                    String fileName = tempFile.getName();
                    CleanFileInfoBean item = new CleanFileInfoBean(fileName, tempFile.getAbsolutePath(), 0, true, tempFile.lastModified(), tempFile.length(), true);
                    item.setSizeText(appLabel);
                    item.setIcon(appIconDrawable);
                    item.setDateText(appPackageName);
                    // The constructor was given tempFile.length(), the directory entry's own
                    // length; this replaces it with the recursive folder total.
                    item.setLength(appCacheSize);

                    ReadAppsCatchDataEvent event = new ReadAppsCatchDataEvent(0, appLabel);
                    event.setAppInfo(item);
                    EventBus.getDefault().post(event);

                    appCacheItems.add(item);// 把应用数据相关缓存的文件添加到appCacheItems集合里面
                }
            }
        }
        // 合并相同包名下面的缓存数据，长度加起来
        ArrayList<CleanFileInfoBean> appCacheItemsMerge = mergeByPackage(appCacheItems);
        // Merged cache items are stored first, then a code 1 event is posted, so listeners
        // reacting to it find them in place.
        RubbishManager.INSTANCE.setTempItems(appCacheItemsMerge);
        EventBus.getDefault().post(new ReadAppsCatchDataEvent(1, ""));

        List<AppCacheDataBean> adDirItems = RubbishManager.INSTANCE.getAdAppItems(contextRef.get());
        ArrayList<CleanFileInfoBean> appObsoleteItems = new ArrayList<>();
        // Each ad folder is measured before the package check and then matched to at most one
        // installed package by its cacheDesc. Entries with an empty cacheDesc or no installed
        // match are dropped.
        for (AppCacheDataBean adDirItem : adDirItems) {
            String appDesc = adDirItem.cacheDesc;
            String filePath = adDirItem.filePath;// 路径
            long fileSize = FileSizes.getPathSize(filePath);
            for (PackageInfo info : installedPackages) {
                if (!TextUtils.isEmpty(appDesc)) {
                    if (appDesc.equals(info.packageName)) {
                        String appPackageName = info.packageName;
                        String appLabel = info.applicationInfo.loadLabel(contextRef.get().getPackageManager()).toString();
                        Drawable appIconDrawable = info.applicationInfo.loadIcon(contextRef.get().getPackageManager());

                        File tempFile = new File(filePath);
                        String fileName = tempFile.getName();
                        CleanFileInfoBean item = new CleanFileInfoBean(fileName, tempFile.getAbsolutePath(), 0, true, tempFile.lastModified(), tempFile.length(), true);
                        item.setSizeText(appLabel);
                        item.setIcon(appIconDrawable);
                        item.setDateText(appPackageName);
                        item.setLength(fileSize);

                        // Unlike the cache pass, this event carries the package name rather than
                        // the label.
                        ReadAppsCatchDataEvent event = new ReadAppsCatchDataEvent(0, appPackageName);
                        event.setAppInfo(item);
                        EventBus.getDefault().post(event);

                        appObsoleteItems.add(item);
                        break;
                    }
                }
            }
        }

        ArrayList<CleanFileInfoBean> appObsoleteItemsMerge = mergeByPackage(appObsoleteItems);
        RubbishManager.INSTANCE.setObsoleteItems(appObsoleteItemsMerge);
        notifyCacheEvents(false);
        sumCacheSize(false);

        // Results reach callers only through RubbishManager and EventBus, so the task's own result
        // is always null.
        return null;
    }

    // 通知缓存完成事件
    public final void notifyCacheEvents(boolean isInit) {
        // With true, this only refreshes the scan results. With false, it refreshes them only when
        // selectedResults is empty, then posts one code 0 event per selected item, labelled with
        // its sizeText.
        if (isInit) {
            RubbishManager.INSTANCE.refreshScanResults(contextRef.get());
        } else {
            if (RubbishManager.INSTANCE.selectedResults.size() <= 0) {
                RubbishManager.INSTANCE.refreshScanResults(contextRef.get());
            }
            for (CleanFileInfoBean infoBean : RubbishManager.INSTANCE.selectedResults) {
                ReadAppsCatchDataEvent event = new ReadAppsCatchDataEvent(0, infoBean.getSizeText());
                event.setAppInfo(infoBean);
                EventBus.getDefault().post(event);
            }
        }
    }

    public final void sumCacheSize(boolean isInit) {
        // rubbishGroup is shared and loaded once; whichever call first finds it null loads it, and
        // later calls reuse it.
        if (RubbishManager.INSTANCE.rubbishGroup == null) {
            // 加载安装包信息数据
            RubbishManager.INSTANCE.rubbishGroup = RubbishManager.INSTANCE.loadUninstallRubbish(contextRef.get());
        }
        if (isInit) {
            return;
        }
        ReadAppsCatchDataEvent event = new ReadAppsCatchDataEvent(0, "");
        // Only checked entries count, e.g. checked sizes 10 and 30 with an unchecked 5 give 40; a
        // code 3 event follows the size event.
        long residueSize = 0;
        for (AppRubbishInfoBean infoBean : RubbishManager.INSTANCE.rubbishGroup.getAppRubbishInfos()) {
            if (infoBean.isChecked()) {
                residueSize += infoBean.getPackageSize();
            }
        }
        event.setResidueSize(residueSize);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new ReadAppsCatchDataEvent(3, ""));
    }

    // 合并相同包名下面的缓存长度
    public final ArrayList<CleanFileInfoBean> mergeByPackage(ArrayList<CleanFileInfoBean> appCacheItems) {
        // Groups by dateText in first-seen order. E.g. two items of one package with 100 and 50
        // bytes at /x and /y become one item of 150 bytes whose path is /x\|/y.
        ArrayList<CleanFileInfoBean> tmp = new ArrayList<>();
        for (CleanFileInfoBean bean : appCacheItems) {
            boolean isFound = false;
            for (CleanFileInfoBean newBean : tmp) {
                if (bean.getDateText().equals(newBean.getDateText())) {
                    newBean.setLength(newBean.getLength() + bean.getLength());
                    String mergedPath = newBean.getFilePath() + "\\|" + bean.getFilePath();
                    newBean.setFilePath(mergedPath);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                // A copy is merged into, so the bean already posted to the header keeps its own length.
                CleanFileInfoBean merged = new CleanFileInfoBean(bean.getFileName(), bean.getFilePath(), bean.getIndex(),
                        bean.isSelected(), bean.getLastModify(), bean.getLength(), bean.getNeedDelete());
                merged.setSizeText(bean.getSizeText());
                merged.setIcon(bean.getIcon());
                merged.setDateText(bean.getDateText());
                tmp.add(merged);
            }
        }
        return tmp;
    }

    /**
     * Nothing is added here; completion is signalled by the events posted in doInBackground.
     */
    @Override
    public void onPostExecute(ArrayList<CleanFileInfoBean> result) {
        super.onPostExecute(result);
    }


}
