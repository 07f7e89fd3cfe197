package model;

import android.graphics.Color;

import org.json.JSONObject;

/** One photo of a result page: its size, colour, image address and author. */
public final class Photo {
    public String id;
    public int width;
    public int height;
    public int color;
    public String rawUrl;
    public String authorName;
    public String authorUsername;

    /** Reads a photo from the API's JSON (also the JSON PhotoAdapter hands to the preview). */
    public static Photo fromJson(JSONObject json) {
        Photo photo = new Photo();
        photo.id = json.optString("id");
        // A missing width or height reads as 0.
        photo.width = json.optInt("width");
        photo.height = json.optInt("height");
        try {
            // A missing colour falls back to grey. A malformed one makes parseColor throw, which
            // is caught below.
            photo.color = Color.parseColor(json.optString("color", "#808080"));
        } catch (IllegalArgumentException e) {
            photo.color = Color.GRAY;
        }
        JSONObject urls = json.optJSONObject("urls");
        // rawUrl stays null without a urls object or without its raw entry.
        photo.rawUrl = urls == null ? null : urls.optString("raw", null);
        JSONObject user = json.optJSONObject("user");
        // Without a user object, both author fields stay null.
        if (user != null) {
            photo.authorName = user.optString("name", null);
            photo.authorUsername = user.optString("username", null);
        }
        return photo;
    }
}
