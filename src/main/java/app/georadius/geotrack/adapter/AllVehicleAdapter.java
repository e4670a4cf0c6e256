/*
 * Supplies a list of strings to an AdapterView, inflating the vehicle_spinner_items layout per row
 * and writing the string into its registration text view. The inflater comes from the
 * FragmentActivity passed to the constructor.
 */
package app.georadius.geotrack.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.georadius.geotrack.R;

import java.util.List;

public class AllVehicleAdapter  extends BaseAdapter {
    List<String> itemList;
    FragmentActivity activity;
    LayoutInflater layoutInflater;
    String multichoose;
    public AllVehicleAdapter(FragmentActivity activity, List<String> itemList) {
        this.activity = activity;
        this.itemList = itemList;
        layoutInflater=LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * getItem gives null and getItemId gives 0 for every index, so selection handlers need the
     * original list and the selected position.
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
        // A fresh row is inflated on every call and the recycled view is ignored; the null root
        // means the layout's root parameters are not applied.
        view=layoutInflater.inflate(R.layout.vehicle_spinner_items,null);
        TextView vehicle_textView=view.findViewById(R.id.vehicleRegistrationTextView);
        vehicle_textView.setText(itemList.get(i).toString());
        return view;
    }

}
