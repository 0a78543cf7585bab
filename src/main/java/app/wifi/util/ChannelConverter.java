/*
 * Uses integer division and checks 2484 first. For example, 2437 gives (2437 - 2407) / 5 = 6, 5180
 * gives 180 / 5 = 36, and 2415, which lies between channels, rounds down to 1.
 */
package app.wifi.util;

/**
 * Turns a Wi-Fi centre frequency in MHz into its channel number: 2412 to 2472 are channels 1 to
 * 13, 2484 is 14, and 5 GHz channels are (MHz - 5000) / 5. Any other frequency gives 0.
 */
public final class ChannelConverter {

    public static int toChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            return (frequency - 2407) / 5;
        } else if (frequency > 5000 && frequency < 5900) {
            return (frequency - 5000) / 5;
        }
        return 0;
    }
}
