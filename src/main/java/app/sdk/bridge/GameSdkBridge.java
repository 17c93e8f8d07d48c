package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.system.DeviceInfo;
import com.xiaomi.ad.common.device.OaidReader;
import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.zentetor.tysj.mi.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import app.asset.base.core.crypto.ActivityHolder;
import app.asset.base.core.crypto.AdCardView;
import app.asset.base.core.crypto.AdSlot3;
import app.async.task.dispatch.Hasher.ProgressNotifier;
import app.async.task.dispatch.TaskExecutor;
import app.async.task.dispatch.crypto.Encoder;
import app.async.task.dispatch.task.DisplayCutoutUtils;
import app.channel.reader.ChannelReader;
import app.pay.order.CarrierDetector;
import app.profile.Profile;
import app.sdk.core.ad.util.MainThreadRunner;

/**
 * The hub between the Unity host (GameActivity) and the shell's modules. Each member hands its work
 * to the class that does it; results for Unity go back over EventBus as Message2.
 */
public class GameSdkBridge implements LifecycleEventObserver {
    public static final int PERMISSION_REQUEST = 1;
    public static final long SHOCK_MS = 200;
    public static final int DOWNLOAD_ID = 1;
    public static final String PREFS = "game_sdk";
    public static final String TAG = "GameSdkBridge";

    public static GameSdkBridge instance;

    public Activity activity;
    public ExitCallback exitCallback;
    public HashMap<String, String> deeplinkParams = new HashMap<>();
    public volatile boolean keyEnable = true;
    // the key state Unity chose, given back after each resume
    public volatile boolean key = true;
    public Runnable keyTask;
    public Runnable keyChoice;
    public int hideAdFlag;
    public boolean updateWinHidden;
    public Profile profile = new Profile();
    public boolean forceUpdate;
    public boolean logFlag;
    public boolean debug;

    public interface Callback {
        void onResult(boolean success, String result);
    }

    public interface ExitCallback {
        void onExit();
    }

    public static synchronized GameSdkBridge getInstance() {
        if (instance == null) {
            instance = new GameSdkBridge();
        }
        return instance;
    }

    /* ---------- core and lifecycle ---------- */

