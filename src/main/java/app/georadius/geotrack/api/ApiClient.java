package app.georadius.geotrack.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** Java system property that replaces https://<host>/ for every host (e.g. http://127.0.0.1:8080/). */
    public static final String BASE_URL_PROPERTY = "geotrack.baseUrl";

    /**
     * Builds a new Retrofit instance on every call, so each request goes to whichever host the
     * caller passes at that moment.
     */
    public static Retrofit getClient(String host) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://" + host + "/");
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // answers on the main thread, as Retrofit does on a phone
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
