/*
 * Shows a FAQ page in a WebView that is created anew with each fragment view. onCreateView makes
 * the WebView, applies window insets to it, and builds one HTML page. The page's text color
 * follows the theme's primary text color, and its sections depend on the device manufacturer and
 * the API level. The page is then loaded and links are handed to a FaqLinkClient. onDestroyView
 * destroys that WebView and drops the field, so each view lifecycle owns exactly one WebView.
 */
package app.clock.settings;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;


import app.intruder.IntruderStore;
import ls.gesture.R;
import views.InsetsListener;


public class FaqFragment extends Fragment {
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Context context = inflater.getContext();
        // The field is set first because every later step, including the returned view, reads it.
        this.webView = new WebView(context);

        WebView webView = this.webView;
        // Window insets reaching the WebView go to this listener rather than the default handling.
        InsetsListener listener = new InsetsListener(1);
        ViewCompat.setOnApplyWindowInsetsListener(webView, listener);

        webView = this.webView;

        // The Autostart and battery steps and the extra lock-screen question all switch on this
        // single manufacturer check.
        final boolean isXiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        final String appName = context.getString(R.string.app_name);
        // The mask drops the alpha byte so the value fits the six-digit #RRGGBB form built below.
        // For example, 0xDE112233 becomes 0x112233 and is written as #112233.
        int color = IntruderStore.resolveColor(context, android.R.attr.textColorPrimary) & 0xffffff;

        String htmlText = "<html><head>"
                + "  <meta name='viewport' content='width=device-width, initial-scale=1.0'>"
                + "  <style>"
                + "    body {"
                + "      font-family: sans-serif;"
                + "      line-height: 1.5;"
                + "      padding: 16px;"
                + "      margin-bottom: 32px;"
                + "      color: " + String.format("#%06X", Integer.valueOf(color)) + ";"
                + "    }"
                + "    ol {"
                + "      padding-left: 18px;"
                + "    }"
                + "    li {"
                + "      margin-bottom: 12px;"
                + "    }"
                + "    .question {"
                + "      font-weight: 700;"
                + "      font-size: 20px;"
                + "      margin-bottom: 12px;"
                + "    }"
                + "  </style>"
                + "</head><body>"
                + "  <h2>Frequently Asked Questions</h2>"
                + "  <p class='question'>This lock screen works for a while but then stops showing. I want it to work reliably all the time.  </p>"
                + "  <p>Your phone aggressively kills background apps. This app works smoothly on stock Android.</p>"
                + "  <p>Please follow all these steps to resolve this issue:</p>"
                + "  <ol>"
                + "    <li>"
                + "      <b>Lock this app in the Recent Apps screen:</b><br>"
                + "      Open the Recent Apps screen, find this app, then either drag it down or tap the Lock icon in the popup menu.<br>"
                + "      A lock icon appears next to the app name when the app is locked."
                + "    </li>"
                + "    <li>"
                + "      <b>Enable Autostart permission:</b><br>"
                + (isXiaomi
                ? "Go to the <a href='app://ai'>App Info</a> screen and enable the Autostart permission."
                : "Open your device\u2019s <a href='app://st'>Settings</a> app, search for Autostart, and enable the Autostart permission for this app.<br>"
                + "Autostart may appear as Auto Startup, Auto Launch, or Auto Restart.")
                + "</li>"
                + "    <li>"
                + "      <b>Allow the app to run in the background:</b><br>"
                + (isXiaomi
                ? "In the <a href='app://ai'>App Info</a> screen, find Battery saver and set it to <i>No restrictions</i>."
                : "Open the <a href='app://ai'>App Info</a> screen, find Battery saver and set it to <i>No restrictions</i>.<br>"
                + "Battery saver may appear as Battery optimization, Power saver, Battery management, or Battery usage.<br>"
                + "No restrictions may appear as Not optimized, Unrestricted, or Don't restrict.")
                + "</li>"
                + "  </ol>"
                + (Build.VERSION.SDK_INT >= 30 ? "<p class='question'>When the device\u2019s Settings app is in the foreground, this lock screen may launch with a delay or occasionally fail to appear. I want it to show up as quickly as possible.</p>"
                + "<p>Enable Developer options first. In <a href='app://do'>Developer options</a>, turn on <strong>Allow screen overlays on Settings</strong>.</p>" : "")
                + (isXiaomi ? "<p class='question'>Two lock screens are showing. I want to use only this lock screen.</p>"
                + "<p>Go to the <a href='app://ai'>App Info</a> screen, select Permissions, and enable the <strong>Show on Lock screen</strong> permission.</p>" : "")
                + (Build.VERSION.SDK_INT >= 26 ? "<p class='question'>When this " +
                "lock screen is showing, I see a notification that says <i>"
                + appName
                + " is displaying over other apps</i>. I want to remove this notification."
                + "</p><p>Go to <a href='app://na'>Device &amp; app notifications</a>, select this "
                + "app, and enable the <strong>Silent</strong> option."
                + "</p>" : "")
                + "</body></html>";
        // Unlike loadData, this takes the markup as is, so the '#' in the color value needs no
        // escaping. The null base URL means no origin is given to the page.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        // Transparent so the fragment's own background shows behind the text.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        // Link taps are routed to a FaqLinkClient that is given this fragment.
        this.webView.setWebViewClient(new FaqLinkClient(2, this));
        return this.webView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before the reference is dropped; onCreateView creates a new one.
        webView.destroy();
        webView = null;
    }

}
