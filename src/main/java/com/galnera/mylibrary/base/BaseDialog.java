/*
 * Gives dialogs the same start-up order as BaseActivity: content view first, then initLogic,
 * listeners and the first loading, all when the dialog is first created. As request listener it
 * ignores successes and shows a failure's message as a toast.
 */
package com.galnera.mylibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.listener.OnHttpListener;

/**
 * The app's plain dialogs: onCreate sets the layout, then calls initLogic, setListener and
 * processLogic. A failed request shows its error as a toast.
 */
public abstract class BaseDialog extends Dialog implements OnHttpListener<Object> {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initLogic so views can be found there.
        setContentView(getLayoutRes());
        initLogic();
        setListener();
        processLogic();
    }

    protected abstract int getLayoutRes();

    protected abstract void initLogic();

    protected abstract void setListener();

    protected abstract void processLogic();

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.showShort(e.getMessage());
    }
}
