/*
 * Describes auto-numbered bullets. The type attribute holds the numbering name and startAt the
 * first number, and both are written back only when set, while schemeIndex lives only in memory.
 * BulletTypes.numberingTypes maps integer codes to names and is read in both directions by
 * getNumberingType and setNumberingType.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.BulletTypes;
import unnamed.DrawingMlNames;

public class BuAutoNum extends XSLFFullRoundtripContainer
{
    public String   type;
    public int      schemeIndex;
    public Integer  startAt;

    public BuAutoNum()
    {
        super(DrawingMlNames.buAutoNumName);
    }

    public BuAutoNum(XmlPullParser xpp)
    {
        super(xpp);
    }

    // Looks the numbering type up by its name; -1 when the name is not known.
    public final int getNumberingType()
    {
        return (BulletTypes.numberingTypes.containsValue(type)) ? (Integer)BulletTypes.numberingTypes.getKey(type) : -1;
    }

    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        if (type != null)
            attrs.put("type", type);
        if (startAt != null)
            attrs.put("startAt", startAt.toString());
        return attrs;
    }

    @Override
    public final List       getChildren() { return  null; }


    /**
     * Unknown codes fall back to arabicPlain and log an error, so this call never leaves type
     * unset; for example, an unmapped code 999 is stored as arabicPlain.
     */
    public final void       setNumberingType( int value)
    {
        if (BulletTypes.numberingTypes.containsKey( value))
            type    =   (String)BulletTypes.numberingTypes.get(value);
        else
        {
            type    =   "arabicPlain";
            AppLog.errorMessage( "Setting unknown bullet numeration type; Data loss is possible for type=" +
                                 Integer.toString(value));
        }
    }


    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        if (name.equals("type"))
            type    =   val;
        else if (name.equals("startAt"))
            startAt     =   Integer.parseInt(val);
    }

    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }
    /**
     * schemeIndex is neither parsed nor written; only setSchemeIndex changes it from 0.
     */
    public final int getSchemeIndex() { return schemeIndex; }
    public final void setStartAt(int val) { startAt     =   val; }
    /**
     * Unboxes startAt, so calling this before startAt is set throws NullPointerException.
     */
    public final int getStartAt() { return startAt; }

    public final void setSchemeIndex(int schemeIndex2)
    {
        schemeIndex = schemeIndex2;

    }

};
