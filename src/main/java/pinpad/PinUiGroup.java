/*
 * Combines several PinUi add-ons into one by passing each lifecycle and match callback to every
 * member in list order.
 */
package pinpad;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class PinUiGroup extends PinUi {
    /**
     * PinUi.create fills this list and removeDeadPinUIs prunes it in place.
     */
    public final ArrayList<PinUi> uis = new ArrayList<PinUi>();

    @Override
    public void onDestroy() {
        for (PinUi ui : uis) {
            ui.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        for (PinUi ui : uis) {
            ui.onDestroyView();
        }
    }

    @Override
    public void onViewCreated(Fragment frag, View view) {
        for (PinUi ui : uis) {
            ui.onViewCreated(frag, view);
        }
    }

    @Override
    public void onMatch() {
        for (PinUi ui : uis) {
            ui.onMatch();
        }
    }

    @Override
    public void onMismatch() {
        for (PinUi ui : uis) {
            ui.onMismatch();
        }
    }
}
