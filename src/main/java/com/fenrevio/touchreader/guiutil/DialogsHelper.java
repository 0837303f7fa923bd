/*
 * Shows a message, given as a string resource id, in an alert dialog whose only button is OK.
 */
package com.fenrevio.touchreader.guiutil;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class DialogsHelper {

    /**
     * Mostra a mensagem num diálogo que o usuário fecha com o botão OK.
     */
    public static void showDialog(Context context, int mensagem) {
        // The OK button has a null listener, so a tap only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
