package meez.online.earn.money.making.king.make.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the settings call, the one call made before any base path is
 * stored. The system property "api.base.url" overrides the fixed base URL (runs and tests point it
 * at a local server).
 */
public class APIClientSetting {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // A new client is built on every call, so a changed system property takes effect on the
        // next request.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ApiConstant.baseUrlApi))
                .addConverterFactory(GsonConverterFactory.create())
                .client(APIClientMain.getOkHttpClient())
                .build();
        return retrofit;
    }
}
