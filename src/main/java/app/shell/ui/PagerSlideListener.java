package app.shell.ui;

import H1.j_2;
import H1.p_2;

import android.view.ViewGroup;

import com.google.android.gms.internal.ads.Pa;

import raldezo.base.ext.AlphaLayer;

import permission.PermissionUtils;
import screen.LockScreen;

/** Moves the alpha layer along with the pager's scrolling. */
public final class PagerSlideListener extends j_2 {

    public final p_2 pager;
    public final AlphaLayer fadeLayer;

    public PagerSlideListener(final LockScreen screen) {
        pager = (p_2) screen.findViewById(2131231117);
        fadeLayer =
                PermissionUtils.addAlphaLayer(
                        (ViewGroup) pager.getParent(),
                        2131231256,
                        2131230881,
                        2131230799);
    }

    @Override
    public void a(int state) {
        // When scrolling settles on a page other than the middle one (1), Pa.h is called.
        if (state == 0) {
            p_2 p = pager;
            if (p.getCurrentItem() != 1) {
                Pa.h(p.getContext(), 2);
            }
        }
    }

    @Override
    public void b(int position, float offset, int px) {
        p_2 p = pager;
        if (p.getOrientation() == 0) {
            // On page 1, the layer follows the drag offset. From page 0, it starts one page width
            // away and slides in.
            fadeLayer.setTranslationX(position == 1 ? -px : p.getWidth() - px);
        } else {
            fadeLayer.setTranslationY(position == 1 ? -px : p.getHeight() - px);
        }
    }
}
