/*
 * Lists payment invoices, one row per InvoiceDataList item, showing amount, date, id, note, and a
 * status given in both words and color. The status code picks the text and the color in one if
 * chain. The adapter keeps a Context so it can resolve those colors from resources at bind time.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.InvoiceDataList;

import java.util.List;

public class InvoiceDataAdapter extends RecyclerView.Adapter<InvoiceDataAdapter.MyViewHolder> {
    List<InvoiceDataList> invoiceList;
    /**
     * Read during binding to look up the color resources for the status label.
     */
    Context applicationContext;

    public InvoiceDataAdapter(Context applicationContext, List<InvoiceDataList> invoiceList) {
        this.applicationContext = applicationContext;
        this.invoiceList = invoiceList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_list_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The amount gets a rupee sign and a space in front, so a total of 500 shows as "₹ 500".
        holder.payment_amount__textView.setText("₹ " + invoiceList.get(position).getTotalAmount());
        holder.payment_date_textView.setText(invoiceList.get(position).getDate());
        // The id is prefixed with "Pay Id_", so invoice id 17 shows as "Pay Id_17".
        holder.payment_id_textView.setText("Pay Id_" + invoiceList.get(position).getInvoiceId());
        holder.payment_note_textView.setText(invoiceList.get(position).getNote());

        // Codes are compared as strings, ignoring case. "0" shows green "Success", "1" shows red
        // "Cancel", and any other value, for example "2", falls through to yellow "InProgress".
        // Every branch sets both text and color, so a recycled row never keeps the color of its
        // previous item.
        if (invoiceList.get(position).getInvoiceStatus().equalsIgnoreCase("0")) {
            holder.payment_status_textView.setText("Success");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.green));
        } else if (invoiceList.get(position).getInvoiceStatus().equalsIgnoreCase("1")) {
            holder.payment_status_textView.setText("Cancel");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.red));
        } else {
            holder.payment_status_textView.setText("InProgress");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.yellow));
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no rows.
        return invoiceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView payment_amount__textView, payment_id_textView, payment_note_textView, payment_date_textView, payment_status_textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            payment_amount__textView = itemView.findViewById(R.id.payment_amount__textView);
            payment_id_textView = itemView.findViewById(R.id.payment_id_textView);
            payment_note_textView = itemView.findViewById(R.id.payment_note_textView);
            payment_date_textView = itemView.findViewById(R.id.payment_date_textView);
            payment_status_textView = itemView.findViewById(R.id.payment_status_textView);
        }
    }
}
