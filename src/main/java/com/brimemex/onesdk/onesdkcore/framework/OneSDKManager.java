/*
 * Loads a channel SDK implementation from a plugin and drives it through init, login, payment,
 * logout and role reporting, sending results to the game's callbacks on the game activity's UI
 * thread. Init succeeds only after three phases finish: the splash, the channel's own init, and an
 * analytics-ready signal or a 3-second timeout. A splash or channel failure reports failure. Init,
 * login, pay and logout are each throttled to one accepted call per 2 seconds. Pay and logout need
 * init and login, while login needs only init. App info, account, role info and the channel object
 * are static and shared by every call.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.request.ChannelPayTask;
import com.brimemex.onesdk.onesdkcore.request.ChannelUserInfoRequest;
import com.brimemex.onesdk.onesdkcore.request.LoginRequest2;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAppInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKOrderInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKRoleInfo;
import com.brimemex.onesdk.onesdkcore.config.ChannelsReader;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.ApiRequester;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.SDKMultidexApplication;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.DefaultOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.param.Purchase2PayParams;
import com.brimemex.onesdk.onesdkcore.util.AppInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.ChannelUtil;
import com.brimemex.onesdk.onesdkcore.util.InfoFormatter;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.NetworkUtil;
import com.brimemex.onesdk.onesdkcore.util.PluginLoader;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;
import com.brimemex.onesdk.onesdkcore.util.validator.InitException;
import com.brimemex.onesdk.onesdkcore.util.validator.OrderException;
import com.wellevia.framework.base.device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public final class OneSDKManager {
	/**
	 * Built eagerly, so the constructor and loadChannel run when the class is first initialized.
	 * Static initializers run in text order, so this runs before gameActivity is assigned.
	 * loadChannel reads OneSDKContext directly, and channelBase has no initializer, so the value
	 * loaded here is not overwritten.
	 */
	private static final OneSDKManager INSTANCE = new OneSDKManager();
	/**
	 * Refreshed in init(). Every UI-thread hop, toast and dialog in this class goes through this
	 * activity.
	 */
	private static Activity gameActivity = OneSDKContext.getGameActivity();

	/**
	 * The init, login and logout callbacks are set in init (login and logout can be replaced by
	 * their setters). payCallback is replaced by each pay call, so only the latest call's callback
	 * gets payment results.
	 */
	private IOneSDKAPICallback.IInitCallback initCallback;
	private IOneSDKAPICallback.ILoginCallback loginCallback;
	private IOneSDKAPICallback.ILogoutCallback logoutCallback;
	private IOneSDKAPICallback.IPayCallback payCallback;

	/**
	 * Static state shared by all calls: account and roleInfo are cleared by init and finishLogout,
	 * roleInfo also by login success and submitExitServer; getAccount, getRoleInfo and
	 * getOrderInfo create them on demand.
	 */
	private static OneSDKOrderInfo orderInfo;
	private static OneSDKAppInfo appInfo;
	private static OneSDKAccount account;
	private static OneSDKRoleInfo roleInfo;
	private static OneSDKChannelBase channelBase;

	/**
	 * Becomes true only in the login success path, and false again in init and finishLogout.
	 */
	private boolean loggedIn;

	/**
	 * Copied in init; the channel values come from channelBase. fillAppInfo mirrors them into
	 * appInfo, and the public getters read appInfo, so those getters return 0 or "" until doInit
	 * has run.
	 */
	private int appId;
	private String appKey;
	private int channelId;
	private String channelName, channelVersion;

	/**
	 * Built in init as "Android_<channelName>_v<channelVersion>_<appId>.config", e.g. name "abc",
	 * version "1.2" and appId 1001 give "Android_abc_v1.2_1001.config".
	 */
	private static String configFileName;
	private ConfigReader configReader;
	/**
	 * Set to "initFail" when doInit throws, or to the channel's own message when channel init
	 * fails; passed to onInitFailed.
	 */
	private String initFailMessage;

	/**
	 * Keys for lastCallTimes, so each of the four operations is throttled on its own.
	 */
	private enum OperationType {
		INIT, LOGIN, PAY, LOGOUT,
	}
	private enum InitState {
		PROCESSING, SUCCESS, FAIL,
	}
	/**
	 * The splash phase becomes SUCCESS in onSplashFinished; the channel phase becomes SUCCESS or
	 * FAIL in initChannel or doInit; the timeout phase becomes SUCCESS when the handler gets its
	 * message. isInitialized and ensureInitialized check only the first two.
	 */
	private InitState sdkInitState = InitState.PROCESSING;
	private InitState channelInitState = InitState.PROCESSING;
	private InitState timeoutInitState = InitState.PROCESSING;
	/**
	 * Time of the last accepted call per operation; a missing entry counts as 0.
	 */
	private ArrayMap<OperationType, Long> lastCallTimes = new ArrayMap<>();

	/**
	 * The message code for the init timeout; the handler ignores any other code.
	 */
	private final int timeoutMessageWhat = hashCode();
	/**
	 * Runs on the main looper. On the timeout message it marks the timeout phase done. It then
	 * either starts a deferred channel init, which notifies when it finishes, or notifies at once
	 * because doInit already started the channel init.
	 */
	private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null || msg.what != timeoutMessageWhat) return;
			timeoutInitState = InitState.SUCCESS;
			// Same check as in doInit, so the channel init runs in doInit or here after the
			// timeout, never on both paths for one doInit.
			if (ChannelUtil.shouldDelayChannelInit(gameActivity, String.valueOf(getChannelId()))) {
				initChannel();
			}else{
				notifyInitResult();
			}
		}
	};

	private OneSDKManager() {
		OneSDKManager.loadChannel();
	}

	/**
	 * Validates the app id, key and channel id, then fills appInfo, reads config, sets the net
	 * mode and timeout, shows the splash, starts analytics and maybe the channel init. Any
	 * exception, e.g. InitException for appId 0 or a JSONException from setConfig, marks the
	 * channel phase FAIL and reports init failure.
	 */
	private void doInit() {
		try {
			if (appId <= 0 || TextUtils.isEmpty(appKey) || channelId <= 0)
				throw new InitException("mAppId <= 0 || TextUtils.isEmpty(mAppKey) || mChannelId <= 0");

			// Must come before the shouldDelayChannelInit check below, because getChannelId reads
			// appInfo and would return 0 without it.
			fillAppInfo();
			setConfig(appKey, channelVersion, configFileName, channelBase.getConfigReader());

			DownloadParams.setNetMode(channelBase.initOneSDKDevEnv().getNetMode());
			ApiRequester.setTimeoutMs(channelBase.getChannelNetworkTimeout());

			showSplash();
			startAnalytics();
			// When the channel is not deferred, its init runs alongside the 3-second splash and
			// the analytics timeout.
			if (!ChannelUtil.shouldDelayChannelInit(gameActivity, String.valueOf(getChannelId()))) {
				initChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
			channelInitState = InitState.FAIL;
			initFailMessage = "initFail";
			notifyInitResult();
		}
	}

	private void startAnalytics() {
		// Starts the 3-second fallback: init can complete even if analytics never reports ready.
		timeoutHandler.sendEmptyMessageDelayed(timeoutMessageWhat, 3000L);

		// Once analytics is ready, deliver the pending timeout message right away
		InnerAnalyticsAPI.addOnInitListener(new InnerAnalyticsAPI.OnInitListener() {

			@Override
			public void onInitComplete() {
				// Posting to the same main-thread handler means the check, remove and send cannot
				// interleave with handleMessage. If the timeout already fired, hasMessages is
				// false and no second message is sent.
				timeoutHandler.post(new Runnable() {
					@Override
					public void run() {
						if (timeoutHandler.hasMessages(timeoutMessageWhat)) {
							timeoutHandler.removeMessages(timeoutMessageWhat);
							timeoutHandler.sendEmptyMessage(timeoutMessageWhat);
						}
					}
				});
			}
		});

		InnerAnalyticsAPI.getInstance().logStartSDK();
		InnerAnalyticsAPI.getInstance().logStartGame();
		// 初始化OneSDKAnalytics
		OneSDKAnalyticsAPI.getInstance();
	}

	/**
	 * Reuses an existing appInfo across re-inits and overwrites every field, including the scheme
	 * versions from the channel.
	 */
	private void fillAppInfo() {
		if (OneSDKManager.appInfo == null)
			OneSDKManager.appInfo = new OneSDKAppInfo();
		OneSDKManager.appInfo.setAppId(appId);
		OneSDKManager.appInfo.setAppKey(appKey);
		OneSDKManager.appInfo.setChannelId(channelId);
		OneSDKManager.appInfo.setChannelName(channelName);
		OneSDKManager.appInfo.setChannelVersion(channelVersion);
		OneSDKManager.appInfo.setLoginSchemeVersion(channelBase.getLoginSchemeVersion());
		OneSDKManager.appInfo.setPaySchemeVersion(channelBase.getPaySchemeVersion());
	}

	/**
	 * Chooses the splash asset by screen orientation and shows it in a full-screen, non-cancelable
	 * dialog for 3 seconds. It then dismisses the dialog and finishes the splash phase. Any
	 * exception while loading or showing skips the splash and finishes the phase right away on the
	 * UI thread.
	 */
	private void showSplash() {
		InputStream is = null;
		try {
			int orientation = gameActivity.getResources().getConfiguration().orientation;
			String imageName = null;
			switch (orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					imageName = "common_flash_portrait.png";
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					imageName = "common_flash_landscape.png";
					break;
				default:
					break;
			}
			is = gameActivity.getAssets().open(imageName);
			Drawable drawable = new BitmapDrawable(gameActivity.getResources(), BitmapFactory.decodeStream(is));

			final Dialog dialog = new Dialog(gameActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			Window window = dialog.getWindow();
			if (window != null) {
				// Full-screen flags, zero padding and, on API 28+, short-edge cutout mode let the
				// image cover the whole display, including the notch area.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams params = window.getAttributes();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				}
			}

			LinearLayout layout = new LinearLayout(gameActivity);
			layout.setBackground(drawable);

			dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Not cancelable, so the back key cannot close the splash early.
			dialog.setCancelable(false);

			// Transparent background and match-parent size are applied after setContentView so the
			// window fills the screen around the image layout.
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			dialog.show();

			// The Timer fires on a background thread, so dismissal hops to the UI thread. If the
			// activity is finishing, it returns without dismissing, and the splash phase stays
			// PROCESSING.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (gameActivity.isFinishing()) return;
							dialog.dismiss();
							// If the channel init already failed, that failure was reported, so
							// the splash phase is not marked and onInitFailed is not triggered
							// again from here.
							if (channelInitState != InitState.FAIL) {
								onSplashFinished();
							}
						}
					});
				}
			}, 3000);
		} catch (Exception e) {
			// A splash error does not block init: the phase is still marked finished.
			LogUtil.w("OneSDKCore", e.getMessage());
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onSplashFinished();
				}
			});
		} finally {
			// The bitmap is decoded before this point, so closing the asset stream here does not
			// affect the drawable.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void onSplashFinished() {
		sdkInitState = InitState.SUCCESS;
		notifyInitResult();
	}

	/**
	 * Called after each phase changes. The states are read when the runnable runs on the UI
	 * thread, not when it is scheduled. Success needs all three phases; a splash or channel FAIL
	 * reports failure whatever the timeout phase is; otherwise nothing is sent. Example: channel
	 * succeeds at 1s and the splash and timeout at 3s, so the earlier calls send nothing.
	 */
	private synchronized void notifyInitResult() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS
						&& timeoutInitState == InitState.SUCCESS) {
					initCallback.onInitSucceed();
				} else if (sdkInitState == InitState.FAIL || channelInitState == InitState.FAIL) {
					initCallback.onInitFailed(initFailMessage);
				}
			}
		});
	}

	/**
	 * Resets the channel phase and starts the channel's own init. On success for a deferred
	 * channel, it also calls the channel's configured init function with empty params and a no-op
	 * listener, but only if the name is non-empty and supported.
	 */
	private synchronized void initChannel() {
		channelInitState = InitState.PROCESSING;
		channelBase.onInitImpl(new IChannelInit() {

			@Override
			public void onChannelInitFail(String message) {
				channelInitState = InitState.FAIL;
				initFailMessage = message;
				notifyInitResult();
			}

			@Override
			public void onChannelInitSucceed() {
				channelInitState = InitState.SUCCESS;
				if (ChannelUtil.shouldDelayChannelInit(gameActivity, String.valueOf(getChannelId()))) {
					String functionName = ChannelUtil.getInitFunctionName();
					if (!TextUtils.isEmpty(functionName) && isSupportFunction(functionName)) {
						LogUtil.d("OneSDKCore", functionName + ":" + "true");
						callCommonFunction(functionName, new OneSDKParam(new HashMap<>(0)), new IOneSDKListener() {
							@Override
							public void onOneSDKListenerCallBack(int i, String s) {
							}
						});
					} else {
						LogUtil.d("OneSDKCore", functionName + ":" + "false");
					}
				}

				notifyInitResult();
			}
		});
	}

	/**
	 * Shows the not-initialized toast and returns false unless both the splash and channel phases
	 * succeeded; the timeout phase is not required here.
	 */
	private boolean ensureInitialized() {
		if (sdkInitState != InitState.SUCCESS || channelInitState != InitState.SUCCESS) {
			LogUtil.d("OneSDKCore", "checkInit false");
			ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_INIT);
			return false;
		}
		return true;
	}

	private void showFloatView() {
		channelBase.showFloatViewImpl();
	}

	/**
	 * Shows the not-logged-in toast when no login has succeeded since the last init or logout.
	 */
	private boolean ensureLoggedIn() {
		if (!loggedIn) {
			LogUtil.d("OneSDKCore", "checkLogin false");
			ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_LOGIN);
		}
		return loggedIn;
	}

	private void dismissFloatView() {
		channelBase.dismissFloatViewImpl();
	}

	public static OneSDKManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Replaces a null callback with a no-op, so channel implementations can call onComplete
	 * without a null check.
	 */
	private IOneSDKAPICallback.ICompleteCallback wrapCompleteCallback(final IOneSDKAPICallback.ICompleteCallback callback) {
		return callback != null ? callback : new IOneSDKAPICallback.ICompleteCallback(){
			public void onComplete(){
			}
		};
	}

	/**
	 * Throws OrderException when appInfo, account or the params are missing; validate may also
	 * throw. The channel may adapt the params through onPayInit, and DefaultOrderParams is used
	 * when it returns null. ChannelPayTask creates the server order first. Only after that
	 * succeeds does the channel payment start, with its outcome mapped to payCallback.
	 */
	private void doPay(final OneSDKOrderParams orderParams) {
		if (null == appInfo)
			throw new OrderException("appInfo is null");
		if (null == account)
			throw new OrderException("account is null");
		if (null == orderParams)
			throw new OrderException("orderParams is null");
		orderParams.validate();
		BaseOrderParams iOrderParams = channelBase.onPayInit(orderParams);
		if (iOrderParams == null) {
			iOrderParams = new DefaultOrderParams(orderParams);
		}
		LogUtil.d("OneSDKCore", "OneSDKOrderParams:"
				+ InfoFormatter.formatOrderParams(orderParams));
		// Adapts channel payment outcomes to payCallback on the UI thread, tagged with the server
		// order id stored by setOrderId. Success and cancel also log analytics events carrying
		// that id.
		final ChannelPay channelPay = new ChannelPay() {

			private String mOrderId;

			@Override
			public void onCommonChannelPayUnknow(final String msg) {
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.d("OneSDKCore", "onCommonChannelPayUnknow msg :" + msg);
						payCallback.onPayUnkown(mOrderId, msg);
					}
				});
			}

			@Override
			public void onCommonChannelPaySucceed() {
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.d("OneSDKCore", "onCommonChannelPaySucceed");
						payCallback.onPaySucceed(mOrderId);
						Map<String, String> logCustom = new HashMap<>(1);
						logCustom.put("orderId", mOrderId);
						InnerAnalyticsAPI.getInstance().logEvent("finishPayment", logCustom);
					}
				});
			}

			@Override
			public void onCommonChannelPayFail(final int errorCode, final String msg) {
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.d("OneSDKCore", "onCommonChannelPayFail errorCode :" + errorCode
								+ "\tmsg :" + msg);
						ToastUtil.makeToastChannelSDK(gameActivity, channelBase.getChannelName(),
								OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
						payCallback.onPayFailed(mOrderId, "onCommonChannelPayFail："
								+ "msg = " + msg + "\terrorCode = "
								+ errorCode);
					}
				});
			}

			@Override
			public void onCommonChannelPayCancelled() {
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.d("OneSDKCore", "onCommonChannelPayCancelled");
						payCallback.onPayCancelled(mOrderId);
						Map<String, String> logCustom = new HashMap<>(1);
						logCustom.put("orderId", mOrderId);
						InnerAnalyticsAPI.getInstance().logEvent("cancelPayment", logCustom);
					}
				});
			}

			@Override
			public void onOneSDKPayOrderSucceed() {
				LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed");
			}

			// Reached from the order-creation failure path below, which already runs it on the UI
			// thread. setOrderId is only called on success, so mOrderId is still null here.
			@Override
			public void onOneSDKPayOrderFailed(final int errorCode, final String msg) {
				LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed errorCode :" + errorCode
						+ "\tmsg :" + msg);
				ToastUtil.makeToastOneSDK(gameActivity,
						OneSDKLocalConfig.getInstance().CORE_ORDER);
				payCallback.onPayFailed(mOrderId, "onOneSDKPayOrderFail："
						+ "msg = " + msg + "\terrorCode = "
						+ errorCode);
			}

			@Override
			void setOrderId(String orderId) {
				mOrderId = orderId;
			}

		};

		// Captured before the async task so the analytics callback can add it without reading
		// iOrderParams later.
		final String pid = iOrderParams.getProductId();
		new ChannelPayTask(gameActivity, orderParams, iOrderParams, new IOneSDKChannelPay() {

			@Override
			public void onOneSDKPayOrderSucceed(final String payOrderInfo, final String orderId) {
				LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed orderId :" + orderId
						+ "\textraOne :" + payOrderInfo);
				channelPay.onOneSDKPayOrderSucceed();
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The order id is stored before onPayImpl, so even a channel that reports
						// its result synchronously passes the right id.
						channelPay.setOrderId(orderId);
						channelBase.onPayImpl(orderParams, payOrderInfo, channelPay);
						Map<String, String> param = new HashMap<>(1);
						param.put("orderId", orderId);
						if (!TextUtils.isEmpty(pid)) {
							param.put("pid", pid);
						}
						InnerAnalyticsAPI.getInstance().logEvent("startPayment", param);
					}
				});
			}

			@Override
			public void onOneSDKPayOrderFailed(final int errorCode, final String msg) {
				LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed errorCode :" + errorCode
						+ "\tmsg :" + msg);
				// A server code from 9000 to 9999 with a message shows that message, e.g. 9001
				// with "x" shows "x"; 8999 or 10000 shows the generic order toast instead.
				if (errorCode < 10000 && errorCode >= 9000 && !TextUtils.isEmpty(msg)) {
					ToastUtil.makeToast(gameActivity, msg, false);
				}else {
					ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_ORDER);
				}
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						channelPay.onOneSDKPayOrderFailed(errorCode, msg);
					}
				});
			}
		}).execute();
	}

	/**
	 * Stores the channel's reader, then sets the key and version before reading the named config
	 * file; a JSONException propagates to doInit's catch.
	 */
	private void setConfig(String appKey, String channelVersion, String configFileName, ConfigReader configReader) throws JSONException {
		this.configReader = configReader;
		configReader.setBasic(appKey, channelVersion);
		this.configReader.readConfigFileName(configFileName);
	}

	/**
	 * Accepts a call only if more than 2000 ms passed since the last accepted call of the same
	 * type; rejected calls keep the old timestamp. Example: calls at 0 (accepted, since the stored
	 * time defaults to 0), 1500 (rejected) and 2500 (accepted, 2500 − 0 > 2000).
	 */
	private boolean checkInterval(final OperationType type) {
		long curTime = System.currentTimeMillis();
		long lastTime = lastCallTimes.get(type) == null ? 0L : lastCallTimes.get(type);
		boolean result = (curTime - lastTime > 2000);
		if (result) lastCallTimes.put(type, curTime);
		LogUtil.d("OneSDKCore", "checkInterval result = " + result);
		return result;
	}

	/**
	 * Loads the channel implementation once, while channelBase is null. If multidex is in use and
	 * not yet loaded, wait() releases the SDKMultidexApplication.class lock and blocks until
	 * another thread notifies on it. An interrupt is logged and loading goes ahead. It then loads
	 * the "common.jar" plugin and looks up the OneSDKChannelBase subclass in it.
	 */
	public static void loadChannel() {
		if (OneSDKManager.channelBase == null) {
			synchronized (SDKMultidexApplication.class) {
				try {
					// Wait until the multidex loading has finished
					if (SDKMultidexApplication.useMutiDex() && !SDKMultidexApplication.hasLoadMutiDex()) {
						SDKMultidexApplication.class.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				PluginLoader.getInstance().init(OneSDKContext.getGameActivity(), "common.jar");
				PluginLoader.getInstance().loadDex();
				channelBase = PluginLoader.getInstance().findChannelClass(OneSDKChannelBase.class);
			}
		}
	}

	public OneSDKIdentification getIdentification() {
		return channelBase.getChannelIdentification();
	}

	/**
	 * These getters read appInfo and return 0 or "" before doInit has filled it.
	 */
	public String getLoginSchemeVersion() {
		return OneSDKManager.appInfo == null ? "" : OneSDKManager.appInfo
				.getLoginSchemeVersion();
	}

	public int getAppId() {
		return OneSDKManager.appInfo == null ? 0 : OneSDKManager.appInfo
				.getAppId();
	}

	public String getAppKey() {
		return OneSDKManager.appInfo == null ? "" : OneSDKManager.appInfo
				.getAppKey();
	}

	public int getChannelId() {
		return OneSDKManager.appInfo == null ? 0 : OneSDKManager.appInfo
				.getChannelId();
	}

	public String getChannelName() {
		return OneSDKManager.appInfo == null ? "" : OneSDKManager.appInfo
				.getChannelName();
	}

	public String getChannelVersion() {
		return OneSDKManager.appInfo == null ? "" : OneSDKManager.appInfo
				.getChannelVersion();
	}

	public String getPaySchemeVersion() {
		return OneSDKManager.appInfo == null ? "" : OneSDKManager.appInfo
				.getPaySchemeVersion();
	}

	/**
	 * Double-checked lazy creation under the class lock, so concurrent first calls share one
	 * OneSDKOrderInfo.
	 */
	public OneSDKOrderInfo getOrderInfo() {
		if (OneSDKManager.orderInfo == null) {
			synchronized (OneSDKManager.class) {
				if (OneSDKManager.orderInfo == null)
					OneSDKManager.orderInfo = new OneSDKOrderInfo();
			}
		}
		return OneSDKManager.orderInfo;
	}

	/**
	 * Logs the game start and restart only when the dev facade reports a non-zero app id.
	 */
	public void onGameRestart() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (OneSDKDevFacade.INSTANCE.getAppId() != 0) {
					InnerAnalyticsAPI.getInstance().logStartGame();
					InnerAnalyticsAPI.getInstance().onRestart();
				}
			}
		});
	}

	public OneSDKChannelBase getChannelBase() {
		return channelBase;
	}

	/**
	 * Checks the activity and callbacks on the caller's thread and throws InitException there. The
	 * rest runs on the UI thread: a call within 2 seconds of the last accepted init is silently
	 * dropped, keeping the old callbacks. Otherwise it resets all phases and login state, takes
	 * the channel identity from the plugin, and stores the callbacks. With logging on, it shows a
	 * warning dialog about debug logs. Finally it runs doInit.
	 */
	public final void init(final int mAppId, final String mAppKey, final IOneSDKAPICallback.IInitCallback initCallback, final IOneSDKAPICallback.ILoginCallback loginCallback, final IOneSDKAPICallback.ILogoutCallback logoutCallback) {
		gameActivity = OneSDKContext.getGameActivity();
		if (gameActivity == null) throw new InitException("GameActivity is null");
		if (initCallback == null || loginCallback == null || logoutCallback == null) {
			throw new InitException("IInitCallBack || ILoginCallBack || ILogoutCallBack is null");
		}

		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!checkInterval(OperationType.INIT)) return;
				sdkInitState = InitState.PROCESSING;
				channelInitState = InitState.PROCESSING;
				timeoutInitState = InitState.PROCESSING;
				loggedIn = false;
				account = null;
				roleInfo = null;

				appId = mAppId;
				appKey = mAppKey;
				channelId = channelBase.getChannelId();
				channelName = channelBase.getChannelName();
				channelVersion = channelBase.getChannelVersion();
				configFileName = "Android_" + channelName + "_v" + channelVersion + "_" + mAppId + ".config";
				LogUtil.d("OneSDKCore", "channelId = " + channelId + "  channelName = " + channelName + "  channelVersion = " + channelVersion);
				LogUtil.d("OneSDKCore", "configFileName = " + configFileName);
				OneSDKManager.this.initCallback = initCallback;
				OneSDKManager.this.loginCallback = loginCallback;
				OneSDKManager.this.logoutCallback = logoutCallback;

				if (LogUtil.isDebug()) {
					new AlertDialog.Builder(gameActivity)
							.setCancelable(false)
							.setMessage("请注意，您的当前客户端开启了OneSDK的日志开启开关，请游戏研发同学在上线前，关闭相关日志开关代码，不然影响用户使用。")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}

				doInit();
			}
		});
	}

	/**
	 * Runs the login request on the UI thread with the given activity rather than gameActivity.
	 */
	protected void startChannelLogin(final Activity activity, final BaseLoginParams loginParams, final IOneSDKChannelLogin channelLogin) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new LoginRequest2(activity, loginParams, channelLogin).execute();
			}
		});
	}

	public void setLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	public void setLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback) {
		this.logoutCallback = logoutCallback;
	}

	/**
	 * Runs the request straight from the caller's thread, with no init or login check.
	 */
	public void submitChannelUserInfo(final OneSDKChannelUserInfo channelUserInfo) {
		new ChannelUserInfoRequest(gameActivity, channelUserInfo).execute();
	}

	/**
	 * payCallback is replaced before the throttle and state checks, so even a rejected call
	 * changes which callback later results go to. Then: throttle, init check, login check, doPay.
	 */
	public void pay(final OneSDKOrderParams orderParams, final IOneSDKAPICallback.IPayCallback callback) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				payCallback = callback;
				if (!checkInterval(OneSDKManager.OperationType.PAY)) return;
				if (!ensureInitialized()) return;
				if (!ensureLoggedIn()) return;
				doPay(orderParams);
			}
		});
	}

	/**
	 * Converts the purchase into order params and fills defaults. VIP and level come from the
	 * current role, or "0" without one. A null conversion is passed on unchanged and rejected by
	 * doPay. The PAY throttle applies inside pay, which posts a second UI-thread hop.
	 */
	public void purchase(final OneSDKPurchaseInfo purchaseInfo, final IOneSDKAPICallback.IPayCallback callback) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!ensureInitialized()) return;
				if (!ensureLoggedIn()) return;
				OneSDKOrderParams orderParams = Purchase2PayParams.convert(purchaseInfo);
				if (orderParams != null) {
					orderParams.setExchangeRate(1);
					orderParams.setBalance("0");
					orderParams.setVip(roleInfo == null ? "0" : roleInfo.getVip());
					orderParams.setLv(roleInfo == null ? "0" : roleInfo.getLevel());
					orderParams.setPartyName("");
					orderParams.setCompany("");
					orderParams.setCurrencyName("");
					orderParams.setProductDesc(orderParams.getProductName());
					orderParams.setAppName(AppInfoUtil.getAppName(gameActivity));
				}
				pay(orderParams, callback);
			}
		});
	}

	/**
	 * A null userInfo is dropped. Otherwise the cached role info (created if absent) is updated
	 * before the channel is told about the new role.
	 */
	public void submitCreateRole(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
		if (userInfo == null) return;
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getRoleInfo().updateRoleInfo(userInfo);
				LogUtil.d("OneSDKCore", "OneSDKUserInfo:"
						+ InfoFormatter.formatUserInfo(userInfo));
				channelBase.submitCreateRoleUserinfo(userInfo, wrapCompleteCallback(callback));
			}
		});
	}

	public void notifyLogoutFailed(final String msg) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d("OneSDKCore", "onChannelLogoutFail msg :" + msg);
				logoutCallback.onLogoutFailed(msg);
			}
		});
	}

	/**
	 * Forwards to the channel only if it supports the function; otherwise it just logs, and the
	 * listeners are never called.
	 */
	public void callCommonFunction(final String functionName, final OneSDKParam callParam, final IOneSDKListener... listener) {
		if (channelBase.commonIsSupportFunction(functionName)) {
			LogUtil.d("OneSDKCore", "onesdkCommonCallFunction :" + functionName
					+ ": true");
			channelBase.commonCallFunction(functionName, callParam, listener);
		} else {
			LogUtil.d("OneSDKCore", "onesdkCommonCallFunction :" + functionName
					+ ": false");
		}
	}

	public void setDebug(boolean debug) {
		LogUtil.setDebug(debug);
	}

	public void submitEnterServer(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
		if (userInfo == null) return;
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getRoleInfo().updateRoleInfo(userInfo);
				LogUtil.d("OneSDKCore", "OneSDKUserInfo:"
						+ InfoFormatter.formatUserInfo(userInfo));
				channelBase.submitEnterServerUserinfo(userInfo, wrapCompleteCallback(callback));
			}
		});
	}

	public boolean isSupportFunction(String functionName) {
		return channelBase.commonIsSupportFunction(functionName);
	}

	public HashMap<String, Param> getInitConfig() {
		return configReader.getInitConfig();
	}

	public void submitLevelUp(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
		if (userInfo == null) return;
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getRoleInfo().updateRoleInfo(userInfo);
				LogUtil.d("OneSDKCore", "OneSDKUserInfo:"
						+ InfoFormatter.formatUserInfo(userInfo));
				channelBase.submitLevelUpUserinfo(userInfo, wrapCompleteCallback(callback));
			}
		});
	}

	public HashMap<String, Param> getLoginConfig() {
		return configReader.getLoginConfig();
	}

	/**
	 * Unlike the other submit methods, this clears the cached role info instead of updating it.
	 */
	public void submitExitServer(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
		if (userInfo == null) return;
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				roleInfo = null;
				LogUtil.d("OneSDKCore", "OneSDKUserInfo:"
						+ InfoFormatter.formatUserInfo(userInfo));
				channelBase.submitExitServerUserinfo(userInfo, wrapCompleteCallback(callback));
			}
		});
	}

	public HashMap<String, Param> getPayConfig() {
		return configReader.getPayConfig();
	}

	/**
	 * Throttled and requires init but not a prior logout, so logging in again while logged in is
	 * allowed. The channel's own success only logs; the final result comes from the SDK-level
	 * success or failure. Success clears the role, sets loggedIn, reports the account's user id
	 * and token, and shows the float view.
	 */
	public void login() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!checkInterval(OneSDKManager.OperationType.LOGIN)) return;
				if (!ensureInitialized()) return;
				InnerAnalyticsAPI.getInstance().logLoginBeginSDK();
				channelBase.onLoginImpl(new IChannelLogin() {
					@Override
					public void onOneSDKLoginSucceed() {
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("OneSDKCore", "onOneSDKLoginSucceed");
								InnerAnalyticsAPI.getInstance().logLoginSuccessSDK();
								roleInfo = null;
								loggedIn = true;
								loginCallback.onLoginSucceed(getAccount().getUserId(), getAccount().getToken());
								showFloatView();
							}
						});
					}

					@Override
					public void onOneSDKLoginFail(final int errorCode, final String msg) {
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("OneSDKCore", "onOneSDKLoginFail errorCode :" + errorCode
										+ "\tmsg :" + msg);
								loginCallback.onLoginFailed("OneSDKChannelLoginFail："
										+ "msg = " + msg + "\terrorCode = "
										+ errorCode);
							}
						});
					}

					@Override
					public void onCommonChannelLoginSucceed() {
						LogUtil.d("OneSDKCore", "onCommonChannelLoginSucceed");
					}

					@Override
					public void onCommonChannelLoginFail(final int errorCode, final String msg) {
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("OneSDKCore", "onCommonChannelLoginFail errorCode :" + errorCode
										+ "\tmsg :" + msg);
								ToastUtil.makeToastChannelSDK(gameActivity,
										getChannelDisplayName(),
										OneSDKLocalConfig.getInstance().CORE_LOGIN);
								loginCallback.onLoginFailed("CommonChannelLoginFail："
										+ "msg = " + msg + "\terrorCode = "
										+ errorCode);
							}
						});
					}

					@Override
					public void onCommonChannelLoginCancelled() {
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("OneSDKCore", "onCommonChannelLoginCancelled");
								loginCallback.onLoginCancelled();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Requires init and login. Channel success leads to finishLogout; channel failure goes to
	 * notifyLogoutFailed.
	 */
	public void logout() {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!checkInterval(OneSDKManager.OperationType.LOGOUT)) return;
				if (!ensureInitialized()) return;
				if (!ensureLoggedIn()) return;
				channelBase.onLogoutImpl(new IChannelLogout() {
					@Override
					public void onChannelLogoutSucceed() {
						finishLogout();
					}

					@Override
					public void onChannelLogoutFail(String msg) {
						notifyLogoutFailed(msg);
					}
				});

			}
		});
	}

	/**
	 * Checks init and login on the caller's thread, so a call while logged out only shows a toast.
	 * The clearing of login, account and role state, and the callback, run on the UI thread.
	 */
	public void finishLogout() {
		if (!ensureInitialized()) return;
		if (!ensureLoggedIn()) return;
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InnerAnalyticsAPI.getInstance().logLogoutSDK();
				loggedIn = false;
				account = null;
				roleInfo = null;
				logoutCallback.onLogoutSucceed();
				dismissFloatView();
			}
		});
	}

	public void destroyFloatView() {
		channelBase.destroyFloatViewImpl();
	}

	/**
	 * Same check as ensureInitialized but without the toast.
	 */
	public boolean isInitialized() {
		if (sdkInitState != InitState.SUCCESS || channelInitState != InitState.SUCCESS) {
			LogUtil.d("OneSDKCore", "checkInit false");
			return false;
		}
		return true;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isDebug() {
		return LogUtil.isDebug();
	}

	public String getUserId() {
		return getAccount().getUserId();
	}

	public String getToken() {
		return getAccount().getToken();
	}

	public int getSdkChannelId() {
		return channelBase.getChannelId();
	}

	public int getMainChannelId() {
		return channelBase.getMainChannelId();
	}

	public int getNetworkType() {
		return NetworkUtil.getNetworkType(gameActivity);
	}

	public String getChannelDisplayName() {
		return channelBase.getChannelName();
	}

	public int getPlatformType() {
		return 2;
	}

	/**
	 * E.g. channel name "abc" with id 5 gives "abc_5".
	 */
	public String getChannelKey() {
		return getChannelName() + "_" + getChannelId();
	}

	/**
	 * Channel id, then the network type from NetworkUtil, e.g. id 5 and type 1 give "5_1".
	 */
	public String getChannelNetKey() {
		return getChannelId() + "_" + NetworkUtil.getNetworkType(gameActivity);
	}

	public String getIp() {
		return getAccount().getIP();
	}

	/**
	 * Creates an empty account when none exists, e.g. after init or logout cleared it.
	 */
	public OneSDKAccount getAccount() {
		if (account == null) {
			synchronized (OneSDKManager.class) {
				account = new OneSDKAccount();
			}
		}
		return account;
	}

	public OneSDKRoleInfo getRoleInfo() {
		if (roleInfo == null) {
			synchronized (OneSDKManager.class) {
				roleInfo = new OneSDKRoleInfo();
			}
		}
		return roleInfo;
	}

	/**
	 * Builds a default from the channel display name. Ids above 100 always get that default;
	 * others are looked up with ChannelsReader, using the default if not found. Example: id 101
	 * returns the default, while id 3 returns the reader's entry if one exists.
	 */
	public OneSDKChannel getChannelInfo() {
		OneSDKChannel defaultChannel = new OneSDKChannel();
		defaultChannel.setBiName(getChannelDisplayName());
		defaultChannel.setChannelName(getChannelDisplayName());
		defaultChannel.setChannelDesc(getChannelDisplayName());
		if (getChannelId() > 100) {
			return defaultChannel;
		}
		OneSDKChannel onesdkChannel = (new ChannelsReader()).getChannel(getChannelId());
		if (onesdkChannel != null) {
			return onesdkChannel;
		} else {
			return defaultChannel;
		}
	}

	public String getDeviceUuid() {
		return DeviceUtils.getDeviceUUID(gameActivity);
	}
}
