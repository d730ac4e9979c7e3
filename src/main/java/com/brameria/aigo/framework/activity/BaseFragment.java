package com.brameria.aigo.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.aigo.framework.bean.BaseResponse;
import com.brameria.aigo.framework.manager.INetChangedListener;
import com.brameria.aigo.framework.network.HttpHelper;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.parser.SubBaseParser;

/**
 * Base of the tabs: the view comes from setContentLayout and is set up by initView (fragments
 * that inflate their view themselves override onCreateView). lazyLoad runs when the fragment is
 * shown to the user. Server calls, toasts and the progress dialog work as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements INetChangedListener {

    private final BaseHelper helper = new BaseHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentLayout(savedInstanceState), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    /**
     * @return 布局id
     */
    public abstract int setContentLayout(Bundle savedInstanceState);

    /**
     * 初始化界面
     */
    public abstract void initView(View v);

    /**
     * 界面对用户可见时加载数据
     */
    protected abstract void lazyLoad();

    public <T extends BaseResponse> void getNetWorkDate(Request request, SubBaseParser<T> parser, OnCompleteListener<T> listener) {
        HttpHelper.getNetWorkDate(request, parser, listener);
    }

    public void showToast(String msg) {
        helper.showToast(getActivity(), msg);
    }

    public void showProgressDialog() {
        helper.showProgressDialog(getActivity());
    }

    public void dismissProgressDialog() {
        helper.dismissProgressDialog();
    }
}
