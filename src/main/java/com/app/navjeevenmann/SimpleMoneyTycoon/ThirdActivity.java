/*
 * Shows the player's balance and a list of four businesses that can be bought to raise the amount
 * earned per click. The balance, the per-click amount and the "Add" value arrive as Intent extras
 * and are kept in fields. A Handler loop keeps the balance label current while the screen is
 * visible. The list click handler spends the balance and raises the per-click amount. The two
 * navigation buttons pass the three values on to other screens, and onStop writes them to three
 * private files. The read methods parse those files back into ints, using a fallback value on any
 * failure.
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

/**
 * An interstitial ad is requested when the screen is created and is shown as soon as it finishes
 * loading.
 */
public class ThirdActivity extends AppCompatActivity {

    /**
     * countervalue is the balance in dollars, and Singleclick is the per-click amount that
     * purchases raise. Add is only received, forwarded and saved; nothing in this class changes
     * it.
     */
    private int countervalue,Add,Singleclick;
    private ListView listView;
    private ImageButton AutoClick, Home;
    private TextView myCount;
    private InterstitialAd mInterstitialAd;
    /**
     * A no-argument Handler binds to the looper of the thread that creates it. The activity is
     * built on the main thread, so the label runnable runs there and may touch views.
     */
    Handler handler = new Handler();
    private Runnable labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        getSupportActionBar().hide();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the ad at once when it loads, through displayInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        // getExtras returns null when the Intent has no extras, so this screen must be started
        // with extras. Keys that are absent read as 0 from getInt.
        Bundle it = getIntent().getExtras();
        countervalue = it.getInt("Count");
        Add = it.getInt("Add");
        Singleclick = it.getInt("Single");

        myCount = findViewById(R.id.textView3);

        // This first runs after 50 ms and then posts itself again every 1 ms while the screen is
        // shown, so purchases show up on the label without being redrawn by hand. It stops in
        // onStop and starts again in onRestart.
        labels = new Runnable() {
            @Override
            public void run() {
                // The field is read again on every run, so a purchase made in onItemClick shows
                // within a tick.
                Display(countervalue);
                handler.postDelayed(this, 1);
            }
        };
        handler.postDelayed(labels, 50);

        // Index i of itemname and of cost describes list position i in onItemClick. The prices in
        // this text must match the thresholds there, and the per-click gains must match the
        // amounts added there.
        String[] itemname ={
                "Buy a Bakery($1000)-","Buy a Flower Kiosk($15,000)-","Buy a Logistics Company ($25,000)-","Buy an Excavating Company($50,000)-"
        };

        String[] cost ={
                "$5/Click","$20/Click","$50/Click","$250/Click"
        };

        Integer[] imgid={
                R.drawable.bread,R.drawable.flower,R.drawable.truck,R.drawable.excavator,
                R.drawable.cart,R.drawable.cart,R.drawable.cart,R.drawable.cart
        };

        // A per-click amount of exactly 1 is reset to 0 before any purchase. For example, 1
        // becomes 0, and buying the bakery then makes it 5 rather than 6.
        if (Singleclick==1){
            Singleclick = 0;
        }

        // The adapter gets four names and four costs but eight image ids. The list shows one row
        // per name, so only the first four images are used.
        CustomListAdapter adapter = new CustomListAdapter(this, itemname, imgid,cost);
        listView=findViewById(R.id.List);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // In each branch the check for too little money comes before the purchase check.
                // If the order were swapped, a purchase could leave the balance below the price
                // and also show the toast. For example, with 1500, buying the bakery leaves 500,
                // and 500 < 1000 would then trigger the toast. Since the test is >= the price, the
                // balance never goes negative.
                if (position == 0)
                {
                    if (countervalue < 1000){
                        Toast.makeText(getApplicationContext(),"You Do Not Have Sufficient Funds To Make This Purchase",Toast.LENGTH_SHORT).show();
                    }
                    if (countervalue >= 1000) {
                        countervalue = countervalue -1000;
                        Singleclick = Singleclick + 5;
                    }
                }

                // Example: with a balance of 16000, tapping row 1 leaves 1000 and adds 20 to the
                // per-click amount.
                if (position == 1) {
                    if (countervalue < 15000){
                        Toast.makeText(getApplicationContext(),"You Do Not Have Sufficient Funds To Make This Purchase",Toast.LENGTH_SHORT).show();
                    }
                    if (countervalue >= 15000) {
                        countervalue = countervalue - 15000;
                        Singleclick = Singleclick + 20;
                    }
                }

                if (position == 2) {
                    if (countervalue < 25000){
                        Toast.makeText(getApplicationContext(),"You Do Not Have Sufficient Funds To Make This Purchase",Toast.LENGTH_SHORT).show();
                    }
                    if (countervalue >= 25000) {
                        countervalue = countervalue - 25000;
                        Singleclick = Singleclick + 50;
                    }
                }

