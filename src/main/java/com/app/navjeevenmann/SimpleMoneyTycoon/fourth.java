/*
 * Receives the balance, Add and per-click values as extras and only forwards them. Three buttons
 * start ThirdActivity, SecondActivity or MainActivity, and each carries the values under the same
 * keys. The screen also fills a list with icon attribution text and image resources, using the
 * same adapter class as ThirdActivity.
 */
package com.app.navjeevenmann.SimpleMoneyTycoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

public class fourth extends AppCompatActivity {
    private ListView listView;
    private ImageButton single, multiple, home;
    /**
     * These hold the values only to pass them on, and nothing here changes them. Each field stays
     * 0 unless its key is present.
     */
    private int Counter, add, Singleadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourth);

        // Without extras, none of the three values is read and they stay at 0.
        Bundle bundle = getIntent().getExtras();

        home = findViewById(R.id.imageView2);
        multiple = findViewById(R.id.autoclick);
        single = findViewById(R.id.singleclick);


        // The button listeners are set only inside this block, so without extras the three buttons
        // have no click handlers.
        if (bundle != null) {
            // Each key is checked separately, so a missing key leaves its field at 0 while the
            // other keys are still read.
            if (bundle.containsKey("Count")) {
                Counter = bundle.getInt("Count");
            }
            if (bundle.containsKey("Add")) {
                add = bundle.getInt("Add");
            }
            if (bundle.containsKey("Single")) {
                Singleadd = bundle.getInt("Single");
            }

            // The keys "Count", "Add" and "Single" must match the names the target activities
            // read, or the values arrive as 0.
            single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent singleclick = new Intent(getApplicationContext(), ThirdActivity.class);
                    singleclick.putExtra("Count", Counter);
                    singleclick.putExtra("Add", add);
                    singleclick.putExtra("Single", Singleadd);
                    startActivity(singleclick);
                }
            });

            multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent autoclick = new Intent(getApplicationContext(), SecondActivity.class);
                    autoclick.putExtra("Count", Counter);
                    autoclick.putExtra("Add", add);
                    autoclick.putExtra("Single", Singleadd);
                    startActivity(autoclick);
                }
            });

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gohome = new Intent(getApplicationContext(), MainActivity.class);
                    gohome.putExtra("Count", Counter);
                    gohome.putExtra("Add", add);
                    gohome.putExtra("Single", Singleadd);
                    startActivity(gohome);
                }
            });
        }


        // Eight rows of attribution text for the icons used in the app.
        String[] itemname = {
                "Icon made by [https://www.flaticon.com/authors/freepik] from www.flaticon.com ",
                "Icon made by [https://www.flaticon.com/authors/sampleartist] from www.flaticon.com",
                "Icon made by [https://www.flaticon.com/authors/freepik] from www.flaticon.com",
                "Icon made by [https://www.flaticon.com/authors/freepik] from www.flaticon.com",
                "Icon made by [https://www.flaticon.com/authors/sampleartist] from www.flaticon.com",
                "Icon made by [https://www.flaticon.com/authors/sampleartist] from www.flaticon.com ",
                "Icon made by [https://www.flaticon.com/authors/freepik] from www.flaticon.com",
                "Icon made by [https://www.flaticon.com/authors/freepik] from www.flaticon.com"
        };

        // All ten entries are null, so no cost text is supplied for any row.
        String[] cost = new String[10] ;

        // There are ten image ids for eight names, and the "boss" image appears at both the first
        // and last index.
        Integer[] imgid = {
                R.drawable.boss,R.drawable.bread,R.drawable.flower,R.drawable.truck,
                R.drawable.excavator,R.drawable.lemonade,R.drawable.safe,R.drawable.bitcoin,
                R.drawable.stocks,R.drawable.boss
        };

        CustomListAdapter adapter = new CustomListAdapter(this, itemname, imgid,cost);
        listView=findViewById(R.id.List);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

}
