package animation;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.intruder.IntruderStore;
import ls.gesture.R;
import matcher.MatchListener;

/**
 * Shows the switch to the recovery password after a refused entry: a text button at the bottom
 * start or end of the screen that fades in; a tap launches the recovery password.
 */
public final class SwitchAnimator {
    private SwitchAnimator() {
    }

    public static TextView attach(ConstraintLayout parent, MatchListener listener) {
        TextView view = new TextView(parent.getContext());
        view.setId(R.id.ui_switch);
        view.setText(listener.getSwitchText());
        int pad = IntruderStore.dpToPx(parent.getContext(), 16.0f);
        view.setPadding(pad, pad, pad, pad);
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(listener.getSwitchPressedColor(parent.getContext())), null, new ColorDrawable(0xFFFFFFFF)));
        view.setOnClickListener(v -> listener.launchRecoveryPassword());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (listener.isSwitchAtStart()) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        view.setAlpha(0f);
        parent.addView(view, params);
        view.animate().alpha(1f).setDuration(300L).start();
        return view;
    }
}
