/*
 * Builds error values from a numeric code and a message. The static factories fix the code for
 * each kind of failure, and the no-argument ones fix the message too. Some factories reuse others,
 * so distinct kinds can share a code.
 */
package dsp.ads.sdk.core.error;

public class AdError {

    /**
     * Public and mutable. Every factory here picks a code from 10000 to 10012, and 10010 is never
     * used.
     */
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError requestError(String message) {
        return new AdError(10005, message);
    }

    public static AdError materialError(String message) {
        return new AdError(10004, message);
    }

    public static AdError paramError(String message) {
        return new AdError(10001, message);
    }

    public static AdError noAdError(String message) {
        return new AdError(10003, message);
    }

    public static AdError networkError(String message) {
        return new AdError(10002, message);
    }

    public static AdError configError() {
        return new AdError(10011, "配置错误，请升级SDK");
    }

    public static AdError renderError() {
        return new AdError(10009, "渲染失败");
    }

    /**
     * Goes through requestError, so this shares code 10005 with request errors and only the
     * message tells them apart.
     */
    public static AdError internalError() {
        return requestError("内部错误");
    }

    /**
     * Goes through materialError, so the result carries code 10004.
     */
    public static AdError materialLoadError() {
        return materialError("素材加载错误");
    }

    public static AdError emptyContainer() {
        return new AdError(10006, "容器为空");
    }

    public static AdError initParamError() {
        return new AdError(10000, "初始化参数异常");
    }

    /**
     * Goes through paramError, so the result carries code 10001, the same code as parameter
     * errors.
     */
    public static AdError unknownError() {
        return paramError("未知错误");
    }

    public static AdError adExpired() {
        return new AdError(10008, "广告过期，请重新请求");
    }

    public static AdError contextNull() {
        return new AdError(10007, "Context为空");
    }

    public static AdError networkError() {
        return networkError("网络错误");
    }

    public static AdError noAd() {
        return noAdError("没有广告");
    }

    public static AdError activityDestroyed() {
        return new AdError(10012, "Activity为空或已destroyed");
    }

}
