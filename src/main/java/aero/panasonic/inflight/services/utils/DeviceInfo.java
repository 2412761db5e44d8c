/*
 * Gathers device facts for the SDK as static state and static helpers. getCPUInfo parses
 * /proc/cpuinfo and the getprop output into one of the INFLIGHT_CPU codes. getPlatformInfo maps
 * the Android release string to an INFLIGHT_PLATFORM code. The app files path, device id and
 * rooted flag start as ""/false and change only when their setters run. The getters therefore
 * return those defaults until initialisation code calls setAppPrivatePath, setDeviceID and
 * setDeviceRooted.
 */
package aero.panasonic.inflight.services.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getSimpleName();
    public static final int INFLIGHT_PLATFORM_NOTHING = 0x0;
    public static final int INFLIGHT_PLATFORM_CUPCAKE = 0x15;
    public static final int INFLIGHT_PLATFORM_DONUT = 0x16;
    public static final int INFLIGHT_PLATFORM_ECLAIR = 0x21;
    public static final int INFLIGHT_PLATFORM_FROYO = 0x22;
    public static final int INFLIGHT_PLATFORM_GINGERBREAD = 0x30;
    public static final int INFLIGHT_PLATFORM_HONEYCOMB = 0x31;
    public static final int INFLIGHT_PLATFORM_ICECREAM_SANDWICH = 0x40;
    public static final int INFLIGHT_PLATFORM_JELLYBEAN = 0x41;
    public static final int INFLIGHT_PLATFORM_JELLYBEAN3 = 0x43;
    public static final int INFLIGHT_PLATFORM_KITKAT = 0x44;
    public static final int INFLIGHT_CPU_ARMV5 = 0x5;
    public static final int INFLIGHT_CPU_ARMV6 = 0x6;
    public static final int INFLIGHT_CPU_ARMV7 = 0x7;
    public static final int INFLIGHT_CPU_X86 = 0x86;
    /**
     * Shared by every getDisplayMetrics call, which refills and returns this same instance rather
     * than a new one.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    private static String appPrivatePath = "";
    private static boolean deviceRooted = false;
    private static String deviceId = "";

    /**
     * Returns the whole file with a "\n" after every line, or "" if the file is absent or reading
     * fails. The trailing newline is what lets findInfoValue find the end of the last value.
     */
    private static String readCpuInfo() {
        StringBuffer sb = new StringBuffer();
        File file = new File("/proc/cpuinfo");

        if (file.exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo"), "UTF-8"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Finds a "key: value" line and returns the value text up to the next newline, or null if
     * neither separator form is present. Example: with info "\nFeatures\t: half neon\n" and key
     * "Features", the first pattern matches, start points just past "\t: ", and the result is
     * "half neon". The tab form is tried first, then the plain ": " form.
     */
    private static String findInfoValue(String info, String key) {
        String newLine = "\n";
        //format should be "\n" followed by key followed by "\t: " or ": "
        String pattern = newLine + key + "\t: ";
        int pat_start = info.indexOf(pattern);
        int start;
        if (pat_start < 0) {
            pattern = newLine + key + ": ";
            pat_start = info.indexOf(pattern);
            if (pat_start < 0) {
                return null;
            }
        }
        start = pat_start + pattern.length();
        int end = info.indexOf(newLine, start);
        return info.substring(start, end);
    }

    public static String getAppPrivatePath() {
        return appPrivatePath;
    }

    /**
     * Detection order matters. An x86 result from getprop wins outright; only otherwise do the
     * cpuinfo fields decide between the ARM codes.
     */
    public static int getCPUInfo() {
        String cpuInfo = readCpuInfo();
        String cpuArchitecture = findInfoValue(cpuInfo, "CPU architecture");
        String cpuFeatures = findInfoValue(cpuInfo, "Features");

        Log.v(TAG, "cpuArchitecturer: " + cpuArchitecture);
        Log.v(TAG, "CPU INFO: " + cpuInfo);

        InputStream inputStream = null;
        Process process = null;
        try {
          // If exec fails, the error is swallowed and inputStream stays null. The Scanner below
          // then throws, that throw is caught, and the ARM checks decide.
          process = Runtime.getRuntime().exec("/system/bin/getprop");
          inputStream = process.getInputStream();

        } catch (Exception e) {
        }
        try {
            // The "\\A" delimiter makes next() return the entire getprop output as one token.
            Scanner s = new Scanner(inputStream,"UTF-8").useDelimiter("\\A");
            String cpu = s.next();
            // Both substrings must appear somewhere in the whole output; they need not be on the
            // same property line.
            if (cpu.contains("x86")) {
              if (cpu.contains("ro.product.cpu.abi")) {
                return INFLIGHT_CPU_X86;
              }
            }
          } catch (Exception e) {
          } finally {
            // Stream and process are released whether or not the x86 check returned, so no child
            // process is left running.
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException e) {
              }
            }
            if (process != null) {
              process.destroy();
            }
          }

        // A missing Features line counts as no "neon".
        boolean neon = cpuFeatures != null && cpuFeatures.contains("neon");
        if (cpuArchitecture == null) {
            cpuArchitecture = "";
        }

        // Examples: architecture "7" with "neon" in Features gives ARMV7; "8" without neon gives
        // ARMV6; "6" gives ARMV6; a missing architecture becomes "" and gives ARMV5.
        if (cpuArchitecture.startsWith("7") || cpuArchitecture.startsWith("8")) {
            if (neon) {
                // Armv7
                return INFLIGHT_CPU_ARMV7;
            }
            else {
                // Armv6
                return INFLIGHT_CPU_ARMV6;
            }
        }
        else if (cpuArchitecture.startsWith("6")) {
            // Armv6
            return INFLIGHT_CPU_ARMV6;
        }
        else {
            // Armv5
            return INFLIGHT_CPU_ARMV5;
        }
    }

    public static String getDeviceID() {
        return deviceId;
    }

    public static boolean getDeviceRooted() {
        return deviceRooted;
    }

    public static long getDeviceTime() {
        return System.currentTimeMillis();
    }

    /**
     * Writes into and returns the shared static DisplayMetrics, so a later call overwrites values
     * a caller still holds.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @SuppressLint("DefaultLocale")
    public static String getMACAddress() {
        try {
            if(NetworkInterface.getNetworkInterfaces() == null) {
                Log.i(TAG,"No Network Interfaces available");
                return "";
            }
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            AbstractMap<String,NetworkInterface> ifMap = new HashMap<>();
            List<String> mNameList = new ArrayList<>();
            for (NetworkInterface intf : interfaces) {
                // Names are lower-cased before both the map key and the sort, so case does not
                // affect which interface sorts last. Two names equal after lower-casing keep only
                // the later interface in the map.
                String name = intf.getName().toLowerCase();
                ifMap.put(name, intf);
                mNameList.add(name);
            }

            Collections.sort(mNameList);
            // An empty interface list makes get(-1) throw; the catch below turns that into "".
            NetworkInterface intf = ifMap.get(mNameList.get(mNameList.size() - 1));

            Log.v(TAG, "Network Interface found: "+intf.getName());
            byte[] mac = intf.getHardwareAddress();
            if (mac == null) {
                return "";
            } else {
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X-", mac[idx]));

                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Prefixes are tested in order, and any release string that none of them matches returns
     * KITKAT. Examples: "4.2.2" gives JELLYBEAN, "3.2" gives HONEYCOMB, and "4.4" or "9" give
     * KITKAT.
     */
    public static int getPlatformInfo() {
        String platformPattern = Build.VERSION.RELEASE;

        Log.v(TAG, "PLATFORM INFO: " + platformPattern);
        if (platformPattern.startsWith("1.5")) {
            return INFLIGHT_PLATFORM_CUPCAKE;
        }
        else if (platformPattern.startsWith("1.6")) {
            return INFLIGHT_PLATFORM_DONUT;
        }
        else if (platformPattern.startsWith("2.1")) {
            return INFLIGHT_PLATFORM_ECLAIR;
        }
        else if (platformPattern.startsWith("2.2")) {
            return INFLIGHT_PLATFORM_FROYO;
        }
        else if (platformPattern.startsWith("2.3")) {
            return INFLIGHT_PLATFORM_GINGERBREAD;
        }
        else if (platformPattern.startsWith("3.")) {
            return INFLIGHT_PLATFORM_HONEYCOMB;
        }
        else if (platformPattern.startsWith("4.0")) {
            return INFLIGHT_PLATFORM_ICECREAM_SANDWICH;
        }
        else if (platformPattern.startsWith("4.1") || platformPattern.startsWith("4.2") || platformPattern.startsWith("4.3")) {
            return INFLIGHT_PLATFORM_JELLYBEAN;
        }
        return INFLIGHT_PLATFORM_KITKAT;
    }

    /**
     * A null context leaves the path at its current value, which is "" until a non-null context is
     * passed.
     */
    public static void setAppPrivatePath(Context context) {
        if (context != null) {
            appPrivatePath = context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * A null context leaves the id unchanged. Otherwise the value is Settings.Secure.ANDROID_ID
     * for this app and device.
     */
    public static void setDeviceID(Context context) {
        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Stores the flag exactly as given; nothing here checks the device itself.
     */
    public static void setDeviceRooted(boolean developerMode) {
        deviceRooted = developerMode;
    }
}
