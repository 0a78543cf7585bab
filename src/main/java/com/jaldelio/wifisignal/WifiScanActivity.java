/*
 * Lists nearby Wi-Fi access points, strongest first, and shows details of a tapped one. initList
 * is reached directly when coarse location is granted or below API 23, or later through
 * onRequestPermissionsResult or the refresh item; it wires the adapter to the results list and
 * registers ScanResultReceiver. Each startScan asks WifiManager for a scan, and the receiver
 * refills the same results list in place and notifies the adapter. The receiver is unregistered in
 * onPause and registered again in onResume, which also rescans or asks for location services.
 */
package com.jaldelio.wifisignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.wifi.ui.LocationSettingsListener;
import app.wifi.ui.WifiNetwork;
import app.wifi.ui.WifiScanAdapter;
import app.wifi.ui.WifiScanCancelListener;
import app.wifi.ui.WifiScanLocationListener;
import app.wifi.ui.WifiScanPermissionListener;
import app.wifi.util.ChannelConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WifiScanActivity extends AppCompatActivity {
    public static final int NO_FLAGS = 0;
    /**
     * Shared by the adapter and the receiver; the receiver clears and refills this instance rather
     * than replacing it, so the adapter keeps seeing current data.
     */
    public ArrayList<WifiNetwork> results;
    public WifiScanAdapter adapter;
    /**
     * The network last tapped in the list, set by itemClickListener.
     */
    public WifiNetwork selected;
    public RecyclerView recyclerView;
    /**
     * Null until registerScanReceiver runs, so onPause and onResume skip it before initList.
     */
    public ScanResultReceiver scanReceiver;
    /**
     * Set by initList, whichever path calls it. The permission result and the refresh item both
     * skip initList once it is true.
     */
    public boolean permissionGranted = false;
    public WifiManager wifiManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifiscan);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        new WifiConfiguration();

        // Below API 23 permissions are granted at install, so the list is initialised immediately.
        if (Build.VERSION.SDK_INT >= 23) {

            //ask location permission because scanning wifi requires a location permission
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder locationDialog = new AlertDialog.Builder(this);
                // The okay button hands this activity to WifiScanPermissionListener; initList then
                // waits for the permission result or the refresh item.
                locationDialog.setPositiveButton("okay", new WifiScanPermissionListener(this));
                locationDialog.setCancelable(false);
                locationDialog.setMessage("Inorder to scan Wifi Network you need to enable location permission");
                locationDialog.create().show();
            } else {
                initList();
            }
        } else {
            initList();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case (100): {
                {
                    // An empty grantResults array counts as denial. On a grant, scanning on API 23
                    // and later also needs location services, so a disabled setting shows the
                    // location dialog instead of scanning.
                    if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        if(!permissionGranted) {
                            permissionGranted=true;
                            initList();
                        }

                        //check if location services is enabled
                        if (!WifiScanActivity.isLocationEnabled(this) && Build.VERSION.SDK_INT >= 23) {
                            showLocationDialog();
                        } else {
                            startScan();
                        }


                    } else {
                        // Non-cancelable, so okay must be pressed, passing control to
                        // WifiScanLocationListener with this activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(WifiScanActivity.this);
                        builder.setTitle("Permission not Grantted!");
                        builder.setMessage("In Android 6.0 and above it require location Permission to scan Wifi Networks");
                        builder.setPositiveButton("okay", new WifiScanLocationListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    }

                }
                break;
            }
        }
    }

    /**
     * Offers the location settings through LocationSettingsListener or closes through
     * WifiScanCancelListener; it cannot be cancelled, so one button must be chosen. Called from
     * the permission result and from onResume.
     */
    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WifiScanActivity.this);
        builder.setMessage("Scanning Wifi and Analyzing Wifi Info require Location Service!");
        builder.setCancelable(false);
        builder.setPositiveButton("okay", new LocationSettingsListener(this));
        builder.setNegativeButton("close", WifiScanCancelListener.INSTANCE);
        builder.create().show();
    }

    /**
     * Creates a fresh results list and adapter and sets permissionGranted. It must run before any
     * scan broadcast is handled, because the receiver it registers calls notifyDataSetChanged on
     * this adapter.
     */
    public void initList() {
        Toast.makeText(this, "Scanning...", Toast.LENGTH_SHORT).show();
        permissionGranted = true;
        results = new ArrayList<>();
        adapter = new WifiScanAdapter(this, results);
        adapter.clickListener = itemClickListener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        registerScanReceiver();
    }


    //check if location services is enabled
    public static boolean isLocationEnabled(Context context) {
        // On KitKat and later this reads LOCATION_MODE; if the setting is missing, locationMode
        // keeps 0, which equals LOCATION_MODE_OFF, so the result is false. Earlier versions treat
        // any non-empty allowed-providers list as enabled.
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifiscan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh initializes the list only while permissionGranted is false, and scans each time.
        if (item.getItemId() == R.id.refresh) {
            if (!permissionGranted) {
                permissionGranted = true;
                initList();
            }
            startScan();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops broadcasts reaching the activity while it is out of the foreground; onResume
        // registers the same receiver again.
        if (scanReceiver != null) this.unregisterReceiver(scanReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanReceiver != null)
            this.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Every resume, including the first after onCreate, starts a scan when location services
        // are on and otherwise shows the location dialog.
        if (isLocationEnabled(this)) {
            startScan();
        } else {
            showLocationDialog();

        }

    }

    /**
     * Turns Wi-Fi on if it is off, registers the receiver for SCAN_RESULTS_AVAILABLE_ACTION, and
     * starts the first scan.
     */
    public final void registerScanReceiver() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanReceiver = new ScanResultReceiver();
        if (!wifiManager.isWifiEnabled()) {

            Toast.makeText(this, "Enabling Wifi...", Toast.LENGTH_SHORT).show();
            wifiManager.setWifiEnabled(true);
        }
        this.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        startScan();
    }

    public void startScan() {
        // registerScanReceiver assigns wifiManager, so the lines below have a manager after this
        // branch; it also registers a receiver and starts its own scan.
        if (wifiManager == null) {
            registerScanReceiver();
        }
        if (!wifiManager.isWifiEnabled()) {

            Toast.makeText(this, "Enabling Wifi...", Toast.LENGTH_SHORT).show();
            wifiManager.setWifiEnabled(true);
        }
        // Results arrive later through ScanResultReceiver; the return value is ignored.
        wifiManager.startScan();


    }


    public View.OnClickListener itemClickListener=new View.OnClickListener() {


        @Override
        public void onClick(View v) {
                // Relies on each item view's tag holding its ViewHolder, so the adapter position
                // indexes straight into results.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            selected=results.get(position);
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(WifiScanActivity.this);
            alertDialog.setTitle("Info");
            // The dialog lists the network's SSID, BSSID, channel, signal level, vendor and
            // encryption fields on separate lines.
            String message="Network name: "+selected.ssid
                    +"\n MAC Address: "+selected.bssid+"\n Channel: "+selected.channel+"\n Signal Strength: "+selected.signalStrength
                    +"\n Vendor "+selected.vendor+"\n Encryption: "+selected.encryption+"\n";
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        }
    };


