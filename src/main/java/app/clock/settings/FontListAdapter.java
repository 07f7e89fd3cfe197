/*
 * Lists the system fonts for the clock font picker. All fonts are collected once, in the
 * constructor. On API 31 and up, SystemFonts entries under /system/fonts that FontUtils does not
 * exclude are sorted. Duplicates of the same file and style are then dropped, weights are filtered
 * within each run of one file, and the rest are wrapped as JsonFontSpec. Older versions wrap the
 * .ttf and .otf names in /system/fonts as SystemFontFile. Each row renders title in its font, and
 * selectedIndex marks the current pick.
 */
package app.clock.settings;

import android.graphics.drawable.ColorDrawable;
import android.graphics.fonts.Font;
import android.graphics.fonts.SystemFonts;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.intruder.IntruderStore;
import app.shell.ui.JsonFontSpec;
import app.shell.ui.FontFileFilter;
import app.shell.ui.FontSource;
import app.shell.ui.SystemFontFile;

import app.fonts.FontUtils;
import sorting.FontComparator;
import ls.gesture.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class FontListAdapter extends RecyclerView.Adapter {
    public final ClockStyleFragment.FontPickerDialog listener;
    /**
     * Text shown in every row; while it is null, the list reports no rows.
     */
    public CharSequence title;

    public final ArrayList fonts;
    /**
     * Index into fonts of the highlighted row, or -1 for none.
     */
    public int selectedIndex = -1;

    public FontListAdapter(ClockStyleFragment.FontPickerDialog listener)
    {
        int last = 0;
        ArrayList list;
        if (Build.VERSION.SDK_INT >= 31) {
            ArrayList fontList = new ArrayList<>();
            for (Font font : SystemFonts.getAvailableFonts()) {
                File file = font.getFile();
                if (file != null && file.getAbsolutePath().startsWith("/system/fonts/")
                        && !FontUtils.isExcluded(font.getFile().getName())) {
                    fontList.add(font);
                }
            }
            // The dedupe and run loops below compare only neighboring entries in this sorted
            // order.
            fontList.sort(new FontComparator(5));
            // Drop repeated entries with the same file and style
            Iterator iterator = fontList.iterator();
            String path = null;
            Font previous = null;
            // Example: regular A, regular A, bold A leaves the first regular and the bold; only an
            // entry whose file and style both match the one kept before it is removed.
            while (iterator.hasNext()) {
                Font font = (Font) iterator.next();
                if (previous == null || !font.getFile().getPath().equals(previous.getFile().getPath())
                        || !font.getStyle().equals(previous.getStyle())) {
                    previous = font;
                    continue;
                }
                iterator.remove();
            }
            // Mark runs of fonts that come from one file
            for (int i = fontList.size() - 1; i >= 0; i--) {
                String filePath = ((Font) fontList.get(i)).getFile().getPath();
                if (path != null) {
                    if (path.equals(filePath)) {
                        if (i == 0 && last >= 1) {
                            JsonFontSpec.filterWeights(fontList, last, -1);
                        }
                        continue;
                    }
                    if (last - i > 1) {
                        JsonFontSpec.filterWeights(fontList, last, i);
                    }
                }
                last = i;
                path = filePath;
            }
            list = new ArrayList<>(fontList.size());
            for (Font font : (ArrayList<Font>) fontList) {
                list.add(new JsonFontSpec(font));
            }
        } else {
            List extensions = Arrays.asList("ttf", "otf");
            // A failed listing gives null, which leads to the empty list below.
            String[] names = new File("/system/fonts/").list(new FontFileFilter(0, extensions));
            if (names != null) {
                Arrays.sort(names, new FontComparator(4));
            }
            if (names != null) {
                list = new ArrayList<>(names.length);
                for (String name : names) {
                    list.add(new SystemFontFile(name));
                }
            } else {
                list = new ArrayList<>();
            }
        }
        fonts = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return title == null ? 0 : fonts.size();
    }

    public TwoTextViewHolder createHolder(ViewGroup parent) {
        ViewGroup fontLayout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        TwoTextViewHolder holder = new TwoTextViewHolder(fontLayout);
        // Sizes are in sp, the default unit of setTextSize(float).
        holder.titleView.setTextSize(22);
        holder.subtitleView.setTextSize(12);

        // Every row shares the dialog as its click listener, which reads the row's tag to find the
        // font.
        fontLayout.setOnClickListener(listener);
        return holder;
    }

    @Override
    public TwoTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public static void showSelection(TwoTextViewHolder holder, boolean selected)
    {
        View itemView = holder.itemView;
        // A primary-color overlay at alpha 30 of 255 marks the selected row; other rows get no
        // foreground.
        itemView.setForeground(!selected ? null :
                new ColorDrawable(ColorUtils.setAlphaComponent(
                        IntruderStore.resolveColor(itemView.getContext(), R.attr.colorPrimary),
                        30)
                )
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TwoTextViewHolder row = (TwoTextViewHolder) holder;

        row.titleView.setText(title);

        FontSource font = (FontSource) fonts.get(position);
        FontUtils.applyFont(row.titleView, font);
        row.subtitleView.setText(font.getBaseName());

        // FontPickerDialog.onClick reads this tag as the adapter position.
        row.itemView.setTag(position);
        showSelection(row, position == selectedIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        TwoTextViewHolder row = (TwoTextViewHolder) holder;
        // A payload, as sent by FontPickerDialog, only updates the highlight and keeps the row's
        // text and font.
        if (payloads.isEmpty()) {
            onBindViewHolder(row, position);

            return;
        }
        showSelection(row, position == selectedIndex);
    }
}
