// Stand-in for the DSP ad SDK (not available): no ad server hosts are configured.
package adsdk.internal.core.common.net;

public class ServerConfig {
    public static String getApiHost() {
        return "";
    }

    public static String getAppId() {
        return "";
    }

    public static String getReportHost() {
        return "";
    }
}
