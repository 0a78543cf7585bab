/*
 * Decides on each call to show whether to ask for a rating. It uses three values kept in the
 * private rate_dialog preferences: a launch count, the first-launch time and a rated flag. The
 * Builder's public fields supply the thresholds, the header colour resource and the address to
 * open. They must be set before show is called. Once rated is stored, show returns at once and
 * stops counting launches.
 */
package app.wifi.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Asks for a rating once the app was launched launchTimes times and installDays days have passed
 * since its first launch. Rating opens url and ends the prompts for good; "Later" just closes it.
 */
public class RateDialog {
    public static final String PREFERENCES = "rate_dialog";
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** What the host hands in to hear of the prompt; it declares nothing. */
    public interface Callback {
    }

    public static class Builder {
        public final Context context;
        public int launchTimes;
        public float installDays;
        public int headerColor;
        public String url;
        public Callback localCallback;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Context context;
    public final Builder builder;
    public final SharedPreferences preferences;

    public RateDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Counts this launch, then shows the prompt when both thresholds are reached. */
    public void show() {
        if (preferences.getBoolean("rated", false)) return;
        long now = System.currentTimeMillis();
        int launches = preferences.getInt("launches", 0) + 1;
        // The first call stores now as first_launch. Later calls read back the stored value,
        // because the default is used only when the key is missing.
        long firstLaunch = preferences.getLong("first_launch", now);
        preferences.edit().putInt("launches", launches).putLong("first_launch", firstLaunch).apply();
        // Both thresholds must be met. With launchTimes 2 and installDays 3, the second call still
        // returns if fewer than 3 days have passed. installDays can be fractional, so 0.5 means 12
        // hours.
        if (launches < builder.launchTimes || now - firstLaunch < builder.installDays * DAY_MILLIS) return;

        TextView header = new TextView(context);
        header.setText("Enjoying the app? Rate it!");
        header.setTextColor(0xFF212121);
        header.setTextSize(20);
        header.setPadding(48, 36, 48, 36);
        // headerColor must be a colour resource id, because it is resolved through
        // ContextCompat.getColor.
        header.setBackgroundColor(ContextCompat.getColor(context, builder.headerColor));
        new AlertDialog.Builder(context)
                .setCustomTitle(header)
                .setMessage("If you like it, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rated is stored before the address is opened. The Later button has no
                        // listener and stores nothing, so the prompt appears again on the next
                        // call that still meets both thresholds.
                        preferences.edit().putBoolean("rated", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.url)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
