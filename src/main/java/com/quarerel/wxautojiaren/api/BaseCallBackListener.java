/*
 * Receives request events forwarded by NetServer's observer. Every hook defaults to doing nothing,
 * so subclasses override only what they need.
 */
package com.quarerel.wxautojiaren.api;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调监听
 */
public abstract class BaseCallBackListener<T> {

    //请求开始
    public void onSubscribe(Disposable d) {
    }

    //请求成功，返回数据
    public void onNext(T response) {
    }

    /**
     * The default does nothing, and NetServer's observer never forwards to this hook.
     */
    public void onMessage(String url) {

    }

    //请求完成
    public void onComplete() {
    }

    //请求失败
    public void onError(@NonNull Throwable e) {
    }
}
