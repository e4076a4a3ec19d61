/*
 * Colors text from a fill or a plain color, preferring a solid fill's value and falling back to
 * the stored color. getResolvedColor feeds both drawing and parcelling, so only the resolved
 * integer leaves through a parcel and the Fill itself does not.
 */
package com.qo.android.quickpoint.spans;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.SolidFill;

/**
 * Text style of new slide.
 */
public class QPForegroundColorSpan extends CharacterStyle implements ParcelableSpan, UpdateAppearance {

    private int color;
    private Fill fill;

    public QPForegroundColorSpan(Fill fill, int color) {
        this.fill = fill;
        this.color = color;
    }

    public final int getColor() {
        return color;
    }

    public final Fill getFill() {
        return fill;
    }

    public final int getResolvedColor() {
        // Any fill that is not a SolidFill, including null, uses the color passed at construction.
        return fill instanceof SolidFill ? ((SolidFill) fill).getValue() : color;
    }

    public int getSpanTypeId() {
        // Fixed id 2; the parcel written below carries just one int, the resolved color.
        return 2;
    }

    public void updateDrawState(TextPaint ds) {
        ds.setColor(getResolvedColor());
    }

    /** The platform's span interface asks for the id and parcel under these names too. */
    public int getSpanTypeIdInternal() {
        // Both internal methods only forward, keeping the two naming sets in agreement.
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getResolvedColor());
    }
}