// broadcast receiver to get scan results.

    public class ScanResultReceiver extends BroadcastReceiver {

        // This happens when the WiFi scan is complete.
        @Override
        public void onReceive(Context c, Intent intent) {
            // getScanResults returns the latest completed scan; a null list leaves results and the
            // screen untouched.
            List<ScanResult> availableScans =wifiManager.getScanResults();

            if (availableScans != null) {
                if (results == null) {
                    results = new ArrayList<WifiNetwork>();
                } else {
                    results.clear();
                }

                // Copying into a separate list lets the selection below remove entries without
                // touching the list WifiManager returned.
                List<ScanResult> ap18 = new ArrayList<ScanResult>();


                for (ScanResult each : availableScans) {


                    ap18.add(each);

                }

                TextView nofound = (TextView) findViewById(R.id.nowifi);
                nofound.setText("No network Found!");
                // The no-network label is visible only when the scan returned no entries.
                nofound.setVisibility(ap18.isEmpty() ? View.VISIBLE : View.GONE);
                // add the networks ordered by signal level, strongest first
                while (!ap18.isEmpty()) {
                    // Selection by repeated maximum: each pass finds the highest remaining level
                    // and moves that network into results. Levels -70, -40 and -55 come out as
                    // -40, -55, -70; the strict comparison takes the first of equal levels first.
                    int min = -1000;
                    int minIndex = -1;

                    for (short i3 = 0; i3 < ap18.size(); i3++) {
                        if (min < ap18.get(i3).level) {
                            minIndex = i3;
                            min = ap18.get(i3).level;
                        }
                    }


                    // Arguments follow WifiNetwork's constructor order: uppercased BSSID, SSID,
                    // capabilities, level as text, icon, vendor, channel as text, distance,
                    // percentage, frequency, capabilities again, and the second percentage.
                    results.add(new WifiNetwork(ap18.get(minIndex).BSSID.toUpperCase(), ap18.get(minIndex).SSID, ap18.get(minIndex).capabilities, String.valueOf(ap18.get(minIndex).level),
                            getIcon(ap18.get(minIndex).level, ap18.get(minIndex).capabilities)
                            , getVendor(ap18.get(minIndex).BSSID), String.valueOf(getChannelNumber(ap18.get(minIndex).frequency
                            )), getDistance(ap18.get(minIndex).frequency, ap18.get(minIndex).level),
                            getSignalPercentage(ap18.get(minIndex).level), ap18.get(minIndex).frequency,
                            ap18.get(minIndex).capabilities
                            , getSignalPercent2(ap18.get(minIndex).level)));
                               ap18.remove(minIndex);
                }
                // notify the adapter that its data changed
                adapter.notifyDataSetChanged();


            }

        }


    }

    /**
     * calculateSignalLevel with 4 buckets yields 0 to 3, one icon per bucket. The lock variant is
     * used when capabilities name WEP, PSK, EAP or SAE security.
     */
    int getIcon(int pow, String capabilities) {
        // matches requires the whole string to match, hence the leading and trailing .*;
        // capabilities such as [WPA2-PSK-CCMP][ESS] count as locked, while [ESS] alone does not.
        boolean locked = capabilities.matches(".*(WEP|PSK|EAP|SAE).*");

        //set icon according to signal strength
        switch (WifiManager.calculateSignalLevel(pow, 4)) {
            case 0:

                if (locked) {
                    return R.drawable.ic_signal_wifi_1_lock;
                } else {
                    return R.drawable.ic_signal_wifi_1;
                }


            case 1:
                if (locked) {
                    return R.drawable.ic_signal_wifi_2_lock;
                } else {
                    return R.drawable.ic_signal_wifi_2;
                }

            case 2:
                if (locked) {
                    return R.drawable.ic_signal_wifi_3_lock;
                } else {
                    return R.drawable.ic_signal_wifi_3;
                }

            case 3:
                if (locked) {

                    return R.drawable.ic_signal_wifi_4_lock;
                } else {
                    return R.drawable.ic_signal_wifi_4;
                }


        }
        // Reached only if calculateSignalLevel returns a value outside 0 to 3.
        return -1;
    }

    String getVendor(String bssid) {

        // The OUI is the first six hex digits of the BSSID without colons; for example
        // aa:bb:cc:11:22:33 becomes AABBCC.
        String oui = bssid.toUpperCase().replace(":", "").substring(0, 6);
        String vendor = "Unknown";


        try {
            //open a file contains mac addresses and its vendors
            AssetManager m = this.getAssets();
            // The asset is reopened and read line by line on every call, so each network in a scan
            // costs one pass over the file up to its first match.
            InputStream stream = m.open("ouinew.txt");
            InputStreamReader isr = new InputStreamReader(stream);
            BufferedReader br = new BufferedReader(isr);


            String line;

            //loop through its line to search for the network vendor mac address
            while ((line = br.readLine()) != null) {
                if (line.startsWith(oui)) {
                    // A matching line holds the vendor name from index 7, after the six-character
                    // prefix and one separator character.
                    vendor = line.substring(7);
                    break;
                }

            }
            br.close();


        } catch (

                IOException e) {
            // vendor stays "Unknown"
        }

        // Unknown is returned when no line starts with the OUI or the asset cannot be read.
        return vendor;

    }

    /**
     * Delegates the frequency-to-channel mapping to ChannelConverter.toChannel; the caller turns
     * the result into text.
     */
    int getChannelNumber(int channelFrequency) {
        int channel = 0;
        //convert frequency to channel number
        channel = ChannelConverter.toChannel(channelFrequency);
        return channel;
    }

    /**
     * Solves |signal| = 20*log10(d) + 20*log10(freq) - 27.55 for d, using only the magnitude of
     * the level. For 2437 MHz at -60 the exponent is (27.55 - 67.74 + 60) / 20, about 0.99, giving
     * about 9.8.
     */
    Double getDistance(int freq, int signal) {
        double exp = (27.55 - (20 * (Math.log10(freq))) + Math.abs(signal)) / 20.0;
        double d = Math.pow(10.0, exp);

        return d;

    }

    /**
     * Clamps to 0 at -93 or below and to 100 from -25 to 0; in between, quality is 125 plus the
     * level, so -60 gives 65 and -92 gives 33.
     */
    int getSignalPercentage(int wifiSignal) {

        int quality;

        //processing signal percentage

        if (wifiSignal <= -93) {
            quality = 0;
        } else if (-25 <= wifiSignal && wifiSignal <= 0) {
            quality = 100;
        } else {
            quality = 125 + wifiSignal;
        }
        return quality;
    }

    /**
     * A second scale stored alongside the first: 0 at -100 or below, 100 at -50 or above, and
     * linear in between, so -75 gives 25 * 100 / 50 = 50.
     */
    int getSignalPercent2(int signal) {

        int quality;
        if (signal <= -100) {
            quality = 0;
        } else if (signal >= -50) {
            quality = 100;
        } else {
            float dbm_range = 100 - 50; // scaling the equation
            float signal_range = signal + 100;
            quality = (int) ((signal_range * 100) / dbm_range);
        }
        return quality;
    }
}
