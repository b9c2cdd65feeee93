/*
 * Hosts the Unity player as the app's main activity and bridges Android events to it. onCreate
 * registers a battery receiver, drops a duplicate launcher start, initialises the platform,
 * notification, SDK and channel helpers, and makes a UnityPlayer the content view. It then runs
 * the first-run battery-optimisation step and the Bluetooth permission step that gates
 * GCloudVoiceEngine. Lifecycle, focus, configuration, key and touch callbacks are forwarded to the
 * player, and pause and resume also notify the Unity object "AndroidHelper". onActivityResult
 * routes screen-recording consent, album, camera and crop results, while the CheckMyPerssion
 * overloads and PermissionGranted share mPermissionMap for dialog texts and hand requests back to
 * onRequestPermissionsResult.
 */
package com.tortatix.pwim;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gcloudsdk.gcloud.voice.GCloudVoiceEngine;
import com.talsavan.sdk.HuntSdk;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.wmsjs.dfga.DfgaChannel;
import com.brimemex.wmsjs.hunt.HuntChannel;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.tortatix.pwim.ScreenRecorder.ScreenRecorderService;
import com.tortatix.pwim.notification.NotificationHelper;
import com.tortatix.pwim.qcloud.image.UpLoadImageActivity;
import com.wm.shh.zx.PlatformHelper;
import com.wm.shh.zx.SDKService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityPlayerActivity extends Activity
{

	/**
	 * Latest battery level and scale from the BATTERY_CHANGED broadcast. They are static so
	 * callers can read them without an activity reference, and both stay 0 until the first
	 * broadcast arrives. Level divided by scale gives the charge fraction: level 45 with scale 100
	 * is 45%.
	 */
	public static int current=0;
	public static int total = 0;

	private class BatteryReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context,Intent intent){
			// BATTERY_CHANGED is a sticky broadcast, so registering delivers the current values at
			// once and later changes update both fields.
			current = intent.getExtras().getInt("level");
			total = intent.getExtras().getInt("scale");
		}
	};

	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BatteryReceiver receiver = null;

	/**
	 * Created in onCreate only after the duplicate-launch check, so it stays null when the
	 * activity finishes early. The lifecycle and input callbacks below test for null for that
	 * reason.
	 */
	protected UnityPlayer mUnityPlayer;

	private Button createUser;
	private Button enterServer;
	private Button init;
	private Button login;
	private Button logout;
	private Button pay;
	private TextView showInfo;
	private Button showUserInfo;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		Log.e(TAG, "onCreate!!!!!");

		Log.e(TAG, "InitMyActivity");
		// requestWindowFeature has to run before any content view is set, and setContentView is
		// called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		Log.e(TAG, "InitMyActivity02");

		Log.e(TAG, "InitMyActivity04");
		receiver = new BatteryReceiver();
		IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		// The battery receiver is registered before the task-root check, so it is registered even
		// when the activity finishes immediately; onDestroy unregisters it in both cases.
		registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);

		// 非任务根且由启动器重复启动时，直接结束当前activity
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();
			// Only a plain launcher start (MAIN action with LAUNCHER category) on a task that
			// already has a root is dropped. Any other intent reaching a non-root instance
			// continues with full setup.
			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
				finish();
				return;
			}
		}

		Log.e(TAG, "InitMyActivity05");
		// Keeps the display from sleeping while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		Log.e(TAG, "InitMyActivity06");
		SDKService service = new SDKService();
		Log.e(TAG, "InitMyActivity07");
		// The helpers receive this activity before the UnityPlayer exists. onActivityResult later
		// reads SDKService.instance and its metrics.
		PlatformHelper.getInstance().init(this);
		NotificationHelper.getInstance().init(this);
		service.init(this);

		Log.e(TAG, "Init huntSDk 1");
		HuntChannel.getInstance().init(this);
		DfgaChannel.getInstance().init(this);
		Log.e(TAG, "Init huntSDk 2");

		// mContext must be set before initView, which builds its AlertDialog from it.
		mContext = this;
		// The player becomes the whole content view and takes focus, so key events reach this
		// activity and are injected by the key callbacks below.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		initView();

		// Tools.IsEmulate returns a string, and "1" marks an emulator. In that case isFirstRun is
		// never called, so the FirstRun preference is not cleared on an emulator.
		if (Tools.IsEmulate().equals("1")){
			Log.e(TAG,"设备为模拟器");
		}else if(isFirstRun()){
			//非模拟器 && 是第一次启动应用
			if (!isIgnoringBatteryOptimizations()){
				Log.e(TAG,"申请关闭电池优化!!!!!");
				requestIgnoreBatteryOptimizations();
			}
		}

		InitPermission();

		Log.e(TAG, "InitMyActivity06");

		// From Android S, BLUETOOTH_CONNECT is a runtime permission. When it is missing,
		// GCloudVoiceEngine init waits until onRequestPermissionsResult reports it granted. Below
		// S the engine starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (ContextCompat.checkSelfPermission(UnityPlayerActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				Log.e(TAG, "InitGCloud Later, First requestPermissions");
				//申请权限
				ActivityCompat.requestPermissions(UnityPlayerActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_CONNECT_PERMISSION);
			} else {
				Log.e(TAG, "InitGCloud Already Permission");
				GCloudVoiceEngine.getInstance().init(getApplicationContext() , this);
			}
		}else{
			Log.e(TAG, "InitGCloud Instant");
			GCloudVoiceEngine.getInstance().init(getApplicationContext() , this);
		}

		Log.e(TAG, "InitMyActivity07");

		// 判断从应用商店入口启动
		if(getIntent() != null){
			// Read only at creation. onNewIntent does not update fromVivo, so a later intent
			// carrying this extra is not seen.
			fromVivo = getIntent().getBooleanExtra("start_from_vivo_store", false);
			Log.d(TAG,"judgeFromStore from=" + fromVivo);
		}
	}

	private AlertDialog mAlertDialog;
	private Context mContext;
	/**
	 * Builds the shared dialog. From Android P it also lets the window extend into the display
	 * cutout on short edges, so the player can fill notched screens.
	 */
	private void initView(){
		mAlertDialog = new AlertDialog.Builder(mContext).setPositiveButton("OK", null).create();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			} else {
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}

			getWindow().setAttributes(lp);
		}
	}

	public void GetPrizeInfo(boolean has){

	}

	public void GetActivityData(String json){
	}

	public void GetActivityList(){
	}

	public void GetActivityListDetail(String json){
	}

	public void GetWebRechargeInfo(boolean has) {
	}

	public void ShowAdsPicture(String title,String id,String adsNumber,String failTimes,String showTime){
	}

	public void ShowWebUrl(String url){
	}

	public void SetLaohuUserInfo(String openid,String token,String cpId,String loginTime,String laohuToken,String laohuSecretKey,String laohuChannelId,String laohuUserId,String roleList){
	}

	public void SetUserInfoForSurvey(String openId, String uarea, String roleName, String roleId, String serverId, String gameId){
	}

	public void OpenSurvey(String uuid){
	}

	public void OpenQRCodePayMode(){
	}

	/**
	 * Request code for the BLUETOOTH_CONNECT prompt in onCreate; onRequestPermissionsResult
	 * matches it.
	 */
	private static final int REQUEST_BLUETOOTH_CONNECT_PERMISSION = 500;

	/**
	 * Request codes that onActivityResult matches: album pick, camera capture, a crop result from
	 * UpLoadImageActivity, and an uncropped pick.
	 */
	public static final int START_ALBUM_REQUESTCODE = 100;
	public static final int CAMERA_WITH_DATA = 200;
	private static final int CROP_RESULT_CODE = 300;
	public static final int NOT_CROP_RESULT_CODE = 400;

	/**
	 * File name, relative to getFilesDir(), that the camera branch reads and saveBitmap
	 * overwrites. Each saved photo replaces the previous one.
	 */
	public static String TMP_PATH = "head.jpg";

	/**
	 * Request code whose grant result sends OnRecordPermissionSuccess to Unity once every listed
	 * permission is granted.
	 */
	public static final int RECORD_PERMISSION_REQUEST_CODE = 1001;

	public static boolean fromVivo = false;

	public static final int ONESDK_APPID = 0;
	public static final String ONESDK_APPKEY = "YOUR_ONESDK_APPKEY";
	private static int oneSDKChannelID = -1;
	private static String oneSDKChannelName = "";

	public static int GetOneSDKChannelID(){
		return oneSDKChannelID;
	}

	public static String GetOneSDKChannelName() {
		return oneSDKChannelName;
	}

	//permission
	private static final int MY_PERMISSION_REQUEST_CODE = 1000;
	/**
	 * mPermissionMap maps a permission to two strings. Index 0 is the explanation shown before
	 * asking, and index 1 is the text that points the user to settings after a refusal.
	 * InitPermission fills it.
	 */
	List<String> mPermissionList = new ArrayList<>();
	Map<String , String[]> mPermissionMap = new HashMap<>();

	private int m_RequestCode = -1;

	/**
	 * A file: URI already carries the path. Any other scheme is resolved through the content
	 * resolver, and the method returns null when that lookup throws FileNotFoundException.
	 */
	public String getFilePath(Uri uri) {
		try {
			if (uri.getScheme().equals("file")) {
				return uri.getPath();
			} else {
				return getFilePathByUri(uri);
			}
		} catch (java.io.FileNotFoundException e) {

		}
		return null;
	}

	/**
	 * Queries the URI's row and reads the MediaStore DATA column of the first row, which holds a
	 * file-system path for media entries.
	 */
	private String getFilePathByUri(Uri uri) throws java.io.FileNotFoundException {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	}

	private Intent m_ScreenRecordData = null;

	/**
	 * Stops ScreenRecorderService, which onActivityResult starts on Android Q and later.
	 * stopService does nothing if the service is not running.
	 */
	public void StopScreenRecorder(){
		Intent intent = new Intent(UnityPlayerActivity.this, ScreenRecorderService.class);
		stopService(intent);
		Log.e(TAG, "stopScreenRecord, stop service");
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data){
		super.onActivityResult(requestCode , resultCode , data);

		// Every result goes to HuntSdk first, before the RESULT_OK filter, so HuntSdk also sees
		// its own requests when they are cancelled.
		HuntSdk.INSTANCE.onActivityResult(requestCode, resultCode, data);

		// Any result other than OK, whatever its request code, is reported to Unity as a cancelled
		// screen recording and clears SDKService.instance.isRecording. A cancelled album or camera
		// pick also ends here.
		if(resultCode != RESULT_OK){
			Log.e(TAG, "unityplayeractivity resultCode != RESULT_OK requestCode:" + String.valueOf(requestCode) + " resultCode:" + String.valueOf(resultCode));
			UnityPlayer.UnitySendMessage("AndroidHelper", "OnCancelScreenRecord", "");
			SDKService.instance.isRecording = false;
			return;
		}

		if(requestCode == SDKService.RECORD_REQUEST_CODE){
			// Sizes the capture to the screen metrics held in SDKService.instance before any
			// projection is created.
			SDKService.instance.setConfig(SDKService.instance.metrics.widthPixels , SDKService.instance.metrics.heightPixels , SDKService.instance.metrics.densityDpi);
			// Below Q the projection is made here and recording starts in-process. From Q a media
			// projection has to run inside a foreground service, so the result code and data go to
			// ScreenRecorderService and the method returns.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
				SDKService.instance.mediaProjection = SDKService.instance.mediaProjectionManager.getMediaProjection(resultCode , data);
				SDKService.instance.startRecord();
			}else{
				Log.e(TAG, "unityplayeractivity startForegroundService begin");

				Intent intent = new Intent(UnityPlayerActivity.this, ScreenRecorderService.class);
				intent.putExtra("code", resultCode);
				intent.putExtra("data",data);
				startForegroundService(intent);

				Log.e(TAG , "unityplayeractivity startForegroundService end");
				return;
			}
		}

		Log.e(TAG, "unityplayeractivity requestCode = " + requestCode );

		// Album pick: the returned URI is turned into a path, and both are passed to the crop
		// screen, which replies with CROP_RESULT_CODE.
		if(requestCode == START_ALBUM_REQUESTCODE){
			String logstr = "unityplayeractivity startCropImageActivity:" + data.getData();
			Log.e(TAG, logstr);
			startCropImageActivity(getFilePath(data.getData()), data.getData());
		} else if(requestCode == CAMERA_WITH_DATA){
			// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
			startCropImageActivity(getApplicationContext().getFilesDir().getAbsolutePath()+"/"+TMP_PATH, null);
		} else if(requestCode == CROP_RESULT_CODE) {
			// 获取返回数据
			String cropImagePath = data.getStringExtra("crop_image");
			// The cropped image is rescaled into TMP_PATH, while Unity receives the crop output
			// path itself.
			saveBitmap(BitmapFactory.decodeFile(cropImagePath));
			UnityPlayer.UnitySendMessage("AndroidHelper", "OnPhotoBePickedUp", cropImagePath);
		} else if(requestCode == NOT_CROP_RESULT_CODE) {
			data.getStringExtra(getFilePath(data.getData()));
			// Uncropped pick: the file behind the URI is decoded, and Unity is notified only when
			// decoding yields a bitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(getFilePath(data.getData()));
			if (bitmap != null)
			{
				saveBitmap(bitmap);
				UnityPlayer.UnitySendMessage("AndroidHelper", "OnPhotoBePickedUp", getFilePath(data.getData()));
			}
		} else if(requestCode == REQUEST_BLUETOOTH_CONNECT_PERMISSION){
			Log.e(TAG, "InitGCloud When Agree Permission");
			GCloudVoiceEngine.getInstance().init(getApplicationContext() , this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode , @NonNull String[] permissions , @NonNull int[] grantResults){
		super.onRequestPermissionsResult(requestCode , permissions , grantResults);
		// Needs one result per permission; empty arrays, which the system sends when a request is
		// cancelled, skip this branch. For RECORD_AUDIO in the answer, PlatformListener receives
		// OnSougouSpeechCancel whether it was granted or denied.
		if(permissions.length > 0 && grantResults.length == permissions.length && requestCode == MY_PERMISSION_REQUEST_CODE){
			for(int i = 0; i < permissions.length; i++){
				Log.d(TAG , "onRequestPermissionsResult: " + permissions[i].toString() + " res: " + grantResults[i]);
				if(permissions[i].equals(Manifest.permission.RECORD_AUDIO)){
					UnityPlayer.UnitySendMessage("PlatformListener", "OnSougouSpeechCancel", "");
				}
			}
		}else if(requestCode == RECORD_PERMISSION_REQUEST_CODE){
			// The first entry that is not granted returns without telling Unity. When every entry
			// is granted, OnRecordPermissionSuccess is sent. With empty arrays the loop does not
			// run, so success is still sent.
			for(int i = 0; i < permissions.length; i++){
				Log.d(TAG , "onRequestRecordPermissionsResult: " + permissions[i].toString() + " res: " + grantResults[i]);
				if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
					return;
				}
			}
			UnityPlayer.UnitySendMessage("AndroidHelper", "OnRecordPermissionSuccess", "");
		}else if(requestCode == REQUEST_BLUETOOTH_CONNECT_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			// The BLUETOOTH_CONNECT answer arrives here, not in onActivityResult.
			Log.e(TAG, "InitGCloud When Agree Permission");
			GCloudVoiceEngine.getInstance().init(getApplicationContext() , this);
		}
	}

	/**
	 * Scales the bitmap to 500x500 regardless of its aspect ratio and writes it as PNG to TMP_PATH
	 * in app storage, deleting any earlier file first. A null bitmap is only logged. For example,
	 * a 1000x750 photo is stretched to 500x500.
	 */
	public void saveBitmap(Bitmap photo) {// photo为你要保存的bitmap对象
		Log.e("--------", "保存图片" + getFilesDir().getAbsolutePath());

		if (photo == null) {
			Log.e("--------", "photo == null");
			return;
		}

		File f = new File(getFilesDir().getAbsolutePath(), TMP_PATH);

		if (f.exists()) {
			f.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(f);

			int width;
			int height;
			width = 500;
			height = 500;

			// The quality value 100 has no effect for PNG, which is lossless.
			Bitmap bm = Bitmap.createScaledBitmap(photo, width, height, true);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens UpLoadImageActivity for the image. Its result returns to onActivityResult under
	 * CROP_RESULT_CODE.
	 */
	private void startCropImageActivity(String imagePath , Uri originUri) {
		String logstr = "unityplayeractivity Load CorpImage:" + imagePath;
		Log.e(TAG, logstr);
		UpLoadImageActivity.startActivity(this, imagePath, originUri,CROP_RESULT_CODE);

	}

	/**
	 * Declared after onCreate, but as an instance field it is initialised before any method runs.
	 */
	private String TAG = "UnityPlayerActivity";
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private int mGameServerId = 1;
	private String mGameRoleId = "roleId";

	/**
	 * Returns the UnityPlayer view. It is null until onCreate creates it, and stays null if the
	 * activity finished early.
	 */
	public View getRootView() {
		return mUnityPlayer;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// DfgaChannel is initialised in onCreate, told of each restart here, and disposed in
		// onDestroy.
		DfgaChannel.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		// Helpers are released and the app-specific destroy broadcast is sent before Unity quits,
		// so any receiver for that action hears of the shutdown first.
		DfgaChannel.getInstance().dispose(this);
		sendBroadcast(new Intent("com.tortatix.pwim.destroy"));
		// Quit Unity
		if (mUnityPlayer != null) {
			// quit shuts down the Unity runtime, and the player is not used after this point.
			mUnityPlayer.quit();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Order: Unity is notified first and then the player pauses. onResume does the reverse,
		// resuming the player before sending OnAndroidActivityResume.
		UnityPlayer.UnitySendMessage("AndroidHelper" ,"OnAndroidActivityPause" ,"");
		if (mUnityPlayer != null) {
			mUnityPlayer.pause();
		}
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		HuntSdk.INSTANCE.onResume();
		if (mUnityPlayer != null) {
			mUnityPlayer.resume();
		}
		UnityPlayer.UnitySendMessage("AndroidHelper" ,"OnAndroidActivityResume" ,"");
	}

	@Override
	protected void onStop() {
		super.onStop();
		OneFunctionSDK.onStop();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The sizes are the new configuration's width and height in dp. PlatformHelper is told
		// before the player.
		PlatformHelper.ScreenSizeChangeCallBack(
				newConfig.screenWidthDp , newConfig.screenHeightDp
		);
		if (mUnityPlayer != null) {
			mUnityPlayer.configurationChanged(newConfig);
		}
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer != null) {
			mUnityPlayer.windowFocusChanged(hasFocus);
		}
	}

	// Force event injection of multiple keyevents by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected here. Single presses go on to onKeyDown and
		// onKeyUp, which inject them as well.
		if (mUnityPlayer == null) {
			return super.dispatchKeyEvent(event);
		} else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode , KeyEvent event)
	{
		if (mUnityPlayer == null) {
			return super.onKeyUp(keyCode, event);
		}
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onKeyDown(int keyCode , KeyEvent event)
	{
		// Without a player this returns false and does not call super, unlike onKeyUp.
		return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : false;
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		if (mUnityPlayer == null) {
			return super.onTouchEvent(event);
		}

		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		if (mUnityPlayer == null) {
			return super.onGenericMotionEvent(event);
		}
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Fills mPermissionMap with the two texts for storage, audio and camera. The CheckMyPerssion
	 * methods rely on these entries to choose dialog texts.
	 */
	void InitPermission() {
		mPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,new String[]{getResources().getString(R.string.zx_permission_tip_store),getResources().getString(R.string.zx_permission_set_store)});
		mPermissionMap.put(Manifest.permission.RECORD_AUDIO,new String[]{getResources().getString(R.string.zx_permission_tip_audio),getResources().getString(R.string.zx_permission_set_audio)});
		mPermissionMap.put(Manifest.permission.CAMERA,new String[]{getResources().getString(R.string.zx_permission_tip_camera),getResources().getString(R.string.zx_permission_set_camera)});

		List<String> mPermissionList = new ArrayList<>();
		Integer.valueOf(getResources().getString(R.string.zx_type));

		CheckMyPerssions(mPermissionList);
	}

	/**
	 * Collects the permissions not yet granted and asks for all of them in one system prompt under
	 * MY_PERMISSION_REQUEST_CODE. Empty input, or a list that is already fully granted, asks for
	 * nothing.
	 */
	void CheckMyPerssions(List<String> permissions) {
		if (permissions.isEmpty()) {
			return;
		}
		List<String> missingPermissions = new ArrayList<>();
		for (int i = 0; i < permissions.size(); i++) {
			// 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
			if (ContextCompat.checkSelfPermission(UnityPlayerActivity.this, permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
				//存在未授权的权限
				missingPermissions.add(permissions.get(i));
			}
		}
		//申请授权
		if (!missingPermissions.isEmpty()) {
			ActivityCompat.requestPermissions(UnityPlayerActivity.this, missingPermissions.toArray(new String[missingPermissions.size()]), MY_PERMISSION_REQUEST_CODE);
		}
	}

	/**
	 * Returns true only when every listed permission is already granted. Otherwise it may show a
	 * dialog and returns false, and any answer arrives later through onRequestPermissionsResult
	 * with the given requestCode.
	 */
	public boolean CheckMyPerssion(List<String> permissions , int requestCode){
		List<String> missingPermissions = new ArrayList<>();
		for(int i = 0; i < permissions.size(); i++){
			if(ContextCompat.checkSelfPermission(UnityPlayerActivity.this , permissions.get(i)) != PackageManager.PERMISSION_GRANTED){
				missingPermissions.add(permissions.get(i));
			}
		}
		if(missingPermissions.size() == 0){
			return true;
		}else{
			String tips = "";
			for(int i = 0; i < missingPermissions.size(); i++){
				// First pass, over permissions the user has refused before: gather their settings
				// texts (index 1). READ_EXTERNAL_STORAGE adds no text, and a permission with no
				// map entry replaces everything with the common tip and ends the pass.
				if(ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayerActivity.this , missingPermissions.get(i))){
					if(!missingPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
						if(mPermissionMap.containsKey(missingPermissions.get(i))){
							tips += mPermissionMap.get(missingPermissions.get(i))[1];
						}else{
							tips = getResources().getString(R.string.zx_permission_tip_common);
							break;
						}
					}
				}
			}
			// If any settings text was gathered, the dialog sends the user to this app's details
			// page in system settings instead of asking again.
			if(!tips.isEmpty()){
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerActivity.this , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setTitle(R.string.zx_permission_tip);
				builder.setMessage(tips);
				builder.setPositiveButton(R.string.zx_permission_setting , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						Intent intent = new Intent();
						intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						UnityPlayerActivity.this.startActivity(intent);

					}
				});
				builder.setNegativeButton(R.string.zx_permission_close , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						dialog.dismiss();
					}
				});
				builder.show();
				return false;
			}else{
				tips = "";
				// Second pass, when nothing was refused before: gather the explanation texts
				// (index 0). A missing map entry other than READ_EXTERNAL_STORAGE returns false
				// with no dialog and no request. For example, [CAMERA, RECORD_AUDIO] shows both
				// tips joined, and Allow requests both permissions.
				for(int i = 0; i < missingPermissions.size(); i++){
					if(!missingPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
						if(mPermissionMap.containsKey(missingPermissions.get(i))){
							tips += mPermissionMap.get(missingPermissions.get(i))[0];
						}else{
							return false;
						}
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerActivity.this , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setTitle(R.string.zx_permission_tip);
				builder.setMessage(tips);
				final String[] strPermissions = missingPermissions.toArray(new String[missingPermissions.size()]);
				builder.setPositiveButton(R.string.zx_permission_allow , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						ActivityCompat.requestPermissions(UnityPlayerActivity.this , strPermissions , requestCode);
					}
				});
				builder.setNegativeButton(R.string.zx_permission_close , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						dialog.dismiss();
					}
				});
				builder.show();
				return false;
			}
		}
	}

	/**
	 * WRITE_EXTERNAL_STORAGE is treated as a request for media access. From Android T it counts as
	 * granted only if both READ_MEDIA_IMAGES and READ_MEDIA_AUDIO are granted, and it requests
	 * those two. Below T it requests both external-storage permissions. For any other permission
	 * missingPermissions stays empty, so the method returns true.
	 */
	public boolean CheckMyPerssion(String permission){
		List<String> missingPermissions = new ArrayList<>();
		List<String> permissions = new ArrayList<>();
		if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
				Log.e(TAG , "zys==2");
				permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
				permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
				if(ContextCompat.checkSelfPermission(UnityPlayerActivity.this , permissions.get(0)) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(UnityPlayerActivity.this , permissions.get(1)) != PackageManager.PERMISSION_GRANTED){
					missingPermissions.add(permission);
				}
			}else{
				Log.e(TAG , "zys==1");
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				if(ContextCompat.checkSelfPermission(UnityPlayerActivity.this , permission) != PackageManager.PERMISSION_GRANTED){
					missingPermissions.add(permission);
				}
			}
		}else{
			permissions.add(permission);
		}
		if(missingPermissions.size() == 0)
		{
			return true;
		}
		else
		{
			// The rationale check uses the requested name, WRITE_EXTERNAL_STORAGE, even on T,
			// where the prompt asks for the media permissions.
			if(ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayerActivity.this , permission)){
				String msg = getResources().getString(R.string.zx_permission_tip_common);
				if(mPermissionMap.containsKey(permission)){
					msg = mPermissionMap.get(permission)[1];
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerActivity.this , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setTitle(R.string.zx_permission_tip);
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.zx_permission_setting , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						Intent intent = new Intent();
						intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						UnityPlayerActivity.this.startActivity(intent);

					}
				});
				builder.setNegativeButton(R.string.zx_permission_close , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						dialog.dismiss();
					}
				});
				builder.show();
			}else{
				// Without a rationale, a permission missing from mPermissionMap returns false with
				// no dialog. Otherwise Allow requests the list built above under
				// MY_PERMISSION_REQUEST_CODE.
				String msg = getResources().getString(R.string.zx_permission_tip_common);
				if(mPermissionMap.containsKey(permission)){
					msg = mPermissionMap.get(permission)[0];
				}else{
					return false;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerActivity.this , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				builder.setTitle(R.string.zx_permission_tip);
				builder.setMessage(msg);
				final String[] strPermissions = permissions.toArray(new String[permissions.size()]);
				builder.setPositiveButton(R.string.zx_permission_allow , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						ActivityCompat.requestPermissions(UnityPlayerActivity.this , strPermissions , MY_PERMISSION_REQUEST_CODE);
					}
				});
				builder.setNegativeButton(R.string.zx_permission_close , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog , int which){
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
		// Reached after either dialog: false means the permission is not yet granted, and the
		// user's answer arrives later.
		return false;
	}

	/**
	 * For WRITE_EXTERNAL_STORAGE, both the write and read storage permissions must be granted (from
	 * Android T, READ_MEDIA_IMAGES and READ_MEDIA_AUDIO, as CheckMyPerssion asks). Any other
	 * permission is checked on its own.
	 */
	public boolean PermissionGranted(String permission){
		if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				return ContextCompat.checkSelfPermission(UnityPlayerActivity.this , Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(UnityPlayerActivity.this , Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
			}
			if (ContextCompat.checkSelfPermission(UnityPlayerActivity.this , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(UnityPlayerActivity.this , Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}else if (ContextCompat.checkSelfPermission(UnityPlayerActivity.this , permission) == PackageManager.PERMISSION_GRANTED){
			return true;
		}
		return false;
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		Log.i("GCloud" , "onSaveInstanceState");

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/// 发起HTTP请求判断模拟器类型
	public void HttpRequestBlueStack() {
		Log.i("HttpRequestBlueStack", "Start");

		// The GET runs on a new thread because network I/O is not allowed on the main thread, and
		// the 5-second connect and read timeouts bound each wait. Any failure is only logged,
		// leaving SDKService.IsBluestack unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The URL comes from a string resource, read through the activity on the worker
				// thread.
				String httpUrl = getString(R.string.bluestack_ping_url);
				BufferedReader reader = null;
				HttpURLConnection urlConnection = null;

				try {
					URL url = new URL(httpUrl);
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					//设置连接超时为5秒
					urlConnection.setConnectTimeout(5000);
					//设置读取超时为5秒
					urlConnection.setReadTimeout(5000);
					Log.i("HttpRequestBlueStack", "SetConnection");

					//获取输入流
					InputStream in = urlConnection.getInputStream();
					Log.i("HttpRequestBlueStack", "getInputStream");
					//对获取到的输入流进行读取
					reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					// Lines are joined without separators, since the handler only checks whether
					// the body is empty.
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}

					Log.i("HttpRequestBlueStack", "GetBlueStackHttpRequestResult " + response.toString());
					// Runs on the worker thread, not the UI thread.
					GetBlueStackHttpRequestResult(response.toString());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing the reader also closes the connection's input stream, and disconnect
					// then releases the connection. Both run whether the request succeeded or
					// failed.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * A non-empty body sets SDKService.IsBluestack to 1 and calls OpenQRCodePayMode. An empty body
	 * changes nothing.
	 */
	private void GetBlueStackHttpRequestResult(String response){
		if(!response.isEmpty()){
			OpenQRCodePayMode();
			SDKService.IsBluestack = 1;
		}
	}

	// 判断本次启动是否为第一次启动
	private boolean isFirstRun() {
		// Reads the First flag, which defaults to true, and clears it on the first call, so only
		// one call returns true until app data is cleared. commit writes synchronously, so the
		// cleared flag is stored before the method returns.
		SharedPreferences preferences = this.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
		Boolean isFirst = preferences.getBoolean("First", true);
		if (isFirst) {
			Log.i("Unity", "第一次启动App");
			preferences.edit().putBoolean("First",false).commit();
		} else {
			Log.i("Unity","不是第一次启动App");
		}
		return isFirst;
	}

	// 查询电源优化是否已经被忽略
	public boolean isIgnoringBatteryOptimizations() {
		boolean isIgnoring = false;
		// Returns false when the PowerManager service is unavailable.
		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null) {
			isIgnoring = powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
		}
		return isIgnoring;
	}

	// 申请加入电源优化白名单
	public void requestIgnoreBatteryOptimizations() {
		try {
			// Opens the system prompt that asks to exempt this package from battery optimisation.
			// Failures, such as no activity handling the intent, are only logged.
			Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 是否为模拟器
	public boolean isSimulatorLogin(){
		// Same emulator test as in onCreate: Tools.IsEmulate returning "1".
		return Tools.IsEmulate().equals("1");
	}
}
