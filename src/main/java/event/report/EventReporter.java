/*
 * Builds report maps from a request bean, posts them through NetClient and fires tracking URLs
 * held in arrays on the bean. Every report method starts from the map returned by requestBean.b(),
 * adds its own keys, and tags the call with a fresh random UUID. That UUID is used only to link
 * debug log lines to the request's callback. Any failure while building or sending is caught and
 * passed to ErrorLogger, so no exception reaches the caller. reportSdkEvent, reportClick and
 * reportExpose then call trackUrls outside the try block, so tracking still runs when the report
 * could not be sent.
 */
package event.report;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.internal.core.common.net.NetClient;
import adsdk.internal.core.common.net.ServerConfig;
import adsdk.internal.core.common.request.ReportRequest;
import adsdk.internal.core.common.request.TrackingRequest;
import adsdk.internal.core.common.util.DeviceInfo;
import adsdk.internal.core.common.util.ErrorLogger;

public class EventReporter {

    /**
     * None of the constants below is referenced by the methods of this class; they are plain
     * strings a caller can give as the event or message argument.
     */
    public static final String LOAD_EVENT = "EVENT_LOAD";
    public static final String CLICK_EVENT = "EVENT_CLICK";
    public static final String PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String ERROR_EVENT = "EVENT_ERROR";
    public static final String COMPLETED_EVENT = "EVENT_COMPLETED";
    public static final String START_EVENT = "EVENT_START";
    public static final String FINISH_EVENT = "EVENT_FINISH";
    public static final String CLOSE_EVENT = "EVENT_CLOSE";
    public static final String OTHER_EVENT = "EVENT_OTHER";
    public static final String DL_START = "dl_start";
    public static final String INST_START = "inst_start";
    public static final String DL_SUCC = "dl_succ";
    public static final String DPL_SUCC = "dpl_succ";
    public static final String START = "start";

    public static final String FIRST_QUARTILE = "first_quartile";
    public static final String MID_POINT = "mid_point";
    public static final String THIRD_QUARTILE = "third_quartile";
    public static final String INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String MUTE = "mute";
    public static final String UNMUTE = "unmute";
    public static final String FULLSCREEN = "fullscreen";
    public static final String CLOSE_LINEAR = "close_linear";
    public static final String SKIP = "skip";
    public static final String COMPLETE = "complete";
    public static final String ON_VISIBLE = "onVisible";

    /**
     * Uses the event name as the message too, so the posted map carries the same string under both
     * the event and message keys.
     */
    public static void reportEvent(d requestBean, String event) {
        reportEventWithMessage(requestBean, event, event);
    }

    /**
     * Unlike reportEventWithMessage, the event is handed to the ReportRequest constructor rather
     * than stored in the map, and the map also gains uuid and wx_open_sdk_status. A null
     * requestBean makes b() throw inside the try, so the error is logged, nothing is posted, and
     * the null check below skips tracking.
     */
    public static void reportSdkEvent(d requestBean, String event, final String message) {
        try {
            final Map<String, Object> params = requestBean.b();
            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", DeviceInfo.getInstance().getSdkStatus());
            params.put("message", message);
            // A new random id per call; it only ties the debug log line for this report to the log
            // line written by its callback.
            final String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceId + "] " + message);
            }
            NetClient.send(new ReportRequest(event, params, new NetClient.Callback() {
                @Override
                public void onResult(String s) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceId + "] posted");
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceId + "] " + i + "-" + s, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            // Catching Throwable keeps every failure from reaching the caller; the tracking step
            // below runs either way.
            ErrorLogger.log(e);
        }
        // Tracking sits outside the try, so the o array is fired whenever it is non-null and
        // non-empty, even if building or sending the report failed.
        if (requestBean != null) {
            if (requestBean.o != null && requestBean.o.length > 0) {
                trackUrls(requestBean.o);
            }
        }
    }

