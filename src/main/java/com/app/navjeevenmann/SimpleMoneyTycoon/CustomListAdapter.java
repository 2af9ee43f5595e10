package com.app.navjeevenmann.SimpleMoneyTycoon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the shop and credits lists: one row per name, showing imgid[i], itemname[i] and
 * cost[i]. Extra image ids or costs beyond the names are not shown.
 */
public class CustomListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;
    private final String[] cost;

    /**
     * imgid and cost must be at least as long as itemname; a shorter one throws
     * ArrayIndexOutOfBoundsException when its row is drawn.
     */
    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid, String[] cost) {
        super(context, R.layout.list_row, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
        this.cost = cost;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is and only its three fields are reset.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // attachToRoot is false because the ListView adds the row itself; a view that already
            // has a parent cannot be added again.
            view = inflater.inflate(R.layout.list_row, parent, false);
        }
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(imgid[position]);
        ((TextView) view.findViewById(R.id.item)).setText(itemname[position]);
        ((TextView) view.findViewById(R.id.cost)).setText(cost[position]);
        return view;
    }
}
