/*
 * Holds a consent callback and a mode so that showConsentDialog can run the callback from the
 * form's closing lambda. dispatch calls onComplete for every mode value.
 */
package lanroro.admob;

import ads.ui.ConsentCallback;

public final class ConsentDialogAction {
    public final int mode;
    public final ConsentCallback callback;

    public ConsentDialogAction(final ConsentCallback callback,final int mode) {
        this.mode=mode;
        this.callback=callback;
    }

    public final void dispatch() {
        switch(mode) {
            case 0:
                callback.onComplete();
                break;
            default:
                callback.onComplete();
                break;
        }
    }
}
