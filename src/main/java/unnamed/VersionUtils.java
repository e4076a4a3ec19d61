package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionUtils {
    /**
     * Stays 5 if Build.VERSION.SDK is not numeric.
     */
    private static int sdkVersion = 5; /* android.os.Build.VERSION_CODES.ECLAIR */

    static {
        try {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            // UNUSED
        }
    }

    public static final int getSdkVersion() {
        return sdkVersion;
    }

    public static String getVersionString(final Context context) {
        String versionString = getAppVersionString(context);

        String version = "0.0.0";

        // Takes the first x.y.z group from the version resource; "0.0.0" is logged as an invalid
        // version.
        Pattern pattern = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]+");
        Matcher matcher = pattern.matcher(versionString);
        if (matcher.find()) {
            String vString = matcher.group();
            vString = vString.substring(0, vString.length());
            version = vString;
        }

        if (version.equalsIgnoreCase("0.0.0")) {
            AppLog.errorMessage("Version is incorrect for user agent " + versionString);
        }
        version = version.trim();

        return version;
    }
    private static String cachedDeviceId = null;
    private static String cachedValue = null;

    public static String getDeviceIdentity(Context context, String prefKey) {
        SharedPreferences pref =
                context.getSharedPreferences("VersionPreferences", Context.MODE_PRIVATE);

        // A stored value is returned unchanged. Otherwise sources are tried in order: telephony,
        // Wi-Fi MAC, Bluetooth MAC, then a random value, and the result is persisted.
        String deviceId = pref.getString(prefKey, "");

        if (isBlank(deviceId)) {
            if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
                // For these keys the SIM serial or subscriber id replaces the device id.
                if ("KEY_IMSI".equalsIgnoreCase(prefKey)) {
                    deviceId = telephonyManager.getSimSerialNumber();
                }
                if ("KEY_SUBSCRIBE".equalsIgnoreCase(prefKey)) {
                    deviceId = telephonyManager.getSubscriberId();
                }
            }

            if (isBlank(deviceId)
                    && context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
                // Use wifi mac address if possible
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                deviceId = normalizeMacAddress(wifiManager.getConnectionInfo().getMacAddress());
            }

            if (isBlank(deviceId)
                    && context.checkCallingOrSelfPermission("android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter != null) {
                    deviceId = normalizeMacAddress(mBluetoothAdapter.getAddress());
                }
            }

            if (isBlank(deviceId)) {
                long uptime = SystemClock.uptimeMillis();

                // Seeded from uptime, so the value is random only per boot; it is persisted so
                // later calls return the same value.
                deviceId = Long.toHexString(new Random(uptime).nextLong());
            }

            SharedPreferences mypref =
                    context.getSharedPreferences("VersionPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = mypref.edit();
            prefEditor.putString(prefKey, deviceId);
            prefEditor.commit();
        }

        return deviceId;
    }

    /**
     * Strips separators and returns null unless the rest parses as a hex long, so
     * "00:11:22:33:44:55" becomes "001122334455".
     */
    private static String normalizeMacAddress(String mac) {
        String normalizedMac = null;
        if (mac != null) {
            normalizedMac = mac.replaceAll(":", "").replaceAll("-", "");
            try {
                Long.valueOf(normalizedMac, 16);
            } catch (NumberFormatException e) {
                normalizedMac = null;
            }
        }
        return normalizedMac;
    }

    /**
     * Returns the part of search that starts at the first occurrence of the
     * leading number of the app version string.
     * @param search the string to cut
     * @param context used to read the app version string
     * @return the remainder of search
     */
    public static String stripVersionPrefix(String search, final Context context) {
        String versionString = getAppVersionString(context);

        // The unescaped '.' matches any character; the last matched character is dropped and
        // leading zeros are removed by the Integer round trip.
        Pattern pattern = Pattern.compile("[0-9]+.");
        Matcher matcher = pattern.matcher(versionString);
        String v = "0";
        if (matcher.find()) {
            String tempString = matcher.group();
            tempString = tempString.substring(0, tempString.length() - 1);
            v = "" + Integer.valueOf(tempString);
        }

        // If v is not found, indexOf returns -1 and search is returned whole.
        int pos = search.indexOf(v);
        String returnvalue = search.substring(Math.max(pos, 0), search.length());

        return returnvalue;

    }

    private static boolean isBlank(String param) {
        // Treats null, "" and the literal text "null" (any case) as blank.
        return param == null || param.equalsIgnoreCase("null") || param.equalsIgnoreCase("");
    }

    /**
     * Checks if the first parameter is less than the second one For instance 4.5.1_8 < 5.1.0_9 =>
     * returns true 5.1.1_9 < 5.1.0_10 => returns false
     * @param first super version
     * @param second sub version
     */
    public static boolean isGreaterThan(String first, String second) {
        // Numeric parts are compared by value, so "9.0" sorts before "10.0".
        return compareVersions(second, first) > 0;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("[^0-9]+");
        String[] pb = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
            String sb = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
            if (sa.length() != sb.length()) {
                return sa.length() - sb.length();
            }
            int c = sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    /**
     * Build url parameters
     *
     * @return url parameters
     */
    public static String buildQueryString(Context context) {

        final String OS = sanitizeForUrl(android.os.Build.ID);
        final String MODEL = sanitizeForUrl(android.os.Build.MODEL);
        final String LOCALE = sanitizeForUrl(java.util.Locale.getDefault().toString());

        // The whole string is sanitized again, which also replaces hyphens and spaces in license
        // and channel.
        String urlPostFix =
                sanitizeForUrl(buildAppParam(context) + "&model=" + MODEL + "&locale=" + LOCALE
                                       + "&os=" + OS + "&lic=" + AppConfig.license + "&channel="
                                       + AppConfig.channel);

        return urlPostFix;
    }

    private static String sanitizeForUrl(String urlPartToSanitize) {
        return urlPartToSanitize.replaceAll("-", "_").replaceAll(" ", "_");
    }

    /**
     * Build app param for url
     *
     * @return String for app param
     */
    public static String buildAppParam(Context context) {
        String appParam = "?app=";
        String version = sanitizeForUrl(getVersionString(context));

        String build = getAppVersionString(context);
        // the build is the part after the first '-'
        build = build.substring(build.indexOf('-') + 1);
        build = build.trim();
        build = sanitizeForUrl(build).replaceAll("_", "");

        String platform;

        if (context.getPackageName().contains("tablet")) {
            platform = "qoandroidtablet_";
        } else {
            platform = "qoandroid_";
        }

        // Gives "?app=" + platform + version + "_" + build, for example "?app=qoandroid_1_2_3_456"
        // depending on the resource.
        return sanitizeForUrl(appParam += (platform + version + "_" + build));
    }

    /**
     * Returns the app version string.
     * @param context Used for access to resources.
     * @return the app version string.
     */
    public static String getAppVersionString(Context context) {
        // Get app version from app resource file.
        final String versionString =
                context.getString(ResourceIds.stringId("APP_VERSION_LORMELIO"));
        return versionString;
    }
}