                // Positions other than 0 to 3 match no branch, so such a click does nothing.
                if (position == 3){
                    if (countervalue < 50000){
                        Toast.makeText(getApplicationContext(),"You Do Not Have Sufficient Funds To Make This Purchase",Toast.LENGTH_SHORT).show();
                    }
                    if (countervalue >= 50000) {
                        countervalue = countervalue - 50000;
                        Singleclick = Singleclick + 250;
                    }
                }



            }
        });

        // Opens SecondActivity with the current balance, Add and per-click amount under the same
        // keys this screen reads.
        AutoClick = findViewById(R.id.autoclick);
        AutoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent autoclick = new Intent(getApplicationContext(),SecondActivity.class);
                autoclick.putExtra("Count",countervalue);
                autoclick.putExtra("Add",Add);
                autoclick.putExtra("Single",Singleclick);
                startActivity(autoclick);
            }
        });

        // Opens MainActivity with the same three values under the same keys.
        Home = findViewById(R.id.imageView2);
        Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gohome = new Intent(getApplicationContext(),MainActivity.class);
                gohome.putExtra("Count",countervalue);
                gohome.putExtra("Add",Add);
                gohome.putExtra("Single",Singleclick);
                startActivity(gohome);
            }
        });
    }

    @Override
    public void onStop()
    {
        // All three values are written to private files each time the screen stops. MODE_PRIVATE
        // replaces each file rather than appending to it.
        super.onStop();
        // Removing the runnable ends the 1 ms loop while the screen is hidden. Without this, the
        // loop would keep running in the background.
        handler.removeCallbacks(labels);
        writeAddtofile();
        writeSingletofile();
        writeCounttofile();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // onRestart only follows onStop, which removed the runnable, so posting it here starts a
        // single loop rather than a second copy.
        handler.postDelayed(labels, 50);
    }

    /**
     * Writes the balance as decimal text, so 2500 becomes "2500". On an IOException the error is
     * logged and the previous file state is not restored.
     */
    public void writeCounttofile()
    {
        try
        {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("countvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(countervalue));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch(IOException e)
        {
            Log.v("MyActivity", e.toString());
        }
    }

    /**
     * All lines of the file are joined with no separator and then parsed, so "1\n2" reads as 12. A
     * missing file, an empty file or text that does not parse gives 0. The local variable shadows
     * the field, so the field itself is left unchanged.
     */
    private int readCountFromFile()
    {
        String result="";
        int countervalue=0;
        try
        {
            InputStream inputStream = openFileInput("countvalue.txt");
            if ( inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String tempString ="";
                while((tempString=bufferedReader.readLine()) != null)
                {
                    stringBuilder.append(tempString);
                }

                inputStream.close();
                result = stringBuilder.toString();
                // If parsing throws, the NumberFormatException handler logs the joined text, and
                // the default 0 is returned.
                countervalue = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e)
        {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            Log.e("MyActivity", "cant parse string: " + result);
        }
        return countervalue;
    }

    /**
     * Writes Add as decimal text to its own file, using the same pattern as writeCounttofile.
     */
    public void writeAddtofile()
    {
        try
        {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("addvalue.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(Add));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch(IOException e)
        {
            Log.v("MyActivity", e.toString());
        }
    }

    /**
     * Reads addvalue.txt the same way as readCountFromFile. Any failure returns 0.
     */
    private int readAddFromFile()
    {
        String result="";
        int add =0;
        try
        {
            InputStream inputStream = openFileInput("addvalue.txt");
            if ( inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String tempString ="";
                while((tempString=bufferedReader.readLine()) != null)
                {
                    stringBuilder.append(tempString);
                }

                inputStream.close();
                result = stringBuilder.toString();
                add = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e)
        {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            Log.e("MyActivity", "cant parse string: " + result);
        }
        return add;
    }

    /**
     * Writes the per-click amount as decimal text to single.txt.
     */
    public void writeSingletofile()
    {
        try
        {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("single.txt", MODE_PRIVATE));
            outputStreamWriter.write(String.valueOf(Singleclick));
            outputStreamWriter.flush();
            outputStreamWriter.close();
        }
        catch(IOException e)
        {
            Log.v("MyActivity", e.toString());
        }
    }

    /**
     * Reads single.txt like the other read methods, but the fallback is 1 instead of 0. A missing
     * or unparsable file therefore yields a per-click amount of 1.
     */
    private int readSingleFromFile()
    {
        String result="";
        int Single =1;
        try
        {
            InputStream inputStream = openFileInput("single.txt");
            if ( inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String tempString ="";
                while((tempString=bufferedReader.readLine()) != null)
                {
                    stringBuilder.append(tempString);
                }

                inputStream.close();
                result = stringBuilder.toString();
                Single = Integer.parseInt(result);
            }
        }
        catch (FileNotFoundException e)
        {
            Log.v("MyActivity", "File not found" + e.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            Log.e("MyActivity", "cant parse string: " + result);
        }
        return Single;
    }

    /**
     * The isLoaded check means a call made before loading has finished does nothing.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * The text has a dollar sign and no thousands separators, so 15000 displays as "$15000". The
     * parameter shadows the field of the same name.
     */
    public void Display(int countervalue)
    {
        myCount.setText("$"+countervalue);
    }

}
