/*
 * Settings screen that shows the app version and cache size, clears the cache after confirmation,
 * opens the about page, logs the user out and checks for a newer APK. The main update path runs
 * doGetAppUpdate, then the server callback compares version codes, showDialog asks the user,
 * doDownLoad saves the APK to external storage with xUtils, and installApk launches the system
 * installer. Every APK is checked by hasSameSignature (same package name and signing certificates)
 * before it is installed. A second path, downLoadApk, downloads from versionUrl on a worker thread
 * and reports results through message codes to the main-thread handler. ShareSDK is started in
 * setContentLayout and stopped in onDestroy.
 */
package com.brameria.aigo.ui.my.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.application.SoftApplication;
import com.brameria.aigo.framework.bean.UserInfo;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.DataClearUtils;
import com.brameria.aigo.framework.util.DownLoadManager;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.NotifyHelper;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.version.bean.VersionBean;
import com.brameria.aigo.widget.CustomDialog;
import com.brameria.aigo.widget.CustomDialog2;
import com.brameria.aigo.widget.MySettingView;
import com.brameria.aigo.widget.TitleBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * setContentLayout binds the views that initView then fills, so the layout must be set before
 * initView touches mTitleBar or the setting rows.
 */
public class SettingActivity extends BaseActivity {
	private TitleBar mTitleBar;
	private RelativeLayout s_update;
	private TextView ab_version;
	private RelativeLayout s_clear;
	private TextView tv_clear;
	private MySettingView s_about;
	private MySettingView s_feedBack;
	private Button s_quit;
	/**
	 * Handle returned by the xUtils download call in doDownLoad.
	 */
	private HttpHandler<File> mHttpHandler;
	/**
	 * Target APK file, assigned in doDownLoad and read by installApk(), so the no-argument
	 * installApk depends on doDownLoad having run first.
	 */
	private File mFile;
	private Request request;
	private UserInfo userInfo;
	private boolean isUpdate;
	/**
	 * Download address taken from the update response only when the server version is newer; while
	 * it is still null, doDownLoad shows an error toast instead of downloading.
	 */
	private String url;

	/**
	 * Registers this activity as the click listener for all five rows, so every tap goes through
	 * the id switch in onClick.
	 */
	private void bindViews() {
		mTitleBar = findViewById(R.id.tb_base_information);
		s_update = findViewById(R.id.s_update);
		ab_version = findViewById(R.id.ab_version);
		s_clear = findViewById(R.id.s_clear);
		tv_clear = findViewById(R.id.tv_clear);
		s_about = findViewById(R.id.s_about);
		s_feedBack = findViewById(R.id.s_feedBack);
		s_quit = findViewById(R.id.s_quit);
		s_update.setOnClickListener(this);
		s_clear.setOnClickListener(this);
		s_about.setOnClickListener(this);
		s_feedBack.setOnClickListener(this);
		s_quit.setOnClickListener(this);
	}

	@Override
	public void setContentLayout() {
		// Paired with ShareSDK.stopSDK in onDestroy; the logout handler's getPlatform calls rely
		// on the SDK being initialised here.
		ShareSDK.initSDK(this);
		setContentView(R.layout.s_setting);
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		mTitleBar.setTitle("设置");
		mTitleBar.setBack(true);
		s_about.setResInit(R.string.about, -1, -1, R.mipmap.arrow_right, R.color.tv_black);
		s_feedBack.setResInit(R.string.about, -1, -1, R.mipmap.arrow_right, R.color.tv_black);
		setCacheSize();
		// 当前版本
		ab_version.setText("当前版本 V " + softApplication.getAppVersionName());
	}

	/** 设置缓存数据的大小 */
	private void setCacheSize() {
		try {
			// getAllCacheSize returns display text; if it throws, the label keeps its previous
			// text.
			tv_clear.setText(DataClearUtils.getAllCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 清除缓存 */
	public void clearCache() {
		// The size label is refreshed after a 1000 ms delay rather than immediately. The Handler
		// is created on the calling (UI) thread, so the refresh runs there too.
		DataClearUtils.cleanApplicationData(this, "/data/data/com.brameria.aigo");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setCacheSize();
			}
		}, 1000);
	}

