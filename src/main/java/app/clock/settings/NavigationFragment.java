package app.clock.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.k1;
import com.google.android.material.navigation.NavigationView;

import app.util.AppUtils;
import common.EdgeToEdgeController;
import app.intruder.IntruderStore;
import ads.ui.BackPressListener;
import app.ui.AppCallbacks;
import app.util2.Logger;
import actions.ClickAction;
import support.ViewUtils;

import ls.gesture.AppActivity;

import raldezo.core.LockerApp;

/**
 * Settings home with a navigation drawer. Drawer items and the FAQ action both go through
 * handleMenuItem.
 */
public class NavigationFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener,
        BackPressListener,
        Toolbar.OnMenuItemClickListener {
    public DrawerLayout drawerLayout;

    /**
     * Dispatches on the item id; unknown ids do nothing. If a password is set, the gesture
     * fragment is shown first; otherwise the mode switches directly.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        AppActivity activity = (AppActivity) getActivity();
        int id = menuItem.getItemId();
        if (id == 2131820712) {
            if (LockerApp.get(activity).hasPassword(activity)) {
                new AppCallbacks(activity).showFragment(false, activity.createGestureFragment(32));
            } else {
                activity.switchMode(false);
            }
        } else if (id == 2131820587) {
            k1.H(activity, k1.b(activity.getPackageName()), "Failed to open Google Play.");
        } else if (id == 2131820882) {
            try {
                // SENDTO with a bare mailto: URI limits the chooser to mail apps. If no activity
                // is found, a toast is shown.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(2131820642)});
                // The subject is the app name, a space and the version name.
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131820584) + " " + IntruderStore.getVersionName(activity));
                // The body starts with the joined k1.i values and a separator, with blank lines
                // left for the user's message.
                intent.putExtra("android.intent.extra.TEXT", EdgeToEdgeController.fromHtml(TextUtils.join(", ", k1.i(activity)) + "<br/>------<br/><br/><br/>"));
                activity.startActivity(Intent.createChooser(intent, activity.getString(2131820882)));
            } catch (ActivityNotFoundException unused) {
                Logger.showToast(activity, "Failed to open email client.");
            }
        } else if (id == 2131820855) {
            k1.H(activity, activity.getString(2131820842), "Failed to open browser.");
        } else if (id == 2131820573) {
            String appName = activity.getString(2131820584);

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The remote-config value "ahm" is used when it is non-empty. Otherwise the text is
            // built from the app name, an optional URL string and k1.b of the package name.
            String sendText = AppUtils.getRemoteConfigValueOrEmpty("ahm", null);
            if (TextUtils.isEmpty(sendText)) {
                String url = activity.getString(2131820574);
                if (TextUtils.isEmpty(url)) {
                    sendText = new StringBuilder().append(appName).append(": ")
                            .append(k1.b(activity.getPackageName()))
                            .toString();
                } else {
                    sendText = appName + ": " + url + " " + k1.b(activity.getPackageName());
                }
            }
            intent.putExtra("android.intent.extra.TEXT", sendText);
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131820575, appName));
            activity.startActivity(Intent.createChooser(intent, activity.getString(2131820576, appName)));
        } else if (id == 2131820631) {
            new AppCallbacks(requireActivity()).showFragment(false, new ThemeChoiceFragment());
        } else if (id == Menu.FIRST) {
            new AppCallbacks(requireActivity()).showFragment(false, new FaqFragment());
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu.FIRST is 1. The item is always shown as an action.
        MenuItem item = menu.add(0, Menu.FIRST, 0, "FAQ");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return ViewUtils.createContentView(this, inflater, container, 2131427385,
                2131427386, 2131820584, this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view; t0 sets it again when a new view is created.
        this.drawerLayout = null;
    }

    /**
     * Back is consumed only while the start drawer is open; it then closes the drawer.
     */
    @Override
    public final boolean onBackPressed() {
        boolean drawerOpen = this.drawerLayout.isDrawerOpen(Gravity.START);

        if (!drawerOpen) {
            return false;
        }

        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.drawerLayout = (DrawerLayout) view.findViewById(2131230910);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, (Toolbar) view.findViewById(2131231263), 0, 0);

        drawerLayout.addDrawerListener(toggle);

        DrawerLayout toggleDrawer = drawerLayout;
        boolean drawerOpen = toggleDrawer.isDrawerOpen(Gravity.START);
        if (drawerOpen) {
            // This syncs the toggle indicator with the drawer state: 1 when open, 0 when closed.
            toggle.onDrawerOpened(toggleDrawer);
        } else {
            toggle.onDrawerClosed(toggleDrawer);
        }

        // The arrow icon and its one-time warning, as the toggle's public sync does them.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) view.findViewById(2131231073);
        // The first header view must be an ImageView; it receives the app icon.
        ImageView imageView = (ImageView) navigationView.getHeaderView(0);
        imageView.setImageDrawable(IntruderStore.getAppIcon(navigationView.getContext()));

        // Selections go to v, which always returns true, so the tapped item shows as selected.
        navigationView.setNavigationItemSelectedListener(this);

        view.findViewById(2131230932).setOnClickListener(new ClickAction(2));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        handleMenuItem(menuItem);
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return onNavigationItemSelected(menuItem);
    }

    @Override
    public final void onOptionsMenuClosed(Menu menu) {
    }
}
