package app.cleaner.files;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import d.v.CommonUtils;

import app.bean.AppCacheDataBean;
import app.bean.CleanFileInfoBean;
import app.bean.CleanGroupDataBean;
import app.event.ReadAppsCatchDataEvent;
import app.rubbish.RubbishManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scans app cache paths on a background thread, groups the files found per app and hands the
 * groups to RubbishManager. The returned list is always null; results reach callers only through
 * setFolderItems and the ReadAppsCatchDataEvent.
 */
public class CleanScanTask extends AsyncTask<Void, Integer, ArrayList<CleanFileInfoBean>> {
    /**
     * Held weakly so a running scan does not keep the Context alive; get() can return null once it
     * is collected.
     */
    public WeakReference<Context> contextRef;

    public CleanScanTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onPostExecute(ArrayList<CleanFileInfoBean> list) {
        super.onPostExecute(list);
    }

    @Override
    public ArrayList<CleanFileInfoBean> doInBackground(Void... voidArr) {
        try {
            String  logFileName = CommonUtils.copyAsset(contextRef.get(), "TYPE_VIDEO.txt");
            ArrayList<AppCacheDataBean> appCachedItems = RubbishManager.INSTANCE.parseAppCacheItems(contextRef.get(),logFileName);
            ArrayList<AppCacheDataBean> mergeEntries = mergeEntries(appCachedItems);
            ArrayList<CleanGroupDataBean> cacheGroupDataBeans = new ArrayList<>();
            Iterator<AppCacheDataBean> it = mergeEntries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AppCacheDataBean next = it.next();
                String filePath = next.getFilePath();
                // An entry with an empty path is skipped; later entries are still grouped.
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                ArrayList<CleanFileInfoBean> fileInfos = new ArrayList<>();
                // Merged entries hold several paths joined by '|', e.g. "a|b" splits into "a" and
                // "b". Empty pieces from leading, trailing or doubled separators are skipped.
                String[] split = filePath.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                       collectFiles(new File(split[i]),fileInfos);
                    }
                }
                CleanGroupDataBean cleanGroupDataBean = new CleanGroupDataBean(fileInfos, true, true, next.appName);
                cacheGroupDataBeans.add(cleanGroupDataBean);
            }
            // The groups are stored before the event is posted, so anything reacting to the event
            // can already read them. It is sticky, so a screen stopped meanwhile gets it when it
            // starts again.
            RubbishManager.INSTANCE.setFolderItems(cacheGroupDataBeans);
            EventBus.getDefault().postSticky(new ReadAppsCatchDataEvent(11, ""));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed scan still ends: no groups are stored and the event is posted.
            RubbishManager.INSTANCE.setFolderItems(new ArrayList<>());
            EventBus.getDefault().postSticky(new ReadAppsCatchDataEvent(11, ""));
        }
        return null;
    }

    // Entries of the same package are merged: sizes are added and paths joined with '|'.
    public final ArrayList<AppCacheDataBean> mergeEntries(ArrayList<AppCacheDataBean> items) {
        ArrayList<AppCacheDataBean> list = new ArrayList<>();
        boolean found;
        Iterator<AppCacheDataBean> it = items.iterator();
        while (it.hasNext()) {
            AppCacheDataBean next = it.next();
            found = false;
            Iterator<AppCacheDataBean> listIt = list.iterator();
            while (true) {
                if (!listIt.hasNext()) {
                    break;
                }
                AppCacheDataBean kept = listIt.next();
                // The first entry of each package is kept and later ones are folded into it,
                // mutating that bean in place. Example: sizes 100 and 50 with paths "a" and "b"
                // give 150 and "a|b".
                if (next.appPackageName.equals(kept.appPackageName)) {
                    long mergedSize = next.cacheSize + kept.cacheSize;
                    String mergedPath = kept.getFilePath() + "|" + next.getFilePath();
                    kept.cacheSize = mergedSize;
                    kept.filePath = mergedPath;
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(next);
            }
        }
        return list;
    }

    public final CleanFileInfoBean toFileInfo(File file) {
        String name = file.getName();
        String absolutePath = file.getAbsolutePath();
        return new CleanFileInfoBean(name, absolutePath, 0, true, file.lastModified(), file.length(), true);
    }

    public final void collectFiles(File file, ArrayList<CleanFileInfoBean> list) {
        // Directories are walked recursively, and only plain files are added, never directory
        // entries. A directory that cannot be listed adds nothing.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for(File file2 : children == null ? new File[0] : children) {
                if (file2.isDirectory()) {
                    collectFiles(file2, list);
                } else {
                    list.add(toFileInfo(file2));
                }
            }
            return;
        }
        // A path that is not a directory is added as one entry; for a missing file, length and
        // lastModified are 0.
        list.add(toFileInfo(file));
    }


}
