// Stand-in for umeng common's UMConfigure (the served 9.8.9 AAR fails JVM bytecode verification
// under Robolectric): the SDK's log switch.
package com.umeng.commonsdk;

public class UMConfigure {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return logEnabled;
    }
}
