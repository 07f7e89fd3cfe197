/*
 * Home screen with a navigation drawer and a FAQ toolbar item. Drawer selections and toolbar menu
 * clicks both lead to handleMenuItem, which opens a fragment, a web page, an email draft or a
 * share chooser. drawerLayout exists only from onViewCreated to onDestroyView, and onBackPressed
 * uses it to close an open drawer before the back press goes anywhere else.
 */
package app.clock.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.util.ScreenUtils;
import com.google.android.material.navigation.NavigationView;

import app.util.AppUtils;
import common.SettingsStore;
import app.intruder.IntruderStore;
import ads.ui.BackPressListener;
import app.ui.AppCallbacks;
import app.util2.Logger;
import actions.ClickAction;
import ls.gesture.R;
import support.ViewUtils;

import ls.gesture.AppActivity;

import raldezo.core.LockerApp;

public class NavigationFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener,
        BackPressListener,
        Toolbar.OnMenuItemClickListener {
    public DrawerLayout drawerLayout;

    /**
     * Drawer item ids are string resource ids, so each branch compares getItemId with an R.string
     * value. The FAQ item uses Menu.FIRST from onCreateOptionsMenu. An id that matches no branch
     * does nothing.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        // The cast requires the host to be an AppActivity.
        AppActivity activity = (AppActivity) getActivity();
        int id = menuItem.getItemId();
        if (id == R.string.drawer_disable_lock) {
            // With a password set, a gesture fragment created with 32 is shown instead of
            // switching mode. Without one, switchMode(false) runs at once.
            if (LockerApp.get(activity).hasPassword(activity)) {
                new AppCallbacks(activity).showFragment(false, activity.createGestureFragment(32));
            } else {
                activity.switchMode(false);
            }
        } else if (id == R.string.drawer_rate) {
            ScreenUtils.openUrl(activity, ScreenUtils.storeUrl(activity.getPackageName()), "Failed to open Google Play.");
        } else if (id == R.string.drawer_feedback) {
            try {
                // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto. The
                // recipient comes from EXTRA_EMAIL.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.feedback_email)});
                // The subject is the app name followed by the version name, for example "Name
                // 1.2".
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + IntruderStore.getVersionName(activity));
                // The body starts with the joined ScreenUtils.deviceFacts values and a separator, with blank lines
                // left for the user's message.
                intent.putExtra(Intent.EXTRA_TEXT, SettingsStore.fromHtml(TextUtils.join(", ", ScreenUtils.deviceFacts(activity)) + "<br/>------<br/><br/><br/>"));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.drawer_feedback)));
            } catch (ActivityNotFoundException e) {
                Logger.showToast(activity, "Failed to open email client.");
            }
        } else if (id == R.string.drawer_privacy) {
            ScreenUtils.openUrl(activity, activity.getString(R.string.privacy_url), "Failed to open browser.");
        } else if (id == R.string.drawer_share) {
            String appName = activity.getString(R.string.app_name);

            // A plain-text share. Its body comes from remote config or is built below.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The remote-config value "ahm" is used when it is non-empty. Otherwise the text is
            // built from the app name, an optional URL string and ScreenUtils.storeUrl of the package name.
            String sendText = AppUtils.getRemoteConfigValueOrDefault("ahm", null);
            if (TextUtils.isEmpty(sendText)) {
                String url = activity.getString(R.string.share_url);
                if (TextUtils.isEmpty(url)) {
                    sendText = new StringBuilder().append(appName).append(": ")
                            .append(ScreenUtils.storeUrl(activity.getPackageName()))
                            .toString();
                } else {
                    sendText = appName + ": " + url + " " + ScreenUtils.storeUrl(activity.getPackageName());
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, sendText);
            // The subject and the chooser title are both formatted with the app name.
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject, appName));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser, appName)));
        } else if (id == R.string.drawer_theme) {
            // requireActivity throws if the fragment is detached, so this branch only runs while
            // it is attached.
            new AppCallbacks(requireActivity()).showFragment(false, new ThemeChoiceFragment());
        } else if (id == Menu.FIRST) {
            new AppCallbacks(requireActivity()).showFragment(false, new FaqFragment());
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu.FIRST is the id that handleMenuItem checks to open the FAQ.
        MenuItem item = menu.add(0, Menu.FIRST, 0, "FAQ");
        // Always shown on the toolbar instead of in the overflow menu.
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout from this call supplies the drawer_layout, toolbar and nav_view that
        // onViewCreated looks up. This fragment is passed as the last argument.
        return ViewUtils.createContentView(this, inflater, container, R.layout.fragment_home,
                R.layout.fragment_home_list, R.string.app_name, this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view; onViewCreated sets it again when a new view is created.
        this.drawerLayout = null;
    }

    @Override
    public final boolean onBackPressed() {
        // Needs a live view, because drawerLayout is null outside the span from onViewCreated to
        // onDestroyView.
        boolean drawerOpen = this.drawerLayout.isDrawerOpen(Gravity.START);

        // Returning false lets the host handle the back press. Returning true below consumes it so
        // that only the drawer closes.
        if (!drawerOpen) {
            return false;
        }

        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);

        // Zero is passed for both the open and the close description resources.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, (Toolbar) view.findViewById(R.id.toolbar), 0, 0);

        // Registered so the toggle's icon follows the drawer as it slides.
        drawerLayout.addDrawerListener(toggle);

        DrawerLayout toggleDrawer = drawerLayout;
        boolean drawerOpen = toggleDrawer.isDrawerOpen(Gravity.START);
        if (drawerOpen) {
            // This syncs the toggle indicator with the drawer state, open or closed.
            toggle.onDrawerOpened(toggleDrawer);
        } else {
            toggle.onDrawerClosed(toggleDrawer);
        }

        // The arrow icon and its one-time warning, as the toggle's public sync does them.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) view.findViewById(R.id.nav_view);
        // The first header view must be an ImageView; it receives the app icon.
        ImageView imageView = (ImageView) navigationView.getHeaderView(0);
        imageView.setImageDrawable(IntruderStore.getAppIcon(navigationView.getContext()));

        // Selections go to onNavigationItemSelected, which always returns true, so the tapped item shows as selected.
        navigationView.setNavigationItemSelectedListener(this);

        view.findViewById(R.id.home_action).setOnClickListener(new ClickAction(2));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        handleMenuItem(menuItem);
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Toolbar clicks take the same path as drawer selections and always report that they were
        // handled.
        return onNavigationItemSelected(menuItem);
    }

    @Override
    public final void onOptionsMenuClosed(Menu menu) {
    }
}
