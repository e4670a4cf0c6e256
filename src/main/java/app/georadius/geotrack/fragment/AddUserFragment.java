/*
 * Form screen that collects a new user's email, phone, password, address and company name and
 * posts them to the server's add-user request. The submit button validates fields in a fixed order
 * and calls submitUserInfo once all pass; that call shows a spinner, builds an ApiInterface client
 * for the stored domain, and enqueues the request with the saved group, user name and hash key. A
 * successful reply opens DashboardActivity; any other reply or a failure shows a toast and leaves
 * the form as it is.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AddNewUser;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddUserFragment extends Fragment {

    Spinner user_type_spinner;
    Button submitButton;
    AVLoadingIndicatorView avi_progress;
    UserPreference userPreference;
    EditText userEmailEditText, phoneEditText, passwordEditText, passwordConfirmEditText,
            companyNameEditText, addressEditText;


    private OnFragmentInteractionListener mListener;

    public AddUserFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before the submit handler, which runs after
        // onCreateView, reads stored values from it.
        userPreference = new UserPreference(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_add, container, false);
        avi_progress = view.findViewById(R.id.avi_progress);
        userEmailEditText = view.findViewById(R.id.userEmailEditText);
        phoneEditText = view.findViewById(R.id.phoneEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        passwordConfirmEditText = view.findViewById(R.id.passwordConfirmEditText);
        companyNameEditText = view.findViewById(R.id.companyNameEditText);
        addressEditText = view.findViewById(R.id.addressEditText);
        user_type_spinner = view.findViewById(R.id.user_type_spinner);
        submitButton = view.findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failing field, so only one error shows per press; e.g.
                // an empty phone and an empty address mark just the phone field. A value made only
                // of spaces is not empty and passes.
                if (userEmailEditText.getText().toString().equalsIgnoreCase("")) {
                    userEmailEditText.setError("Please enter your email.");
                } else if (phoneEditText.getText().toString().equalsIgnoreCase("")) {
                    phoneEditText.setError("Please enter your phone no.");
                } else if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    passwordEditText.setError("Please enter your password.");
                } else if (passwordConfirmEditText.getText().toString().equalsIgnoreCase("") || !passwordConfirmEditText.getText().toString().equals(passwordEditText.getText().toString())) {
                    passwordConfirmEditText.setError("Please enter your proper confirm password.");
                } else if (addressEditText.getText().toString().equalsIgnoreCase("")) {
                    addressEditText.setError("Please enter your address.");
                } else if (companyNameEditText.getText().toString().equalsIgnoreCase("")) {
                    companyNameEditText.setError("Please enter your company Name.");
                } else {
                    submitUserInfo();
                }
            }
        });
        return view;
    }


    private void submitUserInfo() {
        // The spinner is hidden again in both callbacks below.
        avi_progress.setVisibility(View.VISIBLE);
        // The base URL comes from the DomainName preference, and UserName and HashKey are sent
        // with the request; field values are read from the EditTexts at this moment, after
        // validation passed.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).addNewUser
                ("add", userEmailEditText.getText().toString(), passwordEditText.getText().toString(),
                        userEmailEditText.getText().toString(), userEmailEditText.getText().toString(), addressEditText.getText().toString(),
                        companyNameEditText.getText().toString(), "91", userPreference.getData("GroupId"), phoneEditText.getText().toString(),
                        "0", "1", userPreference.getData("UserName"),
                        userPreference.getData("HashKey")).enqueue(new Callback<AddNewUser>() {
            @Override
            public void onResponse(Call<AddNewUser> call, Response<AddNewUser> response) {
                // A reply with no body, such as an HTTP error status, is handed to onFailure so
                // the spinner is hidden and the generic error toast shows.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // Stops here if the fragment is no longer attached, since the toasts and the
                // Intent below need an activity.
                if (getActivity() == null) {
                    return;
                }
                // A result of 0 is treated as success; the server message is shown in both
                // branches, but only success moves to the dashboard.
                if (response.body().getResult() == 0) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), DashboardActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AddNewUser> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                // The generic error toast shows for every failure; a SocketTimeoutException adds a
                // second toast about slow internet. Resources and context are taken from the
                // progress view rather than from getActivity().
                CustomToast.showToastMessageSecond(getActivity(), avi_progress.getResources().getString(R.string.errorText));

                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(avi_progress.getContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
