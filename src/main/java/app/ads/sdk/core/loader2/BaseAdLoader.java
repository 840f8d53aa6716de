/*
 * Sends one ad request and turns the reply into a single result for the subclass. fetchAds gathers
 * parameters from the loader's fields and queues an ApiRequest with HttpClient. On success,
 * ResponseParser splits the body into two lists, and deliverAds passes them to requestAds, which
 * validates, parses and posts onAdsLoaded or onAdsError to the main thread. A failed request goes
 * to onAdsError from the HTTP callback instead. fetchAds reads the fields when it runs, so
 * setRequest and setAdNum belong before the fetch.
 */
package app.ads.sdk.core.loader2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.ads.sdk.core.config.DspSettings;
import dsp.ads.sdk.core.error.AdError;
import app.ads.sdk.core.net.HttpClient;
import app.ads.sdk.core.params.CommonParams;
import app.ads.sdk.core.parser.ResponseParser;
import app.ads.sdk.core.task.ApiRequest;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;
import com.ipd.dsp.request.DspAdRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Base for ad loaders: builds the request, parses the response into ad lists and reports one
 * result through onAdsLoaded or onAdsError.
 */
public abstract class BaseAdLoader<T> {
    /**
     * Filled by setRequest. appId, adId and adType are read again when the reply is parsed, as
     * they stand at that moment.
     */
    public String adId, appId, adType, userId;
    public boolean downloadConfirm;
    /**
     * Starts at 1. setAdNum keeps it in 1..6, but a direct write to this public field skips that
     * clamp.
     */
    public int adNum = 1;

    /**
     * Called on the main thread, always with a non-empty list.
     */
    public abstract void onAdsLoaded(@NonNull List<T> ads);
    /**
     * From requestAds this runs on the main thread with the AdError.noAd() values. From a failed
     * request it runs on the HTTP callback's thread, with that callback's code and message.
     */
    public abstract void onAdsError(int errorCode, @NonNull String msg);
    /**
     * Turns the first reply list into ads. The result must not be null, because requestAds calls
     * isEmpty on it, and an empty result counts as no ads.
     */
    public abstract List<T> parseAds(@NonNull List<d> ads);

    public interface ResultCallback<T> {
        @WorkerThread void onResult(@Nullable T item, int errorCode);
    }

