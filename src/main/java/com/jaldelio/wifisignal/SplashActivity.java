/*
 * Shows the splash layout for one second, then routes to MainActivity if the user has agreed to
 * the privacy policy, otherwise to PrivacyPolicyActivity.
 */
package com.jaldelio.wifisignal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
public SharedPreferences preferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences=getSharedPreferences("policy",MODE_PRIVATE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing key yields the empty default, which is not agreed, so a first launch
                // goes to the policy screen; finish drops the splash from the back stack.
                if(preferences.getString("policy","").equals("agreed")){
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                }else{
                    startActivity(new Intent(SplashActivity.this,PrivacyPolicyActivity.class));
                }
                finish();
            }
        },1000);
    }
}
