package com.quarerel.wxautojiaren.api;

import com.quarerel.wxautojiaren.model.ConfigList;
import com.quarerel.wxautojiaren.model.MxzMessagebean;
import com.quarerel.wxautojiaren.model.MxzMessagebeanList;
import com.quarerel.wxautojiaren.model.MxzMyconfig;
import com.quarerel.wxautojiaren.model.MxzMyfeedback;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's calls, relative to RetrofitClient's base url.
 */
public interface ApiService {

    @GET("default")
    Observable<Object> requestDefault();

    /**
     * The rows of the query's type, as {"rows": [...]}.
     */
    @POST("message")
    Observable<MxzMessagebeanList> postMessage(@Body MxzMessagebean message);

    /**
     * The rows for the query's appName and market (shichang), as {"rows": [...]}.
     */
    @POST("config")
    Observable<ConfigList> postConfig(@Body MxzMyconfig config);

    @POST("feedback")
    Observable<Object> postFeedback(@Body MxzMyfeedback feedback);

    @GET("name")
    Observable<Object> requestByName(@Query("name") String name);

    @GET("key")
    Observable<Object> requestByKey(@Query("keyword") String keyword);

    @GET("list")
    Observable<Object> requestList();
}
