package app.shell.ui;

import A0.G_2;

import D0.c0;
import D0.i0_2;
import D0.z_2;

import E0.w_2;

import Z3.F_2;
import Z3.H_2;
import Z3.a0_2;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.internal.ads.Jk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import r0.N_2;
import r0.O_2;
import r0.y_2;

import u0.o_2;

import y0.A_2;
import y0.J_2;
import y0.K_2;
import y0.M;
import y0.t_2;
import y0.u_2;
import y0.x_2;

/** Holds {@link u_2} instance. */
public final class MediaPlayerHolder {

    /**
     * Built once in the constructor, and never replaced.
     */
    public final u_2 player;
    public boolean ready;

    public MediaPlayerHolder(Context context) {
        L1.l_2 atf = new L1.l_2(context);
        y0.k_2 builder = new y0.k_2(context, atf);
        // The builder may be used only once. This check fails if p is already set, and p is then
        // set.
        u0.a_2.g(!builder.p);
        builder.p = true;
        player = new u_2(builder);
        // Audio attributes first, then a fixed volume of 0.25.
        r0.e attributes = new r0.e(4, 13);
        // Attributes are applied only while the player is not released. The focus request after
        // that runs unconditionally.
        player.M();
        boolean released = player.U;
        y0.d_2 focus = player.x;
        Jk listeners = player.k;
        if (!released) {
            if (!o_2.a(player.P, attributes)) {
                player.P = attributes;
                player.H(1, 3, attributes);
                listeners.c(20, new G_2(29, attributes));
            }
            focus.b(null);
            player.h.b(attributes);
            boolean playWhenReady = player.C();
            int focusResult = focus.d(player.D(), playWhenReady);
            player.J(focusResult, playWhenReady && focusResult != 1 ? 2 : 1, playWhenReady);
            listeners.b();
        }
        player.M();
        int focusResult = focus.d(player.D(), true);
        player.J(focusResult, focusResult != 1 ? 2 : 1, true);
        player.M();
        // The volume is clamped to [0, 1]. The value sent to the renderer is scaled by the focus
        // volume.
        float volume = o_2.g(0.25F, 0.0F, 1.0F);
        if (player.Q != volume) {
            player.Q = volume;
            player.H(1, 2, focus.g * volume);
            listeners.e(22, new y0.m_2(volume));
        }
        // Registered last, so the settings above do not reach this listener.
        listeners.a(new PlaybackEndListener(this));
    }

