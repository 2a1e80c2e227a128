/*
 * Lists the device's user-installed apps with label and icon on a background task and hands the
 * list to listeners as a sticky "initApps" EventBus event once the task completes.
 */
package app.cleaner.files;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import app.bean.AppBean;
import app.event.DeleteAppsEvent;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsLoader extends AsyncTask<Void, Void, ArrayList<AppBean>> {

    public WeakReference<Context> contextRef;

    public InstalledAppsLoader(Context ctx) {
        contextRef = new WeakReference<>(ctx);
    }

    @Override
    public ArrayList<AppBean> doInBackground(Void... voids) {
        // The Context is read once and used for every package, so it must still be alive when the
        // task starts.
        Context context = contextRef.get();
        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // 获取系统中所有的应用包信息
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        ArrayList<AppBean> appItems = new ArrayList<>();
        for (PackageInfo p : packages) {
            ApplicationInfo ai = p.applicationInfo;
            // 判断是否为系统应用
            boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1 || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            if (isSystemApp) {
                String msg = "系统应用"; Log.i("devlog", msg);
                continue;// continue关键字可以跳过当前循环中剩下的代码，并跳到当前循环的下一个迭代。break语句直接跳出循环，不再执行剩下的迭代
            }
            // Each app starts with the flag false and is given its label and icon from the package
            // manager.
            AppBean appBean = new AppBean(p, false);
            String appLabel = ai.loadLabel(context.getPackageManager()).toString();
            appBean.setAppName(appLabel);
            Drawable appIconDrawable = ai.loadIcon(context.getPackageManager());
            appBean.setAppIcon(appIconDrawable);
            appItems.add(appBean);
        }

        // AppComparator returns 0 for every pair and Collections.sort is stable, so the list keeps
        // the package manager's order.
        Collections.sort(appItems, new AppComparator(this));
        return appItems;
    }

    @Override
    public void onPostExecute(ArrayList<AppBean> result) {
        super.onPostExecute(result);
        // Results reach listeners through the "initApps" event, not through the return value. It is
        // sticky, so a screen stopped meanwhile gets it when it starts again.
        EventBus.getDefault().postSticky(new DeleteAppsEvent("initApps", result));
    }

}
