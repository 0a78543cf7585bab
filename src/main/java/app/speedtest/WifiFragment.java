/*
 * Shows details of the connected Wi-Fi network and prompts the user to turn on location services.
 * On view creation it copies the bundled data.db asset into app storage, binds the labels and a
 * signal gauge, and starts a 60-second TestCountdown with 1-second ticks, which onDestroy cancels.
 * updateWifiInfo fills the labels from WifiManager and looks up the access point's vendor through
 * DatabaseHelper. context is taken from onAttach or, failing that, onCreate, and both onCreateView
 * and onResume rely on it being set.
 */
package app.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.wifi.util.ChannelConverter;
import app.wifi.ui.storage.DatabaseHelper;

import com.jaldelio.wifisignal.R;
import com.jaldelio.wifisignal.ui.CircleProgress;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class WifiFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    public TextView networkName, networkMac, networkStrength, networkManufacturer, networkIp, networkSpeed, networkChannel, networkFrequency, networkHidden;
    public Context context;
    /**
     * Starts true and is cleared by updateWifiInfo the first time a scan returns any result;
     * nothing here sets it back to true.
     */
    public boolean scanPending = true;
    /**
     * Keeps onResume from showing the location dialog again once it has been shown.
     */
    public boolean locationDialogShown = false;
    public CountDownTimer countDownTimer;
    public DatabaseHelper vendorDatabase;
    public CircleProgress circleProgress;

    public WifiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater, not the one passed in
        View rootView = getLayoutInflater().inflate(R.layout.fragment_wifi, container, false);

        vendorDatabase = new DatabaseHelper(context);

        AssetManager assetManager = context.getAssets();


        // The copy runs on every view creation and overwrites any earlier data.db in the files
        // directory, 1024 bytes at a time; a failure is only logged and the view is still built.
        try {
            InputStream in = assetManager.open("data.db");
            String outDir = context.getFilesDir().getCanonicalPath();

            String outFileName = outDir + "/" + "data.db";

            OutputStream out = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        }
        catch(Exception e){
            Log.e("tag", e.getMessage());
        }

        circleProgress = rootView.findViewById(R.id.circleProgress);

        networkName = (TextView) rootView.findViewById(R.id.network_name);
        networkMac = (TextView) rootView.findViewById(R.id.network_mac);
        networkStrength = (TextView) rootView.findViewById(R.id.network_strength);
        networkManufacturer = (TextView) rootView.findViewById(R.id.network_manufacturer);
        networkIp = (TextView) rootView.findViewById(R.id.network_ip);
        networkSpeed = (TextView) rootView.findViewById(R.id.network_speed);
        networkChannel = (TextView) rootView.findViewById(R.id.network_channel);
        networkFrequency = (TextView) rootView.findViewById(R.id.network_frquency);
        networkHidden = (TextView) rootView.findViewById(R.id.network_hidden);

        // Runs for 60000 ms with a tick every 1000 ms; it is cancelled in onDestroy, not when the
        // view is torn down.
        countDownTimer = new TestCountdown(this, 60000, 1000);

        countDownTimer.start();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first context received; a later attach does not replace it.
        if (this.context == null){
            this.context=context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the hosting activity only if onAttach left context unset.
        if (this.context == null){
            this.context = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The setting is checked only when coarse location permission is already granted;
            // without it no dialog appears.
            if (!locationDialogShown && context.checkSelfPermission (android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                int mode= Settings.Secure.LOCATION_MODE_OFF;
                if (android.os.Build.VERSION.SDK_INT >= 19)
                {
                    try
                    {
                        // If the setting is missing, mode stays LOCATION_MODE_OFF and the dialog
                        // below is shown.
                        mode=Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    }
                    catch (Settings.SettingNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    String mProvider=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                    if (TextUtils.isEmpty(mProvider) == false)
                    {
                        mode=Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
                    }
                }
                if (mode==Settings.Secure.LOCATION_MODE_OFF){
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                    dialogBuilder.setMessage("Scanning & Analyzing Wifi Network require Location Service!");
                    // Not cancelable, so back presses and outside taps do not dismiss it; only its
                    // two buttons close it.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("okay", new LocationSettingsFragmentListener(this));
                    dialogBuilder.setNegativeButton("close", CancelListener.INSTANCE);
                    dialogBuilder.create().show();
                    // Set after showing, so a later resume skips the prompt even if the user
                    // leaves location off.
                    locationDialogShown = true;
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    public void updateWifiInfo() {
        // When Wi-Fi is not connected nothing below runs and the labels keep their last values.
        boolean isConnected = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

        if (isConnected) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration wifiConfiguration = new WifiConfiguration();

            WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            circleProgress.setBarBackground("#DADADA");
            // Maps the RSSI in dBm onto 101 levels, so the gauge receives a value from 0 to 100.
            circleProgress.setCurrentValues(WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 101));

            // getSSID usually returns the name wrapped in double quotes, and it is shown as is.
            networkName.setText(connectionInfo.getSSID());
            networkMac.setText(connectionInfo.getBSSID().toUpperCase());
            networkStrength.setText(String.valueOf(connectionInfo.getRssi()));
            // The vendor is looked up by the BSSID as returned, before any upper-casing.
            networkManufacturer.setText(vendorDatabase.getCompanyName(connectionInfo.getBSSID()));

            // formatIpAddress reads the int as little-endian IPv4, so 0x0100A8C0 is shown as
            // 192.168.0.1.
            String ip =  Formatter.formatIpAddress(connectionInfo.getIpAddress());

            networkIp.setText(ip);
            networkSpeed.setText(connectionInfo.getLinkSpeed()+ "Mbps");

            // Channel and frequency are filled only on API 23 and above; on older versions those
            // labels keep their layout text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                networkChannel.setText(String.valueOf(ChannelConverter.toChannel(connectionInfo.getFrequency())));
                networkFrequency.setText(String.valueOf(connectionInfo.getFrequency()));
            }

            networkHidden.setText(connectionInfo.getHiddenSSID() ? "Yes" : "No");

            List<ScanResult> netWorkList = wifiManager.getScanResults();

            // Only the first result has an effect, clearing scanPending; an empty list leaves it
            // set.
            for (ScanResult network : netWorkList) {
                if (scanPending){

                    scanPending = false;
                }
            }
        }
    }

}
