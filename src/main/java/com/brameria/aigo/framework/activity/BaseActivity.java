/*
 * Each activity adds itself to the application's static list of open activities when created and
 * takes itself out when destroyed. onCreate sets the layout before it builds the views. The
 * server, toast, dialog and network-check methods pass their work on to HttpHelper, a BaseHelper
 * owned by this activity, and NetworkAvailableUtils.
 */
package com.brameria.aigo.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brameria.aigo.framework.application.SoftApplication;
import com.brameria.aigo.framework.bean.BaseResponse;
import com.brameria.aigo.framework.manager.INetChangedListener;
import com.brameria.aigo.framework.network.HttpHelper;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.util.NetworkAvailableUtils;

/**
 * Base of every screen: onCreate calls setContentLayout, then initView. It also gives the screens
 * server calls, toasts and a progress dialog.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, INetChangedListener {

    protected SoftApplication softApplication;
    /**
     * One helper per activity, so each activity has its own progress dialog. The dialog is made on
     * the first show and then reused.
     */
    private final BaseHelper helper = new BaseHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SoftApplication.onCreate has already set this static field, because Android creates the
        // Application before any activity.
        softApplication = SoftApplication.softApplication;
        // This stays paired with the remove in onDestroy; without that remove, the list would keep
        // destroyed activities alive.
        SoftApplication.unDestroyActivityList.add(this);
        setContentLayout();
        // This must follow setContentLayout, or any view lookups in initView would find no views.
        initView();
    }

    @Override
    protected void onDestroy() {
        SoftApplication.unDestroyActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * 设置布局(setContentView)
     */
    public abstract void setContentLayout();

    /**
     * 初始化界面
     */
    public abstract void initView();

    /**
     * 请求服务器, 结果在主线程回调 listener
     */
    public <T extends BaseResponse> void getNetWorkDate(Request request, SubBaseParser<T> parser, OnCompleteListener<T> listener) {
        HttpHelper.getNetWorkDate(request, parser, listener);
    }

    public void showToast(String msg) {
        helper.showToast(this, msg);
    }

    public void showProgressDialog() {
        helper.showProgressDialog(this);
    }

    public void dismissProgressDialog() {
        helper.dismissProgressDialog();
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkAvailableUtils.isNetworkAvailable(context);
    }
}
