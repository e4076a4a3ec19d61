/*
 * Keeps the Condition children of a condition list in the order they were added and combines their
 * delays: getTotalDelay sums them and setDelay rewrites them.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class ConditionsList extends AnimationNode {

    private ArrayList conditions = new ArrayList();

    public ConditionsList(XmlPullParser xpp) {
        super(xpp);
    }

    public final int getTotalDelay() {

        // Example: delays 100 and 200 give 300, 100 followed by an indefinite delay gives -1 at
        // once, and an empty list gives 0.
        int del = 0;

        for (Iterator i = conditions.iterator(); i.hasNext();) {

            int interm = ((Condition) i.next()).getDelay();
            // an indefinite delay makes the whole sum indefinite
            if (interm == -1) {
                return -1;
            } else {
                del += interm;
            }
        }

        return del;

    }

    public final ArrayList getConditions() {
        return conditions;
    }

    @Override
    public final Hashtable getAttributes() {
        // Reports no attributes by returning null rather than an empty table.
        return null;
    }

    @Override
    public final List getChildren() {
        List l = new ArrayList();

        if (conditions != null) {
            l.addAll(conditions);
        }
        return l;
    }

    @Override
    protected final void onCloned() {
        // Replaces the list with a new empty one, so conditions added afterwards do not go into
        // the list held before.
        conditions = new ArrayList();
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof Condition) {
            this.conditions.add((Condition) child);
        }
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
    }

    public final void setDelay(int delay) {
        for (Iterator i = conditions.iterator(); i.hasNext();) {
            Condition c = (Condition) i.next();
            // Indefinite conditions are left alone: delays 100, indefinite, 300 with setDelay(500)
            // become 500, indefinite, 500, and getTotalDelay still returns -1.
            if (c.getDelay() != -1) {
                c.setDelay(delay);
            }
        }
    }
}
