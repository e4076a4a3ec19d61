/*
 * Keeps one entry per object number in a Vector, and every lookup, replacement and count is a
 * linear scan. Because addEntry keeps numbers unique, allocatedCount can count new numbers in a
 * single pass against firstNew.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.Vector;

import unnamed.AnnotationEntry;

/**
 * The cross-reference entries of one incremental update. Objects numbered from the document's
 * first free number on are new; allocatedCount tells how many of those were handed out, so the
 * next new object gets firstNew + allocatedCount().
 */
final class AnnotObjWriter$XRefEntryList extends Vector {

    private final AnnotObjWriter writer;
    /** The first object number not used by the document before the update. */
    private final int firstNew;

    AnnotObjWriter$XRefEntryList(AnnotObjWriter writer, int firstNew) {
        this.writer = writer;
        this.firstNew = firstNew;
    }

    /** Adds an entry; an entry for an object number already present replaces it. */
    void addEntry(AnnotationEntry entry) {
        for (int i = 0; i < size(); i++) {
            // A matching entry is replaced in place, so it keeps its original position in the
            // list.
            if (((AnnotationEntry) elementAt(i)).number == entry.number) {
                setElementAt(entry, i);
                return;
            }
        }
        addElement(entry);
    }

    /** The entry for an object number, or null. */
    AnnotationEntry findEntry(int number) {
        for (int i = 0; i < size(); i++) {
            AnnotationEntry e = (AnnotationEntry) elementAt(i);
            if (e.number == number) {
                return e;
            }
        }
        return null;
    }

    /** How many new object numbers the entries use. */
    int allocatedCount() {
        int n = 0;
        for (int i = 0; i < size(); i++) {
            // For example, with firstNew 10 and entries numbered 3, 10 and 11, the count is 2, so
            // the next new object gets number 12.
            if (((AnnotationEntry) elementAt(i)).number >= firstNew) {
                n++;
            }
        }
        return n;
    }
}
