package flow;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;

import java.util.ArrayList;

/**
 * Adds views beside a Flow in its ConstraintLayout and collects their ids in order, for the
 * caller to hand to Flow.setReferencedIds.
 */
public final class FlowHelper {
    public final Flow flow;
    public final ArrayList<Integer> ids = new ArrayList<>();

    public FlowHelper(Flow flow) {
        this.flow = flow;
    }

    public void add(View view) {
        if (view.getId() == View.NO_ID) {
            // Flow refers to views by id, so every added view needs one; generated ids don't clash
            // with resource ids.
            view.setId(View.generateViewId());
        }
        ((ViewGroup) flow.getParent()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ids keep the order of the adds, and that is the order Flow lays the views out in.
        ids.add(view.getId());
    }
}
