/*
 * A full-width AlertDialog that the user can drag vertically. onCreate sizes the window, and
 * onTouchEvent starts a drag when a press lands inside the decor view's hit rectangle. Each
 * following move shifts the window's y offset by that move's raw-y change.
 */
package app.clock.settings;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * A full-width dialog that can be dragged up and down.
 */
public final class FloatingDialog extends AlertDialog {

	/**
	 * Raw screen y of the previous event. It is updated on every event, so each move adds only the
	 * distance covered since the last one.
	 */
	public int lastY;
	public boolean dragging;

	public FloatingDialog(ContextThemeWrapper context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Full width, content height. The flags are assigned, not
		// added, so they replace any flags the window had.
		attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		attr.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		getWindow().setAttributes(attr);
	}

	@Override // android.app.Dialog
	public final boolean onTouchEvent(MotionEvent event) {
		int rawY = (int) event.getRawY();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			Rect rect = new Rect();
			getWindow().getDecorView().getHitRect(rect);
			dragging = new RectF(rect).contains(event.getX(), event.getY());
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (dragging) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// With bottom gravity, y is measured up from the bottom, so the sign flips. A
				// finger moving down 30 px lowers y by 30, and the window follows the finger
				// either way.
				if (params.gravity == Gravity.BOTTOM) {
					params.y -= rawY - lastY;
				} else {
					params.y += rawY - lastY;
				}
				getWindow().setAttributes(params);
			}
		}
		lastY = rawY;
		return super.onTouchEvent(event);
	}
}
