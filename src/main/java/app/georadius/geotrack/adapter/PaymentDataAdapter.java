/*
 * Shows payment history rows with amount, date, payment id, note and a coloured status word. The
 * status code string picks both the word and its colour, and the Context handed in supplies the
 * colour resources.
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
import app.georadius.geotrack.dao_class.PaymentList;

import java.util.List;

public class PaymentDataAdapter extends RecyclerView.Adapter<PaymentDataAdapter.MyViewHolder> {
    /**
     * Used only to resolve the status colours; row layouts are inflated from the parent's context
     * instead.
     */
    Context applicationContext;
    List<PaymentList> paymentList;

    public PaymentDataAdapter(Context applicationContext, List<PaymentList> paymentList) {
        this.applicationContext = applicationContext;
        this.paymentList = paymentList;
    }

    @NonNull
    @Override
    public PaymentDataAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentDataAdapter.MyViewHolder holder, int position) {
        // Amount and id get fixed prefixes: an amount of 1500 shows "₹ 1500" and a payment id of
        // 42 shows "Pay Id_42".
        holder.payment_amount__textView.setText("₹ "+paymentList.get(position).getTotalAmount());
        holder.payment_date_textView.setText(paymentList.get(position).getDate());
        holder.payment_id_textView.setText("Pay Id_"+paymentList.get(position).getPaymentId());
        holder.payment_note_textView.setText(paymentList.get(position).getNote());
        // Status "0" means Success in green and "1" means Cancel in red, matched without regard to
        // case; any other value, including an empty string, falls to InProgress in yellow.
        if (paymentList.get(position).getPaymentStatus().equalsIgnoreCase("0")){
            holder.payment_status_textView.setText("Success");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.green));

        }else if (paymentList.get(position).getPaymentStatus().equalsIgnoreCase("1")){
            holder.payment_status_textView.setText("Cancel");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.red));

        }else {
            // Text and colour are both set in every branch, so a recycled row never keeps an old
            // status colour.
            holder.payment_status_textView.setText("InProgress");
            holder.payment_status_textView.setTextColor(applicationContext.getResources().getColor(R.color.yellow));

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, which this adapter reads without copying.
        return paymentList.size();
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder{
        TextView payment_amount__textView,payment_id_textView,payment_note_textView,payment_date_textView,
                payment_status_textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            payment_amount__textView=itemView.findViewById(R.id.payment_amount__textView);
            payment_id_textView=itemView.findViewById(R.id.payment_id_textView);
            payment_note_textView=itemView.findViewById(R.id.payment_note_textView);
            payment_date_textView=itemView.findViewById(R.id.payment_date_textView);
            payment_status_textView=itemView.findViewById(R.id.payment_status_textView);
        }
    }
}
