/*
 * Stores app state in one private preferences file, under a fixed key for each item. Bean values
 * go through the shared read and write helpers, which turn them into Gson JSON and back. The
 * settings methods are static and reach the file through the application context, while the other
 * methods use the Context passed to the constructor. Both paths open the same file name, so they
 * see the same data.
 */
package meez.online.earn.money.making.king.make.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanSetting;

/**
 * App preferences: the settings, the FCM token and its topic flag, the login data and the bank
 * detail. Beans are kept as Gson JSON; storing null removes the entry.
 */
public class CommonSharedPref {

    private static final String PREF_NAME = "CommonSharedPref";
    private static final String BEAN_SETTING = "BEAN_SETTING";
    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String IS_SUBSCRIBE = "IS_SUBSCRIBE";
    private static final String LOGIN_SIGNUP_DATA = "LOGIN_SIGNUP_DATA";
    private static final String BANK_DETAIL = "BANK_DETAIL";

    /**
     * One Gson instance is shared by every instance and by the static methods.
     */
    private static Gson gson = new Gson();
    private SharedPreferences sharedPreferences;

    /**
     * Any Context works, because preferences looked up by name are shared by the whole app.
     */
    public CommonSharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Static, so the Retrofit client can read the base path without a Context of its own.
     */
    public static BeanSetting getBeanSetting() {
        // Returns null until settings have been stored.
        return read(prefs(), BEAN_SETTING, BeanSetting.class);
    }

    public static void setBeanSetting(BeanSetting beanSetting) {
        write(prefs(), BEAN_SETTING, beanSetting);
    }

    /**
     * Null until a token has been saved.
     */
    public String getFcmToken() {
        return sharedPreferences.getString(FCM_TOKEN, null);
    }

    public void setFcmToken(String token) {
        sharedPreferences.edit().putString(FCM_TOKEN, token).apply();
    }

    /**
     * False on a fresh install, so the topic subscription runs once.
     */
    public boolean isSubscribe() {
        return sharedPreferences.getBoolean(IS_SUBSCRIBE, false);
    }

    public void setSubscribe(boolean subscribe) {
        sharedPreferences.edit().putBoolean(IS_SUBSCRIBE, subscribe).apply();
    }

    public BeanLoginSignUp getLoginSignUpData() {
        return read(sharedPreferences, LOGIN_SIGNUP_DATA, BeanLoginSignUp.class);
    }

    public void setLoginSignUpData(BeanLoginSignUp beanLoginSignUp) {
        write(sharedPreferences, LOGIN_SIGNUP_DATA, beanLoginSignUp);
    }

    public BeanGetBankDetail getBankDetail() {
        return read(sharedPreferences, BANK_DETAIL, BeanGetBankDetail.class);
    }

    public void setBankDetailData(BeanGetBankDetail beanGetBankDetail) {
        write(sharedPreferences, BANK_DETAIL, beanGetBankDetail);
    }

    /**
     * This works only after MyApplication.onCreate has set its instance, because getAppContext
     * reads that instance.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives null. Otherwise Gson rebuilds the bean by field name, so renaming a bean
     * field loses that value from data saved before the rename.
     */
    private static <T> T read(SharedPreferences sharedPreferences, String key, Class<T> type) {
        String json = sharedPreferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background,
     * so a read right after a write already sees the new value.
     */
    private static void write(SharedPreferences sharedPreferences, String key, Object bean) {
        if (bean == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, gson.toJson(bean)).apply();
        }
    }
}
