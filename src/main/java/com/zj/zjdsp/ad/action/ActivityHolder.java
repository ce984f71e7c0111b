/*
 * Keeps a process-wide handle on the current Activity for code that has none of its own. A caller
 * may register one with setActivity. getActivity returns that Activity while the weak reference
 * still holds it. Otherwise it falls back to a reflective scan of the framework's ActivityThread
 * for a record that is not paused.
 */
package com.zj.zjdsp.ad.action;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityHolder {

    /**
     * Created eagerly; the private constructor means this is the only instance.
     */
    private static ActivityHolder INSTANCE = new ActivityHolder();
    /**
     * Weak, so a registered Activity can still be garbage-collected; once it is, getActivity falls
     * back to the reflective scan.
     */
    private WeakReference<Activity> activityRef;

    private ActivityHolder() {}

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null ? activity : findResumedActivity();
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    // 通过反射 ActivityThread 查找当前未暂停的 Activity
    private Activity findResumedActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
