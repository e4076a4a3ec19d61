/*
 * Exposes each presentation edit as a static call. The call builds the matching ZoomState command
 * object from its arguments and runs it straight away through canZoomIn, where the command does
 * its work. No command is kept after the call returns, so each call is a one-shot, and undo and
 * redo are two more commands of the same kind. The single INSTANCE is created eagerly when the
 * class loads, and getInstance returns that same object every time.
 */
package com.qo.android.quickpoint.actions;

import android.net.Uri;

import unnamed.FontFormat;
import unnamed.Point3;
import unnamed.ZoomState;

public final class QPActionsFactory
{
    /**
     * Created once during class initialization, which the JVM runs only once, so getInstance needs
     * no locking.
     */
    private static final QPActionsFactory INSTANCE = new QPActionsFactory();
    
    private boolean initialized = false;

    /**
     * Private, so no other instance can be built from outside the class.
     */
    private QPActionsFactory()
    {

    }

    public static QPActionsFactory getInstance()
    {
        return INSTANCE;
    }

    public static void insertShape(final int slideNumber, final String shapeName)
    {
        final ZoomState zoomStateCommand = new QPShapeInsertAction(slideNumber, shapeName);
        zoomStateCommand.getClass().getSimpleName();
        // canZoomIn is the call that carries out the edit; its boolean result is discarded here.
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    /**
     * Arguments go to QPShapeDeleteAction in (slideIndex, shapeIndex) order, matching that
     * constructor.
     */
    public static void deleteShape(final int slideIndex, final int shapeIndex)
    {
        final ZoomState zoomStateCommand = new QPShapeDeleteAction(slideIndex, shapeIndex);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    public static void deleteSlide(final int slideIndex)
    {
        final ZoomState zoomStateCommand = new QPSlideDeleteAction(slideIndex);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }

    public static void reorderSlide(final int sourceIndex, final int targetIndex)
    {
        final ZoomState zoomStateCommand = new QPSlideReorderAction(sourceIndex, targetIndex);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();    
    }

    /**
     * The color int passes unchanged to QPShapeColorChangeAction. There, 0 removes the fill and
     * any other value sets a solid fill.
     */
    public static void changeShapeColor(final int slideIndex, final int shapeIndex, final int color)
    {
        final ZoomState zoomStateCommand = new QPShapeColorChangeAction(slideIndex, shapeIndex, color);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }

    /**
     * The three Point3 values and the font format are handed to the action as given, without
     * checks here.
     */
    public static void changeTextFormat(final int slideIndex, final int index, final Point3 cursor, final Point3 anchorMarker, final Point3 ex,
            final FontFormat fontFormat)
    {
        final ZoomState zoomStateCommand = new QPTextFormatChangeAction(slideIndex, index, cursor, anchorMarker, ex, fontFormat);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    /**
     * In this case canZoomIn hands the uri to an ImageCopyTask. This method returns as soon as
     * canZoomIn does and reports nothing back to the caller.
     */
    public static void insertImage(final Uri imageUri, final int slideIndex, final int index)
    {
        final ZoomState zoomStateCommand = new QPImageInsertAction(imageUri, slideIndex, index);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    public static void insertSlide(final String jsonLayoutName, final int slideIndex, final int slideId)
    {
        final ZoomState zoomStateCommand = new QPSlideInsertAction(jsonLayoutName, slideIndex, slideId);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    /**
     * Hard-wired to return false whatever the state.
     */
    public static boolean isDisabled()
    {
        return false;
    }

    public static void moveResizeShape(final int slideIndex, final int shapeIndex, final int newX, final int newY, final int newWidth, final int newHeight)
    {
        final ZoomState zoomStateCommand = new QPShapeMoveResizeAction(slideIndex, shapeIndex, newX, newY, newWidth, newHeight);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }

    /**
     * Unlike the other methods, the two alignment strings come first here, followed by the slide
     * and shape index.
     */
    public static void changeParagraphAlignment(final String horizontalAlignment, final String verticalAlignment, final int slideIndex, final int shapeIndex)
    {
        final ZoomState zoomStateCommand = new QPParagraphAlignmentChangeAction(horizontalAlignment, verticalAlignment, slideIndex, shapeIndex);
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    /**
     * Takes no arguments; each call builds a fresh QPUndoAction and runs it once.
     */
    public static void undo()
    {
        final ZoomState zoomStateCommand = new QPUndoAction();
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }
    
    /**
     * Each call builds a fresh QPRedoAction, which takes one entry from the UndoManager's redo
     * stack and executes it.
     */
    public static void redo()
    {
        final ZoomState zoomStateCommand = new QPRedoAction();
        zoomStateCommand.getClass().getSimpleName();
        zoomStateCommand.canZoomIn();       
        zoomStateCommand.getClass().getSimpleName();        
    }    
}
