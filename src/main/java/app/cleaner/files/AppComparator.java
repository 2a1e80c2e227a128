package app.cleaner.files;

import java.util.Comparator;

/**
 * The loader argument is not used.
 */
public class AppComparator implements Comparator {

    public AppComparator(InstalledAppsLoader loader) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Every pair compares equal, so a stable sort keeps the installed order.
        return 0;
    }

}
