package app.shell.ui;

import storage.Storage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.q_2;

import support.Logger;
import app.intruder.IntruderStore;

import pages.DetailsFragment;
import pages.ExtrasFragment;
import pages.OptionsFragment;

import app.wallpapers.search.SearchHomeFragment;

import base.Navigator;
import common.ClickAction;
import config.Config;
import dialog.MessageDialog;

import ls.gesture.AppActivity;
import ls.gesture.ColorFragment;
import ls.gesture.GestureDialog;
import ls.gesture.MainFragment;

import raldezo.core.LockerApp;
import raldezo.intruder.IntruderUtils;
import raldezo.timepassword.TimePatternFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Actions 0 to 10 are handled explicitly. Any other value opens ExtrasFragment.
     */
    public final MainFragment host;
    public final int action;

    public ActionClickListener(MainFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        q_2 host = this.host;
        switch (this.action) {
            case 0:
                MessageDialog.showMessage(host, 20);
                break;
            case 1:
                MessageDialog.showMessage(host, 10);
                break;
            case 2:
                // A missing or non-numeric "tp" value counts as -1, so nothing happens. A value of
                // 0 shows the upgrade prompt. A positive value opens the page: when a password is
                // set, it asks for it first.
                int tp = -1;
                String k = Config.get("tp");
                if (k != null) {
                    try {
                        tp = Integer.parseInt(k);
                    } catch (NumberFormatException e) {
                    }
                }
                if (tp > 0) {
                    AppActivity ctx = (AppActivity) host.S();
                    if (LockerApp.get(ctx).hasPassword(ctx)) {
                        new Navigator(ctx).show(false, ctx.createPage(33));
                    } else {
                        new Navigator(host.x0()).show(false, new TimePatternFragment());
                    }
                } else if (tp == 0) {
                    Logger.showDialog(
                            host,
                            "Please upgrade to the latest version to use this feature.",
                            "Upgrade",
                            new ClickAction(3));
                }
                break;
            case 3:
                IntruderUtils.launch(host.x0());
                break;
            case 4:
                GestureDialog.show(host, 20);
                break;
            case 5:
                Navigator dialog = new Navigator(host.x0());
                Context context = v.getContext();
                int defaultColor = IntruderStore.resolveColor(context, 2130903325);
                // Falls back to the theme color when "ys" has not been stored.
                int color = Storage.open(
                        context,
                        "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe").getPreferences().getInt(
                                "ys",
                        defaultColor);
                ColorFragment fragment = new ColorFragment();
                Navigator.withArgs(fragment, "t", 2131820914, "c", color);
                dialog.show(false, fragment);
                break;
            case 6:
                GestureDialog.show(host, 31);
                break;
            case 7:
                GestureDialog.show(host, 10);
                break;
            case 8:
                new Navigator(host.x0()).show(false, new SearchHomeFragment());
                break;
            case 9:
                new Navigator(host.x0()).show(false, new OptionsFragment());
                break;
            case 10:
                new Navigator(host.x0()).show(false, new DetailsFragment());
                break;
            default:
                new Navigator(host.x0()).show(false, new ExtrasFragment());
        }
    }
}
