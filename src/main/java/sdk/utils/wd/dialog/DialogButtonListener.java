/*
 * Receives a dialog's button clicks; AlertDialogUtility calls the positive and negative ones.
 */
package sdk.utils.wd.dialog;

public interface DialogButtonListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();

    void onNeutralButtonClick();

}
