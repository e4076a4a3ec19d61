/*
 * Builds a spinner whose items are the Integers 1 to 13, each paired with a drawable looked up by
 * name, and forwards every selection to the chooser view reached through the holder's handler.
 */
package com.qo.android.quicksheet.dragtoolbox.border.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import unnamed.BorderHandlerHolderAlt;
import unnamed.BorderPanelView;
import unnamed.BorderStyleAdapter;
import unnamed.ResourceIds;

/**
 * The border panel's line style list: the thirteen cell border styles, each shown by its brd_line_N
 * picture. Picking one sets the pen of the panel's chooser.
 */
public class QSBorderSpinner extends Spinner {
    private BorderHandlerHolderAlt holder;

    public QSBorderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Item i holds style i + 1, so position 0 is style 1 and the list never offers 0.
        Integer[] styles = new Integer[13];
        Drawable[] images = new Drawable[13];
        for (int i = 0; i < styles.length; i++) {
            styles[i] = Integer.valueOf(i + 1);
            images[i] = context.getResources().getDrawable(ResourceIds.drawableId("brd_line_" + (i + 1)));
        }
        setAdapter(new BorderStyleAdapter(context, styles, images));
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before setBorderHandler are ignored; the item id, not the
                // position, is passed on as the style.
                if (holder != null) {
                    BorderPanelView.getChooserView(holder.handler).setBorderStyle((int) id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void setBorderHandler(BorderHandlerHolderAlt borderHandler) {
        holder = borderHandler;
    }

    public final int getSelectedStyle() {
        // Reads the Integer item, so this returns the style number rather than the position.
        return ((Integer) getSelectedItem()).intValue();
    }

    /** Shows the given style; a style the list lacks (0, no border) leaves the choice as it is. */
    public final void setSelectedStyle(Integer style) {
        // Matching uses equals against the Integer items, so a null style matches nothing as well.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            if (getAdapter().getItem(i).equals(style)) {
                setSelection(i);
                return;
            }
        }
    }
}
