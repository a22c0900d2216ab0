/*
 * Sends requests through ApiService. Each public request method retries up to three times, does
 * the work on the io scheduler, delivers results on the Android main thread, and subscribes an
 * observer built by createObserver. That observer adds its Disposable to this instance's
 * CompositeDisposable and passes every event on to a BaseCallBackListener. cancelAll disposes all
 * tracked requests at once. Each createObserver call also overwrites the shared observer field,
 * which subscribeObservable and subscribeWithDelay reuse for any Observable they are given.
 */
package com.quarerel.wxautojiaren.api;

import com.quarerel.wxautojiaren.model.MxzMessagebean;
import com.quarerel.wxautojiaren.model.MxzMyconfig;
import com.quarerel.wxautojiaren.model.MxzMyfeedback;
import com.quarerel.wxautojiaren.util.MyGsonUtil;
import com.quarerel.wxautojiaren.util.L;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NetServer {
    /**
     * Tracks the Disposable of each subscription made through createObserver, so that cancelAll
     * can dispose them.
     */
    private CompositeDisposable disposables;//請求队列
    /**
     * Holds the most recently created observer. subscribeWithDelay does nothing until some request
     * method has set it.
     */
    private Observer observer;
    private ApiService service;

    //私有构造，通过 newInstance 创建
    private NetServer() {
        // The first NetServer created triggers construction of the RetrofitClient singleton.
        service = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
        disposables = new CompositeDisposable();
    }

    //创建新的实例
    public static NetServer newInstance() {
        return new NetServer();
    }

    /**
     * clear disposes every tracked request but leaves the composite usable, so later requests can
     * still be added.
     */
    public void cancelAll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void requestDefault(BaseCallBackListener listener) {
        // retry(3) resubscribes after each error, so a failing call is sent up to four times
        // before the listener's onError runs.
        service.requestDefault().retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    /**
     * 提交消息
     */
    public void postMessage(MxzMessagebean message, BaseCallBackListener listener) {
        service.postMessage(message).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    /**
     * 提交配置信息
     */
    public void postConfig(MxzMyconfig config, BaseCallBackListener listener) {
        service.postConfig(config).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    /**
     * 提交反馈信息
     */
    public void postFeedback(MxzMyfeedback myfeedback, BaseCallBackListener listener) {
        service.postFeedback(myfeedback).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    void subscribeObservable(Observable observable) {
        subscribeWithDelay(observable, 0);
    }

    /**
     * The delay argument is used as the retry count. For example, subscribeObservable passes 0,
     * which means no resubscription.
     */
    void subscribeWithDelay(Observable observable, int delay) {
        if (observer == null) {
            return;
        }
        // A null response is returned, not thrown, as a NullPointerException value. The observer's
        // onNext turns it back into null.
        observable.map(new Function() {
            @Override
            public Object apply(@NonNull Object response) throws Exception {
                L.debug("apply:\n" + response);
                if (response == null) {
                    return new NullPointerException("服务器访问成功，但是居然不给数据。");
                } else {
                    return response;
                }
            }
        }).retry(delay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * CompositeDisposable.remove also disposes the removed Disposable, so this cancels that
     * request.
     */
    public void removeDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.remove(disposable);
        }
    }

    public void requestByName(String name, BaseCallBackListener listener) {
        service.requestByName(name).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    /**
     * Returns false for any observer.
     */
    public boolean isCancelled(Observer observer) {
        return false;
    }

    /**
     * 接受反馈数据并转交给监听者
     */
    Observer createObserver(final BaseCallBackListener listener) {
        // A fresh observer is made for each request, and the field keeps only the latest one.
        // Earlier in-flight requests keep their own observers.
        observer = new Observer() {
            // Registering d here is what lets cancelAll and removeDisposable reach this request.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                //将Disposable交给CompositeDisposable处理
                disposables.add(d);
                //通知监听者
                if (listener != null) {
                    listener.onSubscribe(d);
                }
            }

            @Override
            public void onNext(@NonNull Object response) {
                if (response != null) {
                    L.debug("返回的 response = \n" + MyGsonUtil.toJson(response));
                    // Swaps the marker exception from subscribeWithDelay back to null, so the
                    // listener gets null rather than an exception object in place of a response.
                    if (response instanceof NullPointerException) {
                        L.info("访问成功，但是没有返回数据，制空，不然会出现类转换错误");
                        response = null;
                    }
                    //交给BaseCallBackListener处理
                    if (listener != null) {
                        listener.onNext(response);
                    }
                } else {
                    // A null response is still forwarded, so listeners must handle null.
                    if (listener != null) {
                        listener.onNext(response);
                    }
                }
            }

            // This is reached only after the retries set on the Observable are exhausted.
            @Override
            public void onError(@NonNull Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        };
        return observer;
    }

    public void requestByKey(String keyword, BaseCallBackListener listener) {
        service.requestByKey(keyword).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }

    public void requestList(BaseCallBackListener listener) {
        service.requestList().retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createObserver(listener));
    }
}
