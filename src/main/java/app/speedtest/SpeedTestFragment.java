/*
 * Shows a speed test screen: onCreateView inflates the layout, binds the gauge, text views, chart
 * rows and start button, and hands this fragment and a formatter to StartClickListener. A
 * SpeedTestTask is started when the view is created and again on each resume, each time replacing
 * currentTask. speedToAngle turns a speed into a gauge angle.
 */
package app.speedtest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldelio.wifisignal.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.HashSet;

import app.speed.DownloadTester;
import app.speed.PingTester;
import app.speed.SpeedTestTask;
import app.speed.SpeedTester;

public class SpeedTestFragment extends Fragment {
    public PointerSpeedometer speedometer;
    public TextView pingTextView, downloadTextView, uploadTextView;
    public MaterialButton startButton;
    /**
     * Static, so one count is shared by every instance of the fragment.
     */
    public static int activeTestCount;

    public LinearLayout chartPing, chartDownload, chartUpload;

    public PingTester pingTester;
    public DownloadTester downloadTester;
    public SpeedTester uploadTester;

    public HashSet<String> hostSet;

    public Activity activity;

    public SpeedTestTask currentTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speedtest, container, false);

        startButton = view.findViewById(R.id.startButton);
        speedometer = view.findViewById(R.id.pointerSpeedometer);

        pingTextView = view.findViewById(R.id.pingTextView);
        downloadTextView = view.findViewById(R.id.downloadTextView);
        uploadTextView = view.findViewById(R.id.uploadTextView);

        chartPing = view.findViewById(R.id.chartPing);
        chartDownload = view.findViewById(R.id.chartDownload);
        chartUpload = view.findViewById(R.id.chartUpload);

        // Keeps at most two fraction digits and drops trailing zeros, so 7.0 formats as "7" and
        // 3.5 as "3.5".
        final DecimalFormat df = new DecimalFormat("#.##");

        startButton.setText("Begin Test");
        hostSet = new HashSet<>();

        currentTask = new SpeedTestTask();
        currentTask.start();

        startButton.setOnClickListener(new StartClickListener(this, df));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView and on every later resume, so a new task starts each time and
        // currentTask points at the newest one.
        currentTask = new SpeedTestTask();
        currentTask.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills activity only when onAttach has not already set it.
        if (activity == null)
            activity = getActivity();
    }

    // Maps a speed onto the gauge angle in piecewise linear steps; speeds above 100 give 0.
    public int speedToAngle(double speed) {
        // The default of 0 covers speeds above 100 and NaN, which fails every comparison.
        int angle = 0;
        if(speed <= 1) {
            // The cast truncates toward zero, so 0.5 gives 15, and a negative speed lands here and
            // gives a negative angle.
            angle = (int) (speed * 30);
        } else if (speed <= 10) {
            angle = 30 + (int) (speed * 6);
        } else if (speed <= 30) {
            // Example: 20 gives 90 + 10 * 3 = 120.
            angle = 90 + (int) ((speed - 10.0) * 3);
        } else if (speed <= 50) {
            angle = 150 + (int) ((speed - 30.0) * 1.5);
        } else if (speed <= 100) {
            // Example: 100 gives 180 + 50 * 1.2 = 240, the largest angle this method returns.
            angle = 180 + (int) ((speed - 50.0) * 1.2);
        }

        return angle;
    }

}
