/*
 * Runs one test screen over Bluetooth LE and moves it through stages driven by EventBus events
 * delivered on the main thread. It writes a command built from the incoming param, subscribes to
 * an indicate characteristic, and answers each indication with the bytes handleData returns. An
 * environment reading starts the first progress ring and sends CCSTAT$, and a finger reading
 * starts the second ring. A result above 3 is uploaded, falling back to a local SQLite records
 * table on failure, and is passed on to TangDaiXieYuActivity. Error events, an abnormal finger
 * reading or a low result return the user to EditUser and finish the screen.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.event.BleManager;
import com.brameria.aigo.framework.event.EventCanShuError;
import com.brameria.aigo.framework.event.EventFingerWenDu;
import com.brameria.aigo.framework.event.EventHuanJingJianCe;
import com.brameria.aigo.framework.event.EventInsertFinger;
import com.brameria.aigo.framework.event.EventIsConnect;
import com.brameria.aigo.framework.event.EventNotify;
import com.brameria.aigo.framework.event.EventWenDu;
import com.brameria.aigo.framework.event.EventWrongNumber;
import com.brameria.aigo.framework.event.EventXueTangZhi;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.RecordSQLiteOpenHelper;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.zhuangbei.bleutils.BleUtils;
import com.brameria.aigo.ui.zhuangbei.message.Message;
import com.brameria.aigo.widget.CircleProgressBar;
import com.brameria.aigo.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestProcessActivity1 extends BaseActivity {
	/**
	 * Loop counters and displayed values for the first ring (0 to 10) and, with the 1 suffix, the
	 * second ring (0 to 99). They belong to the activity rather than to a thread instance, so a
	 * new Thread1 or Thread2 continues from where the previous run stopped.
	 */
	private int currentProgress = 0;
	private int bar4CurrentPro = 0;
	private int currentProgress1 = 0;
	private int bar4CurrentPro1 = 0;
    /**
     * Thread1 takes mLock at the start of its run and Thread2 takes mLock1; each releases its lock
     * when its run ends. Both are separate ReentrantLocks.
     */
    private Lock mLock = new ReentrantLock();
    private Lock mLock1 = new ReentrantLock();

    @BindView(R.id.tb_text_process1)
    TitleBar mTb;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.tv_huanjing_text_process1)
    TextView mTvHuanJing;
    @BindView(R.id.iv_wendu_visibile_text_process1)
    ImageView mIvWenduVisibile;
    @BindView(R.id.cp_guocheng_text_process1)
    CircleProgressBar mCpGuocheng;
    @BindView(R.id.tv_finger_text_process1)
    TextView mTvFinger;
    @BindView(R.id.ll_huanjing_text_process1)
    LinearLayout mLlHuanjing;
    @BindView(R.id.tv_shouzhi_text_process1)
    TextView mTvShouzhi;
    @BindView(R.id.ll_shouzhi_text_process1)
    LinearLayout mLlShouzhi;
    @BindView(R.id.cp_guocheng2_text_process1)
    CircleProgressBar mCpGuocheng2;
    private BleManager mBleManager;
    private String mParam;
    /**
     * Set by getArgs to "1" when the yinshi extra is "0" and to "2" otherwise; it is sent with the
     * upload and put into the result bundle.
     */
    private String mYinshi;
    /**
     * Last result string from onEventResult; doInsertRecord reads this field, so it must be
     * assigned before the upload starts.
     */
    private String xuetang = "";
    /**
     * The last commands sent by onEventHuanjing and onEventWenDu, kept in public static fields
     * that other classes can read.
     */
    public static String huanJing = "";
    public static String startString = "";
    private Thread mThread1;
    private Thread mThread2;
    /**
     * Created during field initialisation with the activity as context; insertData opens and
     * closes a writable database on every call.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);

    /**
     * Order matters. Views are bound before the EventBus registration in onResume because the
     * handlers touch the views. getArgs must run before sendData because it fills mParam. The
     * indicate subscription starts in onResume, after the first write.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_text_process1);
        ButterKnife.bind(this);
        getArgs();

        // sendData wraps the param string in a Message; only its getBao bytes are written to the
        // device.
        Message message = EditUser.bleManager.sendData(mParam);
        write(message.getBao());
    }

    /**
     * Reads the param and yinshi extras. The yinshi extra must be present, because equals is
     * called on it directly: "0" becomes "1", while "1" or any other value becomes "2".
     */
    private void getArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mParam = intent.getStringExtra("param");
            mYinshi = intent.getStringExtra("yinshi");
            if (mYinshi.equals("0")) {
                mYinshi = "1";
            } else {
                mYinshi = "2";
            }
            LogUtil.log("param:" + mParam);

        }
    }

    @Override
    public void initView() {
        mTb.setTitle("测试过程");
        mTb.setBack(true);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    /**
     * Posts the write to the UI thread so callers on any thread can use it; the callback only logs
     * the written bytes as hex, or the failure.
     */
    private void write(final byte[] param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditUser.bleManager.writeDevice(BleUtils.UUID_SERVICE, BleUtils.UUID_WRITE, param, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.log("ble-----" + "write:" + HexUtil.encodeHexStr(characteristic.getValue()));
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        LogUtil.log("ble-----" + "writeException:" + exception.toString());
                    }
                });
            }
        });
    }

    /**
     * Each indicated value is run through handleData, and the returned Message's bytes are written
     * straight back, so every indication triggers one reply write. Failures are ignored.
     */
    private void indicate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditUser.bleManager.indicateDevice(BleUtils.UUID_SERVICE, BleUtils.UUID_INDICATE, new BleCharacterCallback() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.log(HexUtil.encodeHexStr(characteristic.getValue()));
                        byte[] value = EditUser.bleManager.getValue(characteristic);
                        Message message = EditUser.bleManager.handleData(value);
                        write(message.getBao());
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHuanjing(EventHuanJingJianCe eventHuanJingJianCe) {
        boolean notify = eventHuanJingJianCe.getNotify();
        if (notify) {
            //发送:CCHJJC$
            huanJing = "CCHJJC$";
            Message message = EditUser.bleManager.sendData(huanJing);
            write(message.getBao());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWrongNumber(EventWrongNumber eventWrongNumber) {
        String notify = eventWrongNumber.getNotify();
        showToast(notify);
        UIManager.turnToAct(this, EditUser.class);
        LogUtil.log("thread2关闭");
        if (mThread2 != null && mThread2.isAlive()) {
            mThread2.interrupt();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanShuError(EventCanShuError eventCanShuError) {
        boolean notify = eventCanShuError.getNotify();
        if (notify) {
            showToast("手指未放入");
            UIManager.turnToAct(this, EditUser.class);
            LogUtil.log("thread2关闭");
            if (mThread2 != null && mThread2.isAlive()) {
                mThread2.interrupt();
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinger(EventFingerWenDu eventFingerWenDu) {
        String notify = eventFingerWenDu.Notify();

        LogUtil.log("notify:" + notify);
        mLlShouzhi.setVisibility(View.VISIBLE);
        mTvShouzhi.setText(notify);

        mCpGuocheng.setVisibility(View.INVISIBLE);
        mTvFinger.setText("手指已插入");
        mCpGuocheng2.setVisibility(View.VISIBLE);

        mThread2 = new Thread2();
        LogUtil.log("testpross.threadName:" + Thread.currentThread().getId());
        mThread2.start();

        if (!notify.contains("正常")) {
            showToast(notify);
            UIManager.turnToAct(this, EditUser.class);
            LogUtil.log("thread2关闭");
            if (mThread2 != null && mThread2.isAlive()) {
                mThread2.interrupt();
            }
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWenDu(EventWenDu wenDu) {
        String notify = wenDu.getNotify();

        mLlHuanjing.setVisibility(View.VISIBLE);
        mTvHuanJing.setText(notify);
        mTvFinger.setText("请插入手指");
        mIvWenduVisibile.setVisibility(View.GONE);

        mCpGuocheng.setVisibility(View.VISIBLE);
        mThread1 = new Thread1();
        mThread1.start();
        //CCSTAT$
        startString = "CCSTAT$";
        Message message = EditUser.bleManager.sendData(startString);
        write(message.getBao());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFingerIn(EventInsertFinger eventInsertFinger) {
        String notify = eventInsertFinger.getNotify();
        if (notify.contains("放入")) {
            showToast("手指未放入");
            UIManager.turnToAct(this, EditUser.class);
            LogUtil.log("thread2关闭");
            if (mThread2 != null && mThread2.isAlive()) {
                mThread2.interrupt();
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStart(EventNotify eventNotify) {
        eventNotify.getNotify();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(EventXueTangZhi eventXueTangZhi) {
        String notify = eventXueTangZhi.Notify();
        xuetang = notify;
        LogUtil.log("xueTangZhi:" + xuetang);
        if (StringUtil.isNotNull(xuetang) && Double.parseDouble(xuetang) > 3) {
            Bundle bundle = new Bundle();
            bundle.putString("xuetangzhi", notify);
            bundle.putString("yinshi", mYinshi);
            doInsertRecord();
            LogUtil.log("thread2关闭");
            if (mThread2 != null && mThread2.isAlive()) {
                mThread2.interrupt();
            }
            UIManager.turnToAct(this, TangDaiXieYuActivity.class, bundle);
            finish();
        } else {
            showToast("数据不稳定,请重新测试");
            UIManager.turnToAct(this, EditUser.class);
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isBleConnect(EventIsConnect isConnect) {
        boolean notify = isConnect.getNotify();
        if (notify) {
            showToast("蓝牙断开,请重新连接");
            LogUtil.log("thread2关闭");
            if (mThread2 != null && mThread2.isAlive()) {
                mThread2.interrupt();
            }
        }
    }


    /**
     * 上传检侧记录到服务器
     */
    private void doInsertRecord() {
        // The record time has minute precision and no seconds. It is final so the fail callback
        // stores exactly the time that was sent.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        final String recordTime = formatter.format(curDate);
        LogUtil.log("recordTime:" + recordTime);
        Request request = RequestMaker.getInstance().getInsertRecord(SharedPrefHelper.getInstance().getUserId(), recordTime, mYinshi, xuetang);
        // On onPostFail the same four values go to insertData, so a failed upload is kept in the
        // local records table.
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                showToast("数据上传成功");
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
                insertData(SharedPrefHelper.getInstance().getUserId(), recordTime, mYinshi, xuetang);
            }
        });
    }

    /**
     * 上传失败时将检测记录存放到本地数据库中
     */
    private void insertData(String user_id, String record_time, String record_type, String record_value) {
        // Values are bound through the ? placeholders in column order: user id, time, type (the
        // yinshi code) and value.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into records(user_id,record_time,record_type,record_value) values(?,?,?,?)",
                new Object[]{user_id, record_time, record_type, record_value});
        db.close();
    }

    @Override
    protected void onResume() {
        // Registration and the indicate subscription are redone on every resume and undone in
        // onPause, so events and indications arrive only while the screen is in the foreground.
        super.onResume();
        EventBus.getDefault().register(this);
        indicate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        EditUser.bleManager.stopIndicate(BleUtils.UUID_SERVICE, BleUtils.UUID_INDICATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Steps the first ring from 0 to 10 once per second, which is eleven updates in about 11
     * seconds. An interrupt during sleep is only logged and the loop carries on, so interrupting
     * this thread does not shorten the run.
     */
    class Thread1 extends Thread {
        @Override
        public void run() {
            mLock.lock();
            mCpGuocheng.setMaxProgress(10);
            while (currentProgress <= 10) {
                if (bar4CurrentPro <= 10) {
                    mCpGuocheng.setCurrentProgress(bar4CurrentPro);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (bar4CurrentPro == 11) {
                    LogUtil.log("thread1关闭");
                    if (mThread1 != null && mThread1.isAlive()) {
                        mThread1.interrupt();
                    }
                }
                bar4CurrentPro++;
                currentProgress++;
            }
            mLock.unlock();
        }
    }

    /**
     * Steps the second ring from 0 to 99 every 800 ms, about 80 seconds in total, or until it is
     * interrupted. Like Thread1, its counters are never reset.
     */
    class Thread2 extends Thread {
        @Override
        public void run() {
            // Because mLock1 is held for the whole run, a second Thread2 waits until the current
            // one unlocks. With the counters carried over, it then resumes from the interrupted
            // value, or exits at once if the count already passed 99.
            mLock1.lock();
            mCpGuocheng2.setMaxProgress(99);
            LogUtil.log("progress.threadName:" + Thread.currentThread().getId());
            while (currentProgress1 <= 99) {
                if (bar4CurrentPro1 <= 99) {
                    mCpGuocheng2.setCurrentProgress(bar4CurrentPro1);
                }
                try {
                    // An interrupt ends the loop.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                if (bar4CurrentPro1 == 100) {
                    LogUtil.log("thread2关闭");
                    if (mThread2 != null && mThread2.isAlive()) {
                        mThread2.interrupt();
                    }
                }
                bar4CurrentPro1++;
                currentProgress1++;
            }
            mLock1.unlock();
        }
    }
}
