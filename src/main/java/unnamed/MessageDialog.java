/*
 * Only the shared builder's OK button; its result goes nowhere unless a listener was set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class MessageDialog extends BaseDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createBuilder().create();
    }
}
