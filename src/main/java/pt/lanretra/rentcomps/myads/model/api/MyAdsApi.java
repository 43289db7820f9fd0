package pt.lanretra.rentcomps.myads.model.api;

import java.util.List;

import pt.lanretra.rentcomps.myads.model.dto.AppToAds;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The house-ads server, relative to RetrofitClient's base URL.
 */
public interface MyAdsApi {

    /**
     * GET apps?package=..&lang=..: the apps to advertise inside the app packageName, in language,
     * as a JSON array of AppToAds.
     */
    @GET("apps")
    Call<List<AppToAds>> getAllApps(@Query("package") String packageName, @Query("lang") String language);

    /**
     * POST click, form fields package and appId: the app packageName showed appId and it was
     * clicked. The answer's body is not read.
     */
    @FormUrlEncoded
    @POST("click")
    Call<Void> setClick(@Field("package") String packageName, @Field("appId") String appId);
}
