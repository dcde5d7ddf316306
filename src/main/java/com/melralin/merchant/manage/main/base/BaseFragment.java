/*
 * Base for fragments, following the same template as BaseActivity. onCreateView inflates the
 * loadView layout, runs findView and initView, turns on the options menu and builds a HUD.
 * onDestroyView passes the task key to g and calls 士 on the HUD, so this happens on every view
 * teardown, not only when the fragment is destroyed.
 */
package com.melralin.merchant.manage.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.okhttpfinal.g;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.melralin.merchant.manage.main.http.HttpTaskOwner;

/**
 * 基础Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements HttpTaskOwner {
    protected SVProgressHUD mHud;
    private final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    protected abstract int loadView();
    protected abstract void findView(View parentView);
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With a loadView of 0, the base Fragment implementation supplies the view, which is null,
        // and findView receives that null.
        if (loadView() != 0)
            view = inflater.inflate(loadView(), container, false);
        else view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        initView(savedInstanceState);
        setHasOptionsMenu(true);
        // The HUD takes the container's context, so the fragment must be given a non-null
        // container here.
        mHud = new SVProgressHUD(container.getContext());
        return view;
    }

    protected void setViewsClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        g.驶().驶(HTTP_TASK_KEY);
        if (mHud != null) {
            mHud.士();
        }
    }
}
