/*
 * Root shape group of a slide with helpers over the whole tree. buildIdMap renumbers the tree and
 * every nested frame from the counter shared through Presentation and reports old-to-new ids,
 * while lookups walk all frames through FrameIterable.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import unnamed.FrameIterable;
import unnamed.PresentationElements;

public class ShapeTree extends AbstractShapeGroup {
    
    public ShapeTree() {
        super(PresentationElements.spTree);
    }
    
    public ShapeTree(XmlPullParser parser) {
        super(parser);
    }
    
    /**
     * Depth first: a group gets its new id before its children, so ids follow document order.
     */
    private void addFramesRecursive(Map idMap, List frames) {
        for (Iterator iterator = frames.iterator(); iterator.hasNext();) {
            Frame frame = (Frame) iterator.next();
            if (frame instanceof AbstractShapeGroup) {
                AbstractShapeGroup group = (AbstractShapeGroup) frame;
                addFrameId(idMap, group);
                addFramesRecursive(idMap, group.frames);
            } else {
                addFrameId(idMap, frame);
            }
        }
    }
    
    private static void addFrameId(Map idMap, Frame frame) {
        String oldId = String.valueOf(frame.getShapeId());
        int shapeId = Presentation.nextShapeId();
        // Keys and values are strings; if two frames share an old id, the later mapping wins.
        idMap.put(oldId, String.valueOf(shapeId));
        frame.setShapeId(shapeId);
    }
    
    public final Iterable iterateFrames() {
        return new FrameIterable(this);
    }
    
    /**
     * Example: tree id 1 holding shapes 2 and 3, with the counter at 10, gives {1: 11, 2: 12, 3:
     * 13}.
     */
    public final Map buildIdMap() {
        HashMap idMap = new HashMap();
        ArrayList frames = this.frames;
        addFrameId(idMap, this);
        addFramesRecursive(idMap, frames);
        return idMap;
    }
    
    /**
     * Linear scan; the first frame with that id is returned, null if none.
     */
    public final Frame findFrameById(int id) {
        for (Iterator iterator = iterateFrames().iterator(); iterator.hasNext();) {
            Frame f = (Frame) iterator.next();
            if (f.getShapeId() == id) {
                return f;
            }
        }
        return null;
    }
    
    @Override
    public final void removeFrame(Frame frame, boolean cut) {
        // Only direct children are removed; updateSlide runs even when frame was not one, and cut
        // is not used here.
        if (frames.contains(frame)) {
            frames.remove(frame);
        }
        updateSlide(frame);
    }
    
    public final Frame getFrame(int id) {
        Frame frame = findFrameById(id);
        if (frame == null) {
            throw new IndexOutOfBoundsException();
        }
        return frame;
    }
    
    /**
     * Only frames that are AbstractShape are detached from their draw items.
     */
    public final void detachShapes() {
        for (Iterator it = iterateFrames().iterator(); it.hasNext();) {
            Frame frame = (Frame) it.next();
            if (frame instanceof AbstractShape) {
                ((AbstractShape) frame).getShapeDrawItem().detach(frame);
            }
        }
    }
    
}
