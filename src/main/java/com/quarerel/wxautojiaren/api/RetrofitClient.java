/*
 * Lazily creates one shared Retrofit instance for the app. It converts with a Gson whose date
 * pattern is yyyy-MM-dd HH:mm:ss, adapts calls to RxJava2 Observables, and sends them through an
 * OkHttp client with 15-second timeouts and a 100 MiB disk cache under the app cache directory. A
 * network interceptor adds an Accept header to each request. The base URL comes from the
 * wxautojiaren.server system property, falling back to BASE_URL. MyApplication's instance must
 * exist before the first getInstance call, because the constructor reads its cache directory.
 */
package com.quarerel.wxautojiaren.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarerel.wxautojiaren.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例模式链接云端服务器的客户端
 */
public class RetrofitClient {
    /**
     * volatile makes the double-checked read in getInstance see a fully constructed object.
     */
    private static volatile RetrofitClient instance;
    //服务器地址
    public final static String BASE_URL = "http://www.app-server.example/public/";
    /**
     * The same Gson drives Retrofit's request and response conversion.
     */
    private Gson gson;
    private Cache cache;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private RetrofitClient() {
        // Gson框架
        //gson统一格式的网络返回
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        //缓存文件
        File fileCache = new File(MyApplication.getInstance().getCacheDir(), "HttpCache");
        //缓存对象
        cache = new Cache(fileCache, 100 * 1024 * 1024);
        //初始化okhttp客户端
        okHttpClient = new OkHttpClient();
        // Only the client built from this builder is handed to Retrofit below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // This OkHttp-level retry is separate from, and adds to, the retry(3) that NetServer
        // applies to each Observable.
        builder.retryOnConnectionFailure(true);
        builder.cache(cache);
        //设置网络拦截器
        builder.addNetworkInterceptor(new Interceptor() {
            // Network interceptors run only for requests that actually go to the network, not for
            // responses served from the cache. addHeader appends rather than replaces, so an
            // existing Accept header is kept alongside the new one.
            @Override
            public Response intercept(Chain chain) throws IOException {
                //获取到链接的对象
                Request request = chain.request();
                //通过链接对象生成临时链接参数对象
                Request.Builder newBuilder = request.newBuilder();
                //生成新的网络链接参数
                newBuilder.addHeader("Accept", "application/json; q=0.5");
                //获取rquest方法类型和对应的body
                newBuilder.method(request.method(), request.body());
                //更新链接对象
                request = newBuilder.build();
                //返回这个更新过去的链接
                return chain.proceed(request);
            }
        });
        // retrofit对象，设置gson
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                // The system property "wxautojiaren.server" points the app at another server.
                .baseUrl(System.getProperty("wxautojiaren.server", BASE_URL))
                .validateEagerly(false)
                .build();
    }

    //获得基本的单例类
    public static RetrofitClient getInstance() {
        // The unsynchronized first check avoids locking once the instance exists. The second check
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    //初始化链接对象
    public static void initialize() {
        // Builds the singleton eagerly. Later calls return early and change nothing.
        getInstance();
    }

    /**
     * The same Retrofit object is returned for the life of the process.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
