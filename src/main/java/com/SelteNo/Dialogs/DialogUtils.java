/*
 * Builds a progress dialog showing the given text that Back cannot dismiss; the caller must show
 * and dismiss it itself.
 */
package com.SelteNo.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    public static ProgressDialog progressDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
