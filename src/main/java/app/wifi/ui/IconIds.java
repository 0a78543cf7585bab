/*
 * Holds a fixed table of sixteen integer resource ids in ICON_IDS. The array is shared and its
 * entries can be written, so any write is seen by every reader.
 */
package app.wifi.ui;

public final class IconIds {

    // Raw resource ids.
    public static final int[] ICON_IDS = new int[]{
            2130903101,
            2130903102,
            2130903293,
            2130903425,
            2130903426,
            2130903427,
            2130903428,
            2130903448,
            2130903477,
            2130903478,
            2130903479,
            2130903480,
            2130903637,
            2130903800,
            2130903801,
            2130903977
    };
}
