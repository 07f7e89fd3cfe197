package actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ls.gesture.R;

import raldezo.timepassword.HintDialogFragment;
import raldezo.timepassword.TimeSamplesFragment;

/**
 * One click listener class for small actions, chosen by the action number. Serves as a view and
 * as a dialog button listener.
 */
public final class ClickAction implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ClickAction(int action) {
        this(action, null);
    }

    public ClickAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 3: {
                // "Upgrade": the app's store page.
                Context context = ((android.app.Dialog) dialog).getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // "Upgrade" as the action of Logger.showDialog's snackbar: the app's store page.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + view.getContext().getPackageName())));
                break;
            case 18:
                // Wallpaper search: import an image of the user's (SearchHomeFragment request 1).
                ((Fragment) target).startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                break;
            case 2: {
                // Settings home drawer: its close button closes the drawer holding it.
                android.view.ViewParent parent = view.getParent();
                while (parent != null && !(parent instanceof androidx.drawerlayout.widget.DrawerLayout)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((androidx.drawerlayout.widget.DrawerLayout) parent).closeDrawers();
                }
                break;
            }
            case 19: {
                // Sample times: switches the shown clock between 12 and 24 hours, keeping the
                // sample times stored in the view's tags.
                TextView trigger = (TextView) view;
                boolean h24 = !(Boolean) trigger.getTag(R.id.trigger);
                trigger.setTag(R.id.trigger, h24);
                ((TimeSamplesFragment) target).showTimeSamples(trigger, h24, (long[]) trigger.getTag(R.id.time_current));
                break;
            }
            case 11: {
                // Clock position panel: centres the clock horizontally (the slider's middle).
                android.widget.SeekBar bar = (android.widget.SeekBar) target;
                bar.setProgress(bar.getMax() / 2);
                break;
            }
            case 20:
                // Custom pattern editor: the key hints.

                new HintDialogFragment().show(((Fragment) target).getChildFragmentManager(), null);
                break;
            default:
                break;
        }
    }
}
