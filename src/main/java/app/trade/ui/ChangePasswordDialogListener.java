/*
 * Dialog button listener for a ChangePasswordActivity; the constructor keeps no reference and
 * onClick has an empty body, so a click runs no code here.
 */
package app.trade.ui;

import android.content.DialogInterface;

import com.lannevio.android.app.ChangePasswordActivity;

public class ChangePasswordDialogListener implements DialogInterface.OnClickListener {

    public ChangePasswordDialogListener(ChangePasswordActivity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which){
    }
}
