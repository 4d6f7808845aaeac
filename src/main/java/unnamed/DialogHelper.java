/*
 * Shows both dialog kinds through the activity's support fragment manager. The fetch error has no
 * listener, so its OK only closes it. The confirmation's listener gets true for OK, and false for
 * Cancel or for cancelling.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import print.io.R;

public class DialogHelper {
    public static void showFetchError(FragmentActivity activity) {
        MessageDialog dialog = new MessageDialog();
        dialog.setMessage(activity.getString(R.string.fetch_error));
        dialog.show(activity.getSupportFragmentManager(), "fetch_error");
    }

    public static void showConfirmation(FragmentActivity activity, String message, ConfirmDialog.Listener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(message);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "confirmation");
    }
}
