/*
 * Turns native crash signals into Java crash reports. nativeInitInfo configures the shared
 * CrashDelegate before calling nativeInit, and nativeMsgProcessor reads that delegate's context
 * and settings, so it depends on init having run. On a crash it loads the registered SDK
 * descriptions saved as JSON and captures the live stack of the crashed thread. It blames the
 * first SDK whose keywords appear in that stack. It then builds a JSON report holding the crash
 * stack plus the stacks of some named rendering and main threads. The report goes to the SDK
 * reporter when an SDK matched, to the app reporter otherwise, or is dropped when only SDK crashes
 * are wanted.
 */
package com.autonavi.amap.mapcore;

import android.content.Context;
import android.text.TextUtils;

import app.sync.CrashDelegate;
import app.sync.PreferenceStore;
import app.sync.RegisterPresenter;
import app.sync.RoutePresenter;
import app.sync.SdkInfoParser;
import app.sync.StackCollector;
import app.text.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgProcessor {
    /**
     * Static and mutable: every call shares this one delegate, whose fields init fills in.
     */
    public static CrashDelegate mDelegate = new CrashDelegate();

    public MsgProcessor() {
    }

    public static void nativeInitInfo(Context context, boolean onlySdkCrashes, String sdkName, String sdkVersion, String productName, String[] classNames) {
        mDelegate.init(context, onlySdkCrashes, sdkName, sdkVersion, productName, classNames);
        nativeInit(context);
    }

    public static native int nativeInit(Context context);

    public static void nativeMsgProcessor(String crashInfo, String crashThreadName) {
        CrashDelegate delegate = MsgProcessor.mDelegate;
        SdkInfoParser sdkInfoParser = delegate.sdkInfoParser;
        // The SDK list is stored as a JSON array under the parser's preference key. Text that is
        // not a JSON array falls into the outer catch and becomes an empty list.
        String storedSdkInfos = PreferenceStore.read(delegate.context, sdkInfoParser.prefKey, "");
        RoutePresenter matchedSdk = null;
        List<RoutePresenter> sdkInfos;
        try {
            JSONArray array = new JSONArray(storedSdkInfos);
            if (array.length() == 0) {
                sdkInfos = new ArrayList<>();
            } else {
                sdkInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    RoutePresenter sdkInfo;
                    try {
                        // An entry that fails to parse, or that parses to null, is skipped, so one
                        // bad record does not lose the rest.
                        sdkInfo = SdkInfoParser.parse(array.getJSONObject(i));
                    } catch (JSONException e) {
                        sdkInfo = null;
                    }
                    if (sdkInfo != null) {
                        sdkInfos.add(sdkInfo);
                    }
                }
            }
        } catch (JSONException e) {
            sdkInfos = new ArrayList<>();
        }

        StackCollector collector = StackCollector.Holder.INSTANCE;
        Context context = delegate.context;
        boolean onlySdkCrashes = delegate.onlySdkCrashes;
        RoutePresenter appInfo = delegate.appInfo;

        // Stack of the crashed thread; null when no running thread matches its name
        String threadStack;
        // The labeled block gives threadStack three outcomes: null when a name is given but no
        // live thread matches it, the joined frames when one does, and empty when the name is null
        // or the matched thread returns a null stack.
        findStack: {
            if (crashThreadName != null) {
                Iterator<Thread> iterator = Thread.getAllStackTraces().keySet().iterator();
                Thread thread;
                do {
                    if (!iterator.hasNext()) {
                        threadStack = null;
                        break findStack;
                    }
                    thread = iterator.next();
                } while (thread == null || TextUtils.isEmpty(thread.getName())
                        || !crashThreadName.contains(thread.getName()) && !thread.getName().contains(crashThreadName));
                StackTraceElement[] stackTrace = thread.getStackTrace();
                if (stackTrace != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (StackTraceElement element : stackTrace) {
                        // Frames are joined with no separator, so the keyword search below scans
                        // one continuous string.
                        buffer.append("");
                        buffer.append(element);
                        buffer.append("");
                    }
                    threadStack = buffer.toString();
                    break findStack;
                }
            }
            threadStack = "";
        }

        // Find the first SDK whose keywords appear in the crashed thread's stack
        if (!TextUtils.isEmpty(threadStack)) {
            findSdk:
            for (int i = 0; i < sdkInfos.size(); i++) {
                RoutePresenter sdkInfo = sdkInfos.get(i);
                if (sdkInfo != null) {
                    String[] keywords = sdkInfo.getStackKeywords();
                    // SDKs are tried in stored order, so when two SDKs both match, the earlier one
                    // wins.
                    for (int j = 0; j < keywords.length; j++) {
                        if (!TextUtils.isEmpty(keywords[j]) && threadStack.contains(keywords[j])) {
                            matchedSdk = sdkInfo;
                            break findSdk;
                        }
                    }
                }
            }
        }

        // With onlySdkCrashes set, a crash that no SDK claims produces no report at all.
        if (!onlySdkCrashes || matchedSdk != null) {
            String crashStack = StringFormatter.format(crashInfo, "", threadStack);
            // Normalised here so the equals() below never sees null.
            if (crashThreadName == null) {
                crashThreadName = "";
            }
            Iterator<Thread> iterator = Thread.getAllStackTraces().keySet().iterator();
            String[] watchedThreads = {"AMapPboRenderThread", "GLThread", "AMapGlRenderThread", "AMapThreadUtil", "GNaviMap",
                    "main"};
            JSONArray backStacks = new JSONArray();
            while (iterator.hasNext()) {
                Thread thread = iterator.next();
                // Only exact name equality excludes the crashed thread here, unlike the loose
                // match used above.
                if (thread != null && !crashThreadName.equals(thread.getName())) {
                    // Each thread is checked against all six watched names and added once per
                    // match. A thread named "Thread" is contained in four of them, so its stack is
                    // added four times.
                    for (int i = 0; i < 6; i++) {
                        String watchedName = watchedThreads[i];
                        String name = thread.getName();
                        if (!TextUtils.isEmpty(watchedName) && !TextUtils.isEmpty(name)
                                && (watchedName.contains(name) || name.contains(watchedName))
                                && StackCollector.stackOf(thread) != null) {
                            backStacks.put(StackCollector.stackOf(thread));
                        }
                    }
                }
            }
            JSONObject object = new JSONObject();
            try {
                // A failed put is swallowed, and whatever the object holds is still serialised.
                object.put("crashStack", crashStack);
                object.put("backStacks", backStacks);
            } catch (Throwable e) {
            }
            String report = object.toString();
            if (!TextUtils.isEmpty(report)) {
                try {
                    // The else branch always has matchedSdk non-null, because the outer condition
                    // lets onlySdkCrashes through only when an SDK matched.
                    if (!onlySdkCrashes && matchedSdk == null) {
                        RegisterPresenter.reportAppCrash(context, appInfo, report, "NATIVE_APP_CRASH_CLS_NAME", "NATIVE_CRASH_MHD_NAME");
                    } else {
                        RegisterPresenter.reportSdkCrash(context, matchedSdk, report, "NATIVE_CRASH_CLS_NAME", "NATIVE_CRASH_MHD_NAME");
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}