    /**
     * Builds a new parameter map on every call. errorCode goes unchanged into the ApiRequest:
     * fetchDefault passes 5, loadWithParams passes 3 and loadAds passes its argument.
     */
    public void fetchAds(HashMap<String, Object> params, int errorCode) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("ad_id", adId);
        t.put("ad_type", adType);
        // An empty appId falls back to the SDK-wide app id from Dsp.
        t.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);
        // ad_num is sent only when more than one ad is asked for.
        if (adNum > 1) t.put("ad_num", adNum);
        // For example, a userId of "a b" is sent URL-encoded as "a+b".
        if (!TextUtils.isEmpty(userId)) {
            // If encoding throws, user_id is left out rather than sent raw.
            try { t.put("user_id", URLEncoder.encode(userId, "utf-8"));} catch (Throwable ignored) {}
        }
        // psr and pgr are sent as 1 or 0, taken from the DspSettings flags at the time of this
        // call.
        t.put("psr", DspSettings.getInstance().getPersonalRecommend() ? 1 : 0);
        t.put("pgr", DspSettings.getInstance().getProgrammaticRecommend() ? 1 : 0);
        // Caller params override the defaults above, and common params override both.
        if (params!=null) t.putAll(params);
        t.putAll(CommonParams.getInstance().common());
        HttpClient.enqueue(new ApiRequest(t, errorCode, new HttpClient.Callback() {
            @Override public void onSuccess(String result) {
                // The first list goes to parseAds and the second to the first-item check in
                // requestAds.
                Pair<List<d>, List<i>> pair = ResponseParser.parseResponse(result, getAppId(BaseAdLoader.this), getAdId(BaseAdLoader.this), getAdType(BaseAdLoader.this));
                deliverAds(BaseAdLoader.this, pair.first, pair.second);
            }
            // This reports the error directly rather than posting to the main thread as requestAds
            // does.
            @Override public void onError(int i, String s, Throwable e) {
                BaseAdLoader.this.onAdsError(i, s);
                if (Dsp.isDebugLogEnable()) {
                    Log.d("IPDDsp", " req error", e);
                }
            }
        }));
    }

    /**
     * The default does nothing. When the second list has a non-null first item, requestAds reports
     * a result only through this callback, so an override must call it.
     */
    public void checkFirstItem(i item, ResultCallback<List<T>> callback) {}

    /**
     * The parsed ads from both branches are always delivered on the main thread.
     */
    @WorkerThread
    public final void requestAds(List<d> ads, List<i> list) {
        // Both lists must be non-null, because validateList receives them and the second later has
        // isEmpty called on it.
        validateList(ads);
        validateList(list);
        List<T> data = parseAds(ads);
        // Only element 0 is examined, so the rest of the second list never reaches checkFirstItem.
        if (!list.isEmpty() && list.get(0)!=null) {
            checkFirstItem(list.get(0), new ResultCallback<List<T>>() {
                @Override public void onResult(List<T> t, int errorCode) {
                    postToMainThread(new Runnable() {
                        @Override public void run() {
                            // If the check yields nothing, the parsed ads are used. If both are
                            // empty, a no-ads error is reported.
                            if (t == null || t.isEmpty()) {
                                if (!data.isEmpty()) {
                                    onAdsLoaded(data); return;
                                }
                                AdError info = AdError.noAd();
                                onAdsError(info.code, info.message);
                            } else {
                                if (data.isEmpty()) {
                                    onAdsLoaded(t);
                                    return;
                                }
                                Object first = data.get(0);
                                // A RankedAd's rank is floored at 0, so -2 counts as 0. Any other
                                // ad type also counts as 0.
                                int i = first instanceof RankedAd ? Math.max(0, ((RankedAd) first).getRank()) : 0;
                                // The errorCode from onResult works as a threshold. Rank 3 with
                                // errorCode 2 keeps the parsed ads, and rank 1 with errorCode 2
                                // delivers the checked list t. errorCode 0 always keeps the parsed
                                // ads.
                                onAdsLoaded(i >= errorCode ? data : t);
                            }
                        }
                    });
                }
            });
            return;
        }
        // With no usable first item, the parsed ads decide alone: any ads are loaded, and none
        // gives the no-ads error.
        postToMainThread(new Runnable() {
            @Override public void run() {
                if (data.isEmpty()) {
                    AdError errorInfo = AdError.noAd();
                    onAdsError(errorInfo.code, errorInfo.message);
                } else {
                    onAdsLoaded(data);
                }
            }
        });
    }

    public void fetchDefault() {
        fetchAds(null,5);
    }

    /**
     * Each call makes a new main-looper Handler. post queues the runnable, so it runs after the
     * current message even when called on the main thread.
     */
    public final void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void loadAds(int i) {
        this.fetchAds(null, i);
    }

    public abstract void validateList(@NonNull List<? extends d> list);

    public void loadWithParams(HashMap<String,Object> params) {
        this.fetchAds(params, 3);
    }

    public void setAdNum(int w) {
        adNum = w;
        // Clamps to 1..6. For example, 9 becomes 6 and 0 becomes 1.
        adNum = Math.max(1, adNum = Math.min(6, w));
    }

    /**
     * Copies the request's app id, position id, user id and download flag. adNum is not touched,
     * so setAdNum stays a separate call.
     */
    public void setRequest(DspAdRequest request, String type) {
        adType = type;
        appId = request.getAppId();
        adId = request.getPosId();
        userId = request.getUserId();
        downloadConfirm = request.isDownloadConfirm();
    }

    /**
     * Static accessors let the anonymous HTTP callback reach the enclosing client.
     */
    public static void deliverAds(BaseAdLoader client, List list, List list2) {
        client.requestAds(list,list2);
    }

    public static String getAdType(BaseAdLoader client) {
        return client.adType;
    }

    public static void postRunnable(BaseAdLoader client, Runnable runnable) {
        client.postToMainThread(runnable);
    }

    public static String getAdId(BaseAdLoader client) {
        return client.adId;
    }

    public static String getAppId(BaseAdLoader client) {
        return client.appId;
    }

}
