/*
 * Shows a billing menu of five cards: add license, renew license, statement, payments and
 * invoices. Each card opens its own activity when tapped. All click wiring happens in onCreateView
 * right after the layout is inflated. The only state is the card fields and an optional listener
 * that onButtonPressed forwards to.
 */
package app.georadius.geotrack.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AddLicenseActivity;
import app.georadius.geotrack.activity.InvoicesActivity;
import app.georadius.geotrack.activity.PaymentsActivity;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.activity.StatementActivity;

public class BillingFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Card fields stay null until onCreateView looks them up in the inflated layout.
     */
    CardView addLicenseCardView, renewCardView, statementCardView, paymentCardView, invocesCardView;

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * take no arguments.
     */
    public BillingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.activity_billings, container, false);

        // Each id must exist in activity_billings; otherwise findViewById returns null and the
        // setOnClickListener call below throws.
        addLicenseCardView=view.findViewById(R.id.addLicenseCardView);
        renewCardView=view.findViewById(R.id.renewCardView);
        statementCardView=view.findViewById(R.id.statementCardView);
        invocesCardView=view.findViewById(R.id.invocesCardView);
        paymentCardView=view.findViewById(R.id.paymentCardView);

        addLicenseCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the target activity starts with no arguments
                // from this screen.
                Intent intent=new Intent(getActivity(), AddLicenseActivity.class);
                startActivity(intent);
            }
        });

        renewCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), RenewLicenseActivity.class);
                startActivity(intent);
            }
        });

        statementCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), StatementActivity.class);
                startActivity(intent);
            }
        });


        paymentCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), PaymentsActivity.class);
                startActivity(intent);
            }
        });

        invocesCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), InvoicesActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Calls the listener only when one is set; with mListener null this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
