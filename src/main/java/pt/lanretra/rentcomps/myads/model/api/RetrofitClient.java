package pt.lanretra.rentcomps.myads.model.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the house-ads server, with a JSON (Gson) converter. The server's base URL is
 * a setting: the Java system property "myads.baseUrl" (ending in "/"), by default
 * http://localhost:8089/.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "myads.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // built again when the setting changed since the last call
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // answers on the main thread, as Retrofit gives them on a device (a JVM host gets its own threads)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