    public static void reportEventWithMessage(d requestBean, String event, String message) {
        try {
            Map<String, Object> params = requestBean.b();
            // Here the event travels inside the map under the event key, since this ReportRequest
            // constructor is given no separate event argument; no uuid is added and no tracking
            // follows.
            params.put("event", event);
            params.put("message", message);
            final String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceId + "] " + event);
            }
            NetClient.send(new ReportRequest(params, new NetClient.Callback() {
                @Override
                public void onResult(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceId + "] posted");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + errorMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    // Fires each tracking URL on its own; one failure does not stop the rest.
    public static void trackUrls(@NonNull String[] urls) {
        // urls must not be null because the loop is outside the try, so a null array throws to the
        // caller; callers in this class only pass arrays they have checked as non-null and
        // non-empty.
        for (String url : urls) {
            try {
                NetClient.sendTracking(new TrackingRequest(url, null));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Receives the dl_url value read from a successful click response; it is not called on failure
     * or when the response is not valid JSON.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public static void reportClick(d requestBean, String event, Map<String, Object> clickParams, int bidPrice, final ResultCallback<String> callback) {
        try {
            final Map<String, Object> params = requestBean.b();
            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("message", event);
            // One clock read feeds both fields, so they agree: 12345678 ms gives report_ts 12345
            // by integer division and report_ms 12345678.
            long time = System.currentTimeMillis();
            params.put("report_ts", time / 1000);
            params.put("report_ms", time);
            // Caller-supplied click fields are merged after uuid, message and the timestamps, so a
            // duplicate key from clickParams replaces those values; a null map is skipped.
            if (clickParams != null) {
                params.putAll(clickParams);
            }
            // Put after the merge, so bidPrice always overrides any trans_price key that
            // clickParams carried.
            params.put("trans_price", bidPrice);
            final String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceId + "] click");
            }
            NetClient.send(new ReportRequest(ServerConfig.getApiHost(), params, new NetClient.Callback() {
                @Override
                public void onResult(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceId + "] posted");
                    }
                    try {
                        // The response must be a JSON object; otherwise parsing fails, the
                        // callback is not called, and the message below is logged even when debug
                        // logging is off.
                        JSONObject jsonObject = new JSONObject(result);
                        if (callback != null) {
                            // optString returns a default instead of throwing when dl_url is
                            // absent, so the callback still fires for a valid response without
                            // that key.
                            callback.onResult(jsonObject.optString("dl_url"));
                        }
                    } catch (JSONException e) {
                        Log.d("Log", "parse json error");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + errorMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // After a click, the p array is fired, not o as in reportSdkEvent and reportExpose.
        if (requestBean != null) {
            if (requestBean.p != null && requestBean.p.length > 0) {
                trackUrls(requestBean.p);
            }
        }
    }

    // The same expose payload is posted to two endpoints.
    public static void reportExpose(d requestBean, int bidPrice, String event) {
        try {
            final Map<String, Object> params = requestBean.b();
            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", DeviceInfo.getInstance().getSdkStatus());
            params.put("message", event);
            params.put("trans_price", bidPrice);
            final String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceId + "] expose");
            }
            // Both requests share the same params map and traceId, so their log lines carry one
            // id. If the first send throws, the second is skipped, but tracking below still runs.
            NetClient.send(new ReportRequest(ServerConfig.getApiHost(), params, new NetClient.Callback() {
                @Override
                public void onResult(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceId + "] posted");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + errorMessage, throwable);
                    }
                }
            }));
            NetClient.send(new ReportRequest(ServerConfig.getReportHost(), params, new NetClient.Callback() {
                @Override
                public void onResult(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceId + "] posted");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + errorMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Same o-array tracking as reportSdkEvent, fired once per call even though the report goes
        // to two hosts.
        if (requestBean != null) {
            if (requestBean.o != null && requestBean.o.length > 0) {
                trackUrls(requestBean.o);
            }
        }
    }

}
