/*
 * Loads the signed-in user's profile from the server into an editable form, lets the user change
 * it, checks it and sends it back as an update. The server reply fills the text fields and checks
 * the radio buttons. Radio group listeners turn the checked buttons into the sex and idType
 * fields. onClick copies the text fields into the other fields on every click, and doCommit sends
 * all of them. The listeners are attached before getData runs, so buttons checked from the server
 * reply also set sex and idType, as if the user had tapped them.
 */
package com.brameria.aigo.ui.my.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.VerifyCheck;
import com.brameria.aigo.ui.login.bean.LoginBean;
import com.brameria.aigo.widget.TitleBar;

import java.util.Calendar;

public class AboutMeActivity extends BaseActivity {


    @BindView(R.id.tb_about_me)
    TitleBar mTb;
    @BindView(R.id.et_name_about_me)
    EditText mEtName;
    @BindView(R.id.rb_men_about_me)
    RadioButton mRbMen;
    @BindView(R.id.rb_women_about_me)
    RadioButton mRbWomen;
    @BindView(R.id.rg_sex_about_me)
    RadioGroup mRgSex;
    @BindView(R.id.tv_date_about_me)
    TextView mTvDate;
    @BindView(R.id.rb_shenfenzheng_about_me)
    RadioButton mRbShenfenzheng;
    @BindView(R.id.rb_xueshengzheng_about_me)
    RadioButton mRbXueshengzheng;
    @BindView(R.id.rb_junguanzheng_about_me)
    RadioButton mRbJunguanzheng;
    @BindView(R.id.rg_id_about_me)
    RadioGroup mRgId;
    @BindView(R.id.et_phonenumber_about_me)
    EditText mEtPhonenumber;
    @BindView(R.id.tv_commit_about_me)
    TextView mTvCommit;
    @BindView(R.id.et_id_number_about_me)
    EditText mEtIdNumber;

