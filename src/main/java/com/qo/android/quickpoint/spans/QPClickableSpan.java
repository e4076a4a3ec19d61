package com.qo.android.quickpoint.spans;

import com.qo.android.spans.QOClickableSpan;

import unnamed.ClickableRange;

// This class represents new links in slide.
public class QPClickableSpan extends QOClickableSpan {

    private ClickableRange hyperlink;

    public QPClickableSpan(ClickableRange hyperlink) {
        // The link's url is handed to the base clickable span while the full range object is kept
        // for getHyperlink.
        super(hyperlink.url);
        this.hyperlink = hyperlink;
    }

    //Return link that contains span.
    public final ClickableRange getHyperlink() {
        return hyperlink;
    }

    @Override
    public Object clone() {
        return (QPClickableSpan) super.clone();
    }

}
