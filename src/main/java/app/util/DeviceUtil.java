/*
 * Gathers static helpers for the app: Bluetooth MAC checks that decide whether a peer is a TV,
 * permission and package lookups, SharedPreferences access, statistics identifiers, thread-tagged
 * logging, font resource parsing and file handling, and compat shims for text layout, tooltips and
 * nested scrolling. Most methods stand alone. The shared state is appContext, which must be
 * assigned before hasAllPermissions, getRequestedPermissions, vibrateBriefly and openIndicator can
 * do more than return false or null or log; reportCommonEvent passes it on as it is. lastCallTime
 * backs isRapidRepeat, and the reflection cache fields back flushThemedResourceCache. MAC checks
 * flow from isTvDevice through isOppoTvDevice and isOnePlusTvDevice into isKnownTvMac and
 * isMacInRange, and font parsing runs from parseFontFamily through skipSubtree and
 * loadCertificates to decodeBase64List.
 */
package app.util;

import a.b.f.k0;
import a.b.f.o0;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.R;
import androidx.core.content.PermissionChecker;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontRequest;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

import app.debug.log.LogUtil;
import app.statistics.StatsReporter;
import app.statistics.log.NearMeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceUtil {
    /**
     * Each looked-up reflection member is paired with a FetchDone flag. The flag is set after the
     * first attempt whether or not it succeeded, so a failed lookup leaves the member null and is
     * never retried.
     */
    public static Field sThemedEntriesField;
    public static boolean sThemedEntriesFieldFetchDone;
    public static Class<?> sThemedResourceCacheClazz;
    public static boolean sThemedResourceCacheClazzFetchDone;
    public static Field sUnthemedEntriesField;
    public static boolean sUnthemedEntriesFieldFetchDone;
    public static Field sCacheField;
    public static boolean sCacheFieldFetchDone;
    /**
     * Application context used by the permission, vibration and indicator helpers. It is assigned
     * from outside, and while it is null those helpers bail out early.
     */
    public static Context appContext;
    /**
     * Wall-clock time of the previous isRapidRepeat call in milliseconds. It starts at 0, so the
     * first call always counts as not repeated.
     */
    public static long lastCallTime;
    /** Whether the TV-off page is showing; TvPresenter clears it when that page goes away. */
    public static boolean tvPageVisible;
    /**
     * Every tag passed to logDebug, logInfo and logError gets this prefix, so tag "Conn" is logged
     * as "WearableLog.Conn".
     */
    private static final String LOG_PREFIX = "WearableLog.";

    public static void logDebug(String tag, String message) {
        // Defaults to false, so any reflection failure below suppresses the debug line instead of
        // throwing.
        boolean debugEnabled = false;
        try {
            // SystemProperties is a hidden API, so the debug flag is read via reflection
            debugEnabled = (Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, "persist.sys.assert.panic", false);
        } catch (Exception e) {
            // The property is looked up again on every call, with nothing cached, so each failing
            // call logs this error once more.
            Log.e("WearableLog", "isDebugEnabled e: " + e.getMessage());
        }
        if (debugEnabled) {
            Log.d(LOG_PREFIX + tag, prefixWithThreadId(message));
        }
    }

    public static boolean isOppoTvDevice(String mac) {
        LogUtil.d("ConfigUtil", "[isOppoTv]");
        if (TextUtils.isEmpty(mac)) {
            LogUtil.d("ConfigUtil", "[isOppoTv]mac is empty");
            return false;
        }
        // Both range ends share the 1C:02:19 prefix, so the startsWith test only short-circuits
        // MACs that could never fall in the range.
        if (mac.startsWith("1C:02:19") && isMacInRange(mac, "1C:02:19:13:51:50", "1C:02:19:22:83:EF")) {
            return true;
        }
        if (mac.startsWith("A0:91:A2")) {
            // Under this prefix, only the four ranges in isKnownTvMac count; isOnePlusTvDevice
            // handles the rest of the prefix.
            return isKnownTvMac(mac);
        }
        return false;
    }

    public static String getSsoid(Context context) {
        SharedPreferences sp = null;
        if (context != null) {
            // The file name depends on getAppPackageName, which yields "0" on failure, so a failed
            // lookup reads the file "nearme_setting_0".
            sp = context.getSharedPreferences("nearme_setting_"
                    + getAppPackageName(context), Context.MODE_PRIVATE);
        }
        // "0" is the value returned for "not set": on a null context, a missing file entry, or a
        // stored "0".
        String ssoid = "0";
        if (sp != null) {
            ssoid = sp.getString("ssoid", "0");
        }
        if (ssoid.equals("0")) {
            NearMeLog.i("NearMeStatistics", "ssoid not set.");
        }
        return ssoid;
    }

    /** Reads a little-endian int from four bytes starting at offset. */
    public static int bytesToInt(byte[] bytes, int offset) {
        // Byte 0 is the least significant. For example {0x78, 0x56, 0x34, 0x12} gives 0x12345678,
        // and intToBytes(0x12345678) gives those same four bytes back. The caller must ensure
        // offset + 3 is inside the array.
        return ((bytes[offset] & 255) << 0) | ((bytes[offset + 1] & 255) << 8)
                | ((bytes[offset + 2] & 255) << 16)
                | ((bytes[offset + 3] & 255) << 24);
    }

    public static boolean hasAllPermissions() {
        if (appContext == null) {
            return false;
        }
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager == null) {
            LogUtil.d("PermissionUtil", "packageManager is null");
            return false;
        }
        // A null or empty list from getRequestedPermissions skips the loop, so an app that
        // requests nothing reports true.
        String[] permissions = getRequestedPermissions();
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // Empty entries and the accessory framework permission are left out of the check
                // and never cause a false result.
                if (!(TextUtils.isEmpty(permission)
                        || TextUtils.equals("com.heytap.accessory.permission.ACCESSORY_FRAMEWORK", permission))) {
                    boolean hasPermission;
                    if (packageManager.checkPermission(permission, appContext.getPackageName())
                            == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                    LogUtil.d("PermissionUtil", permission + " isGranted:" + hasPermission);
                    // Returns on the first permission that is not granted, so only the permissions
                    // checked so far are logged.
                    if (!hasPermission) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /** Returns true when called again within one second of the previous call. */
    public static boolean isRapidRepeat() {
        // Uses currentTimeMillis rather than a monotonic clock, so a change to the system clock
        // shifts the one-second window.
        long now = System.currentTimeMillis();
        boolean isRepeat = true;
        // Example: calls at 5000 and 5600 ms differ by 600, so the second returns true.
        // lastCallTime is updated on every call, so calls spaced 900 ms apart keep returning true
        // indefinitely.
        if (now - lastCallTime >= 1000) {
            isRepeat = false;
        }
        lastCallTime = now;
        return isRepeat;
    }

    public static void vibrateBriefly() {
        if (appContext != null) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                LogUtil.d("AppUtil", "vibrator is null");
            } else {
                // Uses the single-duration vibrate overload for a fixed 80 ms pulse.
                vibrator.vibrate(80);
            }
        } else {
            LogUtil.d("AppUtil", "[vibrate]sAppContext is null");
        }
    }

    public static String prefixWithThreadId(String message) {
        // Example: on thread 12, "connected" becomes "12:connected".
        return Thread.currentThread().getId() + ":" + message;
    }

    public static String[] getRequestedPermissions() {
        if (appContext == null) {
            return null;
        }
        // Stays null if the package lookup throws, so the caller sees null both on error and when
        // nothing was found.
        String[] permissions = null;
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager == null) {
            LogUtil.d("PermissionUtil", "packageManager is null");
            return null;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                LogUtil.d("PermissionUtil", "packageInfo is null");
                return null;
            }
            permissions = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("PermissionUtil", "getPermissions err msg : " + e.getMessage());
        }
        return permissions;
    }

    public static String getVersionName(Context context) {
        // Falls back to "0" when the package info or its versionName is null, or on any exception.
        String versionName = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                if (versionName != null) {
                    NearMeLog.i("versionName=" + versionName);
                    return versionName;
                }
            }
            versionName = "0";
        } catch (Exception e) {
            NearMeLog.e("NearMeStatistics", e);
        }
        return versionName;
    }

    public static InputConnection applyHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Only acts when a connection exists and the editor has no hint yet, so an existing hint
        // is never overwritten.
        if (!(inputConnection == null || editorInfo.hintText != null)) {
            // Walks up the ancestors while they are Views and stops at the first o0, taking its
            // a() value as the hint. If none is found, hintText stays null.
            for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                if (viewParent instanceof o0) {
                    editorInfo.hintText = ((o0) viewParent).a();
                    break;
                }
            }
        }
        return inputConnection;
    }

    public static String getAppPackageName(Context context) {
        // Returns "0" on any failure. getSsoid and getAppCode build on this value, so a failure
        // here flows into both of them.
        String packageName = "0";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            NearMeLog.e("NearMeStatistics", e);
        }
        return packageName;
    }

    @Nullable
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Including the process and thread ids makes the names of concurrent callers differ.
        // Example: pid 4000, tid 4012 gives ".font4000-4012-0" up to ".font4000-4012-99".
        String prefix = ".font" + Process.myPid() + '-' + Process.myTid() + '-';
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists. The loop then tries
                // the next suffix, and an IOException is likewise skipped.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        // Reached only when all 100 names were taken or failed.
        return null;
    }

    public static void setStandardMode(boolean state) {
        try {
            // The class is looked up by name, and the method is invoked as static with a null
            // receiver. Any failure, including a missing class on this device, is logged as a
            // warning and otherwise ignored.
            Method method = Class.forName("android.os.BmManager").getMethod("setStandardState", boolean.class);
            method.setAccessible(true);
            method.invoke(null, state);
        } catch (Exception e) {
            LogUtil.w("StandardStateUtil", "setStandardState e:" + e);
        }
    }

    public static void logInfo(String tag, String message) {
        Log.i(LOG_PREFIX + tag, prefixWithThreadId(message));
    }

    public static void appendObjectSummary(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String name = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name. In that case the text after the last '.' of
        // the full name is used, so "com.x.Outer$1" becomes "Outer$1".
        if (name.length() <= 0) {
            name = obj.getClass().getName();
            int end = name.lastIndexOf('.');
            if (end > 0) {
                name = name.substring(end + 1);
            }
        }
        sb.append(name);
        // The output ends right after the hex identity hash, with no closing brace, as in
        // "Outer$1{1a2b3c".
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static boolean isKnownTvMac(String mac) {
        // Each range is inclusive at both ends and checked in turn. The first match returns true.
        if (isMacInRange(mac, "A0:91:A2:22:3C:CC", "A0:91:A2:22:4D:D3")) {
            return true;
        }
        if (isMacInRange(mac, "A0:91:A2:25:22:99", "A0:91:A2:25:5C:CC")) {
            return true;
        }
        if (isMacInRange(mac, "A0:91:A2:22:4D:D4", "A0:91:A2:22:4E:37")) {
            return true;
        }
        if (isMacInRange(mac, "A0:91:A2:25:5C:CD", "A0:91:A2:25:5D:1C")) {
            return true;
        }
        return false;
    }

    public static boolean isTvDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.d("ConfigUtil", "[isTvDevice]mac is empty");
            return false;
        }
        LogUtil.d("ConfigUtil", "[isTvDevice] mac is \uff1a" + mac);
        // The checks run from cheapest to broadest: a fixed prefix, then the range tests, then
        // three exact addresses.
        if (mac.startsWith("1C:20:19")) {
            return true;
        }
        if (isOppoTvDevice(mac)) {
            return true;
        }
        if (isOnePlusTvDevice(mac)) {
            return true;
        }
        if (TextUtils.equals(mac, "0C:62:A6:0A:37:42") || TextUtils.equals(mac, "0C:62:A6:0A:42:B8") || TextUtils.equals(mac, "1C:02:19:13:53:8D")) {
            return true;
        }
        return false;
    }

    public static void setTvPageVisible(boolean visible) {
        tvPageVisible = visible;
    }

    public static String getCurrentDate() {
        // A new formatter is created on each call, so this method holds no shared SimpleDateFormat
        // state between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    public static void removePreference(Context context, String key) {
        if (context == null) {
            LogUtil.w("SPUtil", "remove() context == null, remove failed");
        } else {
            // Every preference helper uses the same "expressassistant_preference" file through the
            // application context. apply() writes asynchronously and gives no success result.
            context.getApplicationContext().getSharedPreferences("expressassistant_preference", Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    public static void logError(String tag, String message) {
        Log.e(LOG_PREFIX + tag, prefixWithThreadId(message));
    }

    public static String getPreferenceString(Context context, String key) {
        String value = "";
        if (context == null) {
            LogUtil.w("SPUtil", "getString() context == null,return");
        } else {
            // Returns "" both on a null context and when the key is absent.
            value = context.getApplicationContext().getSharedPreferences("expressassistant_preference", Context.MODE_PRIVATE).getString(key, value);
        }
        return value;
    }

    public static void putPreferenceString(Context context, String key, String value) {
        if (context == null) {
            LogUtil.w("SPUtil", "putString() context == null, put failed, return");
            return;
        }
        context.getApplicationContext().getSharedPreferences("expressassistant_preference", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        // From API 26 the platform tooltip is used and the k0 path below is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
            return;
        }
        k0 pending = k0.k;
        // If the pending k0 belongs to this view, it is cleared through k0.a(null) before anything
        // else happens.
        if (pending != null && pending.b == view) {
            k0.a(null);
        }
        // Empty or null text removes the tooltip: the active k0 is told to b() only when it
        // belongs to this view, and the long-click and hover handlers are detached.
        if (TextUtils.isEmpty(tooltipText)) {
            k0 active = k0.l;
            if (active != null && active.b == view) {
                active.b();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // Otherwise a new k0 is constructed for the view and text. The reference is not stored
        // here.
        new k0(view, tooltipText);
    }

    public static int requireNonNegative(int value) {
        if (value >= 0) {
            return value;
        }
        // Thrown with no message. The font-padding and line-height setters call this to reject
        // negative pixel values.
        throw new IllegalArgumentException();
    }

    public static Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // Returns null when the device has no Bluetooth adapter, not an empty set.
            return null;
        }
        return adapter.getBondedDevices();
    }

    public static void putPreferenceBoolean(Context context, String key, boolean value) {
        if (context == null) {
            LogUtil.w("SPUtil", "putBoolean() context == null, put failed");
            return;
        }
        context.getApplicationContext().getSharedPreferences("expressassistant_preference", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread for the copy only. The previous policy is
        // restored in the finally block on every path.
        StrictMode.ThreadPolicy tempPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fos = null;
        try {
            // Passing false truncates any existing content. The input stream is not closed here,
            // so the caller must close it.
            fos = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            StrictMode.setThreadPolicy(tempPolicy);
        }
    }


    /**
     * Relies on the caller handling empty input too, but checks it again because it can be called
     * directly.
     */
    public static boolean isOnePlusTvDevice(String mac) {
        LogUtil.d("ConfigUtil", "[isOnePlusTv]");
        if (TextUtils.isEmpty(mac)) {
            LogUtil.d("ConfigUtil", "[isOnePlusTv]mac is empty");
            return false;
        }
        // A MAC counts here only when it has the prefix and is outside all four isKnownTvMac
        // ranges. Those belong to isOppoTvDevice, so the two checks never both return true.
        if (!mac.startsWith("A0:91:A2") || isKnownTvMac(mac)) {
            return false;
        }
        // This range spans the whole prefix, so any MAC that got this far and is written in the
        // same uppercase form passes.
        return isMacInRange(mac, "A0:91:A2:00:00:00", "A0:91:A2:FF:FF:FF");
    }

    /** Clears the unthemed entries of a ThemedResourceCache, looked up once via reflection. */
    public static void flushThemedResourceCache(Object cache) {
        // The class lookup is done at most once per process. The flag is set even when the lookup
        // failed.
        if (!sThemedResourceCacheClazzFetchDone) {
            try {
                sThemedResourceCacheClazz = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException classNotFoundException) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", classNotFoundException);
            }
            sThemedResourceCacheClazzFetchDone = true;
        }
        if (sThemedResourceCacheClazz == null) {
            return;
        }
        if (!sUnthemedEntriesFieldFetchDone) {
            try {
                sUnthemedEntriesField = sThemedResourceCacheClazz.getDeclaredField("mUnthemedEntries");
                sUnthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException noSuchFieldException) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", noSuchFieldException);
            }
            sUnthemedEntriesFieldFetchDone = true;
        }
        // Returns quietly when either the class or the field could not be found, so the cache is
        // left untouched.
        if (sUnthemedEntriesField == null) {
            return;
        }
        LongSparseArray<?> entries = null;
        try {
            entries = (LongSparseArray) sUnthemedEntriesField.get(cache);
        } catch (IllegalAccessException e) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
        }
        if (entries != null) {
            // Only the unthemed entries are cleared. Themed entries are not touched.
            entries.clear();
        }
    }

    public static void setBottomFontPadding(@NonNull TextView tv, int bottomTextMargin) {
        requireNonNegative(bottomTextMargin);
        Paint.FontMetricsInt fm = tv.getPaint().getFontMetricsInt();
        // With font padding included, the bottom metric is used, otherwise the descent; both are
        // positive, below the baseline.
        int fontBottom = tv.getIncludeFontPadding() ? fm.bottom : fm.descent;
        // Example: descent 6 and margin 20 give bottom padding 14, so the gap from the baseline to
        // the bottom edge becomes 20. A margin of 6 or less leaves the padding as it is.
        if (bottomTextMargin > Math.abs(fontBottom)) {
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), bottomTextMargin - fontBottom);
        }
    }

    public static void openIndicator(boolean isOpen) {
        if (appContext == null) {
            LogUtil.d("AppUtil", "[showIndecator] sAppContext is null");
            return;
        }
        LogUtil.d("AppUtil", "[openIndicator] isOpen : " + isOpen);
        // Tells another component over a content provider whether the indicator is on. The
        // process_type column names this feature.
        Uri uri = Uri.parse("content://com.heytap.wearable.launcher.hint/sp_hint_state/commit");
        ContentValues contentValues = new ContentValues();
        contentValues.put("process_type", "tv_assistant");
        contentValues.put("tv_assistant_state", isOpen);
        appContext.getContentResolver().update(uri, contentValues, null, new String[0]);
    }

    public static void reportCommonEvent(String logTag, String eventId, Map<String, String> map) {
        LogUtil.d("OppoStats", "onCommon logTag =" + logTag + ",eventID =" + eventId);
        // Passes appContext as it is, even when it is still null, with the final flag set to true.
        StatsReporter.onCommon(appContext, logTag, eventId, map, true);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Disabled components are included, so a disabled activity's parent can still be resolved.
        // Throws NameNotFoundException if the component is unknown.
        ActivityInfo info = pm.getActivityInfo(componentName,
                PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS);
        // The manifest attribute takes precedence. The support meta-data key is only the fallback.
        String parentActivity = info.parentActivityName;
        if (parentActivity != null) {
            return parentActivity;
        }
        if (info.metaData == null) {
            return null;
        }
        parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A leading dot means a name relative to the package. For example ".Main" in package
        // "com.ex" becomes "com.ex.Main".
        if (parentActivity.charAt(0) == '.') {
            return context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull Object message) {
        if (obj != null) {
            return obj;
        }
        // String.valueOf turns a null message into the text "null" instead of failing again.
        throw new NullPointerException(String.valueOf(message));
    }

    public static boolean isMacInRange(String mac, String startScope, String endScope) {
        // Uses lexicographic String.compareTo, which gives numeric order only when all three MACs
        // are written in the same 17-character uppercase colon form. Both ends are inclusive.
        int bigThanStart = mac.compareTo(startScope);
        int bigThanEnd = mac.compareTo(endScope);
        LogUtil.d("ConfigUtil", "inScope mac:" + mac + " start: " + bigThanStart + " , end : " + bigThanEnd);
        if (bigThanStart < 0 || bigThanEnd > 0) {
            return false;
        }
        return true;
    }

    public static void setOverlapAnchorCompat(@NonNull PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static int hashObjects(@Nullable Object... objects) {
        // The varargs array goes to Objects.hash, so the result matches Arrays.hashCode of the
        // arguments, and a null array hashes to 0.
        return Objects.hash(objects);
    }

    /** Maps the font file behind the given uri read-only into memory; returns null on I/O failure. */
    @Nullable
    public static ByteBuffer mapFontFile(@NonNull Context context, @Nullable CancellationSignal cancellationSignal, @NonNull Uri fontUri) {
        ContentResolver resolver = context.getContentResolver();
        // Try-with-resources closes the descriptor, and the inner block closes the stream. A
        // mapped buffer stays valid after its channel is closed, so the returned buffer is still
        // usable.
        try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(fontUri, "r", cancellationSignal)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long size = fileChannel.size();
                // Maps the whole file from offset 0 in one region.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean getPreferenceBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            LogUtil.w("SPUtil", "getBoolean() context == null, return defValue = " + defValue);
            return defValue;
        }
        return context.getApplicationContext().getSharedPreferences("expressassistant_preference", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static int getAppCode(Context context) {
        String appPackageName = getAppPackageName(context);
        int appCode = 0;
        try {
            // A missing meta-data bundle throws a NullPointerException here. The catch block turns
            // it into the default 0.
            appCode = context.getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_META_DATA).metaData.getInt("AppCode");
            if (appCode == 0) {
                NearMeLog.i("NearMeStatistics", "AppCode not set. please read the document of NearMeStatistics SDK.");
            }
        } catch (Exception e) {
            NearMeLog.e("NearMeStatistics", e);
        }
        return appCode;
    }

    public static Intent getParentIntent(@NonNull Activity activity) {
        // The platform lookup is tried first. The manifest lookup below is only the fallback.
        Intent intent = activity.getParentActivityIntent();
        if (intent != null) {
            return intent;
        }
        try {
            String parentName = getParentActivityName(activity, activity.getComponentName());
            if (parentName == null) {
                return null;
            }
            // The ComponentName uses the activity's own package, so the parent must live in the
            // same app.
            ComponentName target = new ComponentName(activity, parentName);
            try {
                // A parent that has no parent of its own is treated as the root and gets a
                // main-activity intent. Any other parent gets a plain intent for that component.
                if (getParentActivityName(activity, target) == null) {
                    return Intent.makeMainActivity(target);
                }
                return new Intent().setComponent(target);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown calling activity is a caller error and is rethrown as unchecked. An
            // unknown parent, by contrast, is only logged and returns null.
            throw new IllegalArgumentException(e);
        }
    }

    public static Intent getParentIntentForComponent(@NonNull Context context, @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(context, componentName);
        if (parentName == null) {
            return null;
        }
        // Unlike getParentIntent, the target keeps the given component's package, and a failed
        // lookup is thrown to the caller instead of caught.
        ComponentName target = new ComponentName(componentName.getPackageName(), parentName);
        if (getParentActivityName(context, target) == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    public static a.e.f.a_2.a_3 getTextMetricsParams(@NonNull TextView tv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new a.e.f.a_2.a_3(tv.getTextMetricsParams());
        }
        // The paint is copied, so later changes to the view's paint do not alter the returned
        // parameters.
        TextPaint paint = new TextPaint(tv.getPaint());
        int breakStrategy = tv.getBreakStrategy();
        int hyphenationFrequency = tv.getHyphenationFrequency();
        TextDirectionHeuristic textDir;
        // Password fields are always laid out left to right, whatever the view's text direction
        // setting is.
        if (tv.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (tv.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            // phone input: direction follows the locale's digits
            byte digitDirection = Character.getDirectionality(DecimalFormatSymbols.getInstance(tv.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            textDir = (digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT || digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        } else {
            // The layout direction only matters for the first-strong default. Every explicit
            // direction maps one to one to its heuristic.
            boolean isRtl = tv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (tv.getTextDirection()) {
                case View.TEXT_DIRECTION_RTL:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG:
                default:
                    textDir = isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new a.e.f.a_2.a_3(paint, textDir, breakStrategy, hyphenationFrequency);
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    public static void setPrecomputedText(@NonNull TextView textView, @NonNull a.e.f.a_2 precomputedTextCompat) {
        // The precomputed text's c parameters must match those derived from this view via a_3.a,
        // otherwise the text is rejected before setText.
        if (!getTextMetricsParams(textView).a(precomputedTextCompat.c)) {
            throw new IllegalArgumentException("Given text can not be applied to TextView.");
        }
        textView.setText(precomputedTextCompat);
    }

    public static void setLayoutFactory(@NonNull LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
    }

    public static boolean copyRawResourceToFile(File file, Resources resources, int resId) {
        InputStream inputStream = null;
        try {
            // The stream is closed in the finally block, because copyStreamToFile leaves its input
            // stream open.
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Skips ahead to the first START_TAG and throws if END_DOCUMENT comes first. The
     * provider form needs authority, package and query all present; if any is missing, the
     * `<font>` children are read instead. An empty family returns null. Defaults are weight 400,
     * fetch strategy 1 and a 500 ms timeout.
     */
    @Nullable
    public static FontResourcesParserCompat.FamilyResourceEntry parseFontFamily(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // Throws unless the parser is on a font-family start tag, so a different root element
        // fails here.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
            String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
            String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
            String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
            int certsId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
            int fetchStrategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, FontResourcesParserCompat.FETCH_STRATEGY_ASYNC);
            int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            array.recycle();
            // All three provider attributes must be present for the provider form. Any null falls
            // through to parsing local font files.
            if (!(authority == null || providerPackage == null || query == null)) {
                // The provider form ignores any children, skipping them until the family's end
                // tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(parser);
                }
                return new FontResourcesParserCompat.ProviderResourceEntry(new FontRequest(authority, providerPackage, query, loadCertificates(resources, certsId)), fetchStrategy, timeoutMs);
            }
            // Text and other non-tag events between children are passed over by the event-type
            // check.
            List<FontResourcesParserCompat.FontFileResourceEntry> fonts = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("font")) {
                        int index;
                        TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
                        // Each attribute prefers the app namespace and falls back to the android
                        // one. An absent weight then defaults to 400.
                        if (fontArray.hasValue(R.styleable.FontFamilyFont_fontWeight)) {
                            index = R.styleable.FontFamilyFont_fontWeight;
                        } else {
                            index = R.styleable.FontFamilyFont_android_fontWeight;
                        }
                        int weight = fontArray.getInt(index, 400);
                        if (fontArray.hasValue(R.styleable.FontFamilyFont_fontStyle)) {
                            index = R.styleable.FontFamilyFont_fontStyle;
                        } else {
                            index = R.styleable.FontFamilyFont_android_fontStyle;
                        }
                        // Italic only when the style value is exactly 1. A missing value gives 0,
                        // meaning normal.
                        boolean isItalic = 1 == fontArray.getInt(index, 0);
                        if (fontArray.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
                            index = R.styleable.FontFamilyFont_ttcIndex;
                        } else {
                            index = R.styleable.FontFamilyFont_android_ttcIndex;
                        }
                        // A separate index is kept for variation settings, so index still points
                        // at the ttcIndex attribute when it is read below.
                        int variationIndex;
                        if (fontArray.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)) {
                            variationIndex = R.styleable.FontFamilyFont_fontVariationSettings;
                        } else {
                            variationIndex = R.styleable.FontFamilyFont_android_fontVariationSettings;
                        }
                        String variationSettings = fontArray.getString(variationIndex);
                        int ttcIndex = fontArray.getInt(index, 0);
                        if (fontArray.hasValue(R.styleable.FontFamilyFont_font)) {
                            index = R.styleable.FontFamilyFont_font;
                        } else {
                            index = R.styleable.FontFamilyFont_android_font;
                        }
                        // The resource id and the filename are both read from the same font
                        // attribute. A missing id gives 0.
                        int resourceId = fontArray.getResourceId(index, 0);
                        String filename = fontArray.getString(index);
                        fontArray.recycle();
                        // Consumes whatever is nested inside this font element up to its end tag,
                        // so the outer loop resumes at the next sibling.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(parser);
                        }
                        fonts.add(new FontResourcesParserCompat.FontFileResourceEntry(filename, weight, isItalic, variationSettings, ttcIndex, resourceId));
                    } else {
                        // Unknown child elements are skipped as whole subtrees.
                        skipSubtree(parser);
                    }
                }
            }
            // A family with no usable font elements yields null, not an empty entry.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontResourcesParserCompat.FontFamilyFilesResourceEntry(fonts.toArray(new FontResourcesParserCompat.FontFileResourceEntry[fonts.size()]));
        }
        skipSubtree(parser);
        return null;
    }

    public static void skipSubtree(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Expects the parser to sit on a START_TAG when called. It stops after the matching
        // END_TAG. Example: for <a><b/></a> starting on <a>, depth goes 1, 2, 1, 0.
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        if (certsId == 0) {
            // Resource id 0 means no certificates were declared.
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // the entries are references to further string arrays
            if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int arrayResId = typedArray.getResourceId(i, 0);
                    // Zero ids are skipped, so the result can have fewer lists than the array has
                    // entries.
                    if (arrayResId != 0) {
                        result.add(decodeBase64List(resources.getStringArray(arrayResId)));
                    }
                }
            } else {
                result.add(decodeBase64List(resources.getStringArray(certsId)));
            }
            return result;
        } finally {
            // Recycled on every path, including the early empty return.
            typedArray.recycle();
        }
    }

    public static List<byte[]> decodeBase64List(String[] base64Array) {
        // Keeps the input order: one decoded byte array per string.
        List<byte[]> result = new ArrayList<>();
        for (String base64Str : base64Array) {
            // Malformed input throws IllegalArgumentException.
            result.add(Base64.decode(base64Str, Base64.DEFAULT));
        }
        return result;
    }

    /** Returns 0 if granted, -1 if the permission is denied, -2 if the app op is denied. */
    public static int checkAppOpPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        // The manifest-level check comes first; a plain denial returns -1 before any app op is
        // consulted.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        // Permissions with no matching app op count as granted once the check above passed.
        String op = AppOpsManager.permissionToOp(permission);
        if (op != null) {
            if (packageName == null) {
                // With no package name, the first package for this uid is used. A uid with no
                // packages is reported as denied.
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packagesForUid[0];
            }
            // noteProxyOpNoThrow records the op and returns a mode rather than throwing. Any mode
            // other than allowed is reported as -2.
            if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != AppOpsManager.MODE_ALLOWED) {
                return PermissionChecker.PERMISSION_DENIED_APP_OP;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean setDrawableLayoutDirection(@NonNull Drawable drawable, int layoutDirection) {
        // Returns the drawable's own result for whether the layout direction change had an effect.
        return drawable.setLayoutDirection(layoutDirection);
    }

    public static boolean isDrawableAutoMirrored(@NonNull Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    /**
     * Parents that are not NestedScrollingParent2 only get touch scrolls. Other types are dropped
     * for them.
     */
    public static void dispatchNestedPreScroll(ViewParent viewParent, View view, int dx, int dy, @Nullable int[] consumed, int type) {
        // Parents that are not NestedScrollingParent2 only get touch scrolls. Other types are
        // dropped for them.
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onNestedPreScroll(view, dx, dy, consumed, type);
        } else if (type == ViewCompat.TYPE_TOUCH) {
            try {
                // A parent built against an older ViewParent may lack this method. The resulting
                // AbstractMethodError is logged and the scroll dropped.
                viewParent.onNestedPreScroll(view, dx, dy, consumed);
            } catch (AbstractMethodError e) {
                Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface " + "method onNestedPreScroll", e);
            }
        }
    }

    public static void dispatchNestedScroll(ViewParent viewParent, View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // A parent of type a.e.h.h receives the consumed array directly and reports its own
        // consumption, so the adjustment below is skipped.
        if (viewParent instanceof a.e.h.h) {
            ((a.e.h.h) viewParent).a(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
            return;
        }
        // Other parents cannot report what they used, so all unconsumed distance is counted as
        // consumed. Example: consumed {0, 0} with unconsumed 5 and -3 becomes {5, -3}.
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
        // As in dispatchNestedPreScroll, a parent that is not NestedScrollingParent2 gets only
        // touch-type scrolls.
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        } else if (type == ViewCompat.TYPE_TOUCH) {
            try {
                viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            } catch (AbstractMethodError e) {
                Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface " + "method onNestedScroll", e);
            }
        }
    }

    public static boolean dispatchNestedPreFling(ViewParent viewParent, View view, float velocityX, float velocityY) {
        try {
            // A parent without this method raises AbstractMethodError, and the fling is then
            // reported as not consumed.
            return viewParent.onNestedPreFling(view, velocityX, velocityY);
        } catch (AbstractMethodError e) {
            Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface " + "method onNestedPreFling", e);
            return false;
        }
    }

    public static boolean dispatchNestedFling(ViewParent viewParent, View view, float velocityX, float velocityY, boolean consumed) {
        try {
            // Same fallback as dispatchNestedPreFling: a missing method yields false.
            return viewParent.onNestedFling(view, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
            Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface " + "method onNestedFling", e);
            return false;
        }
    }

    /** Writes the int as four little-endian bytes. */
    public static byte[] intToBytes(int num) {
        byte[] byteNum = new byte[4];
        // Each byte takes 8 bits, from most significant into index 3 down to least into index 0.
        // Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byteNum[3] = (byte) (num >> 24 & 255);
        byteNum[2] = (byte) (num >> 16 & 255);
        byteNum[1] = (byte) (num >> 8 & 255);
        byteNum[0] = (byte) (num & 255);
        return byteNum;
    }

    public static ActionMode.Callback wrapActionModeCallback(TextView textView, ActionMode.Callback callback) {
        // Wraps only on API 26 and 27. A callback that is already an a.e.i.d is returned as it is,
        // so repeated calls never nest wrappers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 || (callback instanceof a.e.i.d)) {
            return callback;
        }
        return new a.e.i.d(callback, textView);
    }

    public static void setFirstBaselineHeight(TextView textView, int firstBaselineHeight) {
        requireNonNegative(firstBaselineHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFirstBaselineToTopHeight(firstBaselineHeight);
            return;
        }
        Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
        // The top and ascent metrics are negative, above the baseline, hence the addition below.
        // Example: ascent -28 and height 40 give top padding 12.
        int fontTop = textView.getIncludeFontPadding() ? fm.top : fm.ascent;
        // A requested height no larger than the font's own top leaves the padding unchanged.
        if (firstBaselineHeight > Math.abs(fontTop)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineHeight + fontTop, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    public static void setLineHeight(TextView textView, int lineHeight) {
        requireNonNegative(lineHeight);
        // Passing null returns the font's recommended line spacing in pixels without filling a
        // metrics object.
        int fontHeight = textView.getPaint().getFontMetricsInt(null);
        if (lineHeight != fontHeight) {
            // The difference is added as extra spacing with a multiplier of 1. Example: font
            // spacing 19 and lineHeight 24 add 5 px, and 16 adds -3.
            textView.setLineSpacing(lineHeight - fontHeight, 1.0f);
        }
    }
}
