/*
 * Base ViewModel that acts as its own lifecycle owner and HTTP listener, so network requests can
 * be bound to it and can show a wait dialog while they run. The constructor moves its registry
 * straight to resumed, and onCleared moves it to destroyed. justRequest posts a request and
 * reports the outcome to the optional OnRequestSucceedListener as 1 on success or -1 on failure.
 */
package com.galnera.mylibrary.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.galnera.mylibrary.R;
import com.galnera.mylibrary.net.model.HttpBaseData;
import com.kongzue.dialogx.dialogs.WaitDialog;

import okhttp3.Call;

public class BaseViewModel extends ViewModel implements LifecycleOwner, OnHttpListener<Object> {


    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);


    public BaseViewModel() {
        // Events are applied in order, so the owner is active from construction until the
        // ViewModel is cleared rather than following any screen.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Moving to destroyed ends the owner's life, so work bound to it through
        // EasyHttp.post(this) is tied to this point.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * False by default, so showDialog does nothing until a subclass or caller sets it; hideDialog
     * dismisses regardless of this flag.
     */
    public Boolean dialogAllowedShow = false;

    public void showDialog() {
        if (dialogAllowedShow)
            WaitDialog.show(R.string.http_loading);
    }

    public void hideDialog() {
        WaitDialog.dismiss();
    }

    @Override
    public void onStart(Call call) {
        OnHttpListener.super.onStart(call);
        // Paired with onEnd: the dialog appears when a request starts and is dismissed when it
        // ends.
        showDialog();
    }

    /**
     * Empty here; subclasses override these to handle results passed to this listener.
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {

    }

    @Override
    public void onEnd(Call call) {
        OnHttpListener.super.onEnd(call);
        hideDialog();
    }


    protected OnRequestSucceedListener mOnRequestSucceedListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseViewModel setRequestSucceedListener(OnRequestSucceedListener l) {
        this.mOnRequestSucceedListener = l;
        return this;
    }

    public interface OnRequestSucceedListener {
        /**
         * justRequest passes a status in requestId, 1 after success and -1 after failure, always
         * with an empty result.
         */
        void result(int requestId, Object result);
    }


    public void justRequest(IRequestApi iRequestApi, Boolean showToast) {
        if (iRequestApi == null) return;
        // The ViewModel is both the lifecycle owner of the request and the listener handed to the
        // callback's constructor.
        EasyHttp.post(this).api(iRequestApi).request(new HttpCallback<HttpBaseData<String>>(this) {
            @Override
            public void onSucceed(HttpBaseData<String> result) {
                // A null body returns early, so neither the listener nor a toast is triggered.
                if (result == null) return;
                if (mOnRequestSucceedListener != null) {
                    mOnRequestSucceedListener.result(1, "");
                }
                if (showToast) {
                    if (result.getMessage() != null)
                        ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mOnRequestSucceedListener != null) {
                    mOnRequestSucceedListener.result(-1, "");
                }

            }

            @Override
            public void onEnd(Call call) {
                // Keeping the super call preserves the callback's own end handling for the
                // listener it was built with.
                super.onEnd(call);
            }
        });
    }


}
