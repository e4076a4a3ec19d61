/*
 * Abstract base for colors that keep an ordered list of color effect children. Subclasses supply
 * the resolved value and a theme-based transform. A parsed ColorEffect child is reparented to this
 * color and appended to the list. getChildren returns a new list, so adding to it leaves
 * colorEffects untouched.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.color.ColorEffect;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;
import unnamed.ColorContext;

public abstract class Color extends XSLFFullRoundtripContainer implements
        Cloneable {

    protected ArrayList colorEffects = new ArrayList();

    public Color(QualifiedName qname) {
        super(qname);
    }

    public Color(final XmlPullParser xmlp) {
        super(xmlp);
    }

    public abstract Integer getValue();

    @Override
	public Hashtable getAttributes() {
        return null;
    }

    @Override
	public final List getChildren() {
        List children = new ArrayList();
        children.addAll(colorEffects);
        return children;
    }

    public abstract Color transform(ColorContext theme);

    @Override
	protected void applyAttribute(String name, String value, String namespace) {
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up here.
     */
    public final void setColorEffects(ArrayList colorEffects) {
        this.colorEffects = colorEffects;
    }

    /**
     * Replaces this color's list with a new one that holds the same effect objects as source, in
     * the same order. The effects are shared, not copied, and are not reparented.
     */
    public final void copyEffectsFrom(Color source) {
        Iterator it = source.colorEffects.iterator();
        colorEffects = new ArrayList();
        while (it.hasNext()) {
            ColorEffect effect = (ColorEffect) it.next();
            colorEffects.add(effect);
        }

    }

    /**
     * Children that are not ColorEffects are ignored.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof ColorEffect) {
            c.setParent(this);
            colorEffects.add((ColorEffect) c);
        }
    }

    /**
     * Gives the copy its own empty effect list instead of sharing the original's list.
     */
    @Override
	protected final void onCloned() {
        colorEffects = new ArrayList();
    }
}
