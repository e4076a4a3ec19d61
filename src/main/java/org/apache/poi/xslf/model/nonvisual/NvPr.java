/*
 * Models a non-visual properties container with two optional string attributes, isPhoto and
 * userDrawn, and optional children for a placeholder, media references, custom data and
 * extensions. Parsed children reach onChildAdded, which stores each one in a field chosen by its
 * class. getAttributes and getChildren then report only the non-null ones for output. Attribute
 * values are kept as the raw strings received, with no validation or normalising.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class NvPr extends XSLFFullRoundtripContainer {

    private AudioCd audioCd;
    private AudioFile audioFile;
    private CustDataLst custDataLst;
    private ExtLst extLst;
    private Ph ph;
    private QuickTimeFile quickTimeFile;
    private VideoFile videoFile;
    private WavAudioFile wavAudioFile;
    private String isPhoto;
    private String userDrawn;

    public NvPr() {
        super(PresentationElements.nvPr);
    }

    public NvPr(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        // Gives an empty table, not null, when neither attribute is set.
        Hashtable hashList = new Hashtable();

        if (isPhoto != null) {
            hashList.put("isPhoto", isPhoto);
        }
        if (userDrawn != null) {
            hashList.put("userDrawn", userDrawn);
        }

        return hashList;
    }

    @Override
    public final List getChildren() {
        // Output order is fixed: placeholder, the four media kinds, custom data, then extensions,
        // whatever order the children arrived in.
        List list = new ArrayList();

        if (ph != null) {
            list.add(ph);
        }
        if (audioCd != null) {
            list.add(audioCd);
        }
        if (audioFile != null) {
            list.add(audioFile);
        }
        if (quickTimeFile != null) {
            list.add(quickTimeFile);
        }
        if (videoFile != null) {
            list.add(videoFile);
        }
        if (wavAudioFile != null) {
            list.add(wavAudioFile);
        }
        if (custDataLst != null) {
            list.add(custDataLst);
        }
        if (extLst != null) {
            list.add(extLst);
        }

        return list;
    }

    public final AudioCd getAudioCd() {
        return audioCd;
    }

    public final AudioFile getAudioFile() {
        return audioFile;
    }

    public final Ph getPh() {
        return ph;
    }

    public final QuickTimeFile getQuickTimeFile() {
        return quickTimeFile;
    }

    public final VideoFile getVideoFile() {
        return videoFile;
    }

    public final WavAudioFile getWavAudioFile() {
        return wavAudioFile;
    }

    @Override
    protected final void applyAttribute(String name, String value, String anotherValue) {
        if (name.equals("isPhoto")) {
            isPhoto = value;
        } else if (name.equals("userDrawn")) {
            userDrawn = value;
        }
    }

    /**
     * Replaces any placeholder stored during parsing; passing null removes it from getChildren.
     */
    public final void setPh(Ph value) {
        ph = value;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject object) {
        if (object instanceof AudioCd) {
            audioCd = (AudioCd) object;
        }
        if (object instanceof AudioFile) {
            audioFile = (AudioFile) object;
        }
        if (object instanceof CustDataLst) {
            custDataLst = (CustDataLst) object;
        }
        if (object instanceof ExtLst) {
            extLst = (ExtLst) object;
        }
        if (object instanceof Ph) {
            ph = (Ph) object;
        }
        if (object instanceof QuickTimeFile) {
            quickTimeFile = (QuickTimeFile) object;
        }
        if (object instanceof VideoFile) {
            videoFile = (VideoFile) object;
        }
        if (object instanceof WavAudioFile) {
            wavAudioFile = (WavAudioFile) object;
        }
    }
}
