/*
 * Static helpers for the player app: time, duration and file-size formatting, device and network
 * queries, intents that open system screens, language-ordered sorting, right-to-left layout,
 * popups and a signed device header. Most methods stand alone. The two sorters share
 * getLanguageList, which reads AppLocale.language, and applyRtl keys on the same value.
 * buildDeviceHeader chains randomAlphanumeric, getAndroidId and generateSign. The timestamp
 * helpers share one "yyyy-MM-dd HH:mm:ss:SSS" pattern, so strings from getCurrentDateTime can be
 * passed to formatTimeDifference and secondsBetween.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.bridge.AppLocale;

import com.syvenor.MyApplication;
import com.syvenor.bean.SubtitleBean;
import com.video_mobile.R;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import fenrolia.PlayFileWatcher;

public class AppUtils {
    /**
     * The field names, their order and the appended secret are all part of the hashed text, so
     * changing any of them changes every signature produced here.
     */
    public static String generateSign(String deviceId, String nonce, String timestamp) {
        String secretKey = "YOUR_SECRET_KEY";
        String stringToSign = "device_id=" + deviceId + "&nonce_str=" + nonce + "&timestamp=" + timestamp + "&secret_key=" + secretKey;

        return HashUtil.hash(stringToSign);
    }

    /**
     * Slowest to fastest, with index 2 as the normal-speed entry; getSpeedOptionsMultiline keeps
     * the same order and differs only in that label.
     */
    public static List<String> getSpeedOptions() {
        List<String> speedOptions = new ArrayList<>();
        speedOptions.add("0.5x");
        speedOptions.add("0.75x");
        speedOptions.add("1.0x(Normal)");
        speedOptions.add("1.25x");
        speedOptions.add("1.5x");
        speedOptions.add("2.0x");

        return speedOptions;
    }

    public static List<String> getSpeedOptionsMultiline() {
        List<String> speedOptions = new ArrayList<>();
        speedOptions.add("0.5x");
        speedOptions.add("0.75x");
        speedOptions.add("1.0x\nNormal");
        speedOptions.add("1.25x");
        speedOptions.add("1.5x");
        speedOptions.add("2.0x");

        return speedOptions;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier yields 0 when no
     * such resource exists, and then the height is reported as 0.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        String resourceId = "status_bar_height";

        int id = resources.getIdentifier(resourceId, "dimen", "android");

        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }

        return 0;
    }

    /**
     * Rounds to the nearest second, then splits into hours, minutes and seconds, showing hours
     * only when nonzero: 3,725,400 ms gives 3725 s and "1:02:05", while 59,499 ms gives 59 s and
     * "00:59". Negative times are formatted from their absolute value with a leading "-". The
     * formatter must write into formatBuilder, or clearing the builder has no effect.
     */
    public static String formatTimeWithFormatter(StringBuilder formatBuilder, Formatter formatter, long timeMs) {
        // marker value for an unset time
        if (timeMs == Long.MIN_VALUE + 1) {
            timeMs = 0;
        }

        // Adding 500 before dividing rounds half up: 1,500 ms becomes 2 s, 1,499 ms becomes 1 s.
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;

        long hours = totalSeconds / 3600;

        long minutes = (totalSeconds / 60) % 60;

        long seconds = totalSeconds % 60;

        // The formatter appends to this builder, so it is emptied first; otherwise the previous
        // result would be prefixed to this one.
        formatBuilder.setLength(0);

        String sign = timeMs < 0 ? "-" : "";

        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", sign, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", sign, minutes, seconds).toString();
    }


    /**
     * A new SimpleDateFormat is made per call because the class is not thread-safe; the pattern
     * must stay in step with formatTimeDifference and secondsBetween.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);

        long timestamp = System.currentTimeMillis();

        return sdf.format(timestamp);
    }

    /**
     * Hours and minutes are whole, seconds keep the milliseconds: 3,723,450 ms gives
     * "01h02m3.45s", and 45,000 ms gives "45.00s". Seconds are not zero-padded, and negative input
     * yields negative fields.
     */
    public static String formatDuration(long durationInMillis) {
        long hours = durationInMillis / (60 * 60 * 1000);

        long minutes = (durationInMillis % (60 * 60 * 1000)) / (60 * 1000);

        double seconds = (durationInMillis % (60 * 1000)) / 1000.0;

        String result;
        if (hours == 0) {
            if (minutes == 0) {
                result = String.format(Locale.US, "%.2fs", seconds);
            } else {
                result = String.format(Locale.US, "%02dm%.2fs", minutes, seconds);
            }
        } else {
            result = String.format(Locale.US, "%02dh%02dm%.2fs", hours, minutes, seconds);
        }

        return result;
    }

    public static String getTopActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // With no ActivityManager the PlayFileWatcher singleton is started before null is
        // returned.
        if (manager == null) {
            PlayFileWatcher.getInstance(context).start();
            return null;
        }

        // Asking for one task returns only the top one; newer Android versions restrict this list
        // to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);

        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null) {
                return topActivity.getClassName();
            }
        }

        return null;
    }

    /**
     * Codes 0 to 5 map to names; any other code falls back to "state_idle", the same as 0.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 0:
                return "state_idle";
            case 1:
                return "state_preparing";
            case 2:
                return "state_prepared";
            case 3:
                return "state_playing";
            case 4:
                return "state_paused";
            case 5:
                return "state_ended";
            default:
                return "state_idle";
        }
    }

    /**
     * Splits the current RSSI into five buckets, so the result is 0 to 4, or -1 when the WiFi
     * radio is off; an enabled radio need not be connected.
     */
    public static int getWifiSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        }

        return -1;
    }


    /**
     * Returns false instead of throwing when no activity can be started; the other open* methods
     * let such exceptions propagate.
     */
    public static boolean openBluetoothSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so the context passed here and to the other open* methods
     * should be an Activity.
     */
    public static void openFilePicker(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        context.startActivity(intent);
    }

    public static void openSoundSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        context.startActivity(intent);
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }


    /**
     * Checks only the active network, so this is true only when the default network uses WiFi;
     * with no active network the capabilities are null and the result is false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

        if (networkCapabilities != null) {
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        return false;
    }

    /**
     * Feeds single characters to the stream branch of randomAlphanumeric.
     */
    private static String charOf(String s, int pos) {
        char charToAppend = s.charAt(pos);
        return String.valueOf(charToAppend);
    }

    /**
     * Separators go only between elements: ["a","b"] with "," gives "a,b", and an empty list gives
     * "".
     */
    public static String joinWithSeparator(List<String> elements, String separator) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < elements.size(); i++) {
            stringBuilder.append(elements.get(i));

            if (i != elements.size() - 1) {
                stringBuilder.append(separator);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Parses both stamps in the getCurrentDateTime pattern; a parse failure is logged and ""
     * returned, and a negative difference is passed on unchanged.
     */
    public static String formatTimeDifference(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long timeDifference = endDate.getTime() - startDate.getTime();

            return formatDuration(timeDifference);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFlavorName() {
        return "mobile";
    }

    public static String getLanguage() {
        // Reads the app context's configuration locale and returns its language code, such as
        // "en".
        Locale locale = MyApplication.getAppContext().getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Formats the hardware address of the interface named wlan0 as lowercase colon-separated hex.
     * It returns "" when that interface has no address, and "N/A" when no such interface exists or
     * enumeration throws.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {

                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter treats a negative byte as unsigned for %X, so each byte yields
                        // exactly two digits, such as "AB".
                        macBuilder.append(String.format("%02X:", b));
                    }

                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }

                    return macBuilder.toString().toLowerCase();
                }
            }
        } catch (Exception e) {
        }

        return "N/A";
    }


    /**
     * Collections.sort is stable, so items matching no language name, or the same one, keep their
     * relative order.
     */
    public static <T extends SortProvider> void sortBySortable(List<T> sortList) {
        List<String> sortableList = getLanguageList();

        Collections.sort(sortList, (o1, o2) -> {
            return compareBySortList(sortableList, o1, o2);
        });
    }


    /**
     * The loop keeps the last matching index, so a string containing two names ranks by the later
     * one; with the English order, "English/Español" ranks at 2. Items matching a name come before
     * those matching none, and two non-matching items compare equal.
     */
    private static int compareBySortList(List<String> sortableList, SortProvider o1, SortProvider o2) {
        int index1 = -1;
        int index2 = -1;

        for (int i = 0; i < sortableList.size(); i++) {
            if (o1.getProvideSort().contains(sortableList.get(i))) {
                index1 = i;
            }
            if (o2.getProvideSort().contains(sortableList.get(i))) {
                index2 = i;
            }
        }

        if (index1 != -1 && index2 != -1) {
            return Integer.compare(index1, index2);
        } else if (index1 != -1) {
            return -1;
        } else if (index2 != -1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Puts the current app language first; the checks run in the order en, es, pt, ar using
     * contains, so the first code found in the language string wins, and anything else gets the
     * English order.
     */
    public static List<String> getLanguageList() {
        List<String> sortableList;
        if (AppLocale.language.contains("en")) {
            sortableList = Arrays.asList("English", "Português", "Español", "العربية");
        } else if (AppLocale.language.contains("es")) {
            sortableList = Arrays.asList("Español", "English", "Português", "العربية");
        } else if (AppLocale.language.contains("pt")) {
            sortableList = Arrays.asList("Português", "Español", "English", "العربية");
        } else if (AppLocale.language.contains("ar")) {
            sortableList = Arrays.asList("العربية", "English", "Español", "Português");
        } else {
            sortableList = Arrays.asList("English", "Português", "Español", "العربية");
        }
        return sortableList;
    }

    /**
     * Only sets right-to-left for Arabic; it never resets a view to left-to-right.
     */
    private static void applyRtl(View view) {
        if (AppLocale.language.contains("ar")) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static void applyRtlToViews(View... views) {
        for (View view : views) {
            // Posting defers the change to the view's message queue rather than applying it
            // immediately.
            view.post(() -> {
                applyRtl(view);
            });
        }
    }

    /**
     * Shares the app_web_url string as plain text through a chooser that has no title.
     */
    public static void shareAppLink(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_web_url));
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        context.startActivity(shareIntent, null);
    }

    public static void sortSubtitles(List<SubtitleBean> subtitles) {
        List<String> sortList = getLanguageList();

        Collections.sort(subtitles, (o1, o2) -> {
            return compareSubtitlesByTitle(sortList, o1, o2);
        });
    }


    /**
     * Same ranking as compareBySortList, but matches the language names against each subtitle's
     * title.
     */
    private static int compareSubtitlesByTitle(List<String> sortList, SubtitleBean o1, SubtitleBean o2) {
        int index1 = -1;
        int index2 = -1;

        for (int i = 0; i < sortList.size(); i++) {
            if (o1.getTitle().contains(sortList.get(i))) {
                index1 = i;
            }
            if (o2.getTitle().contains(sortList.get(i))) {
                index2 = i;
            }
        }

        if (index1 != -1 && index2 != -1) {
            return Integer.compare(index1, index2);
        } else if (index1 != -1) {
            return -1;
        } else if (index2 != -1) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * A fresh builder and formatter per call, so calls share no state.
     */
    public static String formatMillis(long millis) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.US);
        return formatTimeWithFormatter(mFormatBuilder, mFormatter, millis);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; alpha runs from 0
     * (transparent) to 1 (opaque).
     */
    public static void setWindowAlpha(Context context, float alpha) {
        Activity mActivity = (Activity) context;

        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        lp.alpha = alpha;

        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * The popup is anchored to the decor view and normally placed height pixels below yPos; if
     * that would pass the screen height it falls back to yPos. With height 400, yPos 1800 and a
     * 2000-pixel screen, 2200 exceeds 2000, so 1800 is used.
     */
    public static PopupWindow showPopupWindow(Activity context, View popView, int width, int height, int xPos, int yPos) {
        PopupWindow popup = new PopupWindow(popView, width, height);
        Drawable background = new ColorDrawable(Color.BLACK);
        popup.setBackgroundDrawable(background);
        popup.setBackgroundDrawable(null);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        View rootview = context.getWindow().getDecorView();
        int yShowPos = yPos + height;
        if (yShowPos > getScreenHeight(context)) {
            yShowPos = yPos;
        }
        popup.showAsDropDown(rootview, xPos, yShowPos); // 显示弹窗
        return popup;
    }

    public static boolean canDownloadNow(Context context) {
        // Downloads are allowed on WiFi, or anywhere when the WiFi-only preference is off, which
        // is the default when it is unset.
        boolean downloadOnlyWifi = PreferenceStore.getInstance(context).getBoolean("flutter.downloadOnlyWifi", Boolean.FALSE);
        return isWifiConnected(context) || !downloadOnlyWifi;
    }

    public static double getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static double getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Truncates to whole seconds, so 1,999 ms gives 1. Zero, negative differences and unparsable
     * stamps all give 0.
     */
    public static int secondsBetween(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ROOT);
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long timeDifference = endDate.getTime() - startDate.getTime();

            double seconds = timeDifference / 1000.0;

            if (seconds > 0) {
                return (int) seconds;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * When min exceeds max the result is min, because Math.max is applied last.
     */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The cast truncates toward zero: 1.5 dp at density 2.75 is 4.125 px, which becomes 4.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * The lazy first group stops where an optional parenthesised run reaching the end of the
     * string can begin. "Movie (2020)" gives "Movie", and "A (b) (c)" gives "A". "A (b) c" is
     * returned whole, since its parentheses do not end the string. Because "." skips newlines, a
     * multi-line title fails to match and is returned unchanged.
     */
    public static String removeParenthesesSuffix(String title) {
        Pattern pattern = Pattern.compile("^(.*?)(\\(.*\\))?$");
        Matcher matcher = pattern.matcher(title);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        return title;
    }

    /**
     * Binary units with two decimals: 1023 gives "1023B", and 1536 gives "1.50KB".
     */
    public static String formatFileSize(long fileSize) {
        String result;
        if (fileSize < 1024) {
            result = fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            result = String.format(Locale.US, "%.2fKB", (double) fileSize / 1024);
        } else if (fileSize < 1024 * 1024 * 1024) {
            result = String.format(Locale.US, "%.2fMB", (double) fileSize / 1024 / 1024);
        } else {
            result = String.format(Locale.US, "%.2fGB", (double) fileSize / 1024 / 1024 / 1024);
        }
        return result;
    }

    /**
     * Three passes run in order. With more than three pipe-separated fields and no pipe inside
     * parentheses, every "|" plus last-field occurrence is removed. Next a trailing FHD, HD, SD or
     * 4K tag goes, then a leading "|xx|" prefix. "|US| News HD" has only three fields, loses "HD"
     * and then "|US| ", and ends as "News " with its trailing space. Errors, including null input,
     * are logged and the input at that point returned.
     */
    public static String cleanChannelName(String input) {
        try {
            if (input.contains("|") && input.split("\\|").length > 3) {
                if (!input.matches(".*\\|.*\\(.*\\|.*\\).*")) {
                    String longestString = input.split("\\|")[input.split("\\|").length - 1];
                    input = input.replaceAll("\\|" + Pattern.quote(longestString), "");
                }
            }

            input = input.replaceAll("(?i)(FHD|HD|SD|4K)\\s*$", "");

            input = input.replaceAll("^\\|[^|]+\\|\\s*", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Rounds to whole seconds and drops zero parts: "3723400" gives 3723 s and "1h2m3s". Under 500
     * ms the result is "", and non-numeric or out-of-range text gives "0".
     */
    public static String millisToReadable(String millis) {
        if (millis == null || millis.isEmpty() || millis.equals("0") || millis.equals("null")) {
            return "0";
        }
        try {
            int time = Integer.parseInt(millis);
            int totalSeconds = Math.round(time / 1000f);
            int hours = totalSeconds / 60 / 60;
            int minutes = totalSeconds / 60 % 60;
            int remainingSeconds = totalSeconds % 60;

            String timeString = "";
            timeString += (hours == 0) ? "" : hours + "h";
            timeString += (minutes == 0) ? "" : minutes + "m";
            timeString += (remainingSeconds == 0) ? "" : remainingSeconds + "s";

            return timeString;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * "125" gives "2h5m" and "60" gives "1h". Null or non-numeric text gives "0", and "-30" gives
     * "-30m".
     */
    public static String minutesToReadable(String minutes) {
        try {
            int time = Integer.parseInt(minutes);
            if (time == 0) {
                return "0";
            }
            int hours = time / 60;
            int remainingMinutes = time % 60;

            String timeString = "";
            timeString += (hours == 0) ? "" : hours + "h";
            timeString += (remainingMinutes == 0) ? "" : remainingMinutes + "m";

            return timeString;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Both branches draw uniformly from the same 36 lowercase letters and digits; the stream
     * branch needs Random.ints, added in API 24. Length 0 yields "".
     */
    public static String randomAlphanumeric(int length) {
        Random random = new Random();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return random.ints(length, 0, 36)
                    .mapToObj(i -> charOf("abcdefghijklmnopqrstuvwxyz0123456789", i))
                    .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append).toString();
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                int index = random.nextInt(36);
                sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(index));
            }
            return sb.toString();
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context context = MyApplication.getAppContext();
        String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID or one not exactly 16 characters long is replaced by a fixed fallback of the
        // same length.
        if (android_id == null || android_id.length() != 16) {
            return "0000000000000000";
        }
        return android_id;
    }

    /**
     * The one nonce, timestamp and device ID are used in both the signature and the header, so
     * they are computed once and reused; fields are separated by ";".
     */
    public static String buildDeviceHeader() {
        String nonce = randomAlphanumeric(16); // Generate a random nonce
        String timestamp = String.valueOf(System.currentTimeMillis()); // Current timestamp in ms
        String deviceId = AppUtils.getAndroidId(); // Get unique device ID
        String sign = generateSign(deviceId, nonce, timestamp); // Generate signature

        String header = "device-id=" + deviceId + ";" +
                "nonce-str=" + nonce + ";" +
                "timestamp=" + timestamp + ";" +
                "sign=" + sign;

        return header;
    }

    /**
     * Replaces each {key} with the string resource of that name from the app package, leaving
     * unknown keys as written; "{}" is skipped. The matcher keeps scanning the original text while
     * input is rebuilt, so offsets stay valid, and replace updates every copy of a key. "Hi
     * {app_name}" becomes "Hi " plus that resource's text.
     */
    public static String resolveStringPlaceholders(Context context, String input) {
        // 定义正则表达式来匹配 {placeholder} 形式的占位符
        String regex = "\\{.*?\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        // 查找占位符并替换
        while (matcher.find()) {
            String placeholder = matcher.group(0);
            if (placeholder != null && placeholder.length() > 2) {
                String key = placeholder.substring(1, placeholder.length() - 1);
                int resourceId = context.getResources().getIdentifier(key, "string", context.getPackageName());
                if (resourceId != 0) {
                    String resolved = context.getString(resourceId);
                    input = input.replace("{" + key + "}", resolved);
                }
            }
        }

        return input;
    }
}
