/*
 * Shared app helpers reached through one eagerly built instance. They build image addresses from
 * AppController.domainImages and send a screen with no stored session to the login screen. They
 * also show non-cancelable alerts whose button presses come back through a
 * DialoInterfaceClickListner.
 */
package com.SelteNo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Controller.AppController;

public class Utility {

    private static final Utility instance = new Utility();

    public static Utility getInstance() {
        return instance;
    }

    /**
     * The full address of an image path the server gives.
     */
    public String getURL(String path) {
        // This is plain concatenation: domainImages "B/" and path "img/a.png" give "B/img/a.png",
        // and a null path appends "null".
        return AppController.domainImages + path;
    }

    /**
     * True when a session is stored; else the activity gives way to the login screen.
     */
    public boolean checkValidSesscion(Activity activity) {
        if (new PrefManager(activity).isLoggedIn()) {
            return true;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back from the login screen
        // cannot return to a screen that needed the session; finish also closes the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return false;
    }

    public void showDialogAlert(Context context, String title, String message, String ok,
                                final DialoInterfaceClickListner listener) {
        // Passing null for no leaves only the yes button, so this overload gives the one-button
        // alert.
        showDialogAlert(context, title, message, null, ok, listener);
    }

    /**
     * An alert with a "no" and a "yes" button; the listener hears which was pressed. A null no shows only yes.
     */
    public void showDialogAlert(Context context, String title, String message, String no, String yes,
                                final DialoInterfaceClickListner listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alert's own message goes back to the listener, so one listener can
                        // tell several alerts apart.
                        listener.onclick(true, message);
                    }
                });
        if (no != null) {
            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onclick(false, message);
                }
            });
        }
        builder.show();
    }
}
