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

import androidx.appcompat.app.AlertController;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import d.b.c.g_2;
import d.b.c.j;
import d.k.b.c0;
import d.k.b.j0;

import app.wifi.ui.AdInterstitialListener;
import app.wifi.ui.DismissListener;
import app.wifi.ui.EmptyCallback;
import app.wifi.ui.MainActivityLocationListener;
import app.wifi.ui.MainActivityPermissionListener;
import app.wifi.ui.SimpleDismissListener;
import app.wifi.util.RateDialog;

/**
 * Main screen. It hosts the tabbed pager and a banner ad. On creation it may prompt for the
 * location permission, a Wi-Fi connection and an app rating.
 */
public class MainActivity extends j {
    /**
     * While false, the wifi menu item shows a progress dialog and loads the interstitial instead
     * of opening the scan screen.
     */
    public boolean interstitialLoaded=false;
    public InterstitialAd interstitialAd;
    public static final int NO_FLAGS = 0;

    public static class SectionsPagerAdapter extends j0 {

        public SectionsPagerAdapter(c0 fm, int behavior) {
            super(fm, behavior);
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialized before any AdView or InterstitialAd below is created.
        AudienceNetworkAds.initialize(this);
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
        // i.a.e is this activity's fragment manager
        viewPager.setAdapter(new SectionsPagerAdapter(i.a.e, 1));
        tabLayout.setupWithViewPager(viewPager);
        // Runtime permissions exist only from API 23. On older versions the location permission is
        // granted at install, so no dialog is needed.
        if (Build.VERSION.SDK_INT >= 23) {

            //ask location permission because scanning wifi requires a location permission
            if (d.h.c.a.a(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                g_2.a locationDialog = new g_2.a(this);
                AlertController.b params = locationDialog.a_4;
                params.g = "okay";
                params.h = new MainActivityLocationListener(this);
                params.k = false;
                params.f = "Inorder to scan Wifi Network you need to enable location permission";
                locationDialog.a().show();
            }
        } 
        //check wifi connection
       if(!((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()){
            e.e.a.b.o.b wifiDialog = new e.e.a.b.o.b(this);
            AlertController.b params = wifiDialog.a_4;
            params.f = "It seems WiFi is not connected!";
            params.g = "Okay";
            params.h = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The dialog is dismissed first, then the system Wi-Fi settings screen opens
                    // so the user can connect there.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            };
            wifiDialog.a();
            wifiDialog.c();



        }

        //show the app rating
        RateDialog.Builder builder = new RateDialog.Builder(this);

        // These thresholds are handed to RateDialog, which decides whether show() actually
        // displays anything.
        builder.launchTimes = 3;
        builder.installDays = 3.0F;
        builder.headerColor = android.R.color.holo_orange_light;
        builder.url = "https://play.google.com/store/apps/details?id=com.example.wifisignal";
        builder.localCallback = EmptyCallback.INSTANCE;

        RateDialog dialog = new RateDialog(this, builder);

       // This runs on every onCreate, including recreation after a configuration change.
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
        int id=item.getItemId();
        if(id==R.id.wifi){
            // Until the interstitial is loaded, a non-cancelable progress dialog covers the
            // screen. That dialog is passed to AdInterstitialListener along with this activity.
            if(!interstitialLoaded) {

                g_2.a builder = new g_2.a(this);
                builder.b(getLayoutInflater().inflate(R.layout.progress, null));
              final  g_2 progress = builder.a();
                // The transparent decor background leaves only the inflated progress layout
                // visible.
                progress.getWindow().getDecorView().setBackgroundResource(getResources().getColor(android.R.color.transparent));
                progress.setCancelable(false);
                progress.show();
                interstitialAd.buildLoadAdConfig().withAdListener(new AdInterstitialListener(this,progress));
                interstitialAd.loadAd();


            }else{
               startActivity(new Intent(this,WifiScanActivity.class));
            }

        }
        else if(id==R.id.privacypolicy){
            g_2.a bui= new g_2.a(MainActivity.this);
            bui.a_4.d = "Privacy Policy";
          View v=  getLayoutInflater().inflate(R.layout.dialog_policy,
                  null);
          ((TextView)v.findViewById(R.id.policy)).setText(R.string.privacy_policy);
          ((TextView)v.findViewById(R.id.policy)).setMovementMethod(LinkMovementMethod.getInstance());
            AlertController.b params = bui.a_4;
            params.g = "Okay";
            params.h = DismissListener.INSTANCE;
            params.o = v;
            bui.a().show();
        }else if(id==R.id.about){
            g_2.a builder=new g_2.a(MainActivity.this);
            View v= View.inflate(builder.a_4.a,R.layout.dialog_about,null);

            ((TextView)v.findViewById(R.id.version)).setText(getString(R.string.app_name)+" v1.3.2");
            AlertController.b params = builder.a_4;
            params.g = "okay";
            params.h = SimpleDismissListener.INSTANCE;
            params.o = v;
            builder.a().show();
        }
        // Every branch falls through to the superclass, so handled items still return its default
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 100 is handled; results for any other code are ignored.
    switch (requestCode){
        case (100): {
            // An empty grantResults array, as from an interrupted request, is treated the same as
            // a denial.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
               g_2.a builder= new g_2.a(MainActivity.this);
               AlertController.b params = builder.a_4;
               params.d = "Permission not Granted!";
               params.f = "In Android 6.0 and above it require location Permission to scan Wifi Networks";
               params.g = "okay";
               params.h = new MainActivityPermissionListener(this);
               params.k = false;
               builder.c();
            }
            break;
        }
    }
    }
}
