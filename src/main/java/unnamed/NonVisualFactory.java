/*
 * Maps non-visual property elements and the elements nested in them to model objects. Some names
 * are read from PresentationElements constants through getLocalName(), and others are string
 * literals. Both kinds are compared with getName() in a fixed order, and the first match builds
 * its type from the same parser. Several element names collapse onto one type, so the returned
 * class alone does not identify the source element. Unmatched names return null, and the parent
 * argument is never read.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.nonvisual.AudioCd;
import org.apache.poi.xslf.model.nonvisual.AudioFile;
import org.apache.poi.xslf.model.nonvisual.CNonVisualSpPicPr;
import org.apache.poi.xslf.model.nonvisual.CNvPr;
import org.apache.poi.xslf.model.nonvisual.CustData;
import org.apache.poi.xslf.model.nonvisual.CustDataLst;
import org.apache.poi.xslf.model.nonvisual.End;
import org.apache.poi.xslf.model.nonvisual.EndCxn;
import org.apache.poi.xslf.model.nonvisual.HlinkClick;
import org.apache.poi.xslf.model.nonvisual.HlinkHover;
import org.apache.poi.xslf.model.nonvisual.Locks;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.nonvisual.NvPr;
import org.apache.poi.xslf.model.nonvisual.Ph;
import org.apache.poi.xslf.model.nonvisual.QuickTimeFile;
import org.apache.poi.xslf.model.nonvisual.Snd;
import org.apache.poi.xslf.model.nonvisual.St;
import org.apache.poi.xslf.model.nonvisual.StCxn;
import org.apache.poi.xslf.model.nonvisual.Tags;
import org.apache.poi.xslf.model.nonvisual.VideoFile;
import org.apache.poi.xslf.model.nonvisual.WavAudioFile;
import org.xmlpull.v1.XmlPullParser;

public final class NonVisualFactory extends StubFactory {
    public NonVisualFactory(final QualifiedName name) {
        super(name);
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        // getLocalName() is called again on each constant for every element parsed. The two
        // PresentationElements names and the three literals all produce NonVisualPropSpPic.
        if (xmlParser.getName().equals(PresentationElements.nvSpPr.getLocalName())
                || xmlParser.getName().equals(PresentationElements.nvPicPr.getLocalName())
                || xmlParser.getName().equals("nvCxnSpPr")
                || xmlParser.getName().equals("nvGrpSpPr")
                || xmlParser.getName().equals("nvGraphicFramePr")) {
            return new NonVisualPropSpPic(xmlParser);            
        }
        else if (xmlParser.getName().equals(PresentationElements.cNvPr.getLocalName())) {
            return new CNvPr(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.cNvSpPr.getLocalName())
                || xmlParser.getName().equals(PresentationElements.cNvPicPr.getLocalName())
                || xmlParser.getName().equals("cNvCxnSpPr")
                || xmlParser.getName().equals("cNvGrpSpPr")
                || xmlParser.getName().equals("cNvGraphicFramePr")) {
            // As above, two PresentationElements names and three literals share the
            // CNonVisualSpPicPr type.
            return new CNonVisualSpPicPr(xmlParser);            
        }
        else if (xmlParser.getName().equals(PresentationElements.nvPr.getLocalName())) {
            return new NvPr(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.hlinkClick.getLocalName())) {
            return new HlinkClick(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.hlinkHover.getLocalName())) {
            return new HlinkHover(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.snd.getLocalName())) {
            return new Snd(xmlParser);
        }
        // shape common locks
        else if (xmlParser.getName().equals("spLocks")
                || xmlParser.getName().equals("picLocks")
                || xmlParser.getName().equals("cxnSpLocks")
                || xmlParser.getName().equals("grpSpLocks")
                || xmlParser.getName().equals("graphicFrameLocks")) {
            // Five element names map to the single Locks type; a new lock element can be added by
            // extending this condition.
            return new Locks(xmlParser);
        }
        else if (xmlParser.getName().equals("audioCd")) {
            return new AudioCd(xmlParser);
        }
        else if (xmlParser.getName().equals("audioFile")) {
            return new AudioFile(xmlParser);
        }
        else if (xmlParser.getName().equals("custDataLst")) {
            return new CustDataLst(xmlParser);
        }
        else if (xmlParser.getName().equals("ph")) {
            return new Ph(xmlParser);
        }
        else if (xmlParser.getName().equals("quickTimeFile")) {
            return new QuickTimeFile(xmlParser);
        }
        else if (xmlParser.getName().equals("videoFile")) {
            return new VideoFile(xmlParser);
        }
        else if (xmlParser.getName().equals("wavAudioFile")) {
            return new WavAudioFile(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.end.getLocalName())) {
            return new End(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.st.getLocalName())) {
            return new St(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.custData.getLocalName())) {
            return new CustData(xmlParser);
        }
        else if (xmlParser.getName().equals(PresentationElements.tags.getLocalName())) {
            return new Tags(xmlParser);
        }
        else if (xmlParser.getName().equals("endCxn")) {
            // endCxn and stCxn are compared as literals and are reached only after every earlier
            // test, including those built from PresentationElements, has failed.
            return new EndCxn(xmlParser);
        }
        else if (xmlParser.getName().equals("stCxn")) {
            return new StCxn(xmlParser);
        }
        // Null for any name not listed above.
        return null;
    }
}
