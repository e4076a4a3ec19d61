/*
 * Models one presentation slide as an XML element tree that can be parsed and written back.
 * Attributes and children are collected during parsing through applyAttribute and onChildAdded,
 * and getAttributes and getChildren return them in output order. Color names resolve through the
 * slide's own color map override and the theme, or else through the layout set by setLayout. Notes
 * are found through the slide's relationships, loaded from the owning document on first request,
 * and then cached.
 */
package org.apache.poi.xslf.usermodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.PackageItem;
import unnamed.PresentationDocument2;
import unnamed.PresentationElements;
import unnamed.XmlObjectReader;

/**
 * High level representation of a presentation slide
 */
public class Slide extends AbstractSlide {
    /**
     * Set from a parsed ColorSchemeMapOverride child; while null, color lookups go to the layout.
     */
    private ColorSchemeMapOverride clrMapOvr;
    /**
     * Raw text of the show attribute, written back unchanged; null when the attribute is absent.
     */
    private String show;
    private SlideLayout slideLayout;
    /**
     * Filled by getNotes and null until a load succeeds.
     */
    private SlideNotes slideNotes;

    public Slide() {
        super(PresentationElements.sld);
    }

    /**
     * Builds a new, empty slide for the given document with an empty shape tree, unlike the parser
     * constructor, which reads an existing element.
     */
    public Slide(PresentationDocument2 doc) {
        super(PresentationElements.sld);
        document = doc;
        setShapeTree(new ShapeTree());
    }

    public Slide(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final int getColorIndex(String colorName) {
        int idx;
        // A name the override does not map goes to the theme unchanged, so an unmapped "accent1"
        // is looked up as "accent1". Without an override the whole lookup goes to the layout, so
        // setLayout must have been called first.
        HashMap map = clrMapOvr != null ? clrMapOvr.getColorMap() : null;

        if (map != null) {
            String mapped = (String) map.get(colorName);

            if (mapped == null) {
                mapped = colorName;
            }

            idx = getTheme().getColorIndex(mapped);
        } else {
            idx = slideLayout.getColorIndex(colorName);
        }

        return idx;
    }

    public final Integer getAdvanceTime() {
        // Only the slide's own transition is consulted here, not one held in AlternateContent.
        return (transition == null ? null : transition.getAdvTm());
    }

    @Override
    public final Hashtable getAttributes() {
        // Copies the base attributes so that adding show leaves the base class's map untouched.
        Hashtable h = new Hashtable(super.getAttributes());

        if (show != null)
            h.put("show", show);

        return h;
    }

    @Override
    public final List getChildren() {
        // Children are emitted in schema order: cSld, color map override, alternate content,
        // transition, timing, extension list. Absent ones are skipped.
        ArrayList ls = new ArrayList();

        if (cSld != null)
            ls.add(cSld);

        if (clrMapOvr != null)
            ls.add(clrMapOvr);

        if (alternateContent != null)
            ls.add(alternateContent);

        if (transition != null)
            ls.add(transition);

        // A timing element without nodes is left out of the output.
        if ((timing != null) && timing.hasNodes()) {
            ls.add(timing);
        }

        if (extLst != null)
            ls.add(extLst);

        return ls;
    }

    @Override
    public final AbstractSlide getMaster() {
        return slideLayout;
    }

    public final SlideNotes getNotes() {
        // A failed load leaves the cache null, so a later call tries again.
        if ((slideNotes == null) && hasNotes()) {
            PackageItem notesItem = relationshipManager.findByType(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");

            if (notesItem != null) {
                try {
                    slideNotes = (SlideNotes) document.loadPart(notesItem, (XmlObjectReader) null);
                } catch (IOException e) {
                    // Read errors are logged, and the method returns null instead of throwing.
                    AppLog.errorMessage("Cannot parse slide notes: " + e);
                }
            }
        }

        return slideNotes;
    }

    /**
     * Returns the transition that will actually be used by this slide: its own transition, or else
     * one held inside its AlternateContent block.
     */
    public final Transition getEffectiveTransition() {
        Transition t;

        // The slide's own transition wins even when AlternateContent also carries one.
        if (transition != null) {
            t = transition;
        } else if ((getAlternateContent() != null) && (getAlternateContent().getChoice() != null) && (getAlternateContent().getChoice().getTransition() !=
                null))
        {
            t = getAlternateContent().getChoice().getTransition();
        } else {
            t = null;
        }

        return t;
    }

    @Override
    public final void finishParse() {
        super.finishParse();
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
        // Only "show" is handled here; every other attribute goes to the base class.
        if ("show".equals(name)) {
            show = val;
        } else
            super.applyAttribute(name, val, ns);
    }

    public final void setLayout(SlideLayout layout) {
        slideLayout = layout;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // The override is recorded and is still passed on to the base class.
        if (child instanceof ColorSchemeMapOverride)
            clrMapOvr = (ColorSchemeMapOverride) child;

        super.onChildAdded(child);
    }

    @Override
    public final HashMap getShapeMap() {
        return (clrMapOvr == null ? null : clrMapOvr.getColorMap());
    }

    public final boolean hasNotes() {
        return (relationshipManager.findByType(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide") != null);
    }

    public final boolean isHidden() {
        // The slide counts as hidden only for "false" or "0"; a missing attribute means it is
        // shown.
        return ("false".equals(show) || "0".equals(show));
    }
}
