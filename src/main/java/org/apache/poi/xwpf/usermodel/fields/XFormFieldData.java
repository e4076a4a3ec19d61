package org.apache.poi.xwpf.usermodel.fields;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shared form field settings plus the properties of at most one kind of field; each properties
 * reference is null unless set.
 */
public class XFormFieldData extends XPOIStubObject
{

    private static final long serialVersionUID = 4424070750848805740L;
    private String nameFF;
    private String helpTextType;
    private String helpTextValue;
    private String statusTextType;
    private String statusTextValue;
    
    /**
     * A value of -1 means no label was given.
     */
    private int labelFF = -1;
    /**
     * A value of -1 means no tab index; stored as a long so it is not cut short.
     */
    private long tabIndex = -1;
    /**
     * Null means unset; isEnabled and isCalcOnExit treat null as false, while the getters return
     * null.
     */
    private Boolean enabled = null;
    private Boolean calcOnExit = null;
    
    private XTextInputFormFieldProperties textBoxFFProperties;
    private XDropDownListFormFieldProperties ddListFormFieldProperties;
    private XCheckboxFormFieldProperties checkboxFormFieldProperties;
    private String entryMacro;
    private String exitMacro;

    public XFormFieldData(XmlPullParser parser)
    {
        super(parser);
    }

    public final void setEnabled( Boolean b ) {
        enabled = b;
    }
    
    public final int getLabelFF()
    {
        return labelFF;
    }

    public final long getTabIndex()
    {
        return tabIndex;
    }

    /**
     * @return the calcOnExit
     */
    public final Boolean getCalcOnExit()
    {
        return calcOnExit;
    }

    /**
     * @return the entryMacro
     */
    public final String getEntryMacro()
    {
        return entryMacro;
    }

    /**
     * @return the checkboxFormFieldProperties
     */
    public final XCheckboxFormFieldProperties getCheckboxFormFieldProperties()
    {
        return checkboxFormFieldProperties;
    }

    /**
     * @return the ddListFormFieldProperties
     */
    public final XDropDownListFormFieldProperties getDdListFormFieldProperties()
    {
        return ddListFormFieldProperties;
    }

    /**
     * @return the textBoxFFProperties
     */
    public final XTextInputFormFieldProperties getTextBoxFFProperties()
    {
        return textBoxFFProperties;
    }

    /**
     * @param labelFF the labelFF to set
     */
    public final void setLabelFF( int labelFF )
    {
        this.labelFF = labelFF;
    }

    /**
     * @param tabIndex the tabIndex to set
     */
    public final void setTabIndex( long tabIndex )
    {
        this.tabIndex = tabIndex;
    }

    /**
     * @param entryMacro the entryMacro to set
     */
    public final void setEntryMacro( String entryMacro )
    {
        this.entryMacro = entryMacro;
    }

    /**
     * @param checkboxFormFieldProperties the checkboxFormFieldProperties to set
     */
    public final void setCheckboxFormFieldProperties( XCheckboxFormFieldProperties checkboxFormFieldProperties )
    {
        this.checkboxFormFieldProperties = checkboxFormFieldProperties;
    }

    /**
     * @param ddListFormFieldProperties the ddListFormFieldProperties to set
     */
    public final void setDdListFormFieldProperties( XDropDownListFormFieldProperties ddListFormFieldProperties )
    {
        this.ddListFormFieldProperties = ddListFormFieldProperties;
    }

    /**
     * @param textBoxFFProperties the textBoxFFProperties to set
     */
    public final void setTextBoxFFProperties( XTextInputFormFieldProperties textBoxFFProperties )
    {
        this.textBoxFFProperties = textBoxFFProperties;
    }

    /**
     * An unset value counts as false, the same as an explicit false.
     */
    public final boolean isCalcOnExit()
    {
        if ( calcOnExit == null )
        {
            return false;
        }
        else
        {
            return calcOnExit;
        }
    }

    /**
     * @return the enabled
     */
    public final Boolean getEnabled()
    {
        return enabled;
    }

    /**
     * @return the exitMacro
     */
    public final String getExitMacro()
    {
        return exitMacro;
    }

    /**
     * @param exitMacro the exitMacro to set
     */
    public final void setExitMacro( String exitMacro )
    {
        this.exitMacro = exitMacro;
    }

    /**
     * An unset value reads as disabled, so use getEnabled when the two must be told apart.
     */
    public final boolean isEnabled()
    {
        return (enabled == null) ? false : enabled;
    }

    /**
     * @return the nameFF
     */
    public final String getNameFF()
    {
        return nameFF;
    }

    /**
     * @param nameFF the nameFF to set
     */
    public final void setNameFF( String nameFF )
    {
        this.nameFF = nameFF;
    }

    /**
     * @return the helpTextType
     */
    public final String getHelpTextType()
    {
        return helpTextType;
    }

    /**
     * @param helpTextType the helpTextType to set
     */
    public final void setHelpTextType( String helpTextType )
    {
        this.helpTextType = helpTextType;
    }

    /**
     * @return the helpTextValue
     */
    public final String getHelpTextValue()
    {
        return helpTextValue;
    }

    /**
     * @param helpTextValue the helpTextValue to set
     */
    public final void setHelpTextValue( String helpTextValue )
    {
        this.helpTextValue = helpTextValue;
    }

    /**
     * @return the statusTextType
     */
    public final String getStatusTextType()
    {
        return statusTextType;
    }

    /**
     * @return the statusTextValue
     */
    public final String getStatusTextValue()
    {
        return statusTextValue;
    }

    /**
     * @param statusTextType the statusTextType to set
     */
    public final void setStatusTextType( String statusTextType )
    {
        this.statusTextType = statusTextType;
    }

    /**
     * @param statusTextValue the statusTextValue to set
     */
    public final void setStatusTextValue( String statusTextValue )
    {
        this.statusTextValue = statusTextValue;
    }

    /**
     * @param calcOnExit the calcOnExit to set
     */
    public final void setCalcOnExit( Boolean calcOnExit )
    {
        this.calcOnExit = calcOnExit;
    }

}
