/*
 * A ViewFlipper that, after each move to the next or previous page, marks as selected the
 * indicator whose index equals the displayed child, in the indicator layout of every registered
 * holder's activity. Holders are registered through addCarousel. showNext and showPrevious let the
 * base class flip first and then refresh the indicators, so the displayed index they read is
 * already the new one.
 */
package com.qo.android.quickcommon.mdv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityHolder;

/**
 * Manages flipping between MultiDocumentView grids when there are more pages
 * than fit the display in one.
 */
public class CarouselFlipper
        extends ViewFlipper
{
    /**
     * Holders whose activity indicatorLayout is kept in step with the pages; only addCarousel adds
     * to it.
     */
    private List carousels = new ArrayList();
    
    public CarouselFlipper(final Context context,
                           final AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    private void updateIndicators()
    {
        for (Iterator carouselHolderIt = carousels.iterator(); carouselHolderIt
            .hasNext();) {
            final ActivityHolder holder = (ActivityHolder) carouselHolderIt
                .next();
            
            int selectedCarousel = this.getDisplayedChild();
            
            // Only the child at the displayed index is selected. For example, with three
            // indicators and child 1 shown, indicator 1 is selected and 0 and 2 are cleared. A
            // displayed index past the indicator count selects none.
            for (int ith = 0; ith < holder.activity.indicatorLayout
                .getChildCount(); ith++) {
                holder.activity.indicatorLayout.getChildAt(ith)
                    .setSelected(ith == selectedCarousel);
            }
        }
        
    }
    
    public final boolean addCarousel(final ActivityHolder holder) {
        return carousels.add(holder);
    }
    
    @Override
    public void showNext()
    {
        super.showNext();
        updateIndicators();
        
    }
    
    @Override
    public void showPrevious()
    {
        super.showPrevious();
        updateIndicators();
        
    }
    
}
