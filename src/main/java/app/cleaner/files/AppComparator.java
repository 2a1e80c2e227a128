package app.cleaner.files;

import java.util.Comparator;

import app.bean.AppBean;

/**
 * The loader argument is not used.
 */
public class AppComparator implements Comparator {

    public AppComparator(InstalledAppsLoader loader) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        AppBean lApp = (AppBean) lhs;
        AppBean rApp = (AppBean) rhs;
        // Every pair compares equal, so a stable sort keeps the installed order.
        return 0;
    }

}
