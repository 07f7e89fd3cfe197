/*
 * Links the lock-screen ViewPager2 to an alpha layer added over the clock time, date and AM/PM
 * views. It shifts that layer as the pager scrolls, and once scrolling stops on any page but the
 * middle one it unlocks with code 2.
 */
package app.shell.ui;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import lockscreen.LockState;

import ls.gesture.R;
import raldezo.base.ext.AlphaLayer;

import permissions.PermissionUtils;
import screen.LockScreen;

/** Moves the alpha layer along with the pager's scrolling. */
public final class PagerSlideListener extends ViewPager2.OnPageChangeCallback {

    public final ViewPager2 pager;
    public final AlphaLayer fadeLayer;

    public PagerSlideListener(final LockScreen screen) {
        pager = (ViewPager2) screen.findViewById(R.id.lock_pager);
        fadeLayer =
                PermissionUtils.addAlphaLayer(
                        (ViewGroup) pager.getParent(),
                        R.id.clock_time,
                        R.id.clock_date,
                        R.id.clock_ampm);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling settles on a page other than the middle one (1), LockState.unlock is called.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            ViewPager2 p = pager;
            if (p.getCurrentItem() != 1) {
                LockState.unlock(p.getContext(), 2);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        ViewPager2 p = pager;
        if (p.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // On page 1 the layer moves with the drag; from any other position it starts one page
            // away and slides in, so position 0 at 300 pixels on a 1080-wide pager gives 780.
            fadeLayer.setTranslationX(position == 1 ? -offsetPixels : p.getWidth() - offsetPixels);
        } else {
            fadeLayer.setTranslationY(position == 1 ? -offsetPixels : p.getHeight() - offsetPixels);
        }
    }
}
