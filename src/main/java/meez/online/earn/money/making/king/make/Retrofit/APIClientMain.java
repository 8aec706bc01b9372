/*
 * Builds the Retrofit client for the API calls. Its base URL comes from
 * CommonSharedPref.getBeanSetting(), and it pairs Gson conversion with an OkHttp client that logs
 * traffic and applies fixed timeouts. getClient calls getOkHttpClient on every build and returns
 * null when no setting is stored, so callers must check the result before creating a service.
 */
package meez.online.earn.money.making.king.make.Retrofit;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanSetting;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientMain {

    private static Retrofit retrofit = null;
    private static String RETROFIT_LOGGER = "Result ";
    /**
     * In seconds, applied separately to connect, read and write, so a single slow call can wait up
     * to 100 s in each phase.
     */
    private static long CONNECTION_TIMEOUT = 100;


    /**
     * Builds a new OkHttpClient and Retrofit on every call and overwrites the static field instead
     * of reusing it.
     */
    public static Retrofit getClient() {

        // The base URL comes from the stored settings; without them no client is built.
        BeanSetting beanSetting = CommonSharedPref.getBeanSetting();
        if (beanSetting != null) {
            OkHttpClient okHttpClient = getOkHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(beanSetting.getBasepath())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            return retrofit;
        }


        return null;
    }

    static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every logged line goes out at error level under the tag "Result ".
                Log.e(RETROFIT_LOGGER, message);
            }
        });
        // Request bodies carry passwords and OTPs, so only request/response lines are logged.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okClient.addInterceptor(logging);
        okClient.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okClient.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okClient.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        return okClient.build();
    }
}