	/**
	 * Confirmation dialog for logging out; nothing is cleared unless the confirm button is
	 * pressed.
	 */
	private void doAppExit() {
		final CustomDialog2 dialog = new CustomDialog2(this, R.layout.dialog_exchange_message, R.style.CustomDialogTheme);
		TextView message = dialog.findViewById(R.id.message);
		Button bt_confrim = dialog.findViewById(R.id.bt_confrim);
		TextView tv_btn_title = dialog.findViewById(R.id.tv_btn_title);
		tv_btn_title.setText("提示");
		message.setText("您确定要退出登陆吗");
		bt_confrim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored user is cleared before the application-level logout and before the
				// screens are closed.
				SharedPrefHelper.getInstance().setUserInfo(null);
				SoftApplication.softApplication.logout();
				Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
				Platform qQ = ShareSDK.getPlatform(QQ.NAME);
				Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				// Only the first platform with a valid authorisation is removed, checked in the
				// order WeChat, QQ, Weibo; for example, if WeChat and QQ are both authorised, only
				// WeChat is removed.
				if (weChat.isAuthValid()) {
					LogUtil.log("weChat");
					weChat.removeAccount(true);
				} else if (qQ.isAuthValid()) {
					LogUtil.log("qQ");
					qQ.removeAccount(true);
				} else if (sinaWeibo.isAuthValid()) {
					LogUtil.log("sinaWeibo");
					sinaWeibo.removeAccount(true);
				}
				// Finishes every tracked activity except LoginActivity instances, including this
				// one, and then opens the login screen.
				List<Activity> unDestroyActivityList = SoftApplication.unDestroyActivityList;
				for (Activity activity : unDestroyActivityList) {
					if (!(activity instanceof LoginActivity)) {
						activity.finish();
					}
				}
				UIManager.turnToAct(SettingActivity.this, LoginActivity.class);
				dialog.dismiss();
			}
		});
		Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.s_update:
			doGetAppUpdate();
			break;
		case R.id.s_clear:
			final CustomDialog2 dialog = new CustomDialog2(this, R.layout.dialog_exchange_message, R.style.CustomDialogTheme);
			TextView message = dialog.findViewById(R.id.message);
			Button bt_confrim = dialog.findViewById(R.id.bt_confrim);
			TextView tv_btn_title = dialog.findViewById(R.id.tv_btn_title);
			tv_btn_title.setText("提示");
			message.setText("清除后本地数据将丢失,确定要清除吗?");
			bt_confrim.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearCache();
					dialog.dismiss();
				}
			});
			Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
			bt_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.s_about:
		// Both the about row and the feedback row open the same AboutUsActivity.
		case R.id.s_feedBack:
			UIManager.turnToAct(this, AboutUsActivity.class);
			break;
		case R.id.s_quit:
			doAppExit();
			break;
		default:
			break;
		}
	}

	/** 请求app版本更新 */
	private void doGetAppUpdate() {
		// This local request is separate from the request field, which stays untouched.
		Request request = RequestMaker.getInstance().getAppUpdate();
		getNetWorkDate(request, new SubBaseParser<VersionBean>(VersionBean.class), new OnCompleteListener<VersionBean>(this) {
			@Override
			public void onSuccessed(VersionBean result, String resultString) {
			}

			@Override
			public void onPostFail() {
				super.onPostFail();
			}

			@Override
			public void onCodeError(VersionBean result) {
				super.onCodeError(result);
			}

			@Override
			public void onCompleted(final VersionBean result, String resultString) {
				// version_id is parsed as an integer and compared with the installed version code.
				// For example, a server "12" against code 11 opens the update dialog, while "11"
				// or lower shows the up-to-date toast. A non-numeric id throws
				// NumberFormatException.
				String version_id = result.getUser().getVersion_id();
				int appVersionCode = softApplication.getAppVersionCode();
				if (Integer.parseInt(version_id) > appVersionCode) {
					isUpdate = true;
					url = result.getUser().getVersion_url();
					showDialog();
					return;
				} else {
					showToast("已经是最新版本");
				}
			}

		});
	}

	/**
	 * Confirm closes the builder and starts doDownLoad; cancel only closes it.
	 */
	private void showDialog() {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("发现新版本,是否更新?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				builder.dismiss();
				doDownLoad();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				builder.dismiss();
			}
		});
		builder.create().show();
	}

	private void doDownLoad() {
		if (StringUtil.isNullOrEmpty(url)) {
			showToast("获取下载地址失败");
		} else {
			// Shows a progress notification before the download starts; this code never updates it
			// afterwards.
			NotifyHelper.with(getApplicationContext()).autoCancel(true).when(System.currentTimeMillis()).title("爱点健康").message("更新中")
					.largeIcon(R.mipmap.ic_logo_aigo).show();
			// 下载完成存放路径
			HttpUtils hu = new HttpUtils(15000);
			File file = new File(Environment.getExternalStorageDirectory(), "/lbox/version");
			mFile = new File(Environment.getExternalStorageDirectory(), "/lbox/version/lschool.apk");
			try {
				if (!file.exists()) {
					file.mkdirs();
				}
				// An APK already on disk is reused only if it passes the signature check;
				// otherwise it is deleted and an empty file is created for the download to fill.
				if (mFile.exists() && hasSameSignature(mFile)) {
					installApk();
					return;
				} else {
					mFile.delete();
					mFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A failed download is reported with a toast; the cancel callback does nothing.
			mHttpHandler = hu.download(url, mFile.getAbsolutePath(), true, false, new RequestCallBack<File>() {
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(ResponseInfo<File> arg0) {
					// The downloaded file is checked again by installApk before the installer is
					// launched.
					installApk();
				}

				@Override
				public void onCancelled() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					showToast("下载失败");
				}
			});
		}

	}

	/*** 安装更新后的apk */
	private void installApk() {
		// A file that fails the signature check is deleted, so the next doDownLoad starts from an
		// empty file.
		if (!hasSameSignature(mFile)) {
			mFile.delete();
			showToast("下载失败");
			return;
		}
		Uri fileUri = Uri.fromFile(mFile);
		Intent it = new Intent(Intent.ACTION_VIEW);
		// Starts the installer in a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(fileUri, "application/vnd.android.package-archive");
		startActivity(it);
	}

	/**
	 * Returns true only when the path is an existing regular file, the archive parses with at
	 * least one signature, its package name equals this app's, and its signature array matches the
	 * installed one element by element in order. Any lookup failure returns false.
	 */
	private boolean hasSameSignature(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName) && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Reads the installed versionName; flag 0 requests no extra package data.
	 */
	private String getVersionName() throws Exception {
		// 包管理器
		PackageManager packageManager = getPackageManager();
		// 参数: 包名, 标志位
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * Message codes handled by handler: 0 up to date, 1 offer update, 2 version check error, 4
	 * download failure.
	 */
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int DOWN_ERROR = 4;
	/**
	 * Update details used by CheckVersionTask, showUpdataDialog and downLoadApk.
	 */
	private String versionUrl;
	private String versionDescrip;
	private String latestVersion;
	private String localVersion;
	private ProgressDialog pd;

	/**
	 * Compares the version strings exactly: equal sends UPDATA_NONEED and any difference sends
	 * UPDATA_CLIENT. An exception, such as a null latestVersion, sends GET_UNDATAINFO_ERROR.
	 * Results go through handler so that any UI work happens on the main thread.
	 */
	public class CheckVersionTask implements Runnable {
		public void run() {
			try {
				if (latestVersion.equals(localVersion)) {
					// 版本号相同表示已是最高版本
					Message msg = new Message();
					msg.what = UPDATA_NONEED;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = UPDATA_CLIENT;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows versionDescrip as the update text; confirm closes the dialog and starts downLoadApk.
	 */
	protected void showUpdataDialog() {
		// 显示版本更新提示框
		final CustomDialog2 dialog = new CustomDialog2(this, R.layout.dialog_update, R.style.CustomDialogTheme);
		TextView message = dialog.findViewById(R.id.message);
		Button bt_confrim = dialog.findViewById(R.id.bt_confrim);
		TextView tv_btn_title = dialog.findViewById(R.id.tv_btn_title);
		tv_btn_title.setText("版本更新");
		message.setText(versionDescrip);
		bt_confrim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 下载APK
				downLoadApk();
			}
		});
		Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 下载APK
	protected void downLoadApk() {
		// pd is kept in a field so the handler's DOWN_ERROR case can dismiss it.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("下载中");
		pd.show();
		// The network download runs off the main thread; the progress dialog is passed to
		// DownLoadManager along with versionUrl.
		new Thread() {
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(versionUrl, pd);
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					// Any exception during download or install becomes DOWN_ERROR, and the handler
					// then shows a toast and closes pd.
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}

		}.start();
	}

	// 安装APK
	protected void installApk(File file) {
		// A null file also fails here, because hasSameSignature returns false for null. The
		// failure is posted to handler, so the toast shows on the main thread even when this runs
		// on the download thread.
		if (!hasSameSignature(file)) {
			if (file != null) {
				file.delete();
			}
			handler.sendEmptyMessage(DOWN_ERROR);
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and worker threads can safely trigger toasts and dialogs through message codes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_NONEED:
				Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
				break;
			case UPDATA_CLIENT:
				// 对话框通知用户升级程序
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				// 获取版本信息出错
				Toast.makeText(SettingActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				break;
			case DOWN_ERROR:
				// 下载apk失败
				Toast.makeText(SettingActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
				// Expects pd to have been created by downLoadApk before DOWN_ERROR arrives.
				pd.dismiss();
				break;
			}
		}
	};

	/** 销毁时停止ShareSDK */
	@Override
	public void onDestroy() {
		// Stops the ShareSDK instance that setContentLayout started.
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

}