    /** Replaces the playlist with the item at the given uri and prepares playback. */
    public void setMediaUri(String uri) {
        u_2 player = this.player;
        y_2 item = y_2.a(uri);
        a0_2 items = H_2.z(item);
        player.M();
        ArrayList sources = new ArrayList<>();
        for (int index = 0; index < items.v; index++) {
            y_2 entry = (y_2) items.get(index);
            sources.add(player.p.c(entry));
        }
        player.M();
        player.B(player.W);
        player.y();
        // Counts a pending operation before the old playlist is cleared.
        player.B++;
        if (!player.n.isEmpty()) {
            int size = player.n.size();
            for (int index = size - 1; index >= 0; index--) {
                player.n.remove(index);
            }
            c0 order = player.G;
            int[] indices = order.b;
            // The shuffle order drops the removed entries. Indices below size are dropped, and the
            // ones above are shifted down by size. For example, with size 2, [3, 0, 2, 1] becomes
            // [1, 0].
            int[] remaining = new int[indices.length - size];
            int removed = 0;
            for (int position = 0; position < indices.length; position++) {
                int value = indices[position];
                if (value >= 0 && value < size) {
                    removed++;
                } else {
                    int target = position - removed;
                    if (value >= 0) {
                        value -= size;
                    }
                    remaining[target] = value;
                }
            }
            // The new order is seeded from the old order's random, so the sequence continues from
            // it.
            player.G = new c0(remaining, new Random(order.a.nextLong()));
        }
        ArrayList holders = new ArrayList<>();
        for (int index = 0; index < sources.size(); index++) {
            J_2 holder = new J_2((D0.a_2) sources.get(index), player.o);
            holders.add(holder);
            player.n.add(index, new t_2(holder.b, holder.a));
        }
        player.G = player.G.a(holders.size());
        M timeline = new M(player.n, player.G);
        // A non-empty timeline must satisfy 0 or more > startIndex limit. Otherwise this throws.
        if (!timeline.p() && -1 >= timeline.d) {
            throw new I5.j_2();
        }
        int startIndex = timeline.a(false);
        K_2 oldInfo = player.W;
        Pair pair;
        if (timeline.p()) {
            player.X = startIndex;
            player.Y = 0L;
            pair = null;
        } else {
            int windowIndex;
            long position;
            // A valid start index starts at the window position given by the constant. Otherwise
            // the timeline's first window default position is used.
            if (startIndex != -1 && startIndex < timeline.d) {
                windowIndex = startIndex;
                position = -9223372036854775807L;
            } else {
                windowIndex = timeline.a(false);
                N_2 window = (N_2) player.a;
                timeline.m(windowIndex, window, 0L);
                position = o_2.J(window.l);
            }
            r0.M period = player.m;
            long positionUs = o_2.A(position);
            pair = timeline.i((N_2) player.a, period, windowIndex, positionUs);
        }
        // A non-empty timeline must resolve to a period position.
        u0.a_2.e(timeline.p() || pair != null);
        O_2 oldTimeline = oldInfo.a;
        long oldPosition = player.u(oldInfo);
        K_2 info = oldInfo.g(timeline);
        if (timeline.p()) {
            z_2 placeholder = K_2.t;
            long positionUs = o_2.A(player.Y);
            info = info.c(placeholder, positionUs, positionUs, positionUs, 0L, i0_2.d, player.b, a0_2.w).b(placeholder);
            info.p = info.r;
        } else {
            Object oldUid = info.b.a;
            boolean equals = oldUid.equals(pair.first);
            z_2 periodId;
            if (!equals) {
                periodId = new z_2(pair.first);
            } else {
                periodId = info.b;
            }
            long newPosition = (Long) pair.second;
            long oldContentPosition = o_2.A(oldPosition);
            if (!oldTimeline.p()) {
                oldContentPosition -= oldTimeline.g(oldUid, player.m).e;
            }
            // Same period, moving forward or staying put: the buffered state is kept. A new period
            // or a backward move resets the tracks and metadata.
            if (equals && newPosition >= oldContentPosition) {
                if (newPosition == oldContentPosition) {
                    int loadingIndex = timeline.b(info.k.a);
                    check: {
                        if (loadingIndex != -1) {
                            r0.M loadingPeriod = player.m;
                            timeline.f(loadingIndex, loadingPeriod, false);
                            int loadingWindow = loadingPeriod.c;
                            Object uid = periodId.a;
                            r0.M currentPeriod = player.m;
                            timeline.g(uid, currentPeriod);
                            if (loadingWindow == currentPeriod.c) {
                                break check;
                            }
                        }
                        timeline.g(periodId.a, player.m);
                        long duration;
                        if (periodId.b()) {
                            duration = player.m.a(periodId.b, periodId.c);
                        } else {
                            duration = player.m.d;
                        }
                        info = info.c(periodId, info.r, info.r, info.d, duration - info.r, info.h, info.i, info.j).b(periodId);
                        info.p = duration;
                    }
                } else {
                    u0.a_2.g(!periodId.b());
                    // The remaining buffered duration shrinks by the distance moved, and never
                    // goes below zero.
                    long max = Math.max(0L, info.q - (newPosition - oldContentPosition));
                    long p = info.p;
                    long loadingPosition = info.k.equals(info.b) ? newPosition + max : p;
                    info = info.c(periodId, newPosition, newPosition, newPosition, max, info.h, info.i, info.j);
                    info.p = loadingPosition;
                }
            } else {
                u0.a_2.g(!periodId.b());
                i0_2 groups = !equals ? i0_2.d : info.h;
                w_2 selection = !equals ? player.b : info.i;
                List metadata;
                if (!equals) {
                    F_2 emptyIterator = H_2.t;
                    metadata = a0_2.w;
                } else {
                    metadata = info.j;
                }
                info = info.c(periodId, newPosition, newPosition, newPosition, 0L, groups, selection, metadata).b(periodId);
                info.p = newPosition;
            }
        }
        int playbackState = info.e;
        int buffering = 2;
        // With a start index, the state becomes 2 if it is inside the timeline and 4 otherwise.
        // State 1 is left unchanged.
        if (startIndex != -1 && playbackState != 1) {
            if (!timeline.p() && startIndex < timeline.d) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        K_2 maskedInfo = info.f(playbackState);
        A_2 internal = player.j;
        long startPositionUs = o_2.A(-9223372036854775807L);
        c0 order = player.G;
        internal.z.a(17, new x_2(holders, order, startIndex, startPositionUs)).b();
        player.K(maskedInfo, 0, 1, !player.W.b.a.equals(maskedInfo.b.a) && !player.W.a.p(), 4, player.z(maskedInfo));
        u_2 current = this.player;
        current.M();
        boolean playWhenReady = current.C();
        int focusResult = current.x.d(2, playWhenReady);
        current.J(focusResult, playWhenReady && focusResult != 1 ? 2 : 1, playWhenReady);
        K_2 currentInfo = current.W;
        // Prepares only when idle (state 1). An empty timeline goes straight to 4, otherwise to
        // buffering.
        if (currentInfo.e == 1) {
            K_2 clearedInfo = currentInfo.e(null);
            K_2 preparedInfo = clearedInfo.f(clearedInfo.a.p() ? 4 : buffering);
            current.B++;
            u0.m_2 handler = current.j.z;
            u0.l_2 message = u0.m_2.b();
            message.a = handler.a.obtainMessage(0);
            message.b();
            current.K(preparedInfo, 1, 1, false, 5, -9223372036854775807L);
        }
    }
}
