/*
 * Application class that derives a static foreground flag, isVisible, from activity start and stop
 * callbacks. It counts started activities and ignores stops that happen during a configuration
 * change. It registers itself for these callbacks in onCreate and also initialises the Sugar ORM
 * context there. The other callbacks only print log lines.
 */
package com.lanlanor.apps.superrastreio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.orm.SugarContext;

public class MultiDexApplicationFullConsultas extends Application implements Application.ActivityLifecycleCallbacks{
    public static boolean isVisible;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. It is 0 when nothing
     * is on screen.
     */
    private int startedActivities = 0;
    /**
     * Carries the last stopped activity's configuration-change flag into the next start, so a
     * rotation is not treated as leaving and re-entering the app.
     */
    private boolean changingConfigurations = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        System.out.println("ac monitoramento -  criada "+activity.getLocalClassName());


    }

    @Override
    public void onActivityDestroyed(Activity activity) {


        System.out.println("ac monitoramento -  destruida"+activity.getLocalClassName());

    }

    @Override
    public void onActivityPaused(Activity activity) {

        System.out.println("ac monitoramento -  pausada"+activity.getLocalClassName());

    }

    @Override
    public void onActivityResumed(Activity activity) {

        System.out.println("ac monitoramento -  resume"+activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        System.out.println("ac monitoramento -  save instace"+activity.getLocalClassName());
    }



    @Override
    public void onActivityStarted(Activity activity) {
        // On a rotation, the stop drops the count from 1 to 0 with changingConfigurations true, so
        // isVisible stays true. The following start raises it back to 1 while the flag is still
        // true, so nothing changes. Only a real first start sets the flag.
        if (++startedActivities == 1 && !changingConfigurations) {
            isVisible = true; // the app is in foreground
            System.out.println("app estado visivel");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();

        // The flag is cleared only when the last started activity stops for a reason other than a
        // configuration change.
        if (--startedActivities == 0 && !changingConfigurations) {
            isVisible = false;
            // the app is in background
            System.out.println("app estado background");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here makes every activity in this process report to the counters above.
        registerActivityLifecycleCallbacks(this);

        // Sugar ORM must be initialised before any of its models are used, and this runs before
        // any activity is created.
        SugarContext.init(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        SugarContext.terminate();

    }


}
