/*
 * Turns effect elements into model objects by comparing the parser's current element name against
 * a fixed list of names, in order. The first equal name wins, and its type is built from the same
 * parser, so each constructor reads what it needs from the current position. Names outside the
 * list yield null. The parent argument is never read here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.EffectRef;
import org.apache.poi.xslf.model.effect.BiLevel;
import org.apache.poi.xslf.model.effect.Blend;
import org.apache.poi.xslf.model.effect.Blur;
import org.apache.poi.xslf.model.effect.ClrChange;
import org.apache.poi.xslf.model.effect.ClrFrom;
import org.apache.poi.xslf.model.effect.ClrRepl;
import org.apache.poi.xslf.model.effect.ClrTo;
import org.apache.poi.xslf.model.effect.Cont;
import org.apache.poi.xslf.model.effect.Duotone;
import org.apache.poi.xslf.model.effect.Effect;
import org.apache.poi.xslf.model.effect.EffectDag;
import org.apache.poi.xslf.model.effect.EffectList;
import org.apache.poi.xslf.model.effect.FillOverlay;
import org.apache.poi.xslf.model.effect.Glow;
import org.apache.poi.xslf.model.effect.Grayscl;
import org.apache.poi.xslf.model.effect.Hsl;
import org.apache.poi.xslf.model.effect.InnerShdw;
import org.apache.poi.xslf.model.effect.OuterShdw;
import org.apache.poi.xslf.model.effect.PrstShdw;
import org.apache.poi.xslf.model.effect.Reflection;
import org.apache.poi.xslf.model.effect.RelOff;
import org.apache.poi.xslf.model.effect.SoftEdge;
import org.xmlpull.v1.XmlPullParser;

/**
 * The QualifiedName is passed up to StubFactory; the name dispatch below does not consult it.
 */
public final class EffectFactory extends StubFactory {
    public EffectFactory(final QualifiedName name) {
        super(name);
    }
    
    /**
     * Matching is exact and case-sensitive on getName() alone, and no namespace is compared. The
     * parser must sit on a start tag: getName() returns null for events such as text, and equals
     * would then throw.
     */
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("biLevel")) {
            return new BiLevel(xmlParser);
        }
        else if (xmlParser.getName().equals("blend")) {
            return new Blend(xmlParser);
        }
        else if (xmlParser.getName().equals("blur")) {
            return new Blur(xmlParser);
        }
        else if (xmlParser.getName().equals("clrChange")) {
            return new ClrChange(xmlParser);
        }
        else if (xmlParser.getName().equals("clrFrom")) {
            return new ClrFrom(xmlParser);
        }
        else if (xmlParser.getName().equals("clrRepl")) {
            return new ClrRepl(xmlParser);
        }
        else if (xmlParser.getName().equals("clrTo")) {
            return new ClrTo(xmlParser);
        }
        else if (xmlParser.getName().equals("cont")) {
            return new Cont(xmlParser);
        }
        else if (xmlParser.getName().equals("duotone")) {
            return new Duotone(xmlParser);
        }
        else if (xmlParser.getName().equals("effect")) {
            return new org.apache.poi.xslf.model.effect.Effect(xmlParser);
        }
        else if (xmlParser.getName().equals("effectDag")) {
            return new EffectDag(xmlParser);
        }
        else if (xmlParser.getName().equals("effectLst")) {
            // The element name and the class name differ here: effectLst becomes EffectList. When
            // tracing, search for the element string, not the class.
            return new EffectList(xmlParser);
        }
        else if (xmlParser.getName().equals("fillOverlay")) {
            return new FillOverlay(xmlParser);
        }
        else if (xmlParser.getName().equals("glow")) {
            return new Glow(xmlParser);
        }
        else if (xmlParser.getName().equals("grayscl")) {
            return new Grayscl(xmlParser);
        }
        else if (xmlParser.getName().equals("innerShdw")) {
            return new InnerShdw(xmlParser);
        }
        else if (xmlParser.getName().equals("outerShdw")) {
            return new OuterShdw(xmlParser);
        }
        else if (xmlParser.getName().equals("prstShdw")) {
            return new PrstShdw(xmlParser);
        }
        else if (xmlParser.getName().equals("reflection")) {
            return new Reflection(xmlParser);
        }
        else if (xmlParser.getName().equals("relOff")) {
            return new RelOff(xmlParser);
        }
        else if (xmlParser.getName().equals("softEdge")) {
            return new SoftEdge(xmlParser);
        }
        else if (xmlParser.getName().equals("effectRef")) {
            // effectRef and hsl come after the effect-package types. Because every test is an
            // exact match, their place changes only how many comparisons run; for example, hsl is
            // the 23rd and last test.
            return new org.apache.poi.xslf.model.EffectRef(xmlParser);
        }
        else if (xmlParser.getName().equals("hsl")) {
            return new Hsl(xmlParser);
        }
        // Reached for any name not listed above, such as effectStyle; the caller gets null rather
        // than an exception.
        return null;
    }

}
