// Stand-in for EasyHttp's HttpCallback (com.hjq.http, not served here): forwards every callback to
// the listener it wraps, which a subclass overrides where it needs the typed result.
package com.hjq.http.listener;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) mListener.onStart(call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (mListener != null) mListener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) mListener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) mListener.onEnd(call);
    }
}
