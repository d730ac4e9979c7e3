/*
 * Runs sign-in with an account and password, or through a WeChat, QQ or Weibo authorization
 * handled by ShareSDK, and then sends the user to the main screen or to a phone-binding screen. A
 * password login goes from onClick to doLogin and a network request. On success the account is
 * saved to the "session" preferences under indexed zhanghu/mima key pairs, which initView reads
 * back into a drop-down list. A third-party login runs through authorize, the
 * PlatformActionListener callbacks and login, which posts a message that handleMessage turns into
 * doExtraLogin. After a password login, the local records rows for the user are uploaded one by
 * one, and each row is deleted once the server accepts it.
 */
package com.brameria.aigo.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.RecordSQLiteOpenHelper;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.login.adapter.AccountAdapter;
import com.brameria.aigo.ui.login.bean.LoginBean;
import com.brameria.aigo.ui.main.activity.MainActivity;
import com.brameria.aigo.ui.zhuangbei.activity.EditUser;
import com.brameria.aigo.widget.ClearEditText;
import com.brameria.aigo.widget.TitleBar;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Message codes posted through UIHandler with this activity as the callback. handleMessage
     * switches on them, so each must stay distinct. Only MSG_LOGIN triggers work; the others are
     * only printed.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int MSG_USERID_FOUND = 1;

    /**
     * Set to "1", "2" or "3" by doExtraLogin according to the platform, and passed as the "flag"
     * extra when the phone-binding screen opens.
     */
    private String flag;
    /**
     * Both fields are copied from the inputs at the start of every onClick. doLogin and its
     * success callback read them from here rather than from the views.
     */
    private String password;
    private String phoneNumber;
    /**
     * Starts false for each new instance and changes only through the checkbox listener. A
     * password is therefore remembered only if the box is toggled on in this instance.
     */
    private boolean isRememberPwd;

    /**
     * 登录界面标题栏
     */
    @BindView(R.id.tb_login)
    TitleBar mTb;
    /**
     * 账号布局
     */
    @BindView(R.id.et_account_login)
    EditText mEtAccount;
    /**
     * 密码布局
     */
    @BindView(R.id.et_password_login)
    ClearEditText mEtPassword;

    /**
     * 记住密码复选框
     */
    @BindView(R.id.checkbox_login)
    CheckBox mCheckbox;
    /**
     * 登录按钮
     */
    @BindView(R.id.tv_login_login)
    TextView mTvLogin;
    /**
     * 注册按钮
     */
    @BindView(R.id.tv_sign_login)
    TextView mTvSign;
    /**
     * 忘记密码
     */
    @BindView(R.id.tv_forget_passward_login)
    TextView mTvForgetPassword;
    @BindView(R.id.iv_weixin_login)
    ImageView mIvWeixin;
    @BindView(R.id.iv_qq_login)
    ImageView mIvQq;
    @BindView(R.id.iv_weibo_login)
    ImageView mIvWeibo;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Preferences file "session", holding pairs zhanghu<i> and mima<i> with i counting from zero.
     * Its entry count divided by two gives the number of saved accounts.
     */
    private SharedPreferences sPreferences;
    /**
     * Snapshot of all "session" entries, taken in initView and taken again after each successful
     * password login before it is used for counting.
     */
    private Map<String, String> map;
    private int accountCount;
    /**
     * Shared by doExtraLogin and uploadData, each of which assigns it right before passing it to
     * getNetWorkDate.
     */
    private Request request;
    private PopupWindow pw;
    private LinearLayout option;
    private ListView listView;
    private boolean inAccountList;
    private LinearLayout ll_account;
    private int width;
    private RelativeLayout parent;
    /**
     * Holds JSON strings with keys "zhang" and "mi". In this code it starts empty, and only
     * doLogin adds to it, once per distinct account per activity instance.
     */
    List<String> accountList = new ArrayList<String>();

    /**
     * ShareSDK is initialized before onClick builds any platform object, and ButterKnife.bind must
     * follow setContentView so that the annotated views exist. Without a network the EditUser
     * screen opens, but this activity stays alive.
     */
    @Override
    public void setContentLayout() {
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        if (!isNetworkAvailable(this)) {
            UIManager.turnToAct(this, EditUser.class);
        }
    }

    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);

    /**
     * Stops the SDK started in setContentLayout before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * onNewIntent also reruns this method, so it rebuilds the popup and its adapter from whatever
     * is saved at that moment instead of keeping the earlier list.
     */
    @Override
    public void initView() {
        mTb.setTitle("登录");
        mTb.setTitleRight("注册");
        mTb.setOnRightclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(LoginActivity.this, RegisterActivity.class);
            }
        });
        parent = findViewById(R.id.activity_login);
        ll_account = findViewById(R.id.ll_account);
        // These values were last written by doLogin. The password is passed only when
        // remember-password was on and null otherwise, and the isNotNull check below then leaves
        // the field untouched.
        String loginAccount = SharedPrefHelper.getInstance().getLoginAccount();
        String loginPwd = SharedPrefHelper.getInstance().getLoginPwd();

        if (StringUtil.isNotNull(loginAccount)) {
            mEtAccount.setText(loginAccount);
        }

        if (StringUtil.isNotNull(loginPwd)) {
            mEtPassword.setText(loginPwd);
        }

        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRememberPwd = isChecked;
                LogUtil.log("isRememberPwd:" + isRememberPwd);
            }
        });
        sPreferences = getSharedPreferences("session", Context.MODE_PRIVATE);
        // With three saved accounts the file holds six entries, so the loop reads zhanghu0 to
        // zhanghu2. A missing key adds an empty string to the list.
        map = (Map<String, String>) sPreferences.getAll();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < map.size() / 2; i++) {
            String name = sPreferences.getString("zhanghu" + i, "");
            list.add(name);
        }
        AccountAdapter adapter = new AccountAdapter(this);
        adapter.setList(list);
        option = (LinearLayout) getLayoutInflater().inflate(R.layout.option, null);
        listView = option.findViewById(R.id.xListView);
        listView.setAdapter(adapter);

        // The popup is 13/20 of the screen width: a display 1080 pixels wide gives 1080 * 13 / 20
        // = 702 pixels. The final true argument makes the popup focusable.
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽度
        width = wManager.getDefaultDisplay().getWidth() * 13 / 20;
        // 创建popupWindow
        pw = new PopupWindow(option, width, LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置它的背景
        pw.setBackgroundDrawable(dw);
        // Together with the transparent background set above, this lets a touch outside the popup
        // dismiss it.
        pw.setOutsideTouchable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The password is looked up by the same position, so the list order must match the
                // key index i used when the list was built. An account saved without a remembered
                // password fills in an empty string.
                String username = adapterView.getItemAtPosition(position).toString();
                String pwd = sPreferences.getString("mima" + position, "");
                mEtAccount.setText(username);
                mEtPassword.setText(pwd);
                pw.dismiss();
            }
        });
    }

    /**
     * setIntent keeps getIntent current when the existing instance is relaunched. initView runs
     * again so the fields and popup show accounts saved since the screen was first shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtil.log("=======onNewIntent");
        initView();
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @OnClick(value = {
            R.id.iv_more,
            R.id.tv_login_login,
            R.id.tv_sign_login,
            R.id.iv_weixin_login,
            R.id.tv_forget_passward_login,
            R.id.iv_qq_login,
            R.id.iv_weibo_login
    })
    @Override
    public void onClick(View view) {
        // Both inputs are captured before the switch, so every branch, and doLogin later on, sees
        // the text as it was at this click.
        phoneNumber = mEtAccount.getText().toString();
        password = mEtPassword.getText().toString();
        switch (view.getId()) {
            case R.id.iv_more:
                pw.showAsDropDown(ll_account);
                break;
            case R.id.tv_login_login: // 登录
                // Without a network the user is sent to EditUser and this screen finishes.
                // Otherwise an empty account is reported before an empty password, and the request
                // is sent only when both are present.
                if (!isNetworkAvailable(this)) {
                    UIManager.turnToAct(this, EditUser.class);
                    finish();
                } else {
                    if (StringUtil.isNullOrEmpty(phoneNumber)) {
                        showToast("请输入账号");
                    } else if (StringUtil.isNullOrEmpty(password)) {
                        showToast("请输入密码");
                    } else {
                        doLogin();
                    }
                }
                break;
            case R.id.tv_sign_login: // 注册
                UIManager.turnToAct(this, RegisterActivity.class);
                break;
            case R.id.iv_weixin_login:
                authorize(new Wechat(this));
                break;
            case R.id.iv_qq_login:
                authorize(new QQ(this));
                break;
            case R.id.iv_weibo_login:
                authorize(new SinaWeibo(this));
                break;
            case R.id.tv_forget_passward_login: // 忘记密码
                UIManager.turnToAct(this, ForgetPasswordActivity.class);
                break;
        }
    }

    /**
     * If the platform already holds a valid authorization with a stored user id, the login goes
     * ahead at once without any authorization UI. Otherwise this activity is registered as the
     * listener, and showUser starts the fetch whose outcome arrives in onComplete, onError or
     * onCancel.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Only the user-info action leads to a login, which receives the platform name and its stored
     * user id. The raw result map and user details are printed for any action.
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println(res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
    }

    /**
     * The error message is posted only for the user-info action, while the stack trace is printed
     * for every action.
     */
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * The id is saved to preferences before the message is posted, because doExtraLogin reads it
     * back from there rather than from the message. Only the platform name travels in msg.obj, and
     * userInfo is not read.
     */
    @SuppressWarnings("unused")
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        SharedPrefHelper.getInstance().setThirdId(userId);
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Returns false for every code, which under Handler.Callback lets the handler's own
     * handleMessage run as well.
     */
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_USERID_FOUND: {
                System.out.println("---------------MSG_USERID_FOUND");
            }
            break;
            case MSG_LOGIN: {
                doExtraLogin((String) msg.obj);
                System.out.println("---------------MSG_LOGIN");
            }
            break;
            case MSG_AUTH_CANCEL: {
                System.out.println("取消授权---------------MSG_AUTH_CANCEL");
            }
            break;
            case MSG_AUTH_ERROR: {
                System.out.println("授权失败----------------MSG_AUTH_ERROR");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                System.out.println("授权成功----------------MSG_AUTH_COMPLETE");
            }
            break;
        }

        return false;
    }

    /**
     * The platform name chooses both the flag and which of the three id slots of the request
     * carries thirdId. For example, "QQ" yields flag "2" with the id in the second slot. Any other
     * name leaves request and flag as they were.
     */
    private void doExtraLogin(String platformName) {
        showProgressDialog();
        String thirdId = SharedPrefHelper.getInstance().getThirdId();
        if (platformName.equals("Wechat")) {
            flag = "1";
            request = RequestMaker.getInstance().getExtraLoginRequest("1", thirdId, null, null);
        } else if (platformName.equals("QQ")) {
            flag = "2";
            request = RequestMaker.getInstance().getExtraLoginRequest("2", null, thirdId, null);
        } else if (platformName.equals("SinaWeibo")) {
            flag = "3";
            request = RequestMaker.getInstance().getExtraLoginRequest("3", null, null, thirdId);
        }
        getNetWorkDate(request, new SubBaseParser<LoginBean>(LoginBean.class), new OnCompleteListener<LoginBean>(this) {
            @Override
            public void onSuccessed(LoginBean result, String resultString) {
                LogUtil.log("LoginCode:" + result.errCode);
                dismissProgressDialog();
                // A zero errCode stores the user info and id. A bink value of "n" then opens the
                // phone-binding screen with the flag, and any other value goes to the main screen.
                // A non-zero code only closes the dialog here.
                if (result.errCode == 0) {
                    SharedPrefHelper.getInstance().setUserInfo(resultString);
                    LogUtil.log("userId:" + result.getUser().getUser_id());
                    SharedPrefHelper.getInstance().setUserId(result.getUser().getUser_id());

                    if (result.userT.bink.equals("n")) {
                        Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                        intent.putExtra("flag", flag);
                        LoginActivity.this.startActivity(intent);
                    } else {
                        UIManager.turnToAct(LoginActivity.this, MainActivity.class);
                    }
                }
            }

            // Each failure path closes the progress dialog before the base listener's own handling
            // runs.
            @Override
            public void onCodeError(LoginBean result) {
                dismissProgressDialog();
                super.onCodeError(result);
            }

            @Override
            public void onPostFail() {
                dismissProgressDialog();
                super.onPostFail();
            }

        });
    }

    /**
     * Sends the captured number and password. On a zero errCode it records the account in
     * SharedPrefHelper, in the "session" file and in accountList, then stores the user info and id
     * before moving to the main screen.
     */
    private void doLogin() {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getLoginRequest(phoneNumber, password);
        getNetWorkDate(request, new SubBaseParser<LoginBean>(LoginBean.class), new OnCompleteListener<LoginBean>(this) {
            @Override
            public void onSuccessed(LoginBean result, String resultString) {
                LogUtil.log("LoginCode:" + result.errCode);
                dismissProgressDialog();
                if (result.errCode == 0) {
                    SharedPrefHelper.getInstance().setLoginAccount(phoneNumber);
                    // 只有勾选记住密码时才保存密码
                    SharedPrefHelper.getInstance().setLoginPwd(isRememberPwd ? password : null);
                    // The map is read again so the count includes accounts saved since initView.
                    // With two saved accounts the file holds four entries, accountCount is 2, and
                    // a new number is written as zhanghu2 with mima2.
                    map = (Map<String, String>) sPreferences.getAll();
                    accountCount = map.size() / 2;
                    if (!"".equals(phoneNumber) && !"".equals(password)) {
                        // For a number already present, only the mima slot at the matching index
                        // is rewritten, with an empty string when remember-password is off. The
                        // file thus keeps one pair per account.
                        if (!map.containsValue(phoneNumber)) {
                            sPreferences.edit().putString("zhanghu" + accountCount, phoneNumber).putString("mima" + accountCount, isRememberPwd ? password : "").commit();
                            accountCount++;
                        } else {
                            for (int j = 0; j < accountCount; j++) {
                                if (phoneNumber.equals(map.get("zhanghu" + j))) {
                                    sPreferences.edit().putString("mima" + j, isRememberPwd ? password : "").commit();
                                }
                            }
                        }
                    }
                    // The scan stops at the first entry whose "zhang" equals the number. Only a
                    // number not yet present is appended, together with its password.
                    inAccountList = false;
                    for (int index = 0; index < accountList.size(); index++) {
                        JSONObject object = JSONObject.parseObject(accountList.get(index));
                        String zhang = object.getString("zhang");
                        if (zhang.equals(phoneNumber)) {
                            inAccountList = true;
                            break;
                        }
                    }
                    if (!inAccountList) {
                        JSONObject object = new JSONObject();
                        object.put("zhang", phoneNumber);
                        object.put("mi", password);
                        accountList.add(object.toString());
                    }
                    // 列表中含有密码，只记录条数
                    LogUtil.log("accountList.size()===========>>>>" + accountList.size());
                    // 保存
                    SharedPrefHelper.getInstance().setUserInfo(resultString);
                    LogUtil.log("userId:" + result.getUser().getUser_id());
                    SharedPrefHelper.getInstance().setUserId(result.getUser().getUser_id());
                    // After navigating away, the whole records table is logged. If the user has
                    // any rows, queryData(user_id) uploads them. The return ends the callback, and
                    // nothing further happens for a non-zero code.
                    UIManager.turnToAct(LoginActivity.this, MainActivity.class);
                    queryData();
                    boolean hasData = hasData(SharedPrefHelper.getInstance().getUserId());
                    if (hasData) {
                        queryData(SharedPrefHelper.getInstance().getUserId());
                    }
                    return;
                }

            }

            @Override
            public void onCodeError(LoginBean result) {
                dismissProgressDialog();
                super.onCodeError(result);
            }

            @Override
            public void onPostFail() {
                dismissProgressDialog();
                super.onPostFail();
            }
        });
    }

    /**
     * Returns true as soon as one row for the user exists. The cursor is closed on both paths, but
     * the database is left open.
     */
    private boolean hasData(String user_id) {
        //得到一个可读的sqlitedatabase
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from records where user_id =?", new String[]{user_id});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Values go in as bound arguments rather than being joined into the SQL text. The database is
     * not closed here.
     */
    private void insertData(String user_id, String record_time, String record_type, String record_value) {
        //得到一个可写的数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into records(user_id,record_time,record_type,record_value) values(?,?,?,?)", new Object[]{user_id, record_time, record_type, record_value});
    }

    /**
     * Removes every row belonging to that user, then closes the database.
     */
    public void deleteData(String user_id) {
        //得到可写的数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from records where user_id=?", new Object[]{user_id});
        db.close();
    }

    /**
     * Empties the whole records table regardless of user.
     */
    private void deleteData() {
        //得到可写的数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    /**
     * Only logs each row's columns and changes nothing.
     */
    private void queryData() {
        //获取数据库对象
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from records", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            String record_time = cursor.getString(cursor.getColumnIndex("record_time"));
            String record_type = cursor.getString(cursor.getColumnIndex("record_type"));
            String record_value = cursor.getString(cursor.getColumnIndex("record_value"));
            LogUtil.log("id + user_id + record_time + record_type + record_value========>>>" + id + " " + user_id + " " + record_time + " " + record_type + " " + record_value);
        }
        cursor.close();
        db.close();
    }

    /**
     * Starts one upload per row and passes the row id, so each callback can delete just that row.
     * The database closes right after the loop while uploads may still be pending, so the callback
     * gets a writable database from helper again.
     */
    private void queryData(String user_id) {
        //获取数据库对象
        SQLiteDatabase db = helper.getReadableDatabase();
        //利用游标遍历该用户的数据并上传
        Cursor cursor = db.rawQuery("select * from records where user_id=?", new String[]{user_id});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String string = cursor.getString(cursor.getColumnIndex("user_id"));
            String record_time = cursor.getString(cursor.getColumnIndex("record_time"));
            String record_type = cursor.getString(cursor.getColumnIndex("record_type"));
            String record_value = cursor.getString(cursor.getColumnIndex("record_value"));
            LogUtil.log("id + user_id + record_time + record_type + record_value========>>>" + id + " " + string + " " + record_time + " " + record_type + " " + record_value);
            uploadData(id, record_time, record_type, record_value);
        }
        cursor.close();
        db.close();
    }

    /**
     * The where clause matches on user_id alone, so every row of that user receives the same time,
     * type and value.
     */
    public void update(String user_id, String record_time, String record_type, String record_value) {
        //得到可写的sqlitedatabasr
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("update records set record_time=?,record_type=?,record_value=? where user_id=?", new Object[]{record_time, record_type, record_value, user_id});
        db.close();
    }

    /**
     * The upload carries the user id from preferences rather than the row's own user_id column,
     * plus the row's time, type and value. id is final so that the anonymous callback can capture
     * it.
     */
    private void uploadData(final int id, String record_time, String record_type, String record_value) {
        request = RequestMaker.getInstance().getInsertRecord(SharedPrefHelper.getInstance().getUserId(), record_time, record_type, record_value);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                // A non-zero code or a failed post leaves the row in place. hasData then finds it
                // again, and it is resent after the next successful password login.
                if (result.errCode == 0) {
                    // 只删除已上传的这一条
                    helper.getWritableDatabase().execSQL("delete from records where id=?", new Object[]{id});
                }
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
            }

        });
    }

}
