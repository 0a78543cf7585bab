/*
 * Refreshes Wi-Fi info on the given WifiFragment on every tick and at finish, then starts the
 * controller's countDownTimer so the refreshing continues past totalTime.
 */
package app.speedtest;

import android.os.CountDownTimer;

public class TestCountdown extends CountDownTimer {
    public final WifiFragment controller;

    public TestCountdown(WifiFragment controller, long totalTime, long interval) {
        super(totalTime, interval);
        this.controller = controller;
    }

    public void onTick(long millisUntilFinished) {
        controller.updateWifiInfo();
    }

    public void onFinish() {
        controller.updateWifiInfo();
        this.controller.countDownTimer.start();
    }
}
