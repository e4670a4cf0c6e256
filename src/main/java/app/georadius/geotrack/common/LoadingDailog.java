/*
 * Shows an AlertDialog with no content, built from the stored context, and closes it later.
 * hideDialog acts only on the dialog from the latest showDialog call and does nothing before the
 * first one.
 */
package app.georadius.geotrack.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

public class LoadingDailog {
    Dialog dialog;
    Context activity;
    AlertDialog myAlertdialog;
    public LoadingDailog(Context activity) {
            this.activity=activity;
    }
    public void showDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // builder.show creates and displays the dialog in one step, and the returned dialog is
        // kept so hideDialog can close it.
        dialog = builder.show();
    }
    public void hideDialog(){
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
    }
}
