package app.shell.ui;

import r0.B_2;
import r0.G_2;
import r0.H_2;
import r0.I_2;
import r0.J_2;
import r0.K_2;
import r0.V_2;
import r0.y_2;

/** Reacts to the player reaching its end state. */
public final class PlaybackEndListener implements J_2 {

    public final MediaPlayerHolder holder;

    public PlaybackEndListener(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(int value) {}

    @Override
    public void b(V_2 update) {}

    @Override
    public void c(int value) {}

    @Override
    public void d(r0.e attributes) {}

    @Override
    public void e(boolean flag) {}

    @Override
    public void f(int reason, K_2 oldPosition, K_2 newPosition) {}

    @Override
    public void g(boolean flag) {}

    @Override
    public void h(H_2 event) {}

    @Override
    public void i(int value, boolean flag) {}

    @Override
    public void j(float value) {}

    @Override
    public void k(I_2 event) {}

    @Override
    public void l(int state) {
        // Acts only on state 4, and only once the holder is marked ready. All other callbacks are
        // no-ops.
        if (state == 4 && holder.ready) holder.player.G();
    }

    @Override
    public void o(int first, int second) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void q(B_2 data) {}

    @Override
    public void r(G_2 error) {}

    @Override
    public void t(G_2 error) {}

    @Override
    public void u(y_2 item, int reason) {}

    @Override
    public void w(boolean flag) {}
}
