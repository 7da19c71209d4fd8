/*
 * Declares the station server's endpoints as Retrofit calls; ServiceGenerator turns it into a live
 * client, the presenters enqueue the returned Call objects, and Gson decodes each answer into the
 * named model. Paths carry no leading slash, so Retrofit resolves them under the base URL's own
 * path. A null argument to any @Query parameter makes Retrofit leave that parameter out of the URL
 * rather than send an empty value.
 */
package com.evrorio.station.network;

import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncResponse;
import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.contents.blog.ResponseStationBlog;
import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;
import com.evrorio.station.network.model.contents.newsindetail.ResponseNewsInDetail;
import com.evrorio.station.network.model.register.countries.ResponseGetCountry;
import com.evrorio.station.network.model.register.isuserregister.req.ReqBodyIsUserRegistered;
import com.evrorio.station.network.model.register.isuserregister.resp.ResponseIsUserRegistered;
import com.evrorio.station.network.model.register.registration.req.ReqBodyRegisterUser;
import com.evrorio.station.network.model.register.sendsms.req.ReqBodySendSms;
import com.evrorio.station.network.model.register.sendsms.resp.ResponseSendSms;
import com.evrorio.station.network.model.register.verifyotp.req.ReqBodyVerifyOtp;
import com.evrorio.station.network.model.register.verifyotp.resp.ResponseVerifyOtp;
import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;
import com.example.ResponseRegisterUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The station API the presenters call. List answers carry their record count in the response
 * header x-num-of-record.
 */
public interface StationApi {

    /**
     * All three values go in the query string; for example stationId "7", env "x" and deviceToken
     * "abc" become ?station_id=7&env=x&device_token=abc.
     */
    @GET("app-load")
    Call<ResponseAppLoadAPI> appLoad(@Query("station_id") String stationId, @Query("env") String env, @Query("device_token") String deviceToken);

    @GET("schedule")
    Call<ResponseSchedule> schedule(@Query("station_id") String stationId);

    @GET("news")
    Call<ResponseNewsByCategory> newsByCategory(@Query("cat_id") String categoryId);

    @GET("news/detail")
    Call<ResponseNewsInDetail> newsInDetail(@Query("post_id") String postId, @Query("cat_id") String catId);

    @GET("blog")
    Call<ResponseStationBlog> blog(@Query("slug") String slug);

    /**
     * The answer is a bare JSON array, decoded straight into a list with no wrapper object.
     */
    @GET("countries")
    Call<List<ResponseGetCountry>> countries();

    @POST("chat/is-registered")
    Call<ResponseIsUserRegistered> isChatUserRegistered(@Body ReqBodyIsUserRegistered body);

    @POST("sms/send")
    Call<ResponseSendSms> sendSms(@Body ReqBodySendSms body);

    @POST("sms/verify")
    Call<ResponseVerifyOtp> verifyOtp(@Body ReqBodyVerifyOtp body);

    @POST("register")
    Call<ResponseRegisterUser> register(@Body ReqBodyRegisterUser body);

    /**
     * Unlike the other endpoints, the station id here is an Integer, which Retrofit writes as its
     * decimal text.
     */
    @GET("message-bot/welcome-message")
    Call<WelcomeMessageResponse> welcomeMessage(@Query("station_id") Integer stationId, @Query("mobile") String mobile, @Query("user_doc_id") String userDocId);

    /**
     * Sends the station id in the query string and the message as a JSON body in the same request.
     */
    @POST("message-bot/auto-reply-or-sync")
    Call<AutoReplyOrSyncResponse> autoReplyOrSync(@Query("station_id") String stationId, @Body AutoReplyOrSyncBody body);
}
