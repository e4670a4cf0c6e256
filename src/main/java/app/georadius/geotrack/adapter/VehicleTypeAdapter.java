/*
 * Spinner adapter that shows each string of a list as a text row.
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

public class VehicleTypeAdapter extends BaseAdapter {
    Context applicationContext;
    List<String> itemList;
    LayoutInflater layoutInflater;

    public VehicleTypeAdapter(Context applicationContext, List<String> itemList) {
        this.applicationContext = applicationContext;
        this.itemList = itemList;

        // The inflater is only created for a non-null context, and getView relies on it.
        if (applicationContext != null) {
            this.layoutInflater = LayoutInflater.from(applicationContext);
        }
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Inflates a new row on every call, ignoring the passed view, and with no parent, so the
        // row root's layout params are not applied.
        view = layoutInflater.inflate(R.layout.vehicle_spinner_items, null);

        TextView vehicle_registration_text = view.findViewById(R.id.vehicleRegistrationTextView);

        vehicle_registration_text.setText(itemList.get(position).toString());

        return view;
    }
}