    /**
     * Set by selectSex to 1 for the men button and 2 for the women button; stays 1 when neither is
     * checked, so 1 is sent by default.
     */
    private int sex = 1;
    /**
     * Holds "1", "2" or "3" from selectId, or null until a card type button is checked, either by
     * the user or by the server prefill.
     */
    private String idType;
    /**
     * This field and the next three are copied from the views on every onClick, so doCommit sends
     * what was on screen when commit was tapped.
     */
    private String phoneNumber;
    private String idNumber;
    private String name;
    private String date;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_me);
        // Views must be bound before initView, because initView immediately uses mTb and the radio
        // groups.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        mTb.setTitle("个人资料");
        mTb.setBack(true);
        // Each listener reads the group's currently checked id instead of checkedId; selectSex and
        // selectId ignore ids they don't know, such as -1 after a clear.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectSex(group);
            }
        });
        mRgId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectId(group);
            }
        });
        // Runs last so the prefill from the server reaches the listeners already attached above.
        getData();
    }

    private void getData() {
        showProgressDialog();
        // Requests the profile for the user id stored in shared preferences.
        Request request = RequestMaker.getInstance().getBaseInformationRequest(SharedPrefHelper.getInstance().getUserId());
        // The response body is parsed into a LoginBean; onSuccessed receives the parsed bean, and
        // the progress dialog is dismissed on both the success and the failure path.
        getNetWorkDate(request, new SubBaseParser<LoginBean>(LoginBean.class), new OnCompleteListener<LoginBean>(this) {
            @Override
            public void onSuccessed(LoginBean result, String resultString) {
                dismissProgressDialog();
                mEtName.setText(result.getUser().getUser_name());
                // A null sex or card type leaves its buttons unchecked.
                try {
                    if ("1".equals(result.getUser().getUser_sex())) {
                        mRbMen.setChecked(true);
                    } else if ("2".equals(result.getUser().getUser_sex())) {
                        mRbWomen.setChecked(true);
                    }
                    // Card type "1" selects the first button and "2" the second; any other
                    // non-null value, such as "3", falls through to the third.
                    if ("1".equals(result.getUser().getUser_card_type())) {
                        mRbShenfenzheng.setChecked(true);
                    } else if ("2".equals(result.getUser().getUser_card_type())) {
                        mRbXueshengzheng.setChecked(true);
                    } else if (result.getUser().getUser_card_type() != null) {
                        mRbJunguanzheng.setChecked(true);
                    }
                    // The birth date label keeps its layout text unless the server sends a
                    // non-empty value.
                    if (StringUtil.isNotNull(result.getUser().getUser_birthdsy())) {
                        mTvDate.setText(result.getUser().getUser_birthdsy());
                    }
                    mEtIdNumber.setText(result.getUser().getUser_card());
                    mEtPhonenumber.setText(result.getUser().getContact_phone());
                } catch (Exception e) {

                }
            }

            @Override
            public void onPostFail() {
                dismissProgressDialog();
                // Calls the base listener's failure handling after the dialog has been dismissed.
                super.onPostFail();
            }
        });
    }

    /**
     * Maps the checked card type button to the code sent to the server; "1" is the only code that
     * triggers ID number validation at commit.
     */
    private void selectId(RadioGroup group) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_shenfenzheng_about_me:
                idType = "1";
                break;
            case R.id.rb_xueshengzheng_about_me:
                idType = "2";
                break;
            case R.id.rb_junguanzheng_about_me:
                idType = "3";
                break;
        }
    }

    private void selectSex(RadioGroup group) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_men_about_me:
                sex = 1;
                break;
            case R.id.rb_women_about_me:
                sex = 2;
                break;
        }
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.tv_date_about_me, R.id.tv_commit_about_me})
    public void onClick(View view) {
        // Fields are refreshed before the switch, so the date case and the commit case both start
        // from the current screen values.
        phoneNumber = mEtPhonenumber.getText().toString();
        idNumber = mEtIdNumber.getText().toString();
        name = mEtName.getText().toString();
        date = mTvDate.getText().toString();
        switch (view.getId()) {
            case R.id.tv_date_about_me:
                final Calendar c = Calendar.getInstance();
                final int iyear = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added; the initial picker string and the
                // comparison below use the 1-based month.
                final int imonth = c.get(Calendar.MONTH)+1;
                final int iday = c.get(Calendar.DAY_OF_MONTH);
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // Rejects any date after today by comparing the year, then the month, then
                        // the day. For example, if today is month 5, day 10 of the current year,
                        // then month 5 day 11 is rejected, while month 4 day 30 and month 5 day 10
                        // are accepted.
                        if (iyear<year){
                            showToast("请选择合适的出生日期");
                        }else if(iyear==year&&imonth<month){
                            showToast("请选择合适的出生日期");
                        }else if(iyear==year&&imonth==month&&iday<day){
                            showToast("请选择合适的出生日期");
                        }else {
                            mTvDate.setText(dateDesc);
                            // date is updated here too, because the picker completes after onClick
                            // has already copied the fields.
                            date = mTvDate.getText().toString();
                        }

                    }
                }).textConfirm("确定") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(30) // pick view text size
                        .colorCancel(Color.parseColor("#999999"))//color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                        .minYear(1900) //min year in loop
                        .maxYear(2550)
                        .showDayMonthYear(false)
                        .dateChose(iyear+"-"+imonth+"-"+iday) // date chose when init popwindow
                        .build();
                pickerPopWin.showPopWin(this);
                break;
            case R.id.tv_commit_about_me:
                LogUtil.log("name:"+ mEtName.getText().toString()+"\n"+
                        "data:"+mTvDate.getText().toString()+"\n"+
                        "phone:"+mEtPhonenumber.getText().toString()+"\n"+
                        "idnumber:"+mEtIdNumber.getText().toString()
                );
                // The checks stop at the first failure and show its message. The order is name,
                // birth date, ID number (only for card type "1"), then phone.
                if (StringUtil.isNullOrEmpty(mEtName.getText().toString())){
                    showToast("请输入姓名");
                    return;
                }
                if (StringUtil.isNullOrEmpty(mTvDate.getText().toString())){
                    showToast("请选择出生日期");
                    return;
                }
                // The ID number is validated only for card type "1"; other types, or no type at
                // all, send the number unchecked.
                if ("1".equals(idType)){
                    if (!VerifyCheck.isIDCardVerify(mEtIdNumber.getText().toString())){
                        showToast("请输入正确的身份证号");
                        return;
                    }
                }
                // The phone is validated for every card type.
                if (!VerifyCheck.isMobilePhoneVerify(mEtPhonenumber.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }
                doCommit();
                break;
        }
    }

    private void doCommit() {
        showProgressDialog();
        // Sends the values copied in onClick together with sex and idType; idType may still be
        // null here if no card type button was ever checked.
        Request request = RequestMaker.getInstance().getUpdateUserInfoRequest("",name,sex,date,idType,idNumber,"","",phoneNumber);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                // The screen closes only on success; on failure the dialog handling is left to the
                // base listener.
                finish();
            }
        });
    }
}
