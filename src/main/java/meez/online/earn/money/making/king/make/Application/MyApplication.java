package meez.online.earn.money.making.king.make.Application;

import android.app.Application;
import android.content.Context;

/**
 * Application class named in the manifest; gives static access to the app context.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null, and getAppContext throws, if called before the
     * application is created.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
