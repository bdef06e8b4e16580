/*
 * Splash screen that shows activity_main, starts the Mobile Ads SDK, then after a delay opens
 * dashbord and finishes itself. onCreate picks the delay from the "one" value in the "splash"
 * preferences, which onPause sets to 1, so a first launch waits 3000 ms and later ones 500 ms. The
 * Timer made by start is cancelled in onDestroy.
 */
package com.obtemex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, initializationStatus -> {
        });

        // shorter splash once the app has been opened before
        SharedPreferences preferences = getSharedPreferences("splash", MODE_PRIVATE);
        // Any value but 1, including the default 2 on a fresh install, takes the 3000 ms path.
        int visited = preferences.getInt("one", 2);
        if (visited == 1) {
            start(500);

        } else {
            start(3000);
        }


    }

    private void start(int delay) {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; finish() after startActivity takes the
                // splash off the back stack, so back from dashbord does not return here.
                startActivity(new Intent(MainActivity.this, dashbord.class));
                finish();
            }
        }, delay);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences preferences = getSharedPreferences("splash", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("one", 1);
        editor.apply();

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, or its own finish(), ends the Timer's thread and drops a task not
        // yet run.
        super.onDestroy();
        timer.cancel();
    }
}
