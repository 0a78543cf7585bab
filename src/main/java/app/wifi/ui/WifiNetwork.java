/*
 * Holds one scanned access point as plain data. Every field is public and can be changed, and the
 * constructor copies its twelve arguments into them with no checks or conversion.
 */
package app.wifi.ui;

/**
 * One access point from a scan, as WifiScanActivity builds it and WifiScanAdapter shows it.
 */
public class WifiNetwork {
    public String bssid, ssid, capabilities, signalStrength, vendor, channel, encryption;
    /**
     * signalPercentage and signalPercent come from separate constructor arguments and are stored
     * separately.
     */
    public int iconResId, signalPercentage, frequency, signalPercent;
    /**
     * Declared as a boxed Double, so distance can be null.
     */
    public Double distance;

    public WifiNetwork(String bssid, String ssid, String capabilities, String signalStrength, int iconResId, String vendor,
                       String channel, Double distance, int signalPercentage, int frequency, String encryption, int signalPercent) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.capabilities = capabilities;
        this.signalStrength = signalStrength;
        this.iconResId = iconResId;
        this.vendor = vendor;
        this.channel = channel;
        this.distance = distance;
        this.signalPercentage = signalPercentage;
        this.frequency = frequency;
        this.encryption = encryption;
        this.signalPercent = signalPercent;
    }
}
