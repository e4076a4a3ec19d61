/*
 * Holds a WAV audio reference's builtIn, embed and name string attributes; it has no child
 * elements.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class WavAudioFile extends XSLFFullRoundtripContainer {

    private String builtIn;
    private String embed;
    private String name;

    public WavAudioFile() {
        super(DrawingMlNames.wavAudioFileName);
    }

    public WavAudioFile(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        // embed goes out as r:embed while the other two keep their names; unset fields are left
        // out.
        Hashtable hashtable = new Hashtable();

        if (builtIn != null) {
            hashtable.put("builtIn", builtIn);
        }
        if (embed != null) {
            hashtable.put("r:embed", embed);
        }
        if (name != null) {
            hashtable.put("name", name);
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        if (name.equals("builtIn")) {
            builtIn = value;
        } else if (name.equals("embed")) {
            embed = value;
        } else if (name.equals("name")) {
            // this. is required because the parameter name hides the field.
            this.name = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }

    public final void setName(String value) {
        name = value;
    }
}
