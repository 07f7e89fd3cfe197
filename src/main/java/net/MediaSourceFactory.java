package net;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's one HTTP client (okhttp): loads a request and hands back its response. */
public final class MediaSourceFactory {
    private static OkHttpClient client;

    public final Context context;

    public MediaSourceFactory(Context context) {
        // Keeps the application context when there is one, so the factory does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The client is created on first use and then shared. The method is synchronized so two
     * threads cannot build two clients.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Runs the request on this thread; an unsuccessful status is an IOException. */
    public Response load(Request request) throws IOException {
        Response response = client().newCall(request).execute();
        if (!response.isSuccessful()) {
            // Closed before throwing, since the caller never gets this response to close.
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + request.url());
        }
        // The caller owns the successful response and must close it.
        return response;
    }
}
