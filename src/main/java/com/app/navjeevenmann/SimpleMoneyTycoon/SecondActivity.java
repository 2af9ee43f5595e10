/*
 * Shows the shop: a list of four income upgrades, each of which takes a fixed price from the
 * balance and raises the per-second income. The balance, income and per-tap values arrive as
 * intent extras and live only in fields here, and the balance never grows on this screen. A
 * handler loop keeps the balance label current; it stops in onStop and starts again in onRestart.
 * The values leave as extras when the player moves to ThirdActivity or MainActivity, and through
 * the three private files written in onStop and onDestroy, which MainActivity reads on creation.
 */
package com.app.navjeevenmann.SimpleMoneyTycoon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SecondActivity extends AppCompatActivity {
    /**
     * This screen's copy of the balance. Purchases subtract from it.
     */
    private int countervalue;
    private ImageButton Home;
    private InterstitialAd mInterstitialAd;
    /**
     * Income per second. Each purchase adds its item's rate.
     */
    private int Add;
    private TextView myCount;
    /**
     * Per-tap income. It is not changed here, only carried to the next screen and to the files.
     */
    private int Singleadd;
    private ImageButton SingleClick;
    private ListView listView;
    Handler handler = new Handler();
    /**
     * Kept in a field so that onStop can remove this exact runnable and onRestart can post it
     * again.
     */
    private Runnable labels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Same interstitial setup as MainActivity: the ad is shown as soon as it finishes loading.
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
        setContentView(R.layout.activity_second);
        // Requires extras, because getExtras returns null without them and the next line would
        // then throw. A missing key reads as 0, so Single may arrive as 0, which MainActivity
        // raises back to 1.
        Bundle it = getIntent().getExtras();
        countervalue = it.getInt("Count");
        Add = it.getInt("Add");
        Singleadd = it.getInt("Single");
        myCount = findViewById(R.id.textView3);
        // Redraws the balance about every 1 ms after 50 ms. Nothing on this screen changes the
        // balance except purchases, so this loop just keeps the label current. It stops in onStop
        // and starts again in onRestart.
        labels = new Runnable() {
            @Override
            public void run() {
                Display(countervalue);
                handler.postDelayed(this,1);
            }
        };
        handler.postDelayed(labels,50);
        SingleClick = findViewById(R.id.singleclick);
        SingleClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards all three current values, including any purchases made on this screen.
                Intent singleclick = new Intent(getApplicationContext(),ThirdActivity.class);
                singleclick.putExtra("Count",countervalue);
                singleclick.putExtra("Add",Add);
                singleclick.putExtra("Single", Singleadd);
                startActivity(singleclick);
            }
        });
        Home = findViewById(R.id.imageView2);
        Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity. Its onCreate reads the files and then takes these
                // extras in their place, so purchases made here carry over.
                Intent gohome = new Intent(getApplicationContext(),MainActivity.class);
                gohome.putExtra("Count", countervalue);
                gohome.putExtra("Add", Add);
                gohome.putExtra("Single", Singleadd);
                startActivity(gohome);
            }
        });
        // Display texts for the four items. Positions 0 to 3 match the price and rate checks in
        // the click listener below.
        String[] itemname ={
                "Buy a Lemonade Stand($100)-",
                "Own a Savings Account($1500)-",
                "Buy a Bitcoin Miner ($10,000)-",
                "Buy Stocks($50,000)-"
        };
        // Rate labels in the same order as itemname. The amounts added to Add in the click
        // listener match them.
        String [] cost={
                "$5/Second",
                "$10/Second",
                "$20/Second",
                "$50/Second"
        };
        // Image ids. The first four follow the item order.
        Integer[] imgid={
                R.drawable.lemonade,
                R.drawable.safe,
                R.drawable.bitcoin,
                R.drawable.stocks,
                R.drawable.cart,
                R.drawable.cart,
                R.drawable.cart,
                R.drawable.cart,
        };
        CustomListAdapter adapter=new CustomListAdapter(this, itemname, imgid,cost);
        listView=findViewById(R.id.List);
        listView.setAdapter(adapter);
        // Each position checks its price with both < and >=, so exactly one branch runs: a
        // shortfall shows a toast, otherwise the price is subtracted and the rate is added.
        // Example: a balance of 1600 on position 1 leaves 100 and raises Add by 10. Positions
        // outside 0 to 3 do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                if(position==0){
                    if(countervalue < 100) {
                        Toast.makeText(getApplicationContext(), "You Do Not Have Sufficient Funds To Make This Purchase", Toast.LENGTH_SHORT).show();
                    }
                    if(countervalue >= 100) {
                        countervalue = countervalue - 100;
                        Add = Add + 5;
                    }
                }
                if(position==1){
                    if(countervalue < 1500) {
                        Toast.makeText(getApplicationContext(), "You Do Not Have Sufficient Funds To Make This Purchase", Toast.LENGTH_SHORT).show();
                    }
                    if(countervalue >= 1500) {
                        countervalue = countervalue - 1500;
                        Add = Add + 10;
                    }
                }
                if(position==2){
                    if(countervalue < 10000) {
                        Toast.makeText(getApplicationContext(), "You Do Not Have Sufficient Funds To Make This Purchase", Toast.LENGTH_SHORT).show();
                    }
                    if(countervalue >= 10000) {
                        countervalue = countervalue - 10000;
                        Add = Add + 20;
                    }
                }
                // The largest purchase. With exactly 50000 it succeeds and leaves a balance of 0.
                if(position==3){
                    if(countervalue < 50000) {
                        Toast.makeText(getApplicationContext(), "You Do Not Have Sufficient Funds To Make This Purchase", Toast.LENGTH_SHORT).show();
                    }
                    if(countervalue >= 50000) {
                        countervalue = countervalue - 50000;
                        Add = Add + 50;
                    }
                }
            }
        });
    }
    /**
     * Stops the label loop, then writes all three values so that MainActivity's next onCreate sees
     * the purchases even when it is started without extras.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(labels);
        writeCounttofile();
        writeSingletofile();
        writeAddtofile();
    }
    /**
     * Restores the label loop that onStop removed. onCreate posted the first copy, so this pairing
     * keeps one copy running.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        handler.postDelayed(labels,50);
    }
    /**
     * Writes the same three files again when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        writeCounttofile();
        writeSingletofile();
        writeAddtofile();
    }
    /**
     * Overwrites countvalue.txt, the file MainActivity reads at creation, with this screen's
     * balance.
     */
    public void writeCounttofile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("countvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(countervalue));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.v("MyActivity", e.toString());
        }
    }
    /**
     * Reads the balance back with the same scheme as MainActivity. It returns 0 when the file is
     * missing or its text does not parse.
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
     * Writes the income, including purchases made here, to addvalue.txt.
     */
    public void writeAddtofile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("addvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(Add));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.v("MyActivity", e.toString());
        }
    }
    /**
     * Returns 0 when addvalue.txt is missing or does not parse.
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
    /**
     * Writes the unchanged per-tap value back to single.txt.
     */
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
     * Defaults to 1 when single.txt is missing or does not parse.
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
     * Shows the interstitial only once it has loaded.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Shows only the balance, prefixed with a dollar sign. The income values are not drawn on this
     * screen.
     */
    public void Display(int countervalue){
        myCount.setText("$" + countervalue);
    }
}
