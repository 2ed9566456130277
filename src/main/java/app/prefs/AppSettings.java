/*
 * Keeps the app's persisted settings as static PrefDelegate objects, each pairing a
 * SharedPreferences key with a typed default, next to an array of Kotlin property references
 * passed to the delegates' accessors. The static initializer builds the reference array first,
 * then the singleton, then the delegates. No storage is touched during class loading, because each
 * delegate opens its preferences lazily on its first read or write. Callers read through typed
 * accessors such as isRandomLine(), which casts the delegate's Object result and unboxes it.
 */
package app.prefs;

import java.util.Objects;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppSettings {
    // Property references handed to the preference delegates
    public static final KProperty<Object>[] properties;
    /**
     * Every setting lives in static fields, so an instance method such as isRandomLine() reads the
     * same delegates whichever instance calls it.
     */
    public static final AppSettings INSTANCE;
    public static final PrefDelegate channelSameDay;
    public static final PrefDelegate defaultPage;
    public static final PrefDelegate firstPermissionAd;
    public static final PrefDelegate guideDialog;
    public static final PrefDelegate isRandomLine;

    /**
     * Reads key RANDOM_LINE and unboxes the Boolean. With nothing stored it returns the default
     * true; after the delegate's setValue is given false, it returns false.
     */
    public final boolean isRandomLine() {
        return (Boolean) isRandomLine.getValue(properties[1]);
    }

    public static final PrefDelegate firstPermission;
    public static final PrefDelegate isRefer;
    public static final PrefDelegate savePassword;
    public static final PrefDelegate startSaveTime;
    /**
     * Holds JSON text. The default is returned only while the key is absent; once a string is
     * stored, it replaces the default whole and is not merged entry by entry.
     */
    public static final PrefDelegate adString;
    /**
     * Long-typed setting, so reads and writes go through getLong and putLong.
     */
    public static final PrefDelegate newDayTime;


   static {
       // Each slot is filled below, and the array is published to properties only after all
       // sixteen are set.
       KProperty[] kPropertyArr = new KProperty[16];
       kPropertyArr[0] = new MutablePropertyReference1Impl(AppSettings.class, "permissionRequest", "getPermissionRequest()Z", 0);
       // If Kotlin reflection gives a null owner class, initialization throws NullPointerException and the
       // class cannot be used.
       Objects.requireNonNull(Reflection.getOrCreateKotlinClass(AppSettings.class));
       // Slot 1 is the reference isRandomLine() hands to its delegate. Moving it changes which
       // reference is passed, but not the key that is read.
       kPropertyArr[1] = new MutablePropertyReference1Impl(AppSettings.class, "isRandomLine", "isRandomLine()Z", 0);
       kPropertyArr[2] = new MutablePropertyReference1Impl(AppSettings.class,"first_permission_ad","getFirst_permission_ad()Z", 0);
       kPropertyArr[3] = new MutablePropertyReference1Impl(AppSettings.class, "first_permission", "getFirst_permission()Z", 0);
       kPropertyArr[4] = new MutablePropertyReference1Impl(AppSettings.class, "default_page", "getDefault_page()Ljava/lang/String;", 0);
       kPropertyArr[5] = new MutablePropertyReference1Impl(AppSettings.class, "guideDialogS", "getGuideDialogS()Ljava/lang/String;", 0);
       kPropertyArr[6] = new MutablePropertyReference1Impl(AppSettings.class, "last_time", "getLast_time()Ljava/lang/String;", 0);
       kPropertyArr[7] = new MutablePropertyReference1Impl(AppSettings.class, "savePasswd", "getSavePasswd()Ljava/lang/String;", 0);
       kPropertyArr[8] = new MutablePropertyReference1Impl(AppSettings.class, "isRefer", "isRefer()Z", 0);
       kPropertyArr[9] = new MutablePropertyReference1Impl(AppSettings.class, "displayAd", "getDisplayAd()I", 0);
       kPropertyArr[10] = new MutablePropertyReference1Impl(AppSettings.class, "clickAd", "getClickAd()I", 0);
       kPropertyArr[11] = new MutablePropertyReference1Impl(AppSettings.class, "displayInterAd", "getDisplayInterAd()I", 0);
       kPropertyArr[12] = new MutablePropertyReference1Impl(AppSettings.class, "clickInterAd", "getClickInterAd()I", 0);
       kPropertyArr[13] = new MutablePropertyReference1Impl(AppSettings.class, "startSaveTime", "getStartSaveTime()Z", 0);
       kPropertyArr[14] = new MutablePropertyReference1Impl(AppSettings.class, "adString", "getAdString()Ljava/lang/String;", 0);
       kPropertyArr[15] = new MutablePropertyReference1Impl(AppSettings.class, "newDayTime", "getNewDayTime()J", 0);
       // Assigned before any delegate is created, so properties is set by the time any accessor on
       // this class can run.
       properties = kPropertyArr;
       // Built before the delegates, which works because the implicit constructor reads none of
       // them. A constructor that touched a delegate here would see null.
       INSTANCE = new AppSettings();
       // One boxed false serves as the default for four flags. Its Boolean type is what routes
       // those keys to getBoolean and putBoolean in PrefDelegate.
       Boolean bool = false;
       // The key string, not the field name, is what gets persisted. Renaming RANDOM_LINE would
       // leave the old stored value unread, and reads would fall back to true.
       isRandomLine = new PrefDelegate<>("RANDOM_LINE", true);
       firstPermissionAd = new PrefDelegate<>("FIRST_PERMISSION_AD", bool);
       firstPermission = new PrefDelegate<>("FIRST_PERMISSION", bool);
       // Keys are stored exactly as written, mixed case included, so they must stay byte-for-byte
       // stable across releases to keep existing values readable.
       defaultPage = new PrefDelegate<>("default_page", "a");
       guideDialog = new PrefDelegate<>("guide_dialog", "b");
       channelSameDay = new PrefDelegate<>("CHANNEL_SAME_DAY", "0");
       // Default is an empty String, so a missing key reads as "" rather than null.
       savePassword = new PrefDelegate<>("SAVE_PASSWORD", "");
       isRefer = new PrefDelegate<>("is_refer", bool);
       startSaveTime = new PrefDelegate<>("start_save_time", bool);
       // Default is a JSON object with thirteen entries keyed by location. Each entry repeats its
       // key in adLoca and carries an ids array (empty for channelAll, clBack and clJoin), a
       // showRefer of "on" or "refer", and numeric s and c fields. The blank line before
       // clResultNative is plain whitespace and leaves the JSON valid.
       adString = new PrefDelegate<>("ad_string", "{\n" +
               "  \"channelAll\": {\n" +
               "    \"adLoca\": \"channelAll\",\n" +
               "    \"ids\": [],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 50,\n" +
               "    \"c\": 10\n" +
               "  },\n" +
               "  \"clLoading\": {\n" +
               "    \"adLoca\": \"clLoading\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000001\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 15,\n" +
               "    \"c\": 3\n" +
               "  },\n" +
               "  \"clScan\": {\n" +
               "    \"adLoca\": \"clScan\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000002\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"refer\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clSuccessOrFailed\": {\n" +
               "    \"adLoca\": \"clSuccessOrFailed\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000003\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clDisconnect\": {\n" +
               "    \"adLoca\": \"clDisconnect\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000004\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clBack\": {\n" +
               "    \"adLoca\": \"clBack\",\n" +
               "    \"ids\": [],\n" +
               "    \"showRefer\": \"refer\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clJoin\": {\n" +
               "    \"adLoca\": \"clJoin\",\n" +
               "    \"ids\": [],\n" +
               "    \"showRefer\": \"refer\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clPare\": {\n" +
               "    \"adLoca\": \"clPare\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000005\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 15,\n" +
               "    \"c\": 3\n" +
               "  },\n" +
               "  \"clMainNative\": {\n" +
               "    \"adLoca\": \"clMainNative\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000006\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 15,\n" +
               "    \"c\": 3\n" +
               "  },\n" +
               "  \n" +
               "  \"clResultNative\": {\n" +
               "    \"adLoca\": \"clResultNative\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000007\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clVHomeNative\": {\n" +
               "    \"adLoca\": \"clVHomeNative\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000008\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clVResultNative\": {\n" +
               "    \"adLoca\": \"clVResultNative\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000009\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 10,\n" +
               "    \"c\": 2\n" +
               "  },\n" +
               "  \"clPareNative\": {\n" +
               "    \"adLoca\": \"clPareNative\",\n" +
               "    \"ids\": [\n" +
               "      \"ca-app-pub-0000000000000000/0000000010\"\n" +
               "    ],\n" +
               "    \"showRefer\": \"on\",\n" +
               "    \"s\": 15,\n" +
               "    \"c\": 3\n" +
               "  }\n" +
               "}");
       // The literal must be a long. An int 0 would box to Integer, so getValue would take the
       // Integer branch and call getInt, which throws ClassCastException if a Long was stored
       // under NEW_DAY_TIME.
       newDayTime = new PrefDelegate<>("NEW_DAY_TIME", 0L);
   }
}
