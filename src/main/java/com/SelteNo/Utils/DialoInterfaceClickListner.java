/*
 * Callback for Utility's alerts, telling which button was pressed and handing back the alert's
 * message.
 */
package com.SelteNo.Utils;

public interface DialoInterfaceClickListner {
    void onclick(boolean isOk, String message);
}
