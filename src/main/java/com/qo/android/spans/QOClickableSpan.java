/*
 * Hyperlink span that stores a URL, draws it underlined in a visited or not-visited color, and on
 * click sends a view intent for that URL. Its externalized form is a version long, then a bitmask
 * int, then only the fields whose bits are set. writeExternal and readExternal must therefore keep
 * the same bit order and field order.
 */
package com.qo.android.spans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.regex.Pattern;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;

/**
 * Clickable link span that opens its URL when clicked and can be serialized.
 * 
 */

public class QOClickableSpan extends ClickableSpan implements QOCommonSpanInterface, Externalizable,
        Cloneable {

    private static final long     serialVersionUID = 34523464561L;
    /**
     * Matches text that starts with one or more word characters followed by a colon, which the
     * constructor takes as an existing scheme.
     */
    private static Pattern        SCHEME_PATTERN   = Pattern.compile("^(\\w+\\:).*");
    protected String              url;
    protected String              relId;
    protected boolean             isVisited        = false;
    protected int                 notVisitedColor  = 0;

    public QOClickableSpan(String qoUrl) {
        if (this.SCHEME_PATTERN.matcher(qoUrl).find()) {
            url = qoUrl;
        } else {
            url = "http://" + qoUrl;
        }

        // Blue is the not-visited color unless setNotVisitedColor changes it. A value of 0 is
        // treated as unset by updateDrawState and by writeExternal.
        notVisitedColor = Color.BLUE;
    }

    public final int getCurrentColor() {
        // visited links are purple
        return isVisited ? 0xFF800080 : notVisitedColor;
    }

    public final String getUrl() {
        return url;
    }

    public final int getNotVisitedColor() {
        return notVisitedColor;
    }

    public final void setNotVisitedColor(int notVisitedColor) {
        this.notVisitedColor = notVisitedColor;
    }

    public final void setRelId(String relId) {
        this.relId = relId;
    }

    public final String getRelId() {
        return this.relId;
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            AppLog.logException(e);
        }

        return o;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.style.ClickableSpan#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Any exception, such as no activity being able to handle the intent, is caught and
        // logged, so a click never throws out of the text view.
        try {
            Uri uri = Uri.parse(url);
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Tell the browser which application sent the intent.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.logError("No activity found to handle link ", e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        EscherShapeUtils.checkSerialVersion(serialVersionUID, this, input);

        int fields = input.readInt();

        // Fields whose bit is clear are left untouched, so they keep the values they had before
        // reading.
        if (0 != fields) {
            if (0 != (fields & (1 << 0)))
                isVisited = input.readBoolean();

            if (0 != (fields & (1 << 1)))
                url = input.readUTF();

            if (0 != (fields & (1 << 2)))
                notVisitedColor = input.readInt();
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(true);
        // The visited color wins. A notVisitedColor of 0 leaves the paint's own color in place
        // instead of painting with 0.
        if (isVisited) {
            paint.setColor(0xFF800080);
        } else if (notVisitedColor != 0) {
            paint.setColor(notVisitedColor);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Bit 0 marks a visited link, bit 1 a non-null url and bit 2 a non-zero color. For
        // example, an unvisited span with a url and the blue color writes mask 6, followed by the
        // UTF url and the color int.
        int fields = 0;

        if (isVisited)
            fields |= 1 << 0;

        if (url != null)
            fields |= 1 << 1;

        if (notVisitedColor != 0)
            fields |= 1 << 2;

        // Write the serial version
        output.writeLong(serialVersionUID);

        // Write the bitmask
        output.writeInt(fields);

        if (0 != fields) {
            if (0 != (fields & (1 << 0)))
                output.writeBoolean(isVisited);

            if (0 != (fields & (1 << 1)))
                output.writeUTF(url);

            if (0 != (fields & (1 << 2)))
                output.writeInt(notVisitedColor);
        }
    }
}
