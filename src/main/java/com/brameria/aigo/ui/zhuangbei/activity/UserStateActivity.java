/*
 * Runs a BLE exchange with one device and collects two radio-group selections before moving on to
 * TestProcessActivity1. On creation it either connects to the device named by DEVICE_NAME or, if
 * already connected, writes a "CCDLJC$" message and starts listening for indications. Each
 * indication is answered with a write and then re-armed, so the exchange keeps itself going.
 * EventBus events drive two steps: EventShowLine starts indications after service discovery, and
 * EventDLJC sets isDLZT, the flag that allows navigation. Clicking the measure view combines
 * intent extras, a computed BMI and the selections into a "DDYHSJ…$" string, stores it in
 * paramData and passes it on in a Bundle.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.bluetooth.BleGattCallback;
import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.event.EventDLJC;
import com.brameria.aigo.framework.event.EventShowLine;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.zhuangbei.bleutils.BleUtils;
import com.brameria.aigo.ui.zhuangbei.message.Message;
import com.brameria.aigo.widget.TitleBar;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserStateActivity extends BaseActivity {
    @BindView(R.id.tb_user_state)
    TitleBar mTb;
    @BindView(R.id.tv_celiang_user_state)
    TextView mTvCeliang;
    @BindView(R.id.rb_qingchen_user_state)
    RadioButton mRbQingchenUserState;
    @BindView(R.id.rb_canhou_user_state)
    RadioButton mRbCanhouUserState;
    @BindView(R.id.rg_yinshi_user_state)
    RadioGroup mRgYinshiUserState;
    @BindView(R.id.rb_niaohuang_user_state)
    RadioButton mRbNiaohuangUserState;
    @BindView(R.id.rb_shuanghu_user_state)
    RadioButton mRbShuanghuUserState;
    @BindView(R.id.rb_tangganmei_user_state)
    RadioButton mRbTangganmeiUserState;
    @BindView(R.id.rb_yidaosu_user_state)
    RadioButton mRbYidaosuUserState;
    @BindView(R.id.rb_weiyongyao_user_state)
    RadioButton mRbWeiyongyaoUserState;
    @BindView(R.id.rg_yongyao_user_state)
    RadioGroup mRgYongyaoUserState;
    /**
     * Stays null until a button in the first group is checked; onClick will not build the
     * parameter until StringUtil.isNotNull accepts it.
     */
    private String yinShiZhuangTai;
    /**
     * Starts as "0000", the same code selectYongYao gives the last button, so the parameter always
     * has a four-character field even if the second group never fires.
     */
    private String yongYaoQingKuang="0000";
    private static final String DEVICE_NAME = "BDE_WEIXIN_TTM";
    private static final long TIME_OUT = 10000;
    BleCharacterCallback indicateCallback = new BleCharacterCallback() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onFailure(final BleException exception) {
        }
    };
    /**
     * Set true once discovery finishes and sent inside EventShowLine, which onEvent turns into a
     * call to indicate.
     */
    private boolean findService;
    /**
     * Changed only by onEventDLJC; onClick moves to the next screen only while this is true.
     */
    private boolean isDLZT = false;
    private String mShenGao;
    private String mTiZhong;
    private String mXueTang;
    private String bingXing;
    /**
     * Static, so the last built parameter string outlives this activity instance; it also goes
     * into the Bundle under "param".
     */
    public static String paramData = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_state);
        // Runs after setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);

        // Not connected: scanAndConnect leads, through discovery and an EventShowLine post, to
        // indicate. Already connected: the "CCDLJC$" message is written right away and indications
        // are armed directly.
        if (!EditUser.bleManager.isConnected()) {
            scanAndConnect();
        } else {
            Message message1 = EditUser.bleManager.sendData("CCDLJC$");
            write(message1.getBao());
            indicate();
        }
        // Fills mShenGao, mTiZhong, mXueTang and bingXing, which the listeners and onClick read
        // later.
        getArgs();
    }

    private void getArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mShenGao = intent.getStringExtra("shenGao");
            mTiZhong = intent.getStringExtra("tiZhong");
            mXueTang = intent.getStringExtra("xueTang");
            bingXing = intent.getStringExtra("bingXing");
            LogUtil.log("xuetang:" + mXueTang);
            // A bingXing of exactly "0" pre-checks the last button of the second group; any other
            // value unchecks it.
            if (bingXing.equals("0")) {
                mRbWeiyongyaoUserState.setChecked(true);
            } else {
                mRbWeiyongyaoUserState.setChecked(false);
            }

        }
    }

    @Override
    public void initView() {

        mTb.setTitle("用户状态");
        mTb.setBack(true);
        setListener();
    }

    private void setListener() {
        mRgYinshiUserState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id instead of checkedId, so the result always
                // reflects the live state.
                selectYinShi(mRgYinshiUserState);
            }
        });
        mRgYongyaoUserState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When mXueTang is exactly "000", any choice in the second group is overridden:
                // the first four buttons are cleared and the last is checked, so yongYaoQingKuang
                // ends up "0000".
                if (mXueTang.equals("000")) {
                    mRbNiaohuangUserState.setChecked(false);
                    mRbShuanghuUserState.setChecked(false);
                    mRbTangganmeiUserState.setChecked(false);
                    mRbYidaosuUserState.setChecked(false);
                    mRbWeiyongyaoUserState.setChecked(true);
                }
                selectYongYao(mRgYongyaoUserState);
            }
        });
    }

    /**
     * The first button gives "0" and the second gives "2". With no button checked (id -1), the
     * previous value is kept.
     */
    private void selectYinShi(RadioGroup group) {

        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_qingchen_user_state:
                yinShiZhuangTai = "0";
                break;
            case R.id.rb_canhou_user_state:
                yinShiZhuangTai = "2";
                break;
            default:
                break;
        }
    }

    /**
     * A one-hot code where each button sets one position. For example, the third button gives
     * "0010". With no button checked, the previous code is kept.
     */
    private void selectYongYao(RadioGroup group) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_niaohuang_user_state:
                yongYaoQingKuang = "1000";
                break;
            case R.id.rb_shuanghu_user_state:
                yongYaoQingKuang = "0100";
                break;
            case R.id.rb_tangganmei_user_state:
                yongYaoQingKuang = "0010";
                break;
            case R.id.rb_yidaosu_user_state:
                yongYaoQingKuang = "0001";
                break;
            case R.id.rb_weiyongyao_user_state:
                yongYaoQingKuang = "0000";
                break;
            default:
                break;

        }

    }


    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    /**
     * Both bound views are sent here, but only the measure view has a case, so a title-bar click
     * does nothing.
     */
    @OnClick({R.id.tb_user_state, R.id.tv_celiang_user_state})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_celiang_user_state:
                // Checked in order: connection, then yinShiZhuangTai, then isDLZT. Each failed
                // check shows a toast and leaves the user on this screen.
                boolean connected = EditUser.bleManager.isConnected();
                LogUtil.log("connected:" + connected);
                if (connected) {
                    if (StringUtil.isNotNull(yinShiZhuangTai)) {
                        Bundle bundle = new Bundle();
                        // Height is divided by 100 before squaring. Example: "170" and "65" give
                        // 65 / (1.7 × 1.7) ≈ 22.49.
                        double shenGao = Double.parseDouble(mShenGao) / 100;
                        double tiZhong = Double.parseDouble(mTiZhong);
                        double BMIdef = tiZhong / (shenGao * shenGao);
                        // Rounds half-up to one decimal place, so 22.49… becomes 22.5 and BMI is
                        // "22.5".
                        BigDecimal b = new BigDecimal(BMIdef).setScale(1, BigDecimal.ROUND_HALF_UP);
                        String BMI = String.valueOf(b);
                        StringBuilder param = new StringBuilder();
                        // Fields are joined with their dots removed, and their widths are not
                        // fixed here. Example: yinShi "0", bingXing "0", mXueTang "5.6", BMI
                        // "22.5" and "0000" give "DDYHSJ00562250000$".
                        param.append("DDYHSJ").append(yinShiZhuangTai)//yinshi
                                .append(bingXing)//jiankangzhuangtai
                                .append(mXueTang.replace(".", ""))//xuetang
                                .append(BMI.replace(".", ""))//BMI
                                .append(yongYaoQingKuang)//yongyao
                                .append("$");
                        paramData = param.toString();
                        LogUtil.log("param:" + param);
                        bundle.putString("param", paramData);
                        bundle.putString("yinshi", yinShiZhuangTai);
                        // Navigation waits for an EventDLJC with a true flag. finish() removes
                        // this screen, so returning does not come back to it.
                        if (isDLZT) {
                            UIManager.turnToAct(this, TestProcessActivity1.class, bundle);
                            finish();
                        } else {
                            showToast("请等待服务");

                        }
                    } else {
                        showToast("请选择饮食状态");
                    }

                } else {
                    showToast("请连接蓝牙");
                }

                break;
        }
    }

    private void indicateCallback() {
        // Subscribes the empty indicateCallback field to the indicate characteristic with
        // notifyDevice, so received values are ignored.
        EditUser.bleManager.notifyDevice(BleUtils.UUID_SERVICE, BleUtils.UUID_INDICATE, indicateCallback);
    }

    /**
     * 扫描连接蓝牙
     */
    private void scanAndConnect() {
        // connectDevice receives the name and TIME_OUT. After a connection succeeds,
        // discoverServices leads to onServicesDiscovered.
        EditUser.bleManager.connectDevice(DEVICE_NAME, TIME_OUT, new BleGattCallback() {
            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                LogUtil.log("连接成功");
                gatt.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtil.log("服务被发现");
                List<BluetoothGattService> services = gatt.getServices();
                BluetoothGattService target = null;
                // Keeps the last service whose UUID text contains "fee7"; an earlier match is
                // overwritten.
                for (int index = 0; index < services.size(); index++) {
                    String serviceUUID = String.valueOf(services.get(index).getUuid());
                    if (serviceUUID.toLowerCase().contains("fee7")) {
                        Log.d("serviceUUID-------", BleUtils.UUID_SERVICE);
                        target = services.get(index);
                    }
                }
                List<BluetoothGattCharacteristic> characteristics = target.getCharacteristics();
                // These checks only log the BleUtils constants. Later writes and indications still
                // use those constants, not the characteristics found here.
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec7")) {
                        Log.d("writeUUID--------", BleUtils.UUID_WRITE);
                        LogUtil.log(BleUtils.UUID_WRITE);
                    }
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec8")) {
                        Log.d("indicateUUID--------", BleUtils.UUID_INDICATE);
                        LogUtil.log(BleUtils.UUID_INDICATE);
                    }
                    if (characteristic.getUuid().toString().toLowerCase().contains("fec9")) {
                        Log.d("readUUID--------", BleUtils.UUID_READ);
                        LogUtil.log(BleUtils.UUID_READ);
                    }
                }


                // The event reaches onEvent only while the activity is registered, that is,
                // between onResume and onPause.
                findService = true;
                EventBus.getDefault().post(new EventShowLine(findService));
                EditUser.bleManager.getBluetoothState();
            }

            @Override
            public void onConnectFailure(BleException exception) {
                // A failed connection only dismisses the progress dialog and does not retry.
                dismissProgressDialog();
            }

        });
    }

    /**
     * Registers an indication handler on the UI thread. Each success calls indicate again, so
     * every reply re-arms listening for the next indication.
     */
    private void indicate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                EditUser.bleManager.indicateDevice(BleUtils.UUID_SERVICE, BleUtils.UUID_INDICATE, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.log("indicateDevice[onSuccess]");
                        // The raw value is decoded by handleData, and the branch below is chosen
                        // from the hex text of the resulting message.
                        byte[] valueAll = EditUser.bleManager.getValue(characteristic);

                        Message message = EditUser.bleManager.handleData(valueAll);
                        // On a match, a fixed byte sequence is written, followed after one second
                        // by the "CCDLJC$" message. Otherwise the decoded message is written back
                        // unchanged.
                        if (HexUtil.encodeHexStr(message.getBao()).contains("a0208001800")) {
                            LogUtil.log("自定义");
                            write(Message.hexStringToBytes("fe0100104e2300070a02080010001800"));
                            indicate();
                            try {
                                // The sleep separates the fixed write from the "CCDLJC$" write by
                                // one second and blocks whichever thread runs this callback.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message1 = EditUser.bleManager.sendData("CCDLJC$");
                            write(message1.getBao());
                            indicate();
                        } else {
                            LogUtil.log("自动");
                            write(message.getBao());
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
     * Only a true flag starts indications; a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowLine eventNotify) {
        boolean notify = eventNotify.getNotify();
        if (notify) {
            indicate();
        }
    }

    /**
     * Any EventDLJC copies its flag into isDLZT and shows the toast, whether the flag is true or
     * false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDLJC(EventDLJC eventNotify) {
        isDLZT = eventNotify.getNotify();
        showToast("蓝牙连接成功");
        LogUtil.log("isDLZT:" + isDLZT);
    }


    /***************************写数据*********************************************/
    private void write(final byte[] param) {
        // Posts the write to the UI thread, targeting BleUtils.UUID_WRITE. Both callbacks only
        // log, so a failed write is not retried.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditUser.bleManager.writeDevice(BleUtils.UUID_SERVICE, BleUtils.UUID_WRITE, param, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {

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

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here, paired with the unregister in onPause, limits event delivery to the
        // foreground period.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration happens in onResume, so events posted while the screen is paused are not
        // delivered to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
