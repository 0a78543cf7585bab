/*
 * Builds the main screen: a banner ad, a two-tab pager of Wi-Fi info and speed test fragments, and
 * an options menu for the scan screen, privacy policy and about dialog. onCreate sets up the UI
 * first and then raises startup dialogs: a location-permission prompt on API 23+ when coarse
 * location is missing, a prompt when Wi-Fi is not connected, and the rating dialog. The scan menu
 * item loads an interstitial first unless interstitialLoaded is already true.
 * onRequestPermissionsResult explains a denied request code 100.
 */
package com.jaldelio.wifisignal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.speedtest.SpeedTestFragment;
import app.speedtest.WifiFragment;
import app.wifi.ui.AdInterstitialListener;
import app.wifi.ui.DismissListener;
import app.wifi.ui.EmptyCallback;
import app.wifi.ui.MainActivityLocationListener;
import app.wifi.ui.MainActivityPermissionListener;
import app.wifi.ui.SimpleDismissListener;
import app.wifi.util.RateDialog;

public class MainActivity extends AppCompatActivity {
    /**
     * Read by the scan menu item to choose between loading the interstitial and opening the scan
     * screen directly; this class never sets it, so it stays false unless other code assigns it.
     */
    public boolean interstitialLoaded=false;
    /**
     * Created once in onCreate and reused on every scan menu tap, so onOptionsItemSelected depends
     * on onCreate having run.
     */
    public InterstitialAd interstitialAd;
    public static final int NO_FLAGS = 0;

    /**
     * Supplies the two tabs: position 0 is WifiFragment and any other position is
     * SpeedTestFragment, matching the titles from getPageTitle. FragmentPagerAdapter calls getItem
     * only when the manager holds no fragment for that position, so returning a new instance does
     * not recreate live pages.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new WifiFragment() : new SpeedTestFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Wifi Info" : "Speed Test";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before any AdView or InterstitialAd is built below.
        AudienceNetworkAds.initialize(this);
        // Must come before every findViewById below; the banner is then added into
        // banner_container at runtime.
        setContentView(R.layout.activity_main);
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        // getSupportFragmentManager() is this activity's fragment manager
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Tab labels now come from getPageTitle, and tapping a tab changes the page.
        tabLayout.setupWithViewPager(viewPager);
        // Runtime permissions exist from API 23, so older versions skip the prompt.
        if (Build.VERSION.SDK_INT >= 23) {

            //ask location permission because scanning wifi requires a location permission
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder locationDialog = new AlertDialog.Builder(this);
                locationDialog.setPositiveButton("okay", new MainActivityLocationListener(this));
                locationDialog.setCancelable(false);
                locationDialog.setMessage("Inorder to scan Wifi Network you need to enable location permission");
                locationDialog.create().show();
            }
        } 
        //check wifi connection
       if(!((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()){
            // Shown when the Wi-Fi NetworkInfo reports no connection, whether or not the
            // permission dialog was raised; okay dismisses it and opens the system Wi-Fi settings
            // screen.
            MaterialAlertDialogBuilder wifiDialog = new MaterialAlertDialogBuilder(this);
            wifiDialog.setMessage("It seems WiFi is not connected!");
            wifiDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            wifiDialog.create();
            wifiDialog.show();



        }

        //show the app rating
        RateDialog.Builder builder = new RateDialog.Builder(this);

        // RateDialog takes its thresholds of three launches and three install days, an orange
        // header, a store page address and a no-op callback from the builder's public fields
        // before it is constructed.
        builder.launchTimes = 3;
        builder.installDays = 3.0F;
        builder.headerColor = android.R.color.holo_orange_light;
        builder.url = "https://play.google.com/store/apps/details?id=com.example.wifisignal";
        builder.localCallback = EmptyCallback.INSTANCE;

        RateDialog dialog = new RateDialog(this, builder);

       // Called on every onCreate, including recreation after a configuration change.
       dialog.show();


    }
//option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch falls through to the superclass call at the end, so handled items still
        // return its result.
        int id=item.getItemId();
        if(id==R.id.wifi){
            if(!interstitialLoaded) {

                // Shows a non-cancelable progress dialog, then starts the interstitial load with a
                // listener that receives this activity and that dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(getLayoutInflater().inflate(R.layout.progress, null));
              final  AlertDialog progress = builder.create();
                progress.getWindow().getDecorView().setBackgroundResource(getResources().getColor(android.R.color.transparent));
                progress.setCancelable(false);
                progress.show();
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AdInterstitialListener(this,progress)).build());


            }else{
               // Reached only when interstitialLoaded is true; opens the scan screen with no ad.
               startActivity(new Intent(this,WifiScanActivity.class));
            }

        }
        else if(id==R.id.privacypolicy){
            // Same layout and text as the policy dialog in PrivacyPolicyActivity;
            // LinkMovementMethod makes links in the policy string clickable.
            AlertDialog.Builder bui= new AlertDialog.Builder(MainActivity.this);
            bui.setTitle("Privacy Policy");
          View v=  getLayoutInflater().inflate(R.layout.dialog_policy,
                  null);
          ((TextView)v.findViewById(R.id.policy)).setText(R.string.privacy_policy);
          ((TextView)v.findViewById(R.id.policy)).setMovementMethod(LinkMovementMethod.getInstance());
            bui.setPositiveButton("Okay", DismissListener.INSTANCE);
            bui.setView(v);
            bui.create().show();
        }else if(id==R.id.about){
            AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
            // Inflated with the builder's context so the view picks up the dialog theme; the
            // version label is the app name followed by a fixed suffix.
            View v= View.inflate(builder.getContext(),R.layout.dialog_about,null);

            ((TextView)v.findViewById(R.id.version)).setText(getString(R.string.app_name)+" v1.3.2");
            builder.setPositiveButton("okay", SimpleDismissListener.INSTANCE);
            builder.setView(v);
            builder.create().show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 100 is handled. An empty grantResults array counts as a denial, and a
    // grant shows nothing.
    switch (requestCode){
        case (100): {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
               AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this);
               builder.setTitle("Permission not Granted!");
               builder.setMessage("In Android 6.0 and above it require location Permission to scan Wifi Networks");
               builder.setPositiveButton("okay", new MainActivityPermissionListener(this));
               builder.setCancelable(false);
               builder.show();
            }
            break;
        }
    }
    }
}
