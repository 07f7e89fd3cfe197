package ls.gesture;

import matcher.ContainerGestureMode;
import matcher.DefaultGestureMode;
import matcher.GestureHelper;
import gestures.GestureListener;
import matcher.OverlayGestureMode;

import app.ui.AppCallbacks;

import app.util2.Logger;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import ads.ui.AdHost;
import androidx.appcompat.app.AppCompatActivity;
import app.intruder.PermissionFragment;
import pinpad.PinUi;
import pinpad.PinUiHost;
import raldezo.intruder.IntruderUtils;
import raldezo.timepassword.TimePatternFragment;
import app.intruder.IntruderStore;
import support.ViewUtils;

public final class GestureSetupFragment extends Fragment implements AdHost, GestureListener, View.OnClickListener, PinUiHost {
    /**
     * Created in onViewCreated and set to null in onDestroyView. The click and gesture callbacks
     * below use it without a null check, so they rely on the view being alive.
     */
    public GestureHelper gestureController;
    /**
     * Every call on this object is followed by PinUi.removeDeadPinUIs, and its result replaces the
     * field.
     */
    public PinUi pinUiManager;

    /**
     * The host activity must be an AppActivity, or the cast fails.
     */
    public static void open(Fragment from, int requestCode, Object... args) {
        AppActivity activity = (AppActivity) from.getActivity();
        new AppCallbacks(activity).showFragment(false, activity.createGestureFragment(requestCode), args);
    }

    @Override
    public final PinUi getPinUi() {
        return this.pinUiManager;
    }

    @Override
    public final void onGestureMismatch() {
        PinUi pinUi = this.pinUiManager;
        if (pinUi != null) {
            pinUi.onMismatch();
            this.pinUiManager = PinUi.removeDeadPinUIs(this.pinUiManager);
        }
    }

    @Override
    public final void onHostResume() {
        AdHooks.prepareInterstitial();
    }

    @Override
    public final void onHostAttached(Fragment fragment) {
        AdHooks.closeScreen(this, fragment);
    }

