/*
 * Gives every screen a fixed start-up order: the layout is set before initAll so views can be
 * found there, then listeners, then the first loading. It holds a page counter starting at 1 for
 * paged lists. As request listener it ignores successes and shows a failure's exception message as
 * a toast.
 */
package com.galnera.mylibrary.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.listener.OnHttpListener;

/**
 * The app's screens: onCreate sets the layout, then calls initAll, setListener and processLogic.
 * It is the listener of the requests it sends; a failed one shows its error as a toast.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnHttpListener<Object> {

    public Context mContext;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Read and written by subclasses through getPage and setPage. DuiHuanJiLuActivity resets it to
     * 1 on refresh and steps it on load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so subclasses can use mContext in all three.
        mContext = this;
        setContentView(getLayoutRes());
        initAll();
        setListener();
        processLogic();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAll();

    protected abstract void setListener();

    protected abstract void processLogic();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.showShort(e.getMessage());
    }
}
