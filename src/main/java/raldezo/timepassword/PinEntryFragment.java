/*
 * A screen for entering a time pattern. It inflates the edit layout and wires a clear button, the
 * key buttons, a save action and a hint action, and it also acts as a native ad host that forwards
 * ad calls to AdHooks. The keys append to a shared title TextView through PinKeyListener, and the
 * clear button is also the panel that this listener hides and shows.
 */
package raldezo.timepassword;

import actions.ClickAction;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.ui.AdHooks;

import common.SettingsStore;

import ls.gesture.R;

import org.json.JSONObject;

import support.ViewUtils;

public class PinEntryFragment extends androidx.fragment.app.Fragment implements NativeAdHost {
    @Override // ads.ui.NativeAdHost
    public final NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    @Override // ads.ui.NativeAdHost
    public final boolean showNativeAd(NativeAdRenderer nativeAdRenderer, ViewGroup viewGroup) {
        // Inflates the renderer's view into the given group and always reports success.
        nativeAdRenderer.inflateInto(this, viewGroup, true);
        return true;
    }

    @Override // ads.ui.NativeAdHost
    public final void onViewAttached(View view) {
    }

    @Override // ads.ui.NativeAdHost
    public final boolean updateNativeAd(NativeAdRenderer nativeAdRenderer, ViewGroup viewGroup) {
        AdHooks.replaceAdView(this, nativeAdRenderer, viewGroup);
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return ViewUtils.inflate(layoutInflater, viewGroup, R.layout.time_pattern_edit, 1);
    }

    @Override // ads.ui.NativeAdHost
    public final void onContentViewCreated(View view) {
        AdHooks.showNewestAd(this, view);
    }

    @Override // ads.ui.NativeAdHost
    public final void onHostViewDestroyed(androidx.fragment.app.Fragment fragment, NativeAdRenderer nativeAdRenderer) {
        AdHooks.removeAdView(fragment, nativeAdRenderer);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        TextView textView = view.findViewById(R.id.title);
        // LinkMovementMethod lets clickable spans in the entered text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        View clearButton = view.findViewById(R.id.image);
        // The clear button is both the click target and the panel to hide, so clearing hides it
        // and the next key press shows it again.
        clearButton.setOnClickListener(new PinKeyListener(clearButton, textView, 0));
        ViewGroup viewGroup = view.findViewById(R.id.hour_keys);
        // One mode-1 listener is shared by all keys; it reads the label of whichever key was
        // clicked.
        PinKeyListener pinKeyListener = new PinKeyListener(clearButton, textView, 1);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Only TextView children are wired, which PinKeyListener needs because it casts the
            // clicked view to TextView.
            if (child instanceof TextView) {
                child.setOnClickListener(pinKeyListener);
            }
        }
        // The save listener receives the fragment, the root view and the TextView holding the
        // entry.
        view.findViewById(R.id.home_action).setOnClickListener(new SavePatternListener(this, view, textView));
        view.findViewById(R.id.image_hint).setOnClickListener(new ClickAction(20, this));
    }

    @Override // ads.ui.NativeAdHost
    public final JSONObject getAdMetadata() {
        return SettingsStore.buildJson("p", "p", "cv", 1, "l", "Cc3");
    }
}
