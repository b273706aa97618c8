package sdk.utils.wd.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtility {

    /**
     * Show a short toast
     *
     * @param context from context
     * @param message toast text
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
