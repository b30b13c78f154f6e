/*
 * A process-wide billing controller for a game: initialize builds the single instance, loads the
 * encrypted charge, consume-code, extension and channel-package assets, and derives the current
 * three-character charge code before any purchase can start. Purchases, exit dialogs and the
 * no-network dialog are posted as tasks to the shared handler, and results can be forwarded to a
 * Unity object. Purchase flags, counters, the start count and the order-relation state persist in
 * the private "game_data" preferences, with keys and values passed through CryptoUtil hex helpers.
 * A timer and the network receiver drive order-relation lookups, and reset tears all of this down.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebView;

import cn.telvebex.gamebilling.constants.BillingConstants;
import cn.telvebex.gamebilling.document.BillingDocument;
import cn.telvebex.gamebilling.document.ChargeDocument;
import cn.telvebex.gamebilling.document.ThemeOption;
import cn.telvebex.gamebilling.model.BillingPackage;
import cn.telvebex.gamebilling.model.ChargeInfo;
import cn.telvebex.gamebilling.model.ChargeItem;
import cn.telvebex.gamebilling.model.ConfigExtend;
import cn.telvebex.gamebilling.model.ConsumeCodeInfo;
import cn.telvebex.gamebilling.request.AppCredentials;
import cn.telvebex.gamebilling.request.QueryCallback;
import cn.telvebex.gamebilling.ui.SplashView;
import cn.telvebex.sdk.core.CompletionNotice;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.network.HttpRequest;
import cn.telvebex.sdk.network.NetworkChangeReceiver;
import cn.telvebex.sdk.sms.SmsUtil;
import cn.telvebex.sdk.dialog.CryptoUtil;
import cn.telvebex.sdk.dialog.DesCipher;
import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.dialog.SdkContext;
import cn.telvebex.sdk.dialog.SdkUtil;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class GameBillingManager extends SdkContext {

    /**
     * Fallback key for the value cache when the charge info yields no key for a name.
     */
    private static final String defaultKey = "Signature-OF-Key";
    private static final String defaultSecret = "Signature-OF-Secret";
    /**
     * Stored under a purchase flag key to record "not paid"; isPurchased compares only against
     * FLAG_YES, ignoring case.
     */
    private static final String FLAG_NO = "cmgc_sh";
    private static final String FLAG_YES = "cmgc_ch";
    /**
     * A value of 0 makes initialize show the SplashView before loading configuration.
     */
    private static float scale = 1f;
    private static boolean debug = false;
    private AppCredentials requestHandler;
    private ConsumeCodeInfo consumeCodeInfo;
    private ConfigExtend configExtend;
    private ChargeInfo chargeInfo;
    private BillingPackage billingPackage;
    /**
     * Callback kept for a later exit flow and set through assignPendingCallback; reset leaves it
     * untouched.
     */
    private ExitListener pendingCallback;
    private Timer timer;
    private Activity currentActivity;
    private List<Activity> activities;
    private List<ChargeItem> chargeItems;
    private List<?> packageList;
    /**
     * One-shot values: takeCachedValue removes an entry as it returns it, so each put is read at
     * most once.
     */
    private Map<String, String> valueCache = new HashMap<String, String>();
    /**
     * Last accepted time in milliseconds for each request key, used by isRequestThrottled for its
     * 30-second window.
     */
    private Map<String, Long> requestTimes = new HashMap<String, Long>();
    /**
     * Filled by putPendingValue under the raw name and drained by takePendingValue under the
     * charge info's key for that name.
     */
    private Map<String, String> pendingValues = new HashMap<String, String>();
    private String unityObject;
    private String unityMethod;
    /**
     * Last three characters of the first charge item's index, set by validateChargeCode during
     * initialize.
     */
    private String currentCode;
    /**
     * While true, queryOrderRelation makes no request; refreshPurchaseUi and onRelationResult set
     * it.
     */
    private boolean fetching;
    /**
     * Set only by startBypassedPurchase; when true, canPurchase skips the package and
     * order-relation check.
     */
    private boolean bypassed = false;
    private boolean orderRelated;
    private static RequestListener listener;

    private static GameBillingManager instance;
    private static Handler billingHandler = new BillingHandler();

    /**
     * Shared attempt counter for queryOrderRelation and fetchGameConfig, each of which stops at 3;
     * onRelationResult resets it to 0 before fetching config.
     */
    int retryCount = 0;
    int state = 0;

    /**
     * Starts with an empty activity list, which reset finishes and clears.
     */
    public GameBillingManager(Activity context) {
        super(context);
        activities = new ArrayList<Activity>();
    }

    public static float getScale() {
        return scale;
    }

    public static RequestListener getListener() {
        return listener;
    }

    /**
     * Null before initialize and again after reset, so static helpers that use it check for null
     * first.
     */
    public static final GameBillingManager getInstance() {
        return instance;
    }

    /**
     * Goes through getCurrentPackage, so the first call also resolves and caches the package.
     */
    public static String getPackageId() {
        BillingPackage pkgInfo = getCurrentPackage();
        return pkgInfo != null ? pkgInfo.getId() : null;
    }

    /**
     * Builds a string of length decimal digits, each from nextInt(10); length 6 gives something
     * like "402918", and 0 gives an empty string.
     */
    private String randomDigits(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append(String.valueOf(random.nextInt(10)));
        }
        return buffer.toString();
    }

    /**
     * Reverses writeStoredValue: it rebuilds the same hex key from cpId, the charge info's key for
     * "" and keyName, then decodes the stored hex value; it returns null when nothing is stored.
     */
    public static String readStoredValue(String keyName) {
        // The key depends on the charge info, so reading before initialize has loaded it fails
        // fast instead of using an unrelated key.
        if (getAppContext() == null || getInstance() == null || getInstance().getChargeInfo() == null) {
            throw new RuntimeException("Cannot find instance or context of billing SDK...");
        }
        String keyValue = getInstance().getChargeInfo().getKeyFor("");
        String storedKey = BillingConstants.cpId + "_" + keyValue + keyName;
        try {
            storedKey = CryptoUtil.encryptBytesToHex(storedKey.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        String storedValue = prefs.getString(storedKey, null);
        if (TextUtils.isEmpty(storedValue))
            return null;
        else
            return CryptoUtil.decryptToString(CryptoUtil.hexToBytes(storedValue));
    }

    /**
     * Picks the first source that yields a value: a hash of cpId, then the Wi-Fi MAC without
     * colons, then SdkUtil.getDeviceId, then ANDROID_ID, and finally the "@@@@@@@@@" placeholder,
     * which is also returned on any exception or with no context.
     */
    public static String getDeviceIdentifier(boolean shortened) {
        if (getAppContext() == null)
            return "@@@@@@@@@";
        String result;
        try {
            String cpId = BillingConstants.cpId;
            if (!TextUtils.isEmpty(cpId)) {
                // When cpId is set, the result never depends on the device; every device gives the
                // same hash.
                result = SdkUtil.hashValue(cpId);
            } else {
                WifiManager wifiManager = (WifiManager) getAppContext().getSystemService(Context.WIFI_SERVICE);
                String macAddr = wifiManager.getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(macAddr)) {
                    // A MAC such as "aa:bb:cc:dd:ee:ff" becomes the 12-character "aabbccddeeff",
                    // which the shortened check below then masks.
                    result = macAddr.replace(":", "");
                } else {
                    result = SdkUtil.getDeviceId();
                    if (TextUtils.isEmpty(result)) {
                        result = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (TextUtils.isEmpty(result))
                            result = "@@@@@@@@@";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "@@@@@@@@@";
        }
        // a short identifier is requested: longer ones are masked
        if (shortened && result.length() > 9)
            result = "@@@@@@@@@";
        return result;
    }

    /**
     * Reads the hex asset CMGC/ChPkgs.xml, decodes it to UTF-8 text and parses it; it returns the
     * package list only when the root is a BillingDocument, and null on any other root or error.
     */
    private static List<?> loadChannelPackages(Context context) {
        String chPkgBlock = SdkUtil.readAssetFile(context, "CMGC/ChPkgs.xml");
        try {
            Object parsedDoc = SdkUtil.parseObject(CryptoUtil.decryptToString(CryptoUtil.hexToBytes(chPkgBlock)).getBytes("UTF-8"));
            return parsedDoc instanceof BillingDocument ? ((BillingDocument) parsedDoc).getPackages() : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setScale(float scale) {
        GameBillingManager.scale = scale;
    }

    /**
     * Runs a full initialize first, then schedules a single DelayedCloseTask after delay
     * milliseconds only for an unpaid game with no order relation and no package id, and only if
     * no timer exists yet.
     */
    public static void startActivationTimer(Activity activity, int delay) {
        startSdkWithoutPackage(activity);
        String chargeCode = getInstance().getCurrentCode();
        boolean alreadyPurchased = isPurchased(chargeCode);
        boolean orderOk = !alreadyPurchased && !hasOrderRelation();
        if (orderOk && TextUtils.isEmpty(getPackageId()) && getInstance().getTimer() == null) {
            getInstance().setTimer(new Timer());
            getInstance().getTimer().schedule(new DelayedCloseTask(activity, chargeCode), delay);
        }
    }

    /**
     * Order matters: the instance and handler exist before anything uses getInstance, the XML
     * entity types are registered before loadConfigFiles parses assets, and validateChargeCode
     * needs the charge items that loadConfigFiles sets.
     */
    public static void initialize(Activity activity, String redirect) {
        registerSdkClasses();
        ResourceUtil.init(activity);

        instance = new GameBillingManager(activity);
        instance.attach(activity);
        setHandler(billingHandler);

        // The splash is shown only when the scale is exactly 0; the default of 1 skips it.
        if (getScale() == 0f)
            new SplashView(activity).setChannel(SdkUtil.getChannelName());

        getInstance().valueCache.clear();
        getInstance().getActivities().clear();

        // Called again below; the null check inside makes the second call a no-op while a receiver
        // is registered.
        getInstance().registerNetworkReceiver();
        getInstance().loadConfigFiles(activity);
        // setGameCode runs on the consume-code info that loadConfigFiles just parsed, so a
        // redirect with a missing ConsumeCodeInfo asset fails here before the explicit check
        // further down.
        if (!TextUtils.isEmpty(redirect))
            getInstance().getConsumeCodeInfo().setGameCode(redirect);
        getInstance().setPackageList(loadChannelPackages(activity));
        getInstance().registerNetworkReceiver();
        getInstance().validateChargeCode();

        SmsUtil.init(activity);

        // Counts launches in storage; reportDeviceInfo later sends this count as the starting
        // flag.
        incrementStartingFlag();

        if (getInstance().getConsumeCodeInfo() == null || getInstance().getChargeInfo() == null || getInstance().getChargeItems() == null
                || getInstance().getChargeItems().isEmpty()) {
            throw new RuntimeException("Cannot find billing information!");
        }
        String configXml = SdkUtil.readAssetFile(activity, "Config.xml");
        if (TextUtils.isEmpty(configXml))
            throw new RuntimeException("Cannot find configuration file of SDK!");

        // A lookup is needed only for a packaged, unpaid game with no stored relation. For
        // example, package id "p1" with no purchase flag and state "RO_UNKOWN" gives needQuery
        // true.
        String smsPkgId = getPackageId();
        boolean hasPackage = !TextUtils.isEmpty(smsPkgId);
        boolean isPaid = isPurchased(getInstance().getCurrentCode());
        boolean orderOk = !isPaid && !hasOrderRelation();
        boolean needQuery = hasPackage && orderOk;
        refreshPurchaseUi(activity, needQuery);
    }

    /**
     * Fetching is set to the inverse of needQuery, so queryOrderRelation can run only when a
     * lookup was judged necessary at start.
     */
    private static void refreshPurchaseUi(Activity activity, boolean needQuery) {
        getInstance().setFetching(!needQuery);
        activity.runOnUiThread(new StartupTask(needQuery, activity));
    }

    /**
     * Does nothing if the SDK is not initialized or has been reset; otherwise the dialog task runs
     * on the shared handler.
     */
    public static void postExitDialog(Context ctx, ExitListener callback) {
        if (getInstance() != null && getAppContext() != null)
            getHandler().post(new ExitDialogTask(ctx, callback));
    }

    /**
     * The intent is tied to one browser component, so on devices without it startActivity throws
     * and the exception is only logged.
     */
    public static void openBrowser(Context context, String url) {
        if (context != null) {
            try {
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                final ComponentName browserCn = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
                browserIntent.setComponent(browserCn);
                context.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Silently ignores the request when canPurchase refuses it. A null listener keeps the
     * previously set one instead of clearing it.
     */
    public static void startPurchase(Context context, boolean isCharge, boolean orderRelated, String billingCode, RequestListener listener) {
        if (getAppContext() != null && canPurchase(orderRelated, billingCode)) {
            if (listener != null)
                setListener(listener);
            getHandler().post(new BillingDialogTask(context, isCharge, orderRelated, billingCode));
        }
    }

    /**
     * Stores the Unity target for sendUnityMessage, then starts the purchase with a null listener,
     * so any listener set earlier stays in effect.
     */
    public static void startPurchaseForUnity(Context ctx, boolean isCharge, boolean orderRelated, String chargeCode, String unityObject, String unityMethod) {
        if (getInstance() != null) {
            getInstance().unityObject = unityObject;
            getInstance().unityMethod = unityMethod;
        }
        startPurchase(ctx, isCharge, orderRelated, chargeCode, null);
    }

    public static void setListener(RequestListener listener) {
        GameBillingManager.listener = listener;
    }

    public static final void setInstance(GameBillingManager instance) {
        GameBillingManager.instance = instance;
    }

    /**
     * Drops the message when either the Unity object or method name is empty; exceptions from the
     * Unity call are only logged.
     */
    public static void sendUnityMessage(String data) {
        if (getInstance() != null) {
            if (TextUtils.isEmpty(getInstance().unityObject) || TextUtils.isEmpty(getInstance().unityMethod))
                return;
            try {
                UnityPlayer.UnitySendMessage(getInstance().unityObject, getInstance().unityMethod, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the key and the value go through CryptoUtil.encryptBytesToHex; if UTF-8 encoding
     * failed, the unencoded strings would be stored. commit writes synchronously, so a
     * readStoredValue right after sees the value.
     */
    public static void writeStoredValue(String name, String value) {
        if (getAppContext() == null || getInstance() == null || getInstance().getChargeInfo() == null) {
            throw new RuntimeException("Cannot find instance or context of billing SDK...");
        }
        String keyValue = getInstance().getChargeInfo().getKeyFor("");
        String strKey = BillingConstants.cpId + "_" + keyValue + name;
        String strValue = value;
        try {
            strKey = CryptoUtil.encryptBytesToHex(strKey.getBytes("UTF-8"));
            strValue = CryptoUtil.encryptBytesToHex(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(strKey, strValue);
        editor.commit();
    }

    /**
     * One flag per charge code, so a purchase recorded for "001" has no effect on the check for
     * "002".
     */
    public static void setPurchaseFlag(String chargeCode, boolean paid) {
        final String flagKey = "purchase_flag__" + chargeCode;
        writeStoredValue(flagKey, paid ? FLAG_YES : FLAG_NO);
    }

    /**
     * Forgets the throttle timestamps for the given keys so those requests are accepted again at
     * once.
     */
    public static void removeRequestTimes(List<String> keys) {
        if (getInstance() != null && getInstance().getRequestTimes() != null) {
            for (String key : keys) {
                if (getInstance().getRequestTimes().containsKey(key))
                    getInstance().getRequestTimes().remove(key);
            }
        }
    }

    /**
     * True only when the stored flag equals FLAG_YES ignoring case; a missing or FLAG_NO value
     * counts as unpaid.
     */
    public static boolean isPurchased(String chargeCode) {
        final String flagKey = "purchase_flag__" + chargeCode;
        String value = readStoredValue(flagKey);
        return FLAG_YES.equalsIgnoreCase(value);
    }

    /**
     * Rules in order: no instance or empty code refuses; order-related requests always pass; an
     * already paid code shows a toast and refuses; in a packaged, non-bypassed game the request
     * passes only when there is no order relation and the code differs from the current code;
     * otherwise it passes.
     */
    private static boolean canPurchase(boolean orderRelated, String billingCode) {
        if (getInstance() != null && !TextUtils.isEmpty(billingCode)) {
            if (orderRelated)
                return true;
            boolean alreadyPurchased = isPurchased(billingCode);
            if (alreadyPurchased) {
                SdkUtil.showToast(getAppContext(), ResourceUtil.getStringId("gc_billing_ok_history"));
                return false;
            } else {
                if (!getInstance().isBypassed() && !TextUtils.isEmpty(getPackageId())) {
                    boolean needOrder = !alreadyPurchased && !hasOrderRelation();
                    boolean jobOrderCheck = false;
                    // Example: with currentCode "001", no stored relation and a package id set,
                    // billingCode "001" gives needOrder true and jobOrderCheck true, so the method
                    // returns false; "002" returns true.
                    if (needOrder && billingCode.equals(getInstance().getCurrentCode())) {
                        jobOrderCheck = true;
                    }
                    return needOrder && !jobOrderCheck;
                } else
                    return true;
            }
        } else
            return false;
    }

    /**
     * Matches the charge info's app secret against each package's key or alias and returns the
     * first hit. Every element is cast to BillingPackage, so the list must hold only that type.
     */
    private static BillingPackage findBillingPackage() {
        if (getInstance() == null || getInstance().getChargeInfo() == null)
            return null;
        String pkgKey = getInstance().getChargeInfo().getAppSecret();
        if (TextUtils.isEmpty(pkgKey))
            return null;
        List<?> packageList = getInstance().getPackageList();
        if (packageList == null || packageList.isEmpty())
            return null;
        for (Object obj : packageList) {
            BillingPackage pkg = (BillingPackage) obj;
            if (pkgKey.equals(pkg.getKey()) || pkgKey.equals(pkg.getAlias()))
                return pkg;
        }
        return null;
    }

    public static String getPackageName() {
        BillingPackage pkgInfo = getCurrentPackage();
        return pkgInfo != null ? pkgInfo.getName() : null;
    }

    /**
     * Reads and removes the cached value; a missing entry, or a null instance or charge info
     * (caught as NullPointerException), gives the string "0".
     */
    public static String takeCachedValue(String keyName) {
        String userKey = null;
        String result;
        try {
            if (getInstance() != null)
                userKey = getInstance().getChargeInfo().getKeyFor(keyName);
            if (TextUtils.isEmpty(userKey))
                userKey = defaultKey;
            if (getInstance().valueCache.containsKey(userKey)) {
                result = getInstance().valueCache.get(userKey);
                getInstance().valueCache.remove(userKey);
            } else {
                result = "0";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            result = "0";
        }
        return result;
    }

    public static void shutdown() {
        if (getInstance() != null)
            getInstance().reset();
    }

    public static void openPortalPage(Context context) {
        openPortalIfNeeded(context);
    }

    /**
     * Checks run in order: no network fails with the network message, multiple SIMs fail with the
     * multi-SIM message, and only then is the request handler asked to query. The handler must
     * have been set through setRequestHandler.
     */
    private void queryWithNetworkCheck(final QueryCallback cb) {
        if (!SdkUtil.isNetworkAvailable(appContext)) {
            cb.onFailure(getAppContext().getString(ResourceUtil.getStringId("gc_billing_check_network")));
        } else if (SdkUtil.hasMultipleSim(appContext)) {
            cb.onFailure(getAppContext().getString(ResourceUtil.getStringId("gc_billing_network_multi")));
        } else {
            getRequestHandler().query(cb);
        }
    }

    public static void assignPendingCallback(ExitListener callback) {
        if (getInstance() != null)
            getInstance().setPendingCallback(callback);
    }

    /**
     * Stored counters are decimal strings: absent becomes "1", "4" becomes "5". A stored value
     * that is not a number makes Integer.valueOf throw NumberFormatException.
     */
    public static void incrementCounter(String keyName) {
        final String flagKey = "counter_flag__" + keyName;
        String value = readStoredValue(flagKey);
        if (TextUtils.isEmpty(value)) {
            value = "1";
        } else {
            int temp = Integer.valueOf(value);
            value = String.valueOf(temp + 1);
        }
        writeStoredValue(flagKey, value);
    }

    /**
     * Uses the same key derivation as takeCachedValue so a later take finds the value; a null
     * instance or charge info is caught and the value is dropped.
     */
    public static void putCachedValue(String keyName, String value) {
        String userKey = null;
        try {
            if (getInstance() != null)
                userKey = getInstance().getChargeInfo().getKeyFor(keyName);

            if (TextUtils.isEmpty(userKey))
                userKey = defaultKey;
            getInstance().valueCache.put(userKey, value);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses a key seen within the last 30000 ms and shows a toast. A refused call does not
     * refresh the timestamp: calls at 0 s, 20 s and 31 s give accepted, refused, accepted.
     */
    public static boolean isRequestThrottled(String requestKey) {
        if (getInstance() == null || getInstance().getRequestTimes() == null)
            return false;
        Map<String, Long> requestTimes = getInstance().getRequestTimes();
        if (requestTimes.containsKey(requestKey)) {
            long lastTime = requestTimes.get(requestKey);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime <= 30000) {
                SdkUtil.showToast(getAppContext(), ResourceUtil.getStringId("gc_billing_more_time_error"));
                return true;
            }
        }
        requestTimes.put(requestKey, System.currentTimeMillis());
        return false;
    }

    /**
     * Caches the resolved package on the instance. When no channel package matches, it builds one
     * from the package id and name string resources, so later calls never search again until reset
     * drops the instance.
     */
    private static BillingPackage getCurrentPackage() {
        String pkgId = ResourceUtil.getStringOrEmpty("gc_billing_package_id");
        String pkgName = ResourceUtil.getStringOrEmpty("gc_billing_package_name");
        if (getInstance() == null)
            return null;
        BillingPackage pkgInfo;
        if (getInstance().getBillingPackage() == null) {
            pkgInfo = findBillingPackage();
            if (pkgInfo != null)
                getInstance().setBillingPackage(pkgInfo);
            else {
                getInstance().setBillingPackage(new BillingPackage(pkgId, pkgName));
                pkgInfo = getInstance().getBillingPackage();
            }
        } else
            pkgInfo = getInstance().getBillingPackage();
        return pkgInfo;
    }

    /**
     * Returns "" when the SDK is not ready or nothing is pending; a found value is removed as it
     * is returned.
     */
    public static String takePendingValue(String keyName) {
        if (getInstance() == null || getInstance().getChargeInfo() == null)
            return "";
        String lookupKey = getInstance().getChargeInfo().getKeyFor(keyName);
        if (getInstance().pendingValues.containsKey(lookupKey)) {
            String pendingVal = getInstance().pendingValues.get(lookupKey);
            getInstance().pendingValues.remove(lookupKey);
            return pendingVal;
        }
        return "";
    }

    public static void startSdkWithoutPackage(Activity activity) {
        initialize(activity, null);
    }

    public static void openPortalIfNeeded(Context context) {
        if (!isExcluded())
            openBrowser(context, "http://portal.example/a/?utm=pl3");
    }

    /**
     * The bypass flag stays set after this call, so every later canPurchase call also skips the
     * package and order-relation check until the instance is rebuilt.
     */
    static void startBypassedPurchase(Context context, boolean isCharge, boolean orderRelated, String billingCode, RequestListener listener) {
        getInstance().setBypassed(true);
        startPurchase(context, isCharge, orderRelated, billingCode, listener);
    }

    public static void removeRequestTime(String requestKey) {
        if (getInstance() != null && getInstance().getRequestTimes() != null && getInstance().getRequestTimes().containsKey(requestKey))
            getInstance().getRequestTimes().remove(requestKey);
    }

    /**
     * Empty names or values are ignored, so takePendingValue can never return a stored empty
     * string.
     */
    public static void putPendingValue(String keyName, String value) {
        if (getInstance() != null && !TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(value))
            getInstance().pendingValues.put(keyName, value);
    }

    /**
     * Fallbacks in order: launch the hall app by intent; with no mounted external storage, open
     * the portal; with the APK file present, install it; otherwise install if the hall reports as
     * installed, else open the download page. Any exception opens the portal.
     */
    public static void launchGameHall(Context context) {
        if (!isExcluded()) {
            try {
                final Intent gameHallIntent = SdkUtil.getGameHallIntent(context);
                if (gameHallIntent != null) {
                    context.startActivity(gameHallIntent);
                } else {
                    final String extState = Environment.getExternalStorageState();
                    if (!Environment.MEDIA_MOUNTED.equals(extState)) {
                        openBrowser(context, "http://portal.example/a/?utm=pl3");
                    } else {
                        String path = Environment.getExternalStorageDirectory() + "/GameHall/GH.apk";
                        File gameHallFile = new File(path);
                        if (gameHallFile.exists()) {
                            context.startActivity(SdkUtil.getInstallIntent(gameHallFile));
                        } else {
                            boolean isHallInstalled = SdkUtil.isGameHallInstalled(context);
                            if (isHallInstalled)
                                context.startActivity(SdkUtil.getInstallIntent(gameHallFile));
                            else
                                openBrowser(context, "http://portal.example/gamecms/go/sdyxdt");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                openBrowser(context, "http://portal.example/a/?utm=pl3");
            }
        }
    }

    /**
     * shutdown runs first so the timer, receiver and activities are released before the process
     * ends by System.exit or by killing its own pid.
     */
    public static void exitGame(boolean finishActivity) {
        shutdown();
        if (finishActivity) {
            System.exit(0);
        } else
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reads the relation saved by saveDeviceValue under the hex key built from package id, "_" and
     * the telephony device id. It gives "RO_UNKOWN" with no context, no package id or nothing
     * stored, and otherwise the decoded text, such as "RO_YES" or "RO_NO".
     */
    static String getOrderRelationState() {
        String result;
        String relationKey = null;
        String deviceKey = null;
        String pkgId = getPackageId();
        if (getAppContext() == null || TextUtils.isEmpty(pkgId)) {
            result = "RO_UNKOWN";
        } else {
            SharedPreferences prefs = null;
            TelephonyManager telManager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceKey = telManager.getDeviceId();
            relationKey = pkgId + "_" + deviceKey;
            try {
                relationKey = CryptoUtil.encryptBytesToHex(relationKey.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            prefs = getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
            String stateData = prefs.getString(relationKey, null);
            if (TextUtils.isEmpty(stateData)) {
                result = "RO_UNKOWN";
            } else {
                result = CryptoUtil.decryptToString(CryptoUtil.hexToBytes(stateData));
            }
        }
        return result;
    }

    public static void postDefaultExitDialog(Context context) {
        postExitDialog(context, new DefaultExitListener());
    }

    /**
     * Only a stored "RO_YES" (ignoring case) counts; "RO_NO" and "RO_UNKOWN" both give false.
     */
    public static boolean hasOrderRelation() {
        String state = getOrderRelationState();
        return "RO_YES".equalsIgnoreCase(state);
    }

    private static String getStartingFlag() {
        final String flagKey = "starting_flag_";
        String startingVal = readStoredValue(flagKey);
        return startingVal;
    }

    /**
     * Makes at most three attempts across calls, because retryCount is only reset in
     * onRelationResult.
     */
    final void fetchGameConfig() {
        if (retryCount < 3) {
            retryCount++;
            ChargeInfo.fetch("http://portal.example/gamecms/wap/game/fairy/210222244000?qufen=azzjbn", new StatSubmitCallback(this));
        }
    }

    /**
     * Prefers the Charge.xml asset and falls back to ChargeCMGC.xml when it is empty. Bare "&" is
     * escaped to "&amp;" before parsing. Any failure is only logged, leaving the fields null for
     * initialize to reject.
     */
    private void loadConfigFiles(Context context) {
        try {
            final String configXmlData = SdkUtil.readAssetFile(context, "Charge.xml");
            // Note that "&amp;" already in the text would also become "&amp;amp;", because every
            // ampersand is replaced.
            byte[] xmlBytes = CryptoUtil.decryptFromHex(TextUtils.isEmpty(configXmlData) ? SdkUtil.readAssetFile(context, "ChargeCMGC.xml") : configXmlData);
            final Object doc = SdkUtil.parseObject(new String(xmlBytes).replace("&", "&amp;").getBytes("UTF-8"));
            if (doc instanceof ChargeInfo)
                chargeInfo = (ChargeInfo) doc;
            final String consumeXml = SdkUtil.readAssetFile(context, "ConsumeCodeInfo.xml");
            final Object consumeDoc = SdkUtil.parseObject(CryptoUtil.decryptFromHex(consumeXml));
            if (consumeDoc instanceof ConsumeCodeInfo) {
                setConsumeCodeInfo((ConsumeCodeInfo) consumeDoc);
                // The charge items come from the consume-code document, not from the charge info,
                // so validateChargeCode depends on this line.
                chargeItems = getConsumeCodeInfo().getItems();
            }

            final String extendXmlData = SdkUtil.readAssetFile(context, "CMGC/ConfigExtend.xml");
            final Object extObj = SdkUtil.parseObject(CryptoUtil.decryptToString(CryptoUtil.hexToBytes(extendXmlData)).getBytes("UTF-8"));
            if (extObj != null && extObj instanceof ConfigExtend)
                setConfigExtend((ConfigExtend) extObj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the counterpart of getOrderRelationState under the same derived key; nothing is
     * written without an instance, a context or a package id.
     */
    private static void saveDeviceValue(String value) {
        String deviceKey = null;
        String gameKey = null;

        String pkgId = getPackageId();
        if (getInstance() == null || getAppContext() == null || TextUtils.isEmpty(pkgId)) {
            return;
        }
        SharedPreferences prefs = null;
        TelephonyManager telManager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        deviceKey = telManager.getDeviceId();
        gameKey = pkgId + "_" + deviceKey;
        String gameValue = value;
        try {
            gameKey = CryptoUtil.encryptBytesToHex(gameKey.getBytes("UTF-8"));
            gameValue = CryptoUtil.encryptBytesToHex(gameValue.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        prefs = getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(gameKey, gameValue);
        editor.commit();
    }

    public static void setDebug(boolean debug) {
        GameBillingManager.debug = debug;
    }

    /**
     * True only when the instance, the extension config and the charge info all exist and the
     * excluded ids contain the app secret; in any other case the portal and game hall features
     * stay enabled.
     */
    public static boolean isExcluded() {
        return !(getInstance() == null || getInstance().getConfigExtend() == null || getInstance().getChargeInfo() == null)
                && getInstance().getConfigExtend().getExcludedIds().contains(getInstance().getChargeInfo().getAppSecret());
    }

    /**
     * Joins "code:count" for each charge item with a stored counter, using "|" and dropping the
     * trailing one. For example, items "001002003" with count 2 and "001002004" with none give
     * "001002003:2". It returns "" when no counters exist and null with no context or no items.
     */
    private static String buildCounterSummary() {
        if (getAppContext() == null)
            return null;

        List<ChargeItem> items = getInstance().getChargeItems();
        if (items == null || items.isEmpty())
            return null;

        StringBuilder builder = new StringBuilder();
        for (ChargeItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.getChargeIndex())) {
                String chargeCode = item.getChargeIndex();
                // Counters are keyed by the last three characters, the same suffix
                // validateChargeCode uses. An index shorter than three characters makes substring
                // throw.
                String suffix = chargeCode.substring(chargeCode.length() - 3);
                final String flagKey = "counter_flag__" + suffix;
                String value = readStoredValue(flagKey);
                if (!TextUtils.isEmpty(value)) {
                    builder.append(SdkUtil.format("{0}:{1}|", chargeCode, value));
                }
            }
        }
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Returns early when the current code is paid, when the game has no package id, or when a
     * relation is stored. Otherwise it creates a timer once that runs OrderVerifyTask first after
     * 30000 ms and then every 5000 ms.
     */
    final void startActivationCheck() {
        final boolean isPaid = isPurchased(getCurrentCode());
        if (isPaid) {
            SdkUtil.log("GameBilling", "Has been activated...");
            return;
        }

        final String smsPkgId = getPackageId();
        boolean hasPackage = !TextUtils.isEmpty(smsPkgId);
        if (!hasPackage) {
            SdkUtil.log("GameBilling", "This is not a packaged game, do not need start timer...");
            return;
        }

        boolean orderOk = hasOrderRelation();
        if (orderOk) {
            SdkUtil.log("GameBilling", "The current user is existing order relationship, don't need start timer...");
            return;
        }

        SdkUtil.log("GameBilling", "Has start checking order relationship timer...");
        if (getTimer() == null) {
            setTimer(new Timer());
            getTimer().schedule(new OrderVerifyTask(this), 30000, 5000);
        }
    }

    /**
     * The random six-digit query parameter makes each request URL different. The body is the
     * data's bytes passed through DesCipher keyed with "GameLog", and errors are only logged.
     */
    private void sendGameLog(String data) {
        String url = "http://stats.example/charging/log/accessGameLog?random=".concat(randomDigits(6));
        try {
            HttpRequest request = new HttpRequest(url);
            request.setMethod("POST");
            request.setBody(new DesCipher("GameLog").encrypt(data.getBytes()));
            request.setHeader("content-type", "text/html");
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first item's index and keeps its last three characters, so "001002003" becomes
     * "003"; missing items or an index shorter than three characters stop initialization.
     */
    private void validateChargeCode() {
        List<ChargeItem> items = getInstance().getChargeItems();
        if (items == null || items.isEmpty())
            throw new RuntimeException("Cannot find charge information, be sure that your game have add a avail config file.");
        String chargeCode = items.get(0).getChargeIndex();
        if (TextUtils.isEmpty(chargeCode) || chargeCode.length() < 3)
            throw new RuntimeException("Cannot find available billing code.");
        setCurrentCode(chargeCode.substring(chargeCode.length() - 3));
    }

    public static boolean isDebug() {
        return debug;
    }

    private static void registerSdkClasses() {
        XmlEntity.register(ChargeInfo.create());
        XmlEntity.register(ChargeItem.create());
        XmlEntity.register(ChargeDocument.create());
        XmlEntity.register(ConsumeCodeInfo.create());
        XmlEntity.register(BillingPackage.create());
        XmlEntity.register(ConfigExtend.create());
        XmlEntity.register(BillingDocument.create());
        XmlEntity.register(CompletionNotice.create());
        XmlEntity.register(ThemeOption.create());
    }

    /**
     * Marks fetching so queryOrderRelation stops issuing lookups, and stores the answer as
     * "RO_YES" or "RO_NO" for hasOrderRelation.
     */
    final void onRelationResult(boolean result) {
        setFetching(true);
        String relationResult = result ? "RO_YES" : "RO_NO";
        saveDeviceValue(relationResult);
        // 获取后台配置信息
        this.retryCount = 0;
        fetchGameConfig();
    }

    /**
     * Counts starts the same way as incrementCounter but under a fixed key, so the first start
     * stores "1".
     */
    private static void incrementStartingFlag() {
        final String startingFlagKey = "starting_flag_";
        String startingVal = readStoredValue(startingFlagKey);
        if (TextUtils.isEmpty(startingVal)) {
            startingVal = "1";
        } else {
            int temp = Integer.valueOf(startingVal);
            startingVal = String.valueOf(temp + 1);
        }
        writeStoredValue(startingFlagKey, startingVal);
    }

    static void postNoNetworkDialog() {
        getHandler().post(new NoNetworkDialogTask());
    }

    /**
     * The receiver is unregistered before setAppContext(null) because unregisterNetworkReceiver
     * needs the context. Clearing the static instance last means getInstance returns null
     * afterwards, and the whole body is guarded so a failure is only logged.
     */
    private void reset() {
        try {
            valueCache.clear();
            getRequestTimes().clear();
            getPendingValues().clear();
            if (getTimer() != null) {
                getTimer().cancel();
                setTimer(null);
            }
            unregisterNetworkReceiver();
            // The current activity is finished only when it is not already finishing, and the
            // reference is cleared only in that case.
            if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                getCurrentActivity().finish();
                setCurrentActivity(null);
            }
            for (Activity activity : activities)
                activity.finish();
            activities.clear();
            setAppContext(null);
            setHandler(null);
            setListener(null);
            GameBillingManager.instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getState() {
        return state;
    }

    public AppCredentials getRequestHandler() {
        return requestHandler;
    }

    public ConsumeCodeInfo getConsumeCodeInfo() {
        return consumeCodeInfo;
    }

    public ConfigExtend getConfigExtend() {
        return configExtend;
    }

    public final ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    public BillingPackage getBillingPackage() {
        return billingPackage;
    }

    public ExitListener getPendingCallback() {
        return pendingCallback;
    }

    public final List<ChargeItem> getChargeItems() {
        return chargeItems;
    }

    public Map<String, Long> getRequestTimes() {
        return requestTimes;
    }

    public Timer getTimer() {
        return timer;
    }

    /**
     * A lookup runs only with a package id, when isCmwap is true and fetching is false, and for at
     * most three attempts; the callback receives this instance and the package id.
     */
    public void queryOrderRelation() {
        final String pkgIdVal = getPackageId();
        if (getInstance() != null && !TextUtils.isEmpty(pkgIdVal)) {
            boolean online = isCmwap() && !isFetching();
            if (online && retryCount < 3) {
                retryCount++;
                SdkUtil.log("Network", "Fetch order relationship.");
                ChargeInfo.fetch("http://portal.example/gamecms/wap/item1/client", pkgIdVal, new RelationCallback(this, pkgIdVal));
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public final void query(final QueryCallback callback) {
        queryWithNetworkCheck(callback);
    }

    public void setRequestHandler(AppCredentials requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void setConsumeCodeInfo(ConsumeCodeInfo consumeCodeInfo) {
        this.consumeCodeInfo = consumeCodeInfo;
    }

    public void setConfigExtend(ConfigExtend configExtend) {
        this.configExtend = configExtend;
    }

    public final void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setBillingPackage(BillingPackage billingPackage) {
        this.billingPackage = billingPackage;
    }

    public void setPendingCallback(ExitListener pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    public void setRequestTimes(Map<String, Long> requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public Map<String, String> getPendingValues() {
        return pendingValues;
    }

    public final void setChargeItems(List<ChargeItem> chargeItems) {
        this.chargeItems = chargeItems;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public List<?> getPackageList() {
        return packageList;
    }

    /**
     * Registered on the application context; the null check prevents a second registration while
     * one is active.
     */
    public void registerNetworkReceiver() {
        if (networkReceiver == null && getAppContext() != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangeReceiver();
            getAppContext().getApplicationContext().registerReceiver(networkReceiver, filter);
        }
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    /**
     * Does nothing when no receiver is registered or the context is already gone.
     */
    public void unregisterNetworkReceiver() {
        if (networkReceiver != null && getAppContext() != null) {
            getAppContext().getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Skipped for order-related flows or when the SDK is not loaded. It sends 15 comma-separated
     * fields: ids, start count, device build data, resolution, network type, hex user agent,
     * charge and app data, version with device id, counter summary and device id.
     */
    public void reportDeviceInfo(Activity activity) {
        if (instance == null || this.chargeInfo == null || this.consumeCodeInfo == null || isOrderRelated())
            return;

        int screenWidth = 0;
        int screenHeight = 0;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // Puts the shorter side first, so a 1920 by 1080 landscape display is reported as
            // "1080_1920", the same as in portrait.
            if (screenWidth > screenHeight) {
                screenWidth = display.getHeight();
                screenHeight = display.getWidth();
            }
        }

        String content = null;
        try {
            String networkType = "" + getNetworkType();
            WebView webView = new WebView(getAppContext());
            String userAgent = CryptoUtil.encryptToHex(webView.getSettings().getUserAgentString());
            String appSecret = chargeInfo.getAppSecret();
            String appCode = getInstance().getConsumeCodeInfo().getAppCode();
            String gameId = BillingConstants.cpId;
            String channelId = BillingConstants.channelId;
            String resolution = screenWidth + "_" + screenHeight;
            String deviceId = getDeviceIdentifier(false);
            // Joins the version code, a literal "0" and the device id with spaces, for example "12
            // 0 abc123".
            String gameVersion = chargeInfo.getVersionCode() + " " + "0" + " " + deviceId;
            String startingFlag = getStartingFlag();
            String counterFlags = buildCounterSummary();
            content = SdkUtil.format("{0},{1},{2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13},{14}", gameId, channelId, startingFlag, Build.MANUFACTURER,
                    Build.MODEL, Build.VERSION.RELEASE, resolution, networkType, userAgent, chargeInfo.getChannelCode(), appSecret, appCode, gameVersion, counterFlags, deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        sendGameLog(content);
    }

    /**
     * Sends seven comma-separated fields, with the event last, through the same log request as
     * reportDeviceInfo; it returns early until the charge and consume-code info exist.
     */
    public void reportEvent(String event) {
        if (instance == null || chargeInfo == null || consumeCodeInfo == null) {
            return;
        }
        String content = null;
        String network = "" + getNetworkType();
        String gameId = BillingConstants.cpId;
        String channel = BillingConstants.channelId;
        String appCode = getInstance().getConsumeCodeInfo().getAppCode();
        String chargeKey = chargeInfo.getKey();
        String appSecret = chargeInfo.getAppSecret();
        try {
            content = SdkUtil.format("{0},{1},{2},{3},{4},{5},{6}", network, gameId, channel, appCode, chargeKey, appSecret, event);
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        sendGameLog(content);
    }

    public void setPackageList(List<?> packageList) {
        this.packageList = packageList;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public void setOrderRelated(boolean orderRelated) {
        this.orderRelated = orderRelated;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    public boolean isOrderRelated() {
        return orderRelated;
    }

    public boolean isFetching() {
        return fetching;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public boolean isBypassed() {
        return bypassed;
    }

}
