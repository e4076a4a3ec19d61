/*
 * Holds a checkbox form field's settings as nullable values that callers set: checked, default
 * state, automatic sizing and a size string. Each Boolean has a raw getter that returns null while
 * unset, plus an is-accessor that maps null to false. Callers can therefore tell a setting that
 * was never specified from one set to false.
 */
package org.apache.poi.xwpf.usermodel.fields;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XCheckboxFormFieldProperties extends XPOIStubObject
{

    private static final long serialVersionUID = 8917980762371078551L;
    private Boolean sizeAuto;
    private Boolean defaultState;
    private Boolean checked;
    private String size;

    public XCheckboxFormFieldProperties(XmlPullParser parser)
    {
        super(parser);
    }

    public final void setDefaultState( Boolean val )
    {
        defaultState = val;
    }

    /**
     * @param sizeAuto the sizeAuto to set
     */
    public final void setSizeAuto( Boolean sizeAuto )
    {
        this.sizeAuto = sizeAuto;
    }

    public final Boolean isChecked()
    {
        // Maps null to false; the return type is the boxed Boolean, but the value is never null.
        return (checked == null) ? false : checked;
    }

    /**
     * @return the size
     */
    public final String getSize()
    {
        return size;
    }

    public final void setSize( String size )
    {
        this.size = size;
    }

    public final boolean isDefaultState()
    {
        // Same null-to-false rule as isChecked, but it returns a primitive boolean, so unboxing
        // cannot fail.
        if ( defaultState == null )
        {
            return false;
        }
        else
        {
            return defaultState;
        }
    }

    /**
     * @return the checked
     */
    public final Boolean getChecked()
    {
        return checked;
    }

    /**
     * @return the defaultState
     */
    public final Boolean getDefaultState()
    {
        return defaultState;
    }

    public final Boolean isSizeAuto()
    {
        // Unset automatic sizing reads as false here, while getSizeAuto still returns null.
        return (sizeAuto == null) ? false : sizeAuto;
    }

    /**
     * @return the sizeAuto
     */
    public final Boolean getSizeAuto()
    {
        return sizeAuto;
    }

    /**
     * @param checked the checked to set
     */
    public final void setChecked( Boolean checked )
    {
        this.checked = checked;
    }

}