    public void initContext(Activity activity) {
        this.activity = activity;
        Tracker.getInstance().start(activity, activity.getPackageName());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Handler handler = MainThreadRunner.getHandler();
        if (event == Lifecycle.Event.ON_PAUSE) {
            // the keys were switched off by the pause itself, not by Unity
            handler.removeCallbacks(keyChoice);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(keyTask);
            activity = null;
        }
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public boolean isSupportExit() {
        return exitCallback != null;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public void openExitGame() {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applicationExit();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = new HashMap<>(params);
    }

    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public void setKeyEnable(final boolean enable, int delayMs) {
        Handler handler = MainThreadRunner.getHandler();
        handler.removeCallbacks(keyTask);
        if (delayMs > 0) {
            keyTask = new Runnable() {
                @Override
                public void run() {
                    keyEnable = enable;
                }
            };
            handler.postDelayed(keyTask, delayMs);
            return;
        }
        keyEnable = enable;
        keyChoice = new Runnable() {
            @Override
            public void run() {
                key = enable;
            }
        };
        handler.post(keyChoice);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void setLogFlag(boolean isLog) {
        logFlag = isLog;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public boolean grantedPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // the answer comes back to GameActivity.onRequestPermissionsResult
    public void requestPermissions(final String permission) {
        final Activity host = activity;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(host, new String[]{permission}, PERMISSION_REQUEST);
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MS);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /* ---------- device and app information ---------- */

    public String getChannel() {
        return ChannelReader.getInstance().getChannel(activity);
    }

    // the channel as written, with its "_<number>" part
    public String getBuyChannel() {
        return ChannelReader.getInstance().getRawChannel(activity);
    }

    // the number after the channel name in the raw channel ("name_123" -> "123")
    public String getBuyUserId() {
        String raw = getBuyChannel();
        return raw.contains("_") ? raw.substring(raw.lastIndexOf('_') + 1) : "";
    }

    // the hash of the app's signing certificate
    public String getSignature() {
        Signature[] signatures = packageInfo(PackageManager.GET_SIGNATURES).signatures;
        return signatures == null || signatures.length == 0 ? "" : Encoder.digest(signatures[0].toCharsString());
    }

    public String getAppName() {
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getVerName() {
        return packageInfo(0).versionName;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    // the SIM's carrier: 1, 2, 3, or 0 when unknown
    public String getImsi() {
        return String.valueOf(CarrierDetector.getCarrierId(activity));
    }

    public String getOaid() {
        return OaidReader.getInstance(activity).getCachedId();
    }

    // an id made once per install
    public String getUuid() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    // the device's IPv4 address on its network
    public String getIp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.w(TAG, e);
        }
        return "";
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getPrjid() {
        return ActivityHolder.getThirdValue(activity);
    }

    public String getAppid() {
        return ActivityHolder.getFirstValue(activity);
    }

    public String getAppKey() {
        return ActivityHolder.getSecondValue(activity);
    }

    public String getDnid() {
        return AdSlot3.readValue(activity, "dnid");
    }

    public String getLsn() {
        return AdSlot3.readValue(activity, "lsn");
    }

    public int getMarketType() {
        String type = AdSlot3.readValue(activity, "market_type");
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    // the player's city, as the game server gave it
    public String getCity() {
        return profile.getCity();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getAssetsFileData(String fileName) {
        try {
            return new String(IoUtils.readBytes(activity.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    // a file the app keeps in its own storage
    public String getNativeData(String key) {
        File file = new File(activity.getFilesDir(), key);
        return file.isFile() ? FileUtils.readString(file) : "";
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    // percent
    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getIsHarmonyOs() {
        try {
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(build.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // 0 no network, 1 Wi-Fi, 2 mobile, 3 other
    public int getNetState() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1
                : network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public long getElapsedRealtime() {
        return AdCardView.getInstance().getElapsedRealtime();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutUtils.hasCutout(activity);
    }

    // the part of the screen clear of the cutout: "left,top,right,bottom" in pixels
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = DisplayCutoutUtils.getInsets(activity);
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public String getUpdateInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("versionName", getVerName());
            info.put("versionCode", BuildConfig.VERSION_CODE);
            info.put("forceUpdate", forceUpdate);
            info.put("hidden", updateWinHidden);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return info.toString();
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    // downloads the file into the app's Download folder, with a progress notification that installs it on tap
    public void downloadApp(final String url) {
        final Context context = activity.getApplicationContext();
        final String title = getAppName();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ProgressNotifier notifier = ProgressNotifier.getInstance(context);
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        Uri.parse(url).getLastPathSegment());
                try {
                    notifier.show(title, url, url, DOWNLOAD_ID, 1);
                } catch (RuntimeException e) {
                    Log.w(TAG, "no download notification", e);
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            notifier.updateProgress((int) (done * 100 / total), url);
                        }
                    }
                    out.close();
                    in.close();
                    notifier.markDone(file, url);
                } catch (IOException e) {
                    Log.w(TAG, "download failed: " + url, e);
                }
            }
        });
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------- game server: game system, user data, configs ---------- */

    public void gameSystemLogin(int code, String userId, String accountId, String accountType, String gameServer,
            int victory, int defeat, int score, int rank, HashMap<String, String> eventsMap,
            String ext1, String ext2, String ext3) {
    }

    public void gameSystemLogin(int code, String userId, String accountId, String accountType, String gameServer,
            int victory, int defeat, int score, int rank, String ext1, String ext2, String ext3, String ext4) {
    }

    public void gameSystemBind(String accountId, String accountType, String roleId, String gameServer, String rank,
            int rankId) {
    }

    public void gameSystemReport(int code, String battleReport, int elx, int faction, int balance,
            HashMap<String, String> eventsMap, String ext1, String ext2) {
    }

    public void gameSystemReport(int code, String battleReport, int elx, int faction, int balance,
            String ext1, String ext2, String ext3) {
    }

    public void setGameSystemUrl(String type, String domains) {
    }

    public void setDomainType(int type) {
    }

    public String getHostUrl(String type, String path) {
        return "";
    }

    public void reportUserData(String data) {
    }

    public void getReportUserData() {
    }

    public void reportUserGameInfo(String accountId, String roleId, int roleLevel, String roleName, String gameServer,
            String vipLevel, int power, int balance, String extra) {
    }

    public void reportBalance(int type, int balance) {
    }

    public void getUserSysInfo(String data) {
    }

    public void setALiYunUpData(String path) {
    }

    public void setSceneName(String name) {
    }

    public void setGameName(String name) {
    }

    public void setNodeInfo(String nodeInfo) {
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public void sumbitRankData(String id, int operGroup, int rank, int currentValue, int end) {
    }

    public void openRank() {
    }

    public void getAccountLevel() {
    }

    public void getVerForNet() {
    }

    public void initGameConfig(int flag) {
    }

    public boolean isExistModule(String module) {
        return false;
    }

    public String getCustomSwitch(String key) {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getConfigValue(String key) {
        return "";
    }

    public String getConfigVigameValue(String key) {
        return "";
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void getBlackConfig(String data) {
    }

    public void getMailConfig(String type) {
    }

    public void getLoginNoticeConfig() {
    }

    public void getGameNoticeConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    public void pullLaunchAppList(String msg) {
    }

    public void gameHolidays() {
    }

    public void getChatList() {
    }

    public void wordFilterUpdate() {
    }

    public String wordFilter(String content) {
        return content;
    }

    public int getGiftCtrlFlagUse(int type) {
        return 0;
    }

    /* ---------- game server: wallet ---------- */

    public void netCashLogin() {
    }

    public void netCashWXLogin(String code, String openId, String accountId, String accountType) {
    }

    public void netCashBindWX(String code, String openId, String accountId, String accountType) {
    }

    public void netCashBindAL(String data) {
    }

    public void netCashGetUserInfo(String accountId, String accountType) {
    }

    public void netCashGetCoins() {
    }

    public void netCashAwardCoins(int orderId) {
    }

    public void netCashQuickAward(int type, String orderId, int amount) {
    }

    public void netCashWithDrawCoins(String orderId, int gold, float amount) {
    }

    public void netCashWithdraw(String eTypeId, int typeId, float use) {
    }

    public void netCashLimitWithdraw(String function, int gold, float amount) {
    }

    public void netCashCustomWithDraw(String placeId, float amount) {
    }

    public void netCashGetRequireWithDraw(String eTypeId, String eUseId, float use) {
    }

    public void netCashGetRequireWithDraw(String orderId, String token, int count) {
    }

    public void netCashGetRecordRequire(String eTypeId) {
    }

    public void netCashGetNewWithDraw(String eOrderId, String eFormId, float eAward) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void cashMoney(int gold, String orderId, String token, float money, int index) {
    }

    public void getCashConfig() {
    }

    /* ---------- game server: invites, pvp, red packets, points, CD keys, surveys ---------- */

    public void getInviteInfo() {
    }

    public void inviteLogin() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int card, float amount) {
    }

    public void inviteADReport(int sign) {
    }

    public void invitePassReport(int sign) {
    }

    public void getInviteDrawList(int page, int size) {
    }

    public void getInviteDevoteList(int page, int size) {
    }

    public void inviteBindWX(String inviteCode, String id, String accountId, String accountType) {
    }

    public void inviteGetRankInfo() {
    }

    public void pvpGameStart(String startParam) {
    }

    public void pvpLogin(String eventId, String startParam, String openId) {
    }

    public void pvpWithDraw(String eventId) {
    }

    public void pvpWithDrawList(int page, int size) {
    }

    public void pvpTicketReport(int sign, int data) {
    }

    public void pvpAdReport(int sign) {
    }

    public void pvpBindWX(String actionAct, String id, String name) {
    }

    public void pvpReceiveAward(String eventId) {
    }

    public void getHbGroupMsg(int status, String jsonStr) {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getIntegralData() {
    }

    public void reportIntegral(String node) {
    }

    public void openIntegralActivity() {
    }

    public void openNewIntegralActivity(String data) {
    }

    public void openNewIntegralActivityV3(String data) {
    }

    public void useCDKey(String msg) {
    }

    public void getDhmInfo(String placeId) {
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public boolean redeemEnable() {
        return false;
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public void openSurveyH5(String msg) {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public void openQuestionH5(String h5Url) {
    }

    public void openQuestionnaire(String placeId) {
    }

    /* ---------- screens: feedback, agreements, web pages, real name ---------- */

    public void openFeedback() {
    }

    public void openFeedback(String data) {
    }

    public void openFeedback(String data, String extra) {
    }

    public void openPrivacyPolicy() {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUrl(String url) {
    }

    public void openInnerUrl(String url) {
    }

    public void openActivityWeb(String url, String title) {
    }

    public void openDialogWeb(String url, String title) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openAppraise() {
    }

    public void openMarket(String appId) {
    }

    public void openMarketPlus(String gameType, String birth) {
    }

    public void openClientCenter(String url, String title, boolean fullScreen) {
    }

    public void OpenWebGLGame(String gameName) {
    }

    public void openDB() {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void notifyNotification(int id, String content, long delay, int type, HashMap<String, String> extras) {
    }

    public void certification(String name, String id) {
    }

    public void openAuth() {
    }

    public int authState() {
        return 0;
    }

    public boolean identityCardVerification(String idCard) {
        return false;
    }

    public void setAuthForceClose(boolean forceClose) {
    }

    /* ---------- analytics ---------- */

    public void TJCustomEvent(String eventId) {
    }

    public void TJCustomEvent(String eventId, String label) {
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
    }

    public void buy(String itemId, int num, double price) {
    }

    public void use(String itemId, int num, double price) {
    }

    public void bonus(double coin, int trigger) {
    }

    public void bonus(String itemId, int num, double price, int trigger) {
    }

    public void TJPayAndBuy(double cash, String iapId, int qty, double price, int type) {
    }

    public void TJPay(double cash, double coin, int source) {
    }

    public void reportPayResult(String orderId, int payType, int qty, int gaApiType) {
    }

    public void TJChargeResult(String result) {
    }

    public void profileSignIn(String userId, String extra) {
    }

    public void profileSignOff() {
    }

    public void onPageStart(String name) {
    }

    public void onPageEnd(String name) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String msg) {
    }

    public void failLevel(String level, String msg) {
    }

    public void setAccountId(String accountId) {
    }

    public void setCommonParameter(String value) {
    }

    public void setTjParameter(String json) {
    }

    public void setTrackArtifact(String time) {
    }

    public void kafkaReport(int type, String data) {
    }

    public void exposure(String api, String param) {
    }

    public void reportAbTestAction(String scriptKey) {
    }

    public void xyxAdClickExposure(boolean clicked, String uuid) {
    }

    /* ---------- ads ---------- */

    public void openAd(String placeId) {
    }

    public void openAd(String placeId, int width, int height, int x, int y) {
    }

    public void closeAd(String placeId) {
    }

    public void openYsAd(String placeId, int width, int x, int y) {
    }

    public void openYsAdLimitSize(String placeId, int width, int height, int x, int y, int limit) {
    }

    public void openAutoPos(String value) {
    }

    public void closeAutoPos(String value) {
    }

    public void showMsgAD(String placeId, String margin) {
    }

    public void closeMSGAD(String placeId) {
    }

    public boolean isAdReady(String placeId) {
        return false;
    }

    public boolean isAdTypeExist(String adType) {
        return false;
    }

    public void updateADCfg() {
    }

    public String getAdPositionParam(String key, String num) {
        return "";
    }

    public int getButtonType(int placeId) {
        return 0;
    }

    public int getBannerHeight(String placeId) {
        return 0;
    }

    public boolean isAdBeOpenInLevel(String level, int count) {
        return false;
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public String getXyxConfigString() {
        return "";
    }

    public void requestXyxConfig(String script) {
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public void openMoreGame() {
    }

    /* ---------- pay ---------- */

    public void orderPay(int payId) {
    }

    public void orderPay(int payId, int payType) {
    }

    public void orderPay(int payId, String extra) {
    }

    public void orderPay(int payId, int payType, String extra) {
    }

    public void orderPay(int payId, int payType, int prdId, String prdName) {
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2) {
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2, String extra3) {
    }

    public void orderPay(HashMap<String, String> params) {
    }

    public void orderPay(int payId, HashMap<String, String> params) {
    }

    public void orderPay(String params) {
    }

    public void orderPayWithType(int payId, int price, int payType, String extra) {
    }

    public boolean isPayReady() {
        return false;
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public int openDeepLink(String deeplink) {
        return 0;
    }

    public void showPayFailDialog() {
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int type) {
        return "";
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return "";
    }

    public boolean isBillingPointExist(String id) {
        return false;
    }

    public void checkOrderId(String orderId) {
    }

    public String consumePayOrder(String orderId) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public void setConsumeOrderSwitch(boolean value) {
    }

    public void updateOrderState(String data) {
    }

    public void updateOrderStateV3(String orderId) {
    }

    public void getOrderData(String data) {
    }

    public void getOrderDataV3(String data) {
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public void replenishmentPayOrder() {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    /* ---------- social: login, share, mini programs ---------- */

    public void login(int type, Callback callback) {
    }

    public void getUserInfo(int type, Callback callback) {
    }

    public void loginAndGetUserInfo(int type, Callback callback) {
    }

    public void getWeChatInfo(int type) {
    }

    public void closeAccount() {
    }

    public void share(HashMap<String, String> props) {
    }

    public void openMiniProgram(String id, String path) {
    }

    public boolean isSupportSocialAgent(int type) {
        return false;
    }

    public void openWxCustomer(String url, String title, Callback callback) {
    }

    public void inviteShare() {
    }
}
