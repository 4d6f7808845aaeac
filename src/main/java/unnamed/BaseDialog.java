/*
 * Subclasses build their dialog from createBuilder, which carries the message and an OK button
 * that reports true. Every result goes through sendResult, which does nothing when no listener was
 * set. Cancelling, for example by back or a touch outside, reports false through onCancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * A message with an OK button; OK tells the listener true, cancelling the dialog tells it false.
 */
public abstract class BaseDialog extends DialogFragment {

    public interface Listener {
        void onResult(boolean confirmed);
    }

    /**
     * Set before the dialog is shown; read only when createBuilder builds it.
     */
    private String message;
    private Listener listener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(true);
                    }
                });
    }

    protected void sendResult(boolean confirmed) {
        if (listener != null) {
            listener.onResult(confirmed);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        sendResult(false);
    }
}
