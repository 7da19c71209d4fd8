/*
 * Holds static constants and one shared progress dialog that callers show and hide.
 * showProgressDialog builds a transparent dialog whose content is a custom layout holding an
 * indeterminate bar tinted with the line colour; stopProgressDialog hides that same dialog.
 */
package com.evrorio.station.old;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evrorio.station.R;

public class DefaultString {
    public static final String mStationId = "6";

    /**
     * Three entries, all set to the same launcher icon.
     */
    public static final int[] mPlayDrawable = new int[]{
            R.mipmap.launcher,
            R.mipmap.launcher,
            R.mipmap.launcher,
    };
    /**
     * Holds only the most recently shown dialog. Showing again dismisses the earlier one first,
     * so stopProgressDialog removes the only dialog on screen.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context, R.style.TransparentProgressDialog);
        progressDialog.setMessage("");
        progressDialog.setTitle(null);
        progressDialog.show();
        progressDialog.setProgressStyle(R.style.TransparentProgressDialog);

        // The inflated layout replaces the dialog's default content; it is set after show, once
        // the dialog already exists on screen.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progess_dialog, null);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorLineColor),
                PorterDuff.Mode.SRC_IN);
        progressDialog.setContentView(view);

        // Not cancelable, so the back key and outside touches do not close it; only
        // stopProgressDialog or the next show removes it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

    }

    public static void stopProgressDialog() {
        if (progressDialog != null) {
            // hide keeps the dialog object, and the next showProgressDialog dismisses it before
            // creating a new one.
            progressDialog.hide();
        }
    }
}
