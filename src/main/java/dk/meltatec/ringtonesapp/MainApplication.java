package dk.meltatec.ringtonesapp;

import android.app.Application;
import android.content.Context;

import dk.meltatec.ringtones.loud.R;

/**
 * Normally there is no need to override Application-Class. This class is solely used
 * to create a singleton-instance of the ApplicationContext for use within Static Methods.
 */
public class MainApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned here, so getContext returns null for anything that runs before the application
        // is created.
        MainApplication.context = getApplicationContext();

        /*
         * Sets the theme programmatically
         */
        context.setTheme(R.style.AppTheme);
    }

    /**
     * Static access for helpers that have no Activity at hand.
     */
    public static Context getContext() {
        return MainApplication.context;
    }
}
