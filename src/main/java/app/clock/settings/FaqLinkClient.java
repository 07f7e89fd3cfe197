package app.clock.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's page client (mode 2: the FAQ page): its "app://" links open the system screens they
 * name - "ai" the app's info, "st" Settings, "do" developer options, "na" notification settings.
 */
public final class FaqLinkClient extends WebViewClient {
    public final int mode;
    public final Object host;

    public FaqLinkClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"app".equals(uri.getScheme())) {
            return false;
        }
        Context context = view.getContext();
        String page = uri.getHost();
        Intent intent;
        if ("ai".equals(page)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        } else if ("do".equals(page)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if ("na".equals(page)) {
            intent = new Intent("android.settings.NOTIFICATION_SETTINGS");
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        return true;
    }
}
