/*
 * A plain span that carries the TextField it was built from, held in a final field the constructor
 * sets once.
 */
package com.qo.android.quickpoint.spans;

import com.qo.android.spans.QOAbstractPlainSpan;

import org.apache.poi.xslf.usermodel.TextField;

/**
 * Marks the text of a field (slide number, date) in a slide's text.
 */
public class QPTextFieldSpan extends QOAbstractPlainSpan {

    private final TextField textField;

    public QPTextFieldSpan(TextField textField) {
        this.textField = textField;
    }
}
