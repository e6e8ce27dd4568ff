/*
 * Queries the package manager for activities that handle MAIN with the LAUNCHER category and
 * returns them as label and package pairs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The apps that have a launcher entry, sorted by label.
 */
public final class AppList {

    /**
     * One launcher activity: its loaded label and the package it belongs to.
     */
    public static final class AppItem {
        public String label;
        public String packageName;

        AppItem(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }
    }

    public static ArrayList<AppItem> getLaunchableApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ArrayList<AppItem> items = new ArrayList<>();
        // Builds one item per launcher activity, so an app with two launcher activities appears
        // twice under the same package.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            items.add(new AppItem(info.loadLabel(packageManager).toString(), info.activityInfo.packageName));
        }
        // Case is ignored, so apple sorts before Banana. Collections.sort is stable, so equal
        // labels keep their query order.
        Collections.sort(items, (first, second) -> first.label.compareToIgnoreCase(second.label));
        return items;
    }
}
