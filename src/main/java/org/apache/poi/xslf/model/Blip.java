/*
 * Picture reference element that holds the embed, link and cstate attributes, an optional ExtLst,
 * and an ordered list of effect children, with helpers that read and set the alpha and luminance
 * effects in that list. An ExtLst child goes to its own field, and every other
 * XSLFFullRoundtripContainer child is appended to effects. getChildren writes the effects back
 * first, then the ExtLst. Before its body is parsed, the blip walks up its parents and records the
 * enclosing AbstractSlide.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.alpha.AlphaModFix;
import org.apache.poi.xslf.model.effect.color.Lum;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Blip extends XSLFFullRoundtripContainer {

    /**
     * Nearest AbstractSlide ancestor, found in parseBody or set directly. It stays null if no
     * ancestor is a slide.
     */
    private AbstractSlide abstractSlide;
    private String embed;
    private String link;
    private String cstate;

    /**
     * Package-visible list of effect children in the order they were parsed. setAlpha and
     * setLuminance append to its end when their effect is missing.
     */
    ArrayList effects = new ArrayList();
    private ExtLst extLst;

    public Blip() {
        super(DrawingMlNames.blipName);
    }

    public Blip(final XmlPullParser xmlp) {
        super(xmlp);
    }

    /**
     * Returns the amount of the first AlphaModFix whose amount is not null, skipping any
     * AlphaModFix without one. With no such effect it returns 100000.
     */
    public final int getAlpha() {
        for (Iterator it = effects.iterator(); it.hasNext();) {
            Object effect = it.next();
            if (effect instanceof AlphaModFix) {
                AlphaModFix fix = (AlphaModFix) effect;
                if (fix.getAmount() != null)
                    return fix.getAmount();
            }
        }
        return 100000;
    }

    /**
     * Returns the bright value of the first Lum effect, which may itself be null. Returns null
     * when there is no Lum.
     */
    public final Integer getLuminance() {
        for (Iterator it = effects.iterator(); it.hasNext();) {
            Object effect = it.next();
            if (effect instanceof Lum) {
                return ((Lum) effect).getBright();
            }
        }
        return null;
    }

    public final String getEmbed() {
        return embed;
    }

    @Override
    public final Hashtable getAttributes() {
        // applyAttribute matches the local names embed and link; the r: prefix is added only here,
        // on output.
        Hashtable attribs = new Hashtable();
        if (embed != null) {
            attribs.put("r:embed", embed);
        }
        if (link != null) {
            attribs.put("r:link", link);
        }
        if (cstate != null) {
            attribs.put("cstate", cstate);
        }
        return attribs;
    }

    @Override
    public final List getChildren() {
        List children = new ArrayList();
        children.addAll(effects);
        if (extLst != null) {
            children.add(extLst);
        }
        return children;
    }

    public final AbstractSlide getAbstractSlide() {
        return abstractSlide;
    }

    /**
     * The slide is stored before the inherited body parsing runs, so it is already set while the
     * children are read.
     */
    @Override
    public final void parseBody() {
        XPOIStubObject curPara = this;
        // walk up the parents until the enclosing slide is found
        while ((!(curPara instanceof AbstractSlide)) && (curPara != null)) {
            curPara = curPara.getParent();
        }
        if (curPara != null) {
            abstractSlide = (AbstractSlide) curPara;
        }
        super.parseBody();
    }

    /**
     * Updates the first AlphaModFix in place, even one whose amount is null. Otherwise a new fix
     * is appended, so it is written after any existing effects.
     */
    public final void setAlpha(Integer alpha) {
        for (Iterator it = effects.iterator(); it.hasNext();) {
            Object effect = it.next();
            if (effect instanceof AlphaModFix) {
                ((AlphaModFix) effect).setAmount(alpha);
                return;
            }
        }
        AlphaModFix fix = new AlphaModFix();
        fix.setAmount(alpha);
        effects.add(fix);
    }

    public final void setEmbed(String string) {
        this.embed = string;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace) {
        if (name.equals("embed")) {
            embed = value;
        }
        if (name.equals("link")) {
            link = value;
        }
        if (name.equals("cstate")) {
            cstate = value;
        }
    }

    public final void setAbstractSlide(AbstractSlide abstractSlide) {
        this.abstractSlide = abstractSlide;
    }

    /**
     * ExtLst is checked first so it never lands in effects. Any other roundtrip container is added
     * there, whether or not it is an effect.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof ExtLst) {
            extLst = (ExtLst) c;
        } else if (c instanceof XSLFFullRoundtripContainer) {
            effects.add((XSLFFullRoundtripContainer) c);
        }
    }

    /**
     * Gives the copy its own empty effects list instead of sharing the original's list.
     */
    @Override
	protected final void onCloned() {
        effects = new ArrayList();
    }

    /**
     * Same pattern as setAlpha: the first Lum is updated in place, or a new Lum is appended to the
     * end of effects.
     */
    public final void setLuminance(Integer brightness) {
        for (Iterator it = effects.iterator(); it.hasNext();) {
            Object effect = it.next();
            if (effect instanceof Lum) {
                ((Lum) effect).setBright(brightness);
                return;
            }
        }
        Lum lum = new Lum();
        lum.setBright(brightness);
        effects.add(lum);
    }
}
