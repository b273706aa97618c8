package sdk.utils.wd.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtility {

    private static AlertDialogUtility alertDialogUtility;

    /**
     * Creates singleton of this class instance
     */
    public static AlertDialogUtility getInstance() {
        if (alertDialogUtility == null) {
            alertDialogUtility = new AlertDialogUtility();
        }
        return alertDialogUtility;
    }

    /**
     * Show an alert dialog with a positive and a negative button; each button closes the dialog
     * and calls the matching listener method
     *
     * @param context      context the dialog is shown in
     * @param title        dialog title
     * @param message      dialog message
     * @param positiveText positive button text
     * @param negativeText negative button text
     * @param listener     receives the button clicks, may be null
     * @param cancelable   whether Back or a touch outside closes the dialog
     */
    public void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText,
                                final DialogButtonListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveButtonClick();
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            }
        });
        builder.create().show();
    }
}
