/*
 * Builds an edit-profile form for height, weight, a three-way health choice, an optional
 * blood-sugar value, sex and birth date, and at the same time connects to a Bluetooth LE device by
 * name. setContentLayout binds the views and starts the connection. When services are discovered,
 * the connect callback posts an EventEditUserConnect, and onEvent, registered only between
 * onResume and onPause, starts indicate(). Each indication is decoded and answered by write(), and
 * indicate() then subscribes again, so the exchange keeps going. The next button formats the
 * blood-sugar text, checks the date, height and weight fields, and passes four strings in a Bundle
 * to UserStateActivity.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.clj.fastble.bluetooth.BleGattCallback;
import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.event.BleManager;
import com.brameria.aigo.framework.event.EventEditUserConnect;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.zhuangbei.message.Message;
import com.brameria.aigo.widget.TitleBar;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUser extends BaseActivity {
    @BindView(R.id.tb_edit_user)
    TitleBar mTb;
    @BindView(R.id.tv_next_edit_user)
    TextView mTvNext;
    @BindView(R.id.et_shengao_edit_user)
    EditText mEtShengao;
    @BindView(R.id.et_tizhong_edit_user)
    EditText mEtTizhong;
    @BindView(R.id.rb_zhengchang_edit_user)
    RadioButton mRbZhengchang;
    @BindView(R.id.rb_bing1_edit_user)
    RadioButton mRbBing1;
    @BindView(R.id.rb_bing2_edit_user)
    RadioButton mRbBing2;
    @BindView(R.id.rg_yiliaoxinxi_edit_user)
    RadioGroup mRgYiliaoxinxi;
    @BindView(R.id.et_tangniaobing_edit_user)
    EditText mEtTangniaobing;
    @BindView(R.id.ll_input_xuetang_edit_user)
    LinearLayout mLlInputXuetang;
    @BindView(R.id.iv_select_sex_edit_user)
    ImageView mIvSelectSex;
    @BindView(R.id.tv_select_date_edit_user)
    TextView mTvSelectDate;
    /**
     * Toggled between its two literal values on each tap of the sex image; any other value would
     * make the tap do nothing.
     */
    private String sSex = "男"; //  性别
    /**
     * Holds "0", "1" or "2" according to the checked radio button and is sent as a string to the
     * next screen.
     */
    private String bingXing = "0";
    /**
     * Rebuilt from the blood-sugar field on every tap of the next button, even when that tap then
     * fails validation.
     */
    private String xueTang;
    private static final String DEVICE_NAME = "BDE_WEIXIN_TTM";
    /**
     * Connection timeout in milliseconds passed to connectDevice: 10000 ms is 10 seconds.
     */
    private static final long TIME_OUT = 10000;
    private static String UUID_SERVICE;
    private static String UUID_INDICATE;
    private static String UUID_WRITE;
    private static String UUID_READ;
    /**
     * Public and static, and replaced on every setContentLayout by getBleManager() followed by
     * init with this activity.
     */
    public static BleManager bleManager;
    /**
     * Set to true only after a matching service is found, just before it is posted in the connect
     * event.
     */
    private boolean findService;

    static {
        // The full UUID strings are used for notify, write and indicate calls, while service
        // discovery matches only short substrings of them.
        UUID_SERVICE = "0000fee7-0000-1000-8000-00805f9b34fb";
        UUID_INDICATE = "0000fec8-0000-1000-8000-00805f9b34fb";
        UUID_WRITE = "0000fec7-0000-1000-8000-00805f9b34fb";
        UUID_READ = "0000fec9-0000-1000-8000-00805f9b34fb";
    }

    /**
     * 监听是否成功
     */
    BleCharacterCallback indicateCallback = new BleCharacterCallback() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
            LogUtil.log("indicate.getValue:" + characteristic.getValue());
        }

        // Failures to enable notifications are ignored here, so nothing on screen reflects them.
        @Override
        public void onFailure(BleException exception) {

        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_user);
        // Binding must follow setContentView, because the view lookups search the layout inflated
        // there.
        ButterKnife.bind(this);
        bleManager = BleManager.getBleManager();
        bleManager.init(this);
        // The connection attempt begins here and reports back only through the callbacks in
        // scanAndConnect.
        scanAndConnect();
    }

    @Override
    public void initView() {
        mTb.setTitle("编辑用户");
        mTb.setBack(true);

        mRgYiliaoxinxi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectBingXing(group);
            }
        });
        // This is called after the listener is set, so selectBingXing runs once at start, hides
        // the input row and sets bingXing to "0".
        mRbZhengchang.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered while the screen is in the foreground, so the EventEditUserConnect posted
        // after service discovery reaches onEvent and indicate() starts.
        EventBus.getDefault().register(this);
    }

    /**
     * 选择方法
     */

    private void selectBingXing(RadioGroup group) {
        // An unmatched id, such as -1 after clearCheck, leaves bingXing and the row as they were.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_zhengchang_edit_user:
                mLlInputXuetang.setVisibility(View.GONE);
                // Clearing the field means a later tap on next formats an empty value, which
                // becomes "000".
                mEtTangniaobing.setText("");
                bingXing = "0";
                break;
            case R.id.rb_bing1_edit_user:
                mLlInputXuetang.setVisibility(View.VISIBLE);//可见
                bingXing = "1";
                break;
            case R.id.rb_bing2_edit_user:
                mLlInputXuetang.setVisibility(View.VISIBLE);//可见
                bingXing = "2";
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.iv_select_sex_edit_user, R.id.tv_next_edit_user, R.id.tv_select_date_edit_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_sex_edit_user:
                // Each tap swaps the image and the stored value together, so the two stay in step.
                if (sSex.equals("男")) {
                    setImgNv(mIvSelectSex);
                    sSex = "女";
                } else if (sSex.equals("女")) {
                    setImgNan(mIvSelectSex);
                    sSex = "男";
                }
                break;
            case R.id.tv_select_date_edit_user:
                Calendar c = Calendar.getInstance();
                int iyear = c.get(Calendar.YEAR);
                // Calendar months run from zero, so adding 1 gives 1 to 12 for comparing with the
                // picked month and for the initial date string.
                int imonth = c.get(Calendar.MONTH) + 1;
                int iday = c.get(Calendar.DATE);
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // Rejects any date after today, checking year, then month, then day. For
                        // example, if today is month 5 day 10, picking month 5 day 11 in the same
                        // year reaches the third branch and shows the toast.
                        if (iyear < year) {
                            showToast("请选择合适的出生日期");
                        } else if (iyear == year && imonth < month) {
                            showToast("请选择合适的出生日期");
                        } else if (iyear == year && imonth == month && iday < day) {
                            showToast("请选择合适的出生日期");
                        } else {
                            // Only an accepted date reaches the text view, and the next-button
                            // check reads this view, so an empty view blocks moving on.
                            mTvSelectDate.setText(dateDesc);
                        }

                    }


                }).textConfirm("确定") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(30) // pick view text size
                        .colorCancel(Color.parseColor("#999999")) //color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                        .minYear(1900) //min year in loop
                        .maxYear(2550) // max year in loop
                        .showDayMonthYear(false) // shows like dd mm yyyy
                        .dateChose(iyear + "-" + imonth + "-" + iday) // date chose when init popwindow
                        .build();
                // The popup is built again on each tap and always starts at today's date.
                pickerPopWin.showPopWin(this);
                break;
            case R.id.tv_next_edit_user:
                String shenGao = mEtShengao.getText().toString();
                String tiZhong = mEtTizhong.getText().toString();
                xueTang = mEtTangniaobing.getText().toString();
                // Pads the value to a fixed shape. Empty gives "000", "5" gives "050", "55" gives
                // "550", "5.5" gives "05.5", and "12.34" is rounded half-up to one decimal, giving
                // "12.3". A longer result that rounds to three characters gets a leading "0". Text
                // longer than three characters that is not a number makes parseDouble throw.
                if (StringUtil.isNullOrEmpty(xueTang)) {
                    xueTang = "000";
                } else if (xueTang.length() == 2) {
                    StringBuilder builder = new StringBuilder(xueTang);
                    builder.insert(2, "0");
                    xueTang = builder.toString();
                } else if (xueTang.length() > 3) {
                    BigDecimal b = new BigDecimal(Double.parseDouble(xueTang));
                    xueTang = String.valueOf(b.setScale(1, BigDecimal.ROUND_HALF_UP));
                    if (xueTang.length() == 3) {
                        StringBuilder builder = new StringBuilder(xueTang);
                        builder.insert(0, "0");
                        xueTang = builder.toString();
                    }
                } else if (xueTang.length() == 1) {
                    StringBuilder builder = new StringBuilder(xueTang);
                    builder.insert(0, "0");
                    builder.insert(2, "0");
                    xueTang = builder.toString();
                } else if (xueTang.length() == 3) {
                    StringBuilder builder = new StringBuilder(xueTang);
                    builder.insert(0, "0");
                    xueTang = builder.toString();
                }
                // Formatting runs before validation, so the xueTang field changes even when one of
                // the checks below returns early.
                LogUtil.log("xuetang:" + xueTang);
                // The checks run in this order (birth date, height, weight), and only the first
                // failing one shows its toast.
                if (StringUtil.isNullOrEmpty(mTvSelectDate.getText().toString())) {
                    showToast("请选择出生日期");
                    return;
                }
                if (StringUtil.isNullOrEmpty(shenGao)) {
                    showToast("请输入身高");
                    return;
                }
                if (StringUtil.isNullOrEmpty(tiZhong)) {
                    showToast("请输入体重");
                    return;
                }
                // The bundle carries only these four strings; the sex and birth date stay on this
                // screen.
                Bundle args = new Bundle();
                args.putString("shenGao", shenGao);
                args.putString("tiZhong", tiZhong);
                args.putString("xueTang", xueTang);
                args.putString("bingXing", bingXing);
                UIManager.turnToAct(this, UserStateActivity.class, args);
                break;
        }
    }


    /**
     * 监听指定characteristic的通知消息
     */
    private void indicateCallback() {
        // Enables notifications on the indicate characteristic through the shared callback, which
        // only logs the value.
        bleManager.notifyDevice(UUID_SERVICE, UUID_INDICATE, indicateCallback);
    }

    /**
     * 向设备写入数据
     */
    private void write(byte[] param) {
        // Posts the write to the UI thread, so the caller may be on any thread; param is captured
        // by the Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleManager.writeDevice(UUID_SERVICE, UUID_WRITE, param, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.log("ble-----write:" + Arrays.toString(characteristic.getValue()));
                        LogUtil.log("ble-----write:" + HexUtil.encodeHexStr(characteristic.getValue()));
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        LogUtil.log("ble-----writeException:" + exception.toString());
                    }
                });
            }
        });
    }

    private void indicate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Subscribes to indications. Each successful indication leads to exactly one write
                // and one new subscription.
                bleManager.indicateDevice(UUID_SERVICE, UUID_INDICATE, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.log("indicateDevice[onSuccess]");
                        byte[] value = bleManager.getValue(characteristic);
                        // handleData turns the raw bytes into a Message; getBao() supplies both
                        // the bytes tested below and the bytes echoed back.
                        Message bean = bleManager.handleData(value);
                        // If the hex of the bytes contains this substring, a fixed byte sequence
                        // is written; otherwise the received bytes are written back unchanged.
                        if (HexUtil.encodeHexStr(bean.getBao()).contains("a0208001800")) {
                            LogUtil.log("自定义");
                            write(Message.hexStringToBytes("fe0100104e2300070a02080010001800"));
                            // Calling indicate() again keeps the exchange going; without it, only
                            // one indication would be handled.
                            indicate();
                        } else {
                            LogUtil.log("自动");
                            write(bean.getBao());
                            indicate();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        LogUtil.log("ble-----indicateException:" + exception.toString());
                    }
                });
            }
        });
    }

    /**
     * 扫描设备并连接
     */
    private void scanAndConnect() {
        // Connects to the device by its advertised name, giving up after TIME_OUT.
        bleManager.connectDevice(DEVICE_NAME, TIME_OUT, new BleGattCallback() {
            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                LogUtil.log("连接成功");
                // Service discovery must follow a successful connection; its result arrives in
                // onServicesDiscovered below.
                gatt.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtil.log("服务被发现");
                List<BluetoothGattService> services = gatt.getServices();
                BluetoothGattService service = null;
                // The loop does not stop at the first match, so if several services contain the
                // substring, the last one wins.
                for (int i = 0; i < services.size(); i++) {
                    String serviceUUID = String.valueOf(services.get(i).getUuid());
                    if (serviceUUID.toLowerCase().contains("fee7")) {
                        Log.d("serviceUUID-------", UUID_SERVICE);
                        service = services.get(i);
                    }
                }
                // With no matching service the method returns without posting the event, so
                // indicate() never starts.
                if (service == null) {
                    return;
                }
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                // This loop only logs which characteristics are present; it does not store them or
                // change which UUIDs are used.
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec7")) {
                        Log.d("writeUUID--------", UUID_WRITE);
                        LogUtil.log(UUID_WRITE);
                    }
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec8")) {
                        Log.d("indicateUUID--------", UUID_INDICATE);
                        LogUtil.log(UUID_INDICATE);
                    }
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec9")) {
                        Log.d("readUUID--------", UUID_READ);
                        LogUtil.log(UUID_READ);
                    }
                }
                findService = true;
                // Delivered to onEvent on the main thread, but only while the activity is
                // registered between onResume and onPause.
                EventBus.getDefault().post(new EventEditUserConnect(findService));
                bleManager.getBluetoothState();
            }

            @Override
            public void onConnectFailure(BleException exception) {
                // On a failed connection the only action is closing the progress dialog; no retry
                // is made.
                dismissProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditUserConnect eventNotify) {
        // An event carrying false is ignored.
        boolean notify = eventNotify.getNotify();
        if (notify) {
            indicate();
        }
    }

    /**
     * Shows the image for the selected value "男".
     */
    private void setImgNan(ImageView img) {
        img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_nan_selected));
    }

    /**
     * Shows the image for the selected value "女".
     */
    private void setImgNv(ImageView img) {
        img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_nv_selected));
    }
}
