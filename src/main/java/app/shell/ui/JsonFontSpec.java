/*
 * Describes a system font as a JSON object holding the file name under "f", the weight under "w",
 * the slant under "s" and optional variation axes under "a". A spec is either wrapped directly or
 * built from a platform Font. createTypeface turns it back into a Typeface loaded from
 * /system/fonts with those settings. getBaseName names it, mapping Roboto-Regular to per-weight
 * Roboto names. Equality and hashing use only file, weight and slant, so specs that differ only in
 * axes are equal.
 */
package app.shell.ui;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontVariationAxis;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/** System font descriptor with JSON stringify support. */
public final class JsonFontSpec implements FontSource {

    public final JSONObject spec;

    public JsonFontSpec(JSONObject spec) {
        this.spec = spec;
    }

    /**
     * Only the file's name is stored, not its path, so createTypeface always resolves it under
     * /system/fonts.
     */
    public JsonFontSpec(Font font) {
        try {
            spec = new JSONObject();
            spec.put("f", font.getFile().getName()).put("w", font.getStyle().getWeight())
                    .put("s", font.getStyle().getSlant());
            FontVariationAxis[] axes = font.getAxes();
            if (axes != null && axes.length > 0) {
                JSONObject axisValues = new JSONObject();
                for (FontVariationAxis axis : axes) {
                    String tag = axis.getTag();
                    // The width axis is skipped while other axes keep their style values, and if
                    // none remain no "a" key is written.
                    if (!"wdth".equals(tag)) axisValues.put(tag, axis.getStyleValue());
                }
                if (axisValues.length() > 0) spec.put("a", axisValues);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Remove unsupported weight fonts. */
    public static void filterWeights(ArrayList<Font> fonts, int start, int stopAt) {
        // The allowed weights depend on whether the font at start is a Roboto file. The loop walks
        // down from start and stops before stopAt, so index stopAt itself is never checked. Walking
        // backwards lets remove(i) run without shifting indices that are still to be visited.
        List<Integer> allowed = fonts.get(start).getFile().getName().startsWith("Roboto")
                ? Arrays.asList(100, 300, 400, 500, 700, 900)
                : Arrays.asList(400, 700);
        for (int i = start; i > stopAt; i--) {
            if (!allowed.contains(fonts.get(i).getStyle().getWeight())) fonts.remove(i);
        }
    }

    @Override
    public String getBaseName() {
        String name = spec.optString("f");
        int dot = name.lastIndexOf(".");
        // Strips the last extension, so "Roboto-Regular.ttf" becomes "Roboto-Regular".
        if (dot != -1) {
            name = name.substring(0, dot);
        }
        // Only this name is rewritten, by weight and by slant value 1: weight 700 with slant 1
        // gives "Roboto-BoldItalic", and a weight outside the six listed keeps "Roboto-Regular".
        if ("Roboto-Regular".equals(name)) {
            int weight = spec.optInt("w");
            int slant = spec.optInt("s");

            if (weight == 400) {
                name = slant == 1 ? "Roboto-Italic" : "Roboto-Regular";
            } else if (weight == 900) {
                name = slant == 1 ? "Roboto-BlackItalic" : "Roboto-Black";
            } else if (weight == 700) {
                name = slant == 1 ? "Roboto-BoldItalic" : "Roboto-Bold";
            } else if (weight == 500) {
                name = slant == 1 ? "Roboto-MediumItalic" : "Roboto-Medium";
            } else if (weight == 300) {
                name = slant == 1 ? "Roboto-LightItalic" : "Roboto-Light";
            } else if (weight == 100) {
                name = slant == 1 ? "Roboto-ThinItalic" : "Roboto-Thin";
            }
        }
        return name;
    }

    @Override
    public Typeface createTypeface() {
        // Indexes settings and advances with the key iterator, so each axis fills the next slot.
        int i = 0;
        Typeface.Builder builder =
                new Typeface.Builder(new File("/system/fonts/", spec.optString("f")))
                        .setWeight(spec.optInt("w"))
                        .setItalic(spec.optInt("s") == 1);
        JSONObject axes = spec.optJSONObject("a");
        FontVariationAxis[] settings =
                axes == null ? null : new FontVariationAxis[axes.length()];
        if (axes != null) {
            for (Iterator<String> it = axes.keys(); it.hasNext(); i++) {
                String key = it.next();
                settings[i] = new FontVariationAxis(key, (float) axes.optDouble(key));

            }
        }
        return builder.setFontVariationSettings(settings).build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof JsonFontSpec) {
            JsonFontSpec other = (JsonFontSpec) obj;
            return spec.optString("f").equals(other.spec.optString("f"))
                    && spec.optInt("w") == other.spec.optInt("w")
                    && spec.optInt("s") == other.spec.optInt("s");
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(spec.optString("f"), spec.optInt("w"), spec.optInt("s"));
    }

    @Override
    public String toString() {
        return spec.toString();
    }
}
