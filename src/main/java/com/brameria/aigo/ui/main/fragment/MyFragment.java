/*
 * Shows the signed-in user's profile (name, sex icon and circular avatar) and opens the settings,
 * profile-detail and measure-record screens on click. onCreateView inflates the layout once, binds
 * the annotated fields and calls initView, which reads userId from SharedPrefHelper. Every
 * onResume calls getData, which requests that user's data, fills the views in onCompleted, and
 * stores name and headUrl. The avatar and message clicks put those two fields into the Bundle for
 * BaseInformationActivity, so until the first response completes they are still null.
 */
package com.brameria.aigo.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseFragment;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.PicassoCircleTransform;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.my.activity.BaseInformationActivity;
import com.brameria.aigo.ui.my.activity.SettingActivity;
import com.brameria.aigo.ui.my.bean.MyBean;
import com.brameria.aigo.ui.zhuangbei.activity.MeasureRecord;
import com.squareup.picasso.Picasso;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across view recreation so the layout is inflated only on the first onCreateView of this
     * fragment instance.
     */
    private View rootView;
    @BindView(R.id.iv_settings)
    ImageView mIvSetting;
    @BindView(R.id.iv_head_my)
    ImageView mIvHead;
    @BindView(R.id.tv_name_my)
    TextView mTvName;
    @BindView(R.id.tv_my_message_my)
    TextView mTvMyMessage;
    @BindView(R.id.tv_measure_record_my)
    TextView mTvMeasureRecord;
    @BindView(R.id.iv_sex_my)
    ImageView mIvSex;
    private String userId;
    private String headUrl;
    private String name;

    public MyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
        }
        // Binding runs on every onCreateView so the @BindView fields point into rootView before
        // onCompleted writes to them.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // No layout id is supplied here; onCreateView inflates fragment_my itself.
        return 0;
    }

    @Override
    public void initView(View v) {
        // Read once when the view is created; each later getData call sends this same id.
        userId = SharedPrefHelper.getInstance().getUserId();


    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once means the profile is reloaded each time the fragment
        // returns to the foreground.
        getData();
    }

    private void getData() {
        Request request = RequestMaker.getInstance().getMySelfRequest(userId);
        // SubBaseParser turns the response into a MyBean; only onCompleted updates the UI, and
        // onSuccessed does nothing.
        getNetWorkDate(request, new SubBaseParser<>(MyBean.class), new OnCompleteListener<MyBean>(getActivity()) {
            @Override
            public void onSuccessed(MyBean result, String resultString) {

            }

            @Override
            public void onCompleted(MyBean result, String resultString) {
                LogUtil.log("name:" + result.getUser().getUser_name());
                name = result.getUser().getUser_name();
                // The name field is stored even when empty, but the label is only overwritten when
                // StringUtil.isNotNull accepts it; otherwise the label keeps its previous text.
                if (StringUtil.isNotNull(name)) {
                    mTvName.setText("" + name);
                }
                String sex;
                try {
                    sex = result.getUser().getUser_sex();

                    // Only the value "2" selects ic_nv, and any other value picks ic_nan. If sex
                    // is null the call throws, the catch swallows it, and the icon is left
                    // unchanged.
                    if (sex.equals("2")) {
                        mIvSex.setImageResource(R.mipmap.ic_nv);
                    } else {
                        mIvSex.setImageResource(R.mipmap.ic_nan);
                    }
                } catch (Exception e) {

                }
                // The field holds the full file URL built from the server address setting and the
                // avatar name. It is what Picasso loads and what is passed to
                // BaseInformationActivity.
                headUrl = getString(R.string.server_address) + "/Aigo/file/getFile.do?filename=" + result.getUser().getUser_avatar();
                // The raw avatar name only decides whether an avatar exists.
                String avatar = result.getUser().getUser_avatar();
                // With an avatar name, the remote file is loaded as a circle and ic_img1 is shown
                // if that load fails; without one, ic_img1 is loaded locally as a circle.
                if (StringUtil.isNotNull(avatar)) {
                    Picasso.with(getActivity()).
                            load(headUrl).
                            transform(new PicassoCircleTransform()).
                            error(getResources().getDrawable(R.mipmap.ic_img1))
                            .transform(new PicassoCircleTransform())
                            .into(mIvHead);
                    LogUtil.log("weikong");

                } else {
                    LogUtil.log("buweikong");
                    Picasso.with(getContext()).load(R.mipmap.ic_img1).transform(new PicassoCircleTransform()).into
                            (mIvHead);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.iv_settings, R.id.iv_head_my, R.id.tv_my_message_my, R.id.tv_measure_record_my})
    public void onClick(View view) {
        // The avatar and the message row open the same screen with identical extras; settings and
        // measure record open without extras.
        switch (view.getId()) {
            case R.id.iv_settings:
                UIManager.turnToAct(getActivity(), SettingActivity.class);
                break;
            case R.id.iv_head_my:
                Bundle bundle = new Bundle();
                // The keys "headUrl" and "name" carry the values stored by the most recent
                // completed getData.
                bundle.putString("headUrl", headUrl);
                bundle.putString("name", name);
                UIManager.turnToAct(getActivity(), BaseInformationActivity.class, bundle);
                break;
            case R.id.tv_my_message_my:
                Bundle bundle2 = new Bundle();
                bundle2.putString("headUrl", headUrl);
                bundle2.putString("name", name);
                UIManager.turnToAct(getActivity(), BaseInformationActivity.class, bundle2);
                break;
            case R.id.tv_measure_record_my:
                UIManager.turnToAct(getActivity(), MeasureRecord.class);
                break;
        }
    }
}
