/*
 * Builds an image relationship for a picture: the id is the picture's blip relationship id, and
 * the target is the picture's file name placed under media/.
 */
package org.apache.poi.xwpf.filter2003;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.xwpf.usermodel.XPicture;

public class PictureRelationship extends XPOIRelationship
{

    public PictureRelationship(XPicture picture)
    {
        m_id = picture.getBlipRelId();
        m_type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
        try {
            m_target = picture.getImagePath();
            // Keep only the file name and place it under media/
            int pos = m_target.lastIndexOf('/');
            // With no '/', lastIndexOf gives -1, so substring(0) keeps the whole path; for
            // example, "word/media/pic.png" becomes "media/pic.png".
            m_target = "media/" + m_target.substring(pos + 1);
        } catch (Exception e) {
            // Any exception from reading or trimming the path falls back to this fixed target,
            // including the NullPointerException when getImagePath returns null.
            m_target = "media/image1.jpeg";
        }
    }
}
