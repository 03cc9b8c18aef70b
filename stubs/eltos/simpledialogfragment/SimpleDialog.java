// Stand-in for SimpleDialog of SimpleDialogFragments (eltos.simpledialogfragment), which no
// reachable registry serves: a dialog fragment shown from a fragment that hands its result to
// that fragment, or else to the activity, through OnDialogResultListener.
package eltos.simpledialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public abstract class SimpleDialog extends DialogFragment {

    public interface OnDialogResultListener {
        int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;

        /** Returns true when the result was handled. */
        boolean onResult(@NonNull String dialogTag, int which, @NonNull Bundle extras);
    }

    protected Bundle getArgs() {
        if (getArguments() == null) setArguments(new Bundle());
        return getArguments();
    }

    /** Shows the dialog under the given fragment, which gets the result. */
    public void show(Fragment fragment, String tag) {
        show(fragment.getChildFragmentManager(), tag);
    }

    protected boolean callResultListener(int which, Bundle extras) {
        Fragment parent = getParentFragment();
        if (parent instanceof OnDialogResultListener
                && ((OnDialogResultListener) parent).onResult(getTag(), which, extras)) {
            return true;
        }
        return getActivity() instanceof OnDialogResultListener
                && ((OnDialogResultListener) getActivity()).onResult(getTag(), which, extras);
    }
}
