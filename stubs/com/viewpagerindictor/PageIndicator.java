/*
 * Stand-in for the page indicator library, which no registry serves: a view that follows the
 * pages of a ViewPager.
 */
package com.viewpagerindictor;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
    /** Binds the indicator to the pager; the pager must have its adapter already. */
    void setViewPager(ViewPager view);
}
