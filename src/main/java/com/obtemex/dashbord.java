/*
 * Home screen with six buttons: the first four open webviewtoloadurl with a fetched link, and the
 * last two show fixed Privacy Policy and Disclaimer dialogs. Button labels and links come from the
 * Firestore documents links/button and links/list, requested through AsyncTaskRunner on every
 * launch. Once link1 is non-empty, onPause caches them in the "mydata" preferences, and onCreate
 * shows the cached set at once when the "data" flag says one exists. A banner ad unit id is read
 * from the Realtime Database node Ads through a listener that onDestroy removes. A missing network
 * only raises a dialog.
 */
package com.obtemex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.onesignal.OneSignal;

import hotchemi.android.rate.AppRate;

public class dashbord extends AppCompatActivity {
    DatabaseReference databaseReference;
    ValueEventListener bannerListener;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private Button btndetails1, btndetails2, btndetails3, btndetails4, btndetails5, btndetails6;
    private RelativeLayout banner;
    /**
     * link1 alone starts as an empty string and is the only link onPause tests; a non-empty value
     * means the cache was restored or readdata delivered a details1 field.
     */
    private String link1 = "";
    private String link2;
    private String link3;
    private String link4;
    private String link5;
    private String link6;
    ProgressDialog progressDialog;
    /**
     * Button labels, filled from the cache in onCreate or by readdatabtn, and saved alongside the
     * links in onPause.
     */
    String b1, b2, b3, b4, b5, b6;
    boolean isData = false;
    private final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        // iniltialization of the components
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF3700B3")));
        btndetails1 = findViewById(R.id.button);
        btndetails2 = findViewById(R.id.button2);
        btndetails3 = findViewById(R.id.button3);
        btndetails4 = findViewById(R.id.button4);
        btndetails5 = findViewById(R.id.button5);
        btndetails6 = findViewById(R.id.button6);
        banner = findViewById(R.id.banner);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Starting the app");
        progressDialog.setMessage("Loading this Content, please wait!");
        // initlilaization of the notification ID
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        // shared preferences
        SharedPreferences preferences = getSharedPreferences("mydata", MODE_PRIVATE);
        // True only after an earlier onPause stored a non-empty link1 together with the other
        // eleven values.
        boolean data = preferences.getBoolean("data", false);
        // chcking connecivity
        if (!isConnected()) {
            // closeapp only shows a dialog and returns, so the rest of onCreate still runs and the
            // fetch below is still started without a network.
            closeapp();
        }
        // checking if the data is already there in preferences
        if (!data) {
            // First run: there are no cached labels or links, so the buttons keep their layout
            // text until readdatabtn's callback sets them. The progress dialog is hidden after a
            // fixed 3000 ms whether or not either fetch has finished; the Handler is bound to the
            // main thread's looper because it is created here in onCreate.
            Toast.makeText(this, "Didn't Save", Toast.LENGTH_SHORT).show();
            new AsyncTaskRunner().execute();
            isData = true;
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.hide();
                }
            }, 3000);


        } else {
            // Cached run: the fetch is started first, but its callbacks come later on the main
            // thread, so the stored values read below fill the buttons now and are replaced when
            // fresh data arrives. A key absent from the cache reads as "".
            new AsyncTaskRunner().execute();
            link1 = preferences.getString("link1", "");
            link2 = preferences.getString("link2", "");
            link3 = preferences.getString("link3", "");
            link4 = preferences.getString("link4", "");
            link5 = preferences.getString("link5", "");
            link6 = preferences.getString("link6", "");
            Log.e("Link", link1);
            b1 = preferences.getString("b1", "");
            b2 = preferences.getString("b2", "");
            b3 = preferences.getString("b3", "");
            b4 = preferences.getString("b4", "");
            b5 = preferences.getString("b5", "");
            b6 = preferences.getString("b6", "");
            // setting the texts in the buttons
            btndetails1.setText(b1);
            btndetails2.setText(b2);
            btndetails3.setText(b3);
            btndetails4.setText(b4);
            btndetails5.setText(b5);
            btndetails6.setText(b6);
        }

        // rate app prompt after 1 day of installation and 3 launches
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .monitor();
        // The rate dialog appears only when the install age, launch count and remind interval set
        // above are met.
        AppRate.showRateDialogIfMeetsConditions(this);
        //display the banner
        Banner();
        // the first four buttons open their links, the last two show dialogs
        btndetails1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link1 is read at click time, not when the listener is made, so the value passed
                // is whatever readdata or the cache last set; on a first run a click before data
                // arrives passes "".
                Intent intent1 = new Intent(dashbord.this, webviewtoloadurl.class);
                intent1.putExtra("urlpaas", link1);
                startActivity(intent1);
            }
        });
        btndetails2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link2 to link4 start null, so on a first run a click on these before readdata
                // delivers passes null as urlpaas.
                Intent intent1 = new Intent(dashbord.this, webviewtoloadurl.class);
                intent1.putExtra("urlpaas", link2);
                startActivity(intent1);
            }
        });
        btndetails3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(dashbord.this, webviewtoloadurl.class);
                intent1.putExtra("urlpaas", link3);
                startActivity(intent1);
            }
        });
        btndetails4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(dashbord.this, webviewtoloadurl.class);
                intent1.putExtra("urlpaas", link4);
                startActivity(intent1);
            }
        });
        btndetails5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialog("Privacy Policy",
                       "The app doesn’t collect any information user " +
                       "personal data as, for example, name, picture " +
                       "or location. We allow third-party companies " +
                       "to serve ads and collect certain anonymous " +
                       "information when you visit our app. These may" +
                       " use anonymous information such as youre Google" +
                       " Advertising ID, Your device type and version browsing " +
                       "activity, location and other technical data relating to" +
                       " your device, in order to provide advertising.");
            }
        });
        btndetails6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("Disclaimer","We do not represent government entity. " +
                        "All the information provided in this application is hosted on" +
                        " public domains and copyright of their respective owners." +
                        " We do not claim rights on any information provided in this " +
                        "application. We just provide an organized way of surfing and" +
                        " no pledge is given that the information provided is exact");

            }
        });

    }

    /**
     * Loads the banner ad unit id from the Realtime Database path Ads/BANNER. The listener stays
     * attached until onDestroy, and every delivery, including the first, adds a new AdView to
     * banner.
     */
    private void Banner() {
        databaseReference = firebaseDatabase.getReference("Ads");
        bannerListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String bannerAdUnitId = snapshot.child("BANNER").getValue(String.class);
                AdView adView = new AdView(dashbord.this);
                banner.addView(adView);
                // Size and unit id are both set before loadAd; a missing BANNER child gives a null
                // id here.
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(bannerAdUnitId);
                adView.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Yes calls the inherited onBackPressed, which leaves the activity; No only closes the
        // dialog, and because it is not cancelable, back or an outside tap cannot dismiss it.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dashbord.super.onBackPressed();
                            }
                        })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences preferences = getSharedPreferences("mydata", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Nothing is saved while link1 is empty or missing, as on a first run before the fetch
        // completes or when links/list has no details1. In that case "data" stays false and the
        // next launch fetches again.
        if (link1 != null && !link1.isEmpty()) {
            // The flag and all twelve values go through one editor and one apply, so the next
            // onCreate reads them as a set. putString with a null value removes that key; for
            // example, a missing details4 field makes link4 null here and "" on the next launch.
            editor.putBoolean("data", true);
            editor.putString("link1", link1);
            editor.putString("link2", link2);
            editor.putString("link3", link3);
            editor.putString("link4", link4);
            editor.putString("link5", link5);
            editor.putString("link6", link6);
            editor.putString("b1", b1);
            editor.putString("b2", b2);
            editor.putString("b3", b3);
            editor.putString("b4", b4);
            editor.putString("b5", b5);
            editor.putString("b6", b6);
            editor.apply();
        }

    }

    @Override
    protected void onDestroy() {
        // The banner listener and the progress dialog go with the activity.
        databaseReference.removeEventListener(bannerListener);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Used by the fifth and sixth buttons; setCancelable(false) means only Ok closes it.
     */
    private void showDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Ok", null)
                .show();
    }

    public void readdatabtn() {

        // Fetches links/button once and copies btn1 to btn6 into b1 to b6 and the button texts.
        // The listener runs on the main thread, so setting texts here is allowed. A missing field
        // yields null and a blank button; a failed task only logs and leaves the earlier labels,
        // which onPause may save again.
        db.collection("links").document("button").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document != null) {
                        b1 = document.getString("btn1");
                        b2 = document.getString("btn2");
                        b3 = document.getString("btn3");
                        b4 = document.getString("btn4");
                        b5 = document.getString("btn5");
                        b6 = document.getString("btn6");
                        btndetails1.setText(b1);
                        btndetails2.setText(b2);
                        btndetails3.setText(b3);
                        btndetails4.setText(b4);
                        btndetails5.setText(b5);
                        btndetails6.setText(b6);


                    }

                } else {
                    Log.d("LOGGER", "get failed with ", task.getException());
                }
            }
        });

    }

    public void readdata() {
        // Fetches links/list once and copies details1 to details6 into link1 to link6. No view is
        // touched, since the click listeners read these fields when pressed. A failed task only
        // logs and keeps earlier values; a missing details1 makes link1 null, which onPause treats
        // like an empty link and skips saving.
        db.collection("links").document("list").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document != null) {
                        link1 = document.getString("details1");
                        link2 = document.getString("details2");
                        link3 = document.getString("details3");
                        link4 = document.getString("details4");
                        link5 = document.getString("details5");
                        link6 = document.getString("details6");


                    }

                } else {
                    Log.d("LOGGER", "get failed with ", task.getException());
                }
            }
        });


    }

    public void timers() {

    }

    public boolean isConnected() {
        // Returns true only when an active network exists and is both available and connected; no
        // active network, a failed check, or an exception while asking all give false.
        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable()
                    && nInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        return connected;
    }

    public void closeapp() {
        // Shown from onCreate when isConnected is false. The positive button has an empty label,
        // and OK has no listener and only dismisses, leaving the dashboard open.
        new AlertDialog.Builder(this)
                .setMessage("please check your internet connection")
                .setCancelable(false)
                .setPositiveButton("",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dashbord.super.onBackPressed();
                            }
                        })
                .setNegativeButton("OK", null)
                .show();
    }

    /**
     * execute() calls onPreExecute synchronously on the main thread, so both Firestore requests
     * start inside onCreate. doInBackground only logs and returns null, and onPostExecute does
     * nothing, so the task never waits for the data.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String s) {

        }

        @Override
        protected void onPreExecute() {
            // The two requests are independent and may complete in either order; each callback
            // writes only its own fields.
            readdatabtn();
            readdata();
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected String doInBackground(String... params) {

            Log.e("Showed", "Background");
            return null;
        }
    }
}
