/*
 * Backs a RecyclerView of users whose rows swipe from the right to reveal edit, vehicle
 * assignment, password reset and delete actions. The adapter keeps two lists. userDataList is the
 * caller's own list and is what the rows display; userFilterDataList is a private full copy taken
 * in the constructor, which filter() uses to rebuild the visible list. Edit and assign start other
 * activities with the user's details as extras. Reset and delete first ask for confirmation and
 * check connectivity, then call the server; on a 0 result both ask the hosting UserListFragment to
 * reload its data.
 */
package app.georadius.geotrack.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.UserAddActivity;
import app.georadius.geotrack.activity.VehicleAssignmentActivity;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AddNewUser;
import app.georadius.geotrack.dao_class.DeleteUser;
import app.georadius.geotrack.dao_class.UserListData;
import app.georadius.geotrack.fragment.UserListFragment;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserSwipeListAdapter extends RecyclerSwipeAdapter<UserSwipeListAdapter.SimpleViewHolder> {

    private Context mContext;
    private List<UserListData> userDataList;
    /**
     * Full copy taken once in the constructor; filter() reads from it, deleteUser removes from it,
     * and nothing else changes it.
     */
    private List<UserListData> userFilterDataList;
    UserPreference userPreference;

    /**
     * Keeps the given list itself rather than a copy, so filter() and deleteUser change the
     * caller's list as well. The context must be the FragmentActivity whose fragment_view_main
     * container holds a UserListFragment, because the API callbacks cast to both.
     */
    public UserSwipeListAdapter(FragmentActivity context, List<UserListData> userDataList) {
        this.mContext = context;
        this.userDataList = userDataList;
        this.userFilterDataList = new ArrayList<UserListData>();
        // Snapshot of the starting contents; items the caller adds to its list afterwards never
        // reach this copy.
        userFilterDataList.addAll(userDataList);
        userPreference = new UserPreference(context);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_swipe_list_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // Rows index userDataList, which after filter() holds only the matching users.
        final UserListData item = userDataList.get(position);
        viewHolder.tvUserName.setText(item.getUsername());
        viewHolder.tvEmail.setText(item.getEmail());
        viewHolder.tvPhone.setText(item.getPhone());
        viewHolder.tvCompanyName.setText(item.getCompanyName());

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Drag From Right
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));

        // Each listener captures this row's item object, so the action targets the user bound here
        // rather than whatever sits at the position later.
        viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserAddActivity.class);
                // Marks the launch as an edit; the other extras carry the user's current details
                // under these keys, which the receiving activity must read by the same names.
                intent.putExtra("type", "Edit");
                intent.putExtra("userId", item.getUserid());
                intent.putExtra("email", item.getEmail());
                intent.putExtra("phone", item.getPhone());
                intent.putExtra("address", item.getAddress());
                intent.putExtra("companyName", item.getCompanyName());
                mContext.startActivity(intent);
            }
        });
        viewHolder.assignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VehicleAssignmentActivity.class);
                intent.putExtra("userId", item.getUserid());
                mContext.startActivity(intent);
            }
        });
        viewHolder.resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetPasswordDialog(item.getUserid());
            }
        });
        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(item);
            }
        });
        // mItemManger is member in RecyclerSwipeAdapter Class
        mItemManger.bindView(viewHolder.itemView, position);
    }

    private void showResetPasswordDialog(final String userId) {
        final EditText passwordEditText = new EditText(mContext);
        // Combining the text class with the password variation masks the typed characters.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setHint("New password");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        builder.setMessage("Reset this user's password?");
        builder.setView(passwordEditText);
        builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // An empty entry only shows a toast. As with any AlertDialog button, the dialog
                // still closes, so the user must reopen it to try again.
                if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(mContext, "Please enter your password.");
                } else if (InternetConnection.checkConnection(mContext)) {
                    resetPassword(userId, passwordEditText.getText().toString());
                } else {
                    CustomToast.showToastMessage(mContext, mContext.getString(R.string.checkInternetConnection));
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    private void resetPassword(String userId, String password) {
        // Sends the signed-in account's stored UserName and HashKey together with the target
        // userId and the new password typed in the dialog.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .userResetPassword("reset_password", userPreference.getData("UserName"), userPreference.getData("HashKey"),
                        userId, "1", password).enqueue(new Callback<AddNewUser>() {
            @Override
            public void onResponse(Call<AddNewUser> call, Response<AddNewUser> response) {
                // A response with no parsed body, such as an HTTP error status, is routed to
                // onFailure and shows the generic error text.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server's message is shown for every parsed response, whether or not the
                // reset succeeded.
                CustomToast.showToastMessage(mContext, response.body().getMessage());
                // Only result 0 triggers a reload; the cast requires fragment_view_main to hold a
                // UserListFragment, otherwise it throws.
                if (response.body().getResult() == 0) {
                    ((UserListFragment) ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_view_main)).loadUserData();
                }
            }

            @Override
            public void onFailure(Call<AddNewUser> call, Throwable t) {
                CustomToast.showToastMessage(mContext, mContext.getString(R.string.errorText));
            }
        });
    }

    private void showDeleteDialog(final UserListData item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        builder.setMessage("Are you sure, You want delete this user?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Same connectivity gate as the reset dialog; when offline, no request is sent and
                // the item stays in both lists.
                if (InternetConnection.checkConnection(mContext)) {
                    deleteUser(item);
                } else {
                    CustomToast.showToastMessage(mContext, mContext.getString(R.string.checkInternetConnection));
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    private void deleteUser(final UserListData item) {
        // The user is identified to the server by getUserid(); the whole item is kept so that the
        // same instance can be removed from both lists on success.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .deleteUser("delete", userPreference.getData("UserName"), userPreference.getData("HashKey"),
                        item.getUserid(), "1").enqueue(new Callback<DeleteUser>() {
            @Override
            public void onResponse(Call<DeleteUser> call, Response<DeleteUser> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                CustomToast.showToastMessage(mContext, response.body().getMessage());
                if (response.body().getResult() == 0) {
                    // Removing the user from both lists stops a later filter() from bringing the
                    // deleted user back, because filter rebuilds from userFilterDataList.
                    userDataList.remove(item);
                    userFilterDataList.remove(item);
                    // Every swiped-open row is closed before refreshing, because the rows below
                    // the deleted one each move up a position.
                    mItemManger.closeAllItems();
                    notifyDataSetChanged();
                    ((UserListFragment) ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_view_main)).loadUserData();
                }
            }

            @Override
            public void onFailure(Call<DeleteUser> call, Throwable t) {
                CustomToast.showToastMessage(mContext, mContext.getString(R.string.errorText));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the visible list, so the count drops to 0 when no username matches the current
        // query.
        return userDataList.size();
    }

    /**
     * Rebuilds the visible list from the full copy each time, so both narrowing and widening a
     * query work. Matching is a case-insensitive substring test on usernames only, using the
     * device's default locale. Example: with users admin, fleet_ops and Ops2, filter("OPS") lowers
     * the query to ops and keeps fleet_ops and Ops2; filter("") restores all three.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        userDataList.clear();
        if (charText.length() == 0) {
            userDataList.addAll(userFilterDataList);
        } else {
            for (UserListData wp : userFilterDataList) {
                if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                    userDataList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tvUserName, tvEmail, tvPhone, tvCompanyName;
        Button editBtn, assignBtn, resetPasswordBtn, deleteBtn;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            editBtn = itemView.findViewById(R.id.editBtn);
            assignBtn = itemView.findViewById(R.id.assignBtn);
            resetPasswordBtn = itemView.findViewById(R.id.resetPasswordBtn);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }

    /**
     * Must return the same id the holder uses for swipeLayout, so the library finds the
     * SwipeLayout in each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
