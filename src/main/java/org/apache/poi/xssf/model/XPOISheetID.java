/*
 * Holds one sheet entry: its id, numeric sheet id, name, share id and state. These are filled
 * either by the three-value constructor or from the parsed element's attributes. Equality and
 * hashing use sheet id, share id, id and name, but not state.
 */
package org.apache.poi.xssf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOISheetID
    extends XPOIStubObject {
    protected String m_id = "";
    protected int m_sheetId = 0;
    protected String m_name = "";
    private int shareID;
    private String state;

    /**
     * Built this way, shareID starts at 0 and state stays null, since only parseBody assigns
     * state.
     */
    public XPOISheetID(final String m_id, final int m_sheetId, final String m_name) {
        this.m_id = m_id;
        this.m_sheetId = m_sheetId;
        this.m_name = m_name;
    }

    public XPOISheetID(final XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public final int getSheetId() {
        return this.m_sheetId;
    }

    public final String getId() {
        return this.m_id;
    }

    @Override
    public final void parseBody() {
        this.m_id = this.getAttribute("id");
        this.m_name = this.getAttribute("name");
        // A sheetId that is not a decimal int makes Integer.parseInt throw NumberFormatException.
        // That leaves parseBody before state is read and before finishParse is called.
        this.m_sheetId = Integer.parseInt(this.getAttribute("sheetId"));
        this.state = this.getAttribute("state");
        this.finishParse();
    }

    public final void setName(final String m_name) {
        this.m_name = m_name;
    }

    public final void setShareID(final int shareID) {
        this.shareID = shareID;
    }

    public final void setId(final String m_id) {
        this.m_id = m_id;
    }

    public final int getShareID() {
        return this.shareID;
    }

    public final String getName() {
        return this.m_name;
    }

    public final String getState() {
        return this.state;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final XPOISheetID sheetID = (XPOISheetID)o;
        return this.m_sheetId == sheetID.m_sheetId && this.shareID == sheetID.shareID
            && ((this.m_id != null) ? this.m_id.equals(sheetID.m_id) : (sheetID.m_id == null))
            && ((this.m_name != null) ? this.m_name.equals(sheetID.m_name) : (sheetID.m_name == null));
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals, so equal objects hash alike. With null id and
        // name, sheetId 1 and shareID 0, the result is 31*(31*1) = 961.
        return 31 * (31 * (((this.m_id != null) ? this.m_id.hashCode() : 0) * 31 + this.m_sheetId) + ((this.m_name != null) ? this.m_name.hashCode() : 0)) + this.shareID;
    }
}
