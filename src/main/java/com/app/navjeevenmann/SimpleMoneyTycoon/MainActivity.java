/*
 * Runs the main screen of an idle money game. A tap adds Singleadd to the balance, and a
 * one-second loop adds add to it. onCreate reads the three values from private files, then
 * replaces them with any Count, Add and Single intent extras, and onStop writes them back to the
 * same files. Handler loops posted in onResume pay income, redraw the labels and restart the
 * background video, and onPause removes them all, so each resume starts one fresh set. The shop
 * and credits buttons pass the three values forward as extras.
 */
package com.app.navjeevenmann.SimpleMoneyTycoon;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends AppCompatActivity {
    private ImageButton singleclick;
    private TextView myTextView, myAddView, singleclicks;
    private ImageButton myButton, autoclick, end, money, creds;
    private VideoView myvideo;
    /**
     * Created along with the activity on the main thread, so every runnable posted to it runs on
     * the UI thread and may touch the views and counters directly.
     */
    Handler handler = new Handler();
    /**
     * Income per tap. It starts at 1, and onCreate turns a stored or passed 0 back into 1.
     */
    private int Singleadd = 1;
    /**
     * Gates the income loop in onResume. onCreate sets it to true before any onResume runs.
     */
    private boolean start;
    private InterstitialAd mInterstitialAd;
    /**
     * Counter is the balance and add is the income per second. Both are loaded from files first
     * and may then be replaced by extras.
     */
    private int Counter, add;
    /**
     * Target balance for the end button. Counter is an int, so it is widened to long when compared
     * against this; the target stays below Integer.MAX_VALUE, where the balance stops growing.
     */
    private long win = 999999999L;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        start = true;
        // The interstitial is requested at once, and the listener shows it through
        // displayInterstitial as soon as it finishes loading.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        getSupportActionBar().hide();
        Bundle bundles = getIntent().getExtras();
        // File values are read first so that extras, when present, override them. A launch without
        // extras resumes the saved game.
        Counter = readCountFromFile();
        add = readAddFromFile();
        Singleadd = readSingleFromFile();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Each key is checked on its own, so a bundle that lacks one value keeps the file value
        // instead of resetting it to getInt's default of 0.
        if (bundles != null){
            if (bundles.containsKey("Count"))
                Counter = bundles.getInt("Count");
            if (bundles.containsKey("Add"))
                add = bundles.getInt("Add");
            if (bundles.containsKey("Single"))
                Singleadd = bundles.getInt("Single");
        }
        creds = findViewById(R.id.credits);
        singleclicks = findViewById(R.id.textView5);
        money = findViewById(R.id.imageButton2);
        myButton = findViewById(R.id.button);
        autoclick = findViewById(R.id.autoclick);
        singleclick = findViewById(R.id.singleclick);
        myTextView = findViewById(R.id.textView);
        myAddView = findViewById(R.id.textView2);
        myvideo = findViewById(R.id.videoView);
        // The video is addressed by its numeric resource id in the URI.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.background);
        myvideo.setVideoURI(uri);
        myvideo.start();
        end = findViewById(R.id.imageButton);
        end.setBackgroundColor(Color.TRANSPARENT);
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter is widened to long for these comparisons. With win at 999999999, a
                // balance of 1000000000 shows the win message and a balance of 500 shows the
                // not-enough message.
                if(Counter < win){
                    Toast.makeText(getApplicationContext(),"You Don't Have Enough Money to End the Game", Toast.LENGTH_SHORT).show();
                }
                if(Counter > win){
                    Toast.makeText(getApplicationContext(),"Congrats You Won!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        myButton.setBackgroundColor(Color.TRANSPARENT);
        // Runs after both the files and the extras have been read. A 0 here would make taps earn
        // nothing, so it is raised to 1.
        if(Singleadd == 0){
            Singleadd = 1;
        }
        creds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current three values along under the same keys that onCreate reads.
                Intent intent = new Intent(getApplicationContext(), fourth.class);
                intent.putExtra("Count", Counter);
                intent.putExtra("Add", add);
                intent.putExtra("Single", Singleadd);
                startActivity(intent);

            }
        });
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the returned sum. ButtonCounter reads Singleadd from the field itself.
                Counter = ButtonCounter(Counter);
            }
        });
        autoclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop screen spends from this copy of the balance and hands the values back
                // through its own extras and files.
                Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
                intent.putExtra("Count",Counter);
                intent.putExtra("Add",add);
                intent.putExtra("Single", Singleadd);
                startActivity(intent);
            }
        });
        singleclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ThirdActivity.class);
                intent.putExtra("Count",Counter);
                intent.putExtra("Single", Singleadd);
                intent.putExtra("Add", add);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        writeCounttofile();
        writeAddtofile();
        writeSingletofile();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the loops that onResume posts, so no income accrues while the screen is away.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Each tick adds add to Counter and reposts itself, which gives about one payment per
        // second while the screen is resumed. For example, add 15 over 4 ticks raises Counter by
        // 60.
        if(start) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Counter = AutoCounter(Counter, add);
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        }
        // Refreshes the labels about every 1 ms after a 50 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Display(Counter,add);
                handler.postDelayed(this, 1);
            }
        },50);
        // Reposts itself first, then reloads and restarts the background video from its raw
        // resource. It first runs 1 ms after resume and then every 950 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 950);
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.background);
                myvideo.setVideoURI(uri);
                myvideo.start();
            }
        },1);
    }
    /**
     * Returns the balance plus one click's worth of income. The sum stops at Integer.MAX_VALUE
     * rather than wrapping to a negative value.
     */
    public int ButtonCounter(int Counter){
        // The sum is done in long and then clamped. Example: Counter 2147483640 with Singleadd 10
        // gives 2147483650, which is clamped to 2147483647.
        Counter = (int) Math.min((long) Counter + Singleadd, Integer.MAX_VALUE);
        return Counter;
    }
    /**
     * Returns the balance plus one tick of passive income. Like ButtonCounter, it stops at
     * Integer.MAX_VALUE.
     */
    public int AutoCounter(int Counter, int add){
        // The parameters shadow the fields, so the method only returns a value and the caller
        // stores it. Example: 2147483600 plus 50 clamps to 2147483647, and later ticks keep
        // returning that value.
        Counter = (int) Math.min((long) Counter + add, Integer.MAX_VALUE);
        return Counter;
    }
    /**
     * Uses the Counter and add passed in, but reads Singleadd from the field. The refresh loop in
     * onResume calls it.
     */
    public void Display(int Counter, int add){
        singleclicks.setText("$" + Singleadd + "/Per Click");
        myTextView.setText(":" + Counter);
        myAddView.setText("$" + add + "/Per Second");
    }
    /**
     * Replaces countvalue.txt in app-private storage with the balance written as decimal text. If
     * an IOException occurs, the error is only logged.
     */
    public void writeCounttofile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("countvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(Counter));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.v("MyActivity", e.toString());
        }
    }
    /**
     * Joins every line with no separator and parses the result. It returns 0 when the file is
     * missing, unreadable, or holds text that is not an int, because parseInt throws before the
     * assignment.
     */
    private int readCountFromFile() {
        String result = "";
        int countervalue = 0;
        try {
            InputStream inputStream = openFileInput("countvalue.txt");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String tempString = "";
                while ((tempString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(tempString);
                }
                inputStream.close();
                result = stringBuilder.toString();
                countervalue = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e) {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e){
            Log.e("MyActivity","cant parse string: "+result);
        }
        return countervalue;
    }
    /**
     * Same scheme as writeCounttofile, writing the per-second income to addvalue.txt.
     */
    public void writeAddtofile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("addvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(add));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.v("MyActivity", e.toString());
        }
    }
    /**
     * Same scheme as readCountFromFile for addvalue.txt. Any failure yields 0 income per second.
     */
    private int readAddFromFile() {
        String result = "";
        int add = 0;
        try {
            InputStream inputStream = openFileInput("addvalue.txt");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String tempString = "";
                while ((tempString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(tempString);
                }
                inputStream.close();
                result = stringBuilder.toString();
                add = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e) {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e){
            Log.e("MyActivity","cant parse string: "+result);
        }
        return add;
    }
    public void writeSingletofile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("single.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(Singleadd));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.v("MyActivity", e.toString());
        }
    }
    /**
     * The default is 1 rather than 0, so a first launch earns 1 per tap. A stored 0 is still
     * returned as 0, and onCreate corrects it.
     */
    private int readSingleFromFile() {
        String result = "";
        int single = 1;
        try {
            InputStream inputStream = openFileInput("single.txt");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String tempString = "";
                while ((tempString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(tempString);
                }
                inputStream.close();
                result = stringBuilder.toString();
                single = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e) {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e){
            Log.e("MyActivity","cant parse string: "+result);
        }
        return single;
    }
    /**
     * Called from onAdLoaded. The isLoaded check turns a call made before loading finishes into a
     * no-op.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
