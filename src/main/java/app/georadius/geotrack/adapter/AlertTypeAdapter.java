/*
 * Feeds a plain list of strings into an AdapterView, inflating one vehicle_spinner_items row per
 * entry with the string in its text view.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.georadius.geotrack.R;

import java.util.List;

public class AlertTypeAdapter extends BaseAdapter {
    List<String> itemList;
    Context applicationContext;
    LayoutInflater layoutInflater;
    public AlertTypeAdapter(Context applicationContext,List<String> itemList) {
        this.applicationContext = applicationContext;
        this.itemList = itemList;
        layoutInflater=LayoutInflater.from(applicationContext);
    }
    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * Returns no item for any position, and getItemId below returns 0 for every position, so
     * callers must read selections back from itemList by index.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the passed-in view; with a null
        // root, the layout's root layout parameters are not applied.
        view=layoutInflater.inflate(R.layout.vehicle_spinner_items,null);
        TextView vehicle_textView=view.findViewById(R.id.vehicleRegistrationTextView);
        vehicle_textView.setText(itemList.get(i).toString());
        return view;
    }
}
