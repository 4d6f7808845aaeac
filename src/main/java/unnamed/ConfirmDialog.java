/*
 * Adds Cancel to the shared builder. Cancel reports false through sendResult, as cancelling does
 * through BaseDialog.onCancel, so only OK reports true.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * OK and Cancel; Cancel tells the listener false.
 */
public class ConfirmDialog extends BaseDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createBuilder().setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendResult(false);
            }
        }).create();
    }
}
