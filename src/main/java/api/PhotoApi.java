package api;

import android.net.Uri;

/**
 * The photo API's addresses. Its base address is a setting: the system property
 * "photo.api.url" (for example a local server, http://127.0.0.1:PORT); no address is
 * fixed in code.
 */
public final class PhotoApi {
    public static final String BASE_URL_SETTING = "photo.api.url";
    public static final int PER_PAGE = 30;

    private PhotoApi() {
    }

    public static String baseUrl() {
        String base = System.getProperty(BASE_URL_SETTING, "");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** First page of a search; with no query, neither the query nor the orientation is sent. */
    public static String searchUrl(String query, String orientation) {
        Uri.Builder builder = Uri.parse(baseUrl() + "/search/photos").buildUpon()
                .appendQueryParameter("page", "1")
                .appendQueryParameter("per_page", String.valueOf(PER_PAGE));
        if (query != null) {
            builder.appendQueryParameter("query", query);
            if (orientation != null) {
                builder.appendQueryParameter("orientation", orientation);
            }
        }
        return builder.build().toString();
    }

    /** The same search at another page. */
    public static String pageUrl(String url, int page) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            builder.appendQueryParameter(name, "page".equals(name) ? String.valueOf(page) : uri.getQueryParameter(name));
        }
        return builder.build().toString();
    }

    /** The page number of a search address (1 when absent). */
    public static int pageOf(String url) {
        String page = Uri.parse(url).getQueryParameter("page");
        try {
            return page == null ? 1 : Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
