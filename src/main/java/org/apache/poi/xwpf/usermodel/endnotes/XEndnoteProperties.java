/*
 * Reads an endnote-properties element's child elements in the WordprocessingML main namespace into
 * plain fields. parseBody walks the already parsed children and matches each by qualified name
 * against numFmt, numRestart, numStart and pos. It copies the child's val attribute into the
 * matching field, and for numFmt it also copies the format attribute. It then calls finishParse. A
 * getter returns null for any element that never appeared.
 */
package org.apache.poi.xwpf.usermodel.endnotes;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.QualifiedName;

public class XEndnoteProperties extends XPOIStubObject
{
    private Integer numStart;
    private String pos;
    private String numFmtVal;
    private String numRestart;
    private String numFmtFormat;

    private static final long serialVersionUID = 6912679451950564481L;

    @Override
    public final void parseBody()
    {
        // The four names are built on each call and compared with equals against every child's
        // qualified name.
        QualifiedName numFmtName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numFmt");
        QualifiedName numRestartName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numRestart");
        QualifiedName numStartName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numStart");
        QualifiedName posName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","pos");
        
        // With no children, every field stays null and only finishParse runs.
        if ( children != null )
        {
            XPOIStubObject tempChild;
            for ( Iterator i = children.iterator(); i.hasNext(); )
            {
                tempChild = (XPOIStubObject) i.next();
                // Null entries in the children list are skipped rather than failing the cast or
                // the attribute read.
                if ( tempChild == null )
                {
                    continue;
                }
                // val and format are read separately, so a numFmt child that has only a format
                // attribute still sets numFmtFormat; when the same element repeats, the last one
                // wins.
                String val = tempChild.getAttribute("val");
                if( val != null )
                {
                    if ( numFmtName.equals(tempChild.getQualifiedName()))
                    {
                        numFmtVal = val;
                    }
                    else if (numRestartName.equals(tempChild.getQualifiedName()))
                    {
                        numRestart = val;
                    }
                    else if (numStartName.equals(tempChild.getQualifiedName()))
                    {
                        // A non-numeric val such as "abc" makes Integer.parseInt throw
                        // NumberFormatException, which leaves the loop early and skips
                        // finishParse.
                        numStart = Integer.parseInt(val);
                    }
                    else if (posName.equals(tempChild.getQualifiedName()))
                    {
                        pos = val;
                    }
                }
                String format = tempChild.getAttribute("format");
                if ( format != null )
                {
                    if ( numFmtName.equals(tempChild.getQualifiedName()))
                    {
                        numFmtFormat = format;
                    }
                }

            }
        }
        finishParse();
    }

    /**
     * @return the numStart
     */
    public final Integer getNumStart()
    {
        return numStart;
    }

    /**
     * @return the pos
     */
    public final String getPos()
    {
        return pos;
    }

    /**
     * @return the numFmtVal
     */
    public final String getNumFmtVal()
    {
        return numFmtVal;
    }

    /**
     * @return the numFmtFormat
     */
    public final String getNumFmtFormat()
    {
        return numFmtFormat;
    }

    /**
     * @return the numRestart
     */
    public final String getNumRestart()
    {
        return numRestart;
    }
}
