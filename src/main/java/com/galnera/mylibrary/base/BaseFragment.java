/*
 * Gives plain fragments the same setup as BaseDialogFragment: the layout is inflated unattached,
 * and initAll, setListener and processLogic run in onViewCreated after onAttach has set mContext.
 * page is a protected counter starting at 1 for paged lists. Successes are ignored and failures
 * are shown as a toast.
 */
package com.galnera.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.listener.OnHttpListener;

/**
 * The app's pages: the layout is inflated, then initAll, setListener and processLogic run once
 * the view exists. A failed request shows its error as a toast.
 */
public abstract class BaseFragment extends Fragment implements OnHttpListener<Object> {

    protected Context mContext;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Protected, so subclasses read and step it directly. It starts at 1 and is kept when the view
     * is rebuilt.
     */
    protected int page = 1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again whenever the view is rebuilt, for example on coming back from the back stack,
        // so subclasses register listeners and request data again then.
        initAll();
        setListener();
        processLogic();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAll();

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
