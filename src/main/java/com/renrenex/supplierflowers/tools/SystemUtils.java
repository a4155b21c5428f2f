/*
 * Two static helpers: one checks whether any running task's base activity belongs to a given
 * package, and the other opens the grade detail screen with three string extras.
 */
package com.renrenex.supplierflowers.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renrenex.supplierflowers.farmer.activity.mine.GradleDetialActivity;

import java.util.Iterator;
import java.util.List;

public class SystemUtils {
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isRunning = false;
        // Asks for at most 100 running tasks, so a task beyond that cap is never checked.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
        if (runningTasks.size() > 0) {
            Iterator<ActivityManager.RunningTaskInfo> it = runningTasks.iterator();
            while (true) {
                if (it.hasNext()) {
                    // Only the task's root (base) activity is compared, and the loop stops at the
                    // first match.
                    if (it.next().baseActivity.getPackageName().equals(packageName)) {
                        isRunning = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * Extras are keyed "name", "price" and "detail", and the started activity must read the same
     * keys.
     */
    public static void startDetailActivity(Context context, String name, String price, String detail) {
        Intent intent = new Intent(context, GradleDetialActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("detail", detail);
        context.startActivity(intent);
    }
}