    @Override
    public final void onHostResult(AppCompatActivity activity) {
        AdHooks.showReadyInterstitial(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.raldezo_security_question_gesture, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PinUi pinUi = this.pinUiManager;
        if (pinUi != null) {
            pinUi.onDestroy();
            this.pinUiManager = PinUi.removeDeadPinUIs(this.pinUiManager);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PinUi pinUi = this.pinUiManager;
        if (pinUi != null) {
            pinUi.onDestroyView();
            this.pinUiManager = PinUi.removeDeadPinUIs(this.pinUiManager);
        }
        // Dropped along with the view. onViewCreated builds a new one for the next view.
        this.gestureController = null;
    }

    @Override
    public final void onClick(View view) {
        // Tag "d" marks the clear button that onGesturePerformed adds beside the gesture preview.
        if ("d".equals(view.getTag())) {
            ConstraintLayout viewGroup = (ConstraintLayout) this.getView();
            // Removes both the clear button and the preview tagged "g", then restarts capture in
            // the default mode.
            ViewUtils.removeFromParent(viewGroup.findViewWithTag("d"));
            ViewUtils.removeFromParent(viewGroup.findViewWithTag("g"));
            this.gestureController.mode = new DefaultGestureMode(this.gestureController);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The request code decides whether to leave and which mode to use. With a stored gesture
        // and a code of 10–19, or without one and a code of 20–39, the screen leaves before any
        // controller is made.
        int requestCode = Logger.getRequestCode(this);
        boolean hasGesture = GestureHelper.hasGesture(view.getContext());
        // The stored gesture state does not fit the requested mode: leave this screen.
        if ((hasGesture && 10 <= requestCode && requestCode < 20) || (!hasGesture && 20 <= requestCode && requestCode < 40)) {
            // If the tag is null nothing is popped, but the method still returns, so this view gets
            // no controller.
            FragmentManager fragmentHost = this.requireActivity().getSupportFragmentManager();
            String tag = this.getTag();
            if (tag != null) {
                fragmentHost.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
            return;
        }
        this.gestureController = new GestureHelper((TextView) view.findViewById(R.id.message), (GestureOverlayView) view.findViewById(R.id.gestures_overlay), this);
        // Because of the exit above, 10–19 is reached only without a stored gesture, and 20–39
        // only with one. Codes below 10 or from 40 up get the container mode either way.
        if (10 <= requestCode && requestCode < 20) {
            this.gestureController.mode = new DefaultGestureMode(this.gestureController);
        } else if (20 <= requestCode && requestCode < 30) {
            this.gestureController.mode = new OverlayGestureMode(this.gestureController);
        } else {
            this.gestureController.mode = new ContainerGestureMode(this.gestureController);
        }
        // The previous PinUi is passed in and the result replaces it before pruning.
        PinUi pinUi = PinUi.create(this, this.pinUiManager);
        this.pinUiManager = pinUi;
        if (pinUi != null) {
            pinUi.onViewCreated(this, view);
            this.pinUiManager = PinUi.removeDeadPinUIs(this.pinUiManager);
        }
    }

    @Override
    public final void onGesturePerformed(Gesture loadedGesture, int state) {
        boolean canNavigate;
        // State 10 only adds a preview and state 30 acts on the request code. Any other state
        // goes straight to the PinUi notice at the end.
        if (state != 30) {
            if (state == 10) {
                ConstraintLayout viewGroup = (ConstraintLayout) this.getView();
                if (viewGroup != null) {
                    Context context = viewGroup.getContext();
                    // y sets every size: the preview is 6y square with inset y, and the gap and
                    // button are 3y. With y at 16 px that gives a 96 px preview, a 48 px gap and
                    // button, and a circle radius of (int) 62.4 = 62 px.
                    int y = IntruderStore.dpToPx(context, 8.0f);
                    int gestureColor = this.gestureController.overlay.getGestureColor();
                    GradientDrawable background = IntruderStore.createDrawable(context, "r", 6, "sw", 1, "sc", gestureColor);
                    int size = y * 6;
                    // Gesture.toBitmap takes width, height, inset and color, and here the inset is
                    // y.
                    Bitmap bitmap = loadedGesture.toBitmap(size, size, y, gestureColor);
                    ImageView imageView = new ImageView(context);
                    imageView.setImageBitmap(bitmap);
                    imageView.setBackground(background);
                    // The clear button's circle constraint refers to this view by id, so it needs
                    // a generated id.
                    imageView.setId(View.generateViewId());
                    // onClick finds the preview through this tag.
                    imageView.setTag("g");
                    // Wrapping its content, with start and end tied to the parent, which
                    // centres the preview under the message.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToBottom = R.id.message;
                    int margin = y * 3;
                    layoutParams.topMargin = margin;
                    viewGroup.addView(imageView, layoutParams);
                    ImageView clearButton = new ImageView(context);
                    clearButton.setImageResource(R.drawable.raldezo_layers_clear_24px);
                    clearButton.setTag("d");
                    clearButton.setOnClickListener(this);
                    ConstraintLayout.LayoutParams clearParams = new ConstraintLayout.LayoutParams(margin, margin);
                    clearParams.circleConstraint = imageView.getId();
                    // The button's centre sits 0.65 of the preview side from the preview's centre
                    // at 45 degrees, just short of the corner at about 0.71.
                    clearParams.circleAngle = 45.0f;
                    clearParams.circleRadius = (int) (size * 0.65f);
                    viewGroup.addView(clearButton, clearParams);
                }
            }
        } else {
            // Handling goes ahead only when the fragment has no manager or its state is not yet
            // saved. Otherwise only the PinUi notice runs.
            FragmentManager fragmentHost = this.isAdded() ? this.getParentFragmentManager() : null;
            if (fragmentHost == null) {
                canNavigate = true;
            } else {
                canNavigate = !fragmentHost.isStateSaved();
            }
            if (canNavigate) {
                AppActivity appActivity = (AppActivity) this.getActivity();
                int requestCode = Logger.getRequestCode(this);
                // Only codes 10, 11, 20 and 31–34 have actions. Any other code does nothing
                // here.
                if (requestCode != 10) {
                    if (requestCode != 11) {
                        if (requestCode != 20) {
                            switch (requestCode) {
                                case 31:
                                    Logger.getFilesDirFile(appActivity, "gstreu").delete();
                                    AdHooks.closeScreen(this, this);
                                    break;
                                case 32:
                                    appActivity.switchMode(false);
                                    break;
                                case 33:
                                    new AppCallbacks(appActivity).replaceTopFragment(new TimePatternFragment());
                                    break;
                                case 34:
                                    PinUi.onRecoveryPasswordConfirmed(this);
                                    break;
                            }
                        } else {
                            this.gestureController.saveGesture(appActivity, loadedGesture);
                            AdHooks.closeScreen(this, this);
                        }
                    } else {
                        this.gestureController.saveGesture(appActivity, loadedGesture);
                        AdHooks.showReadyInterstitial(appActivity);
                        FragmentManager activityFragments = appActivity.getSupportFragmentManager();
                        String name = PermissionFragment.class.getName();
                        // Find the newest back stack entry opened for the permission screen.
                        String backStackName = null;
                        // The scan runs from the last index down, so the first hit is the newest
                        // matching entry. The "@" stops other class names that share this prefix
                        // from matching.
                        for (int index = activityFragments.getBackStackEntryCount() - 1; index >= 0; index--) {
                            String entryName = activityFragments.getBackStackEntryAt(index).getName();
                            if (entryName != null && entryName.startsWith(name.concat("@"))) {
                                backStackName = entryName;
                                break;
                            }
                        }
                        // If nothing matched, nothing is popped, but the refresh below still runs.
                        if (backStackName != null) {
                            activityFragments.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        IntruderUtils.refresh(appActivity);
                    }
                } else {
                    this.gestureController.saveGesture(appActivity, loadedGesture);
                    if (ScreenUtils.isLockOn(appActivity)) {
                        AdHooks.closeScreen(this, this);
                    } else {
                        new AppCallbacks(appActivity).showFragment(true, appActivity.createDefaultFragment());
                    }
                }
            }
        }
        // Runs for every state, including those that did nothing above.
        PinUi pinUi = this.pinUiManager;
        if (pinUi != null) {
            pinUi.onMatch();
            this.pinUiManager = PinUi.removeDeadPinUIs(this.pinUiManager);
        }
    }
}
