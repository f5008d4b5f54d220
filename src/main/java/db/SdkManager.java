/*
 * Manages one process-wide link to a native local proxy service listening on 127.0.0.1. The
 * constructor loads the native library, and init opens the service on a port, moving to the next
 * port when open returns code 4. Once the service is open, the remaining methods build signed
 * local URLs or send fire-and-forget HTTP calls to it. Signed URLs carry ws_time, a hex value
 * taken from the clock, and ws_secret, the first eight hex digits of an MD5 over a fixed prefix
 * plus that hex value. The port, password and log flag are plain instance fields that every URL
 * builder reads.
 */
package db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import ets.Ets;
import ets.Request;
import ets.Response;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SDK 管理器：加载原生库、启动本地代理服务，并拼装访问本地代理的地址。
 */
@SuppressLint("UnsafeDynamicallyLoadedCode")
public class SdkManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile SdkManager instance;
    /**
     * Application context, kept instead of the caller's context; it supplies the cache and files
     * directories.
     */
    private final Context context;
    /**
     * Starting port; init increments it on each retry, and baseUrl reads the current value, so
     * URLs built before init finishes may point at an earlier port.
     */
    private int port = 63000;
    /**
     * Set only after Ets.open succeeds; it makes later init calls return true without reopening.
     */
    private boolean started = false;
    private String password = "";
    /**
     * Logging stays on until init overwrites it with its enableLog argument.
     */
    private boolean logEnabled = true; // 是否启用日志

    private SdkManager(Context context) {
        this.context = context.getApplicationContext();
        // Loaded here so the native library is present before any Ets call from init or the URL
        // builders.
        loadNativeLibrary();
    }
    /**
     * 将地址连同当前密码交给 Ets。
     * @param password 地址
     */
    private void sendPassword(String password) {
        // The first argument is the caller's URL, not a password; the stored password goes as the
        // second argument.
        Ets.sendPassword(password, this.password);
    }

    /**
     * 判断是否为本地路径（无需走 HTTP 代理）。
     */
    private boolean isLocalUrl(String url) {
        return url == null || url.isEmpty()
                || url.startsWith("http")
                || url.startsWith("/storage")
                || url.startsWith("/data");
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 计算 md5("metaedge/video/" + timeHex) 的前8位
     */
    private String secretOf(String timeHex) {
        if (timeHex == null || timeHex.isEmpty()) return "";
        // Produces a 32-character lowercase hex digest, or null when MD5 is unavailable.
        String m = md5("metaedge/video/" + timeHex);
        if (m == null || m.isEmpty()) return "";
        // For a digest starting "a1b2c3d4..." the secret is "a1b2c3d4"; a null or short digest
        // gives an empty secret.
        return m.length() >= 8 ? m.substring(0, 8) : "";
    }

    /**
     * 返回当前秒数减去 2524608000 后的 16 进制字符串
     */
    private String currentTimeHex() {
        // Whole seconds since the epoch, shifted by a fixed offset.
        long ts = System.currentTimeMillis() / 1000L - 2524608000L;
        // The cast keeps the low 32 bits, and Integer.toHexString prints them unsigned without
        // padding: 255 gives "ff", while -1 gives "ffffffff".
        return Integer.toHexString((int) ts);
    }

    /**
     * 执行 HTTP 请求（POST/DELETE），DELETE 不发送请求体。
     *
     * @param url HTTP 请求地址
     * @param type 请求类型（POST/DELETE）
     * @param body 请求体
     */
    private void sendRequest(String url, String type, String body) {
        HttpURLConnection urlConnection = null;
        try {

            // A malformed URL throws here and is logged by the catch below rather than reaching
            // the caller.
            URL myUrl = new URL(url);

            urlConnection = (HttpURLConnection) myUrl.openConnection();

            urlConnection.setRequestMethod(type);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Charset", "UTF-8");


            // Only non-DELETE requests open an output stream and write the body, so DELETE calls
            // may pass an empty body.
            if (!type.equals("DELETE")) {
                urlConnection.setDoOutput(true);
                try (OutputStream out = urlConnection.getOutputStream()) {
                    // Encodes with the platform default charset.
                    out.write(body.getBytes());
                    out.flush();
                }
            }

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String logMsg = getTimestamp() + " | " +
                        type + " | " +
                        url + " | " + "success" + " | " + body;
                log(logMsg);
            } else {
                // A non-200 reply to a DELETE produces no log line; only POST failures are logged
                // with code and message.
                if (!type.equals("DELETE")) {
                    String logMsg = getTimestamp() + " | " +
                            type + " | " +
                            url + " | " + "error: " + responseCode + " | " +
                            urlConnection.getResponseMessage();
                    log(logMsg);
                }
            }
        } catch (Exception e) {
            String logMsg = type + " error: " + e.getMessage();
            log(logMsg);
        } finally {
            if (urlConnection != null) {
                // Runs on success, failure or exception, so each call releases its connection.
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 日志输出，仅在启用日志时输出
     */
    private void log(String msg) {
        if (logEnabled) {
            Log.d("SdkManager", msg);
        }
    }

    /**
     * 异步发送请求。
     *
     * @param param   请求路径（含 ? 或 & 结尾）
     * @param body    String类型请求体
     * @param type    请求类型（POST/DELETE）
     */
    private void sendAsync(String param, String body, String type) {
        // Time and secret are computed on the caller's thread, so the signature reflects when
        // sendAsync was called, not when the thread runs.
        String time = currentTimeHex();
        String secret = secretOf(time);
        String value = baseUrl() + param + "ws_secret=" + secret + "&ws_time=" + time;
        // A new thread per call with no result returned; failures appear only in the log.
        new Thread(() -> sendRequest(value, type, body)).start();
    }

    /**
     * 上报播放状态（POST /play/{playId}）。
     *
     * @param playId      播放ID
     * @param callbackData 业务方自定义的JSON字符串，上报播放状态时使用
     */
    public void reportPlay(String playId, String callbackData){
        String param = "/play/" + playId + "?";
        sendAsync(param, callbackData, "POST");
    }

    /**
     * 设置密码。
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        this.password = password;

    }

    /**
     * 取消下载（DELETE /down/{downId}）。
     *
     * @param downId 下载ID
     */
    public void cancelDownload(String downId) {
        // DELETE requests send no body, so the empty string passed below is never written.
        String param = "/down/" + downId + "?";
        sendAsync(param, "", "DELETE");
    }

    /**
     * 停止直播（DELETE /live/me_channel?me_url={url}）。
     *
     * @param url 播放地址
     */
    public void removeLiveChannel(String url) {
        // Returns without a request when isLocalUrl is true, and the same check stops
        // postLiveChannel.
        if (isLocalUrl(url)) return;
        // The trailing "&" lets sendAsync append the signature after the me_url parameter.
        String param = "/live/me_channel?me_url=" + url + "&";
        sendAsync(param, "", "DELETE");
    }

    /**
     * 停止播放（DELETE /play/{playId}）。
     *
     * @param playId 播放ID
     */
    public void stopPlay(String playId) {
        String param = "/play/" + playId + "?";
        sendAsync(param, "", "DELETE");
    }

    /**
     * 拼装下载地址
     * @param downId 下载ID
     * @param url 下载地址
     *
     * @return String 完整下载地址
     */
    public String getDownloadUrl(String downId, String url) {
        // Hands the source URL to Ets before the proxy URL is returned, so the native side has it
        // before the player requests the address.
        sendPassword(url);
        String time = currentTimeHex();
        String secret = secretOf(time);
        return baseUrl() + "/down/" + downId + "?furl=" + url + "&ws_secret=" + secret + "&ws_time=" + time;
    }

    /**
     * 拼装下载地址（支持 compare_target）。
     *
     * @param downId        下载 ID
     * @param url           下载地址
     * @param compareTarget compare_target 参数值（可为空）
     * @return String 完整下载地址
     */
    public String getCompareDownloadUrl(String downId, String url, String compareTarget) {
        // A null or empty compareTarget delegates to getDownloadUrl, so no empty compare_target
        // parameter is ever added.
        if (compareTarget == null || compareTarget.isEmpty()) {
            return getDownloadUrl(downId, url);
        }
        sendPassword(url);
        String time = currentTimeHex();
        String secret = secretOf(time);
        return baseUrl() + "/down/" + downId + "?furl=" + url
                + "&compare_target=" + compareTarget
                + "&ws_secret=" + secret + "&ws_time=" + time;
    }

    /**
     * 获取直播地址。
     *
     * @param url 直播地址
     * @return String 直播地址
     */
    public String getLiveUrl(String url) {
        // Whenever isLocalUrl is true the input is returned unchanged; otherwise the address has
        // me_url only, with no ws_secret or ws_time.
        if (isLocalUrl(url)) return url;
        return baseUrl() + "/live/me_channel?me_url=" + url;
    }

    /**
     * 获取状态地址。
     *
     * @param type 播放类型
     * @return String 状态地址
     */
    public String getStateUrl(String type) {
        String time = currentTimeHex();
        String secret = secretOf(time);
        return  baseUrl() + "/state/" + type + "?ws_secret=" + secret + "&ws_time=" + time;
    }

    /**
     * 拼装播放地址。
     *
     * @param playId  播放ID
     * @param url 播放地址
     * @return String 播放地址
     */
    public String getPlayUrl(String playId, String url) {
        sendPassword(url);
        String time = currentTimeHex();
        String secret = secretOf(time);
        return baseUrl() + "/play/" + playId + "?furl=" + url + "&ws_secret=" + secret + "&ws_time=" + time;
    }

    /**
     * 获取当前设置的密码。
     *
     * @return String 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 获取当前时间
     *
     * @return String 时间字符串（格式：yyyy-MM-dd HH:mm:ss:SSS）
     */
    public String getTimestamp() {
        long currentTime = System.currentTimeMillis();
        // A new formatter per call, so concurrent log calls from request threads never share one
        // SimpleDateFormat.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
        return dateFormat.format(currentTime);
    }


    /**
     * 根据参数构建播放 URL。
     * 本地视频直接返回原始路径（url=原始路径），且不生成 play_id；否则走 getPlayUrl。
     * playId 为 null 时自动生成 UUID。
     */
    public Map<String, String> buildPlayParams(String playId, String url) {
        Map<String, String> params = new HashMap<>();
        // Local inputs yield a map holding only "url"; callers must not expect "play_id" in that
        // case.
        if (isLocalUrl(url)) {
            params.put("url", url);
            return params;
        }
        // A null playId gets a random UUID; an empty string is kept as given.
        String realPlayId = (playId == null) ? UUID.randomUUID().toString() : playId;
        params.put("url", getPlayUrl(realPlayId, url));
        // Returned so the caller can later pass the same id to reportPlay or stopPlay.
        params.put("play_id", realPlayId);
        return params;
    }

    /**
     * SDK内置 HTTP 代理，使用Ets.httpProxy
     *
     * @param method      HTTP请求方法（GET/POST/DELETE）
     * @param headers     HTTP请求头
     * @param url         HTTP请求地址
     * @param body        HTTP请求体，可为空
     * @param httpTimeout 代理超时时间
     * @return String 内部分为3段，第一段为状态码，第二段为HTTP响应头，第三段为HTTP响应体，为string类型
     */
    public String proxyHttp(String method, String headers, String url, String body, int httpTimeout) {
        log("httpProxy: " + method + " | " + headers + " | " + url + " | " + body + " | " + httpTimeout);
        Request request = new Request();
        request.setMethod(method);
        request.setHeader(headers);
        request.setUri(url);
        // A null body leaves the request body unset instead of sending empty bytes.
        if (body != null) {
            request.setBody(body.getBytes());
        }
        request.setTimeout(httpTimeout);

        // The call blocks the caller until Ets returns.
        Response response = Ets.httpProxy(request);
        if (response != null) {
            // Joins status, headers and body with newlines; missing headers or body become empty
            // segments, so a 200 with neither gives "200\n\n". Callers must split on the first two
            // newlines only, since headers and body may contain newlines themselves.
            String result = response.getStatusCode() + "\n" + (response.getHeader() != null ? response.getHeader() : "") + "\n" + (response.getBody() != null ? new String(response.getBody()) : "");
            log("httpProxy: " + response.getStatusCode() + " | " + (response.getBody() != null ? new String(response.getBody()) : "") + " | " + response.getHeader());
            return result;
        } else {
            // An empty string marks a null response from Ets, which is different from any
            // three-segment result.
            return "";
        }
    }

    /**
     * 初始化 SDK（HTTP 代理与播放统计）。
     *
     * @param appId       应用标识，用于信息上报
     * @param enableLog   是否启用内部日志
     * @return boolean 启动成功返回 true，否则 false
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public boolean init(String appId, boolean enableLog) {
        // Applied before the started check, so a repeated init call still changes the log setting.
        logEnabled = enableLog;
        try {
            // 避免重复启动
            if (started) return true;
            String displayVersion = "prod";
            String project = "lanhai";

            // 使用应用缓存目录作为存储路径
            String storagePath = context.getCacheDir().getAbsolutePath();

            // 启动原生服务
            long err = Ets.open(displayVersion, project, String.valueOf(port), storagePath);
            // Any nonzero code except 4 ends init with false and leaves started unset.
            if (err != 0) {
                log("initSdk error: " + err);
                // 错误码 4 时端口加一重试
                if (err == 4) {
                    // Code 4 moves to the next port and calls init again; for example a failure on
                    // 63000 retries on 63001, and this repeats for as long as code 4 comes back.
                    port++;
                    return init(appId, enableLog);
                }

                return false;
            }

            started = true;
            // Runs only after a successful open, so the info report goes to the port the service
            // actually bound.
            reportAppInfo(appId);
            return true;

        } catch (Exception e) {
            log("initSdk error: " + e.getMessage());
            return false;
        }
    }


    /**
     * 选择合适的 ABI 目录加载该架构对应的原生库，找不到时加载系统库。
     *
     */
    public void loadNativeLibrary() {
        String preferredAbi = "";

        // Build.SUPPORTED_ABIS lists ABIs in the device's order of preference, and the loop takes
        // the first entry matching either name. For example ["arm64-v8a", "armeabi-v7a"] picks
        // arm64-v8a.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.contains("armeabi-v7a")) {
                preferredAbi = "armeabi-v7a";
                break;
            } else  if (abi.contains("arm64-v8a")) {
                preferredAbi = "arm64-v8a";
                break;
            }
        }

        if (!preferredAbi.isEmpty()) {
            File file = new File(context.getFilesDir() + File.separator + preferredAbi);
            // Creates the per-ABI folder under the files directory even when no library has been
            // placed there yet.
            if (!file.exists()) file.mkdirs();
            File nativeFile = new File(file.getAbsolutePath() + File.separator + "libgojni.so");
            // A library file in that folder takes priority over the copy bundled with the app.
            if (nativeFile.exists()) {
                try {
                    System.load(nativeFile.getAbsolutePath());
                    return;
                } catch (Exception | UnsatisfiedLinkError e) {
                    // If loading the file fails, the library bundled with the app is loaded
                    // instead.
                    System.loadLibrary("gojni"); // 兜底借助android系统
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Reached when no ABI matched or the per-ABI file is absent.
        System.loadLibrary("gojni"); // 兜底借助android系统
    }

    /**
     *  计算字符串的 MD5 十六进制值，用于 HTTP 请求的签名
     */
    public String md5(String input) {
        try {
            // 获取MD5消息摘要实例
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算输入字符串的MD5哈希值的字节数组
            byte[] messageDigest = md.digest(input.getBytes());

            // 将字节数组转换为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            // The "& 0xff" makes each byte unsigned, so byte -1 prints as "ff"; sixteen bytes give
            // a 32-character string.
            for (byte b : messageDigest) {
                // 将每个字节转换为两位十六进制数，并追加到结果字符串中
                hexString.append(String.format("%02x", b & 0xff));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned only when MD5 is unavailable; secretOf turns that into an empty secret.
        return null;
    }

    /**
     * 上报应用信息（POST /info）。
     *
     * @param appId 应用标识
     */
    public void reportAppInfo(String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        // Produces a body such as {"app_id":"demo"}, posted asynchronously to /info.
        String body = new JSONObject(map).toString();
        String param = "/info?";
        sendAsync(param, body, "POST");
    }

    /**
     * 上报直播频道（POST /live/me_channel?me_url={url}）
     *
     * @param url      播放地址
     * @param callbackData 业务方自定义的JSON字符串
     */
    public void postLiveChannel(String url, String callbackData) {
        if (isLocalUrl(url)) return;
        // The trailing "&" lets sendAsync append the signature, and callbackData is posted as the
        // JSON body.
        String param = "/live/me_channel?me_url=" + url + "&";
        sendAsync(param, callbackData, "POST");
    }
}
