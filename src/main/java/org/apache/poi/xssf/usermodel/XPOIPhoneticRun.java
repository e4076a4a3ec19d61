/*
 * Marks an element with the qualified name rPh in the spreadsheetml main namespace; parsing is
 * left to the base class.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.QualifiedName;

public class XPOIPhoneticRun extends XPOIStubObject {

    public XPOIPhoneticRun() {
        setName(QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPh"));
    }
    
    @Override
    public final void parseBody() {
        super.parseBody();
    }
    
}
