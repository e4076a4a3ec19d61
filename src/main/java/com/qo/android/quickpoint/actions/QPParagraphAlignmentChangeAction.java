/*
 * Applies one vertical anchor and one horizontal alignment to the whole text body of a shape.
 * canZoomIn first syncs the active editor and reads its cursor. It then records a TextBodyUndoable
 * holding a clone of the text body and that cursor. Only after that does it write the new anchor
 * and the per-paragraph alignment, and it ends by marking the shape dirty and notifying the slide.
 * Equality and hashing cover all four fields.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

import unnamed.PresentationModel;
import unnamed.Point3;
import unnamed.ShapeTextEditor;
import unnamed.TextBodyUndoable;
import unnamed.UndoManager;
import unnamed.ZoomState;

public class QPParagraphAlignmentChangeAction implements ZoomState
{

    private String horizontalAlignment;

    private String verticalAlignment;

    private int    slideIndex;

    private int    shapeIndex;

    /**
     * Leaves both strings null and both indices 0.
     */
    public QPParagraphAlignmentChangeAction()
    {
    }

    public QPParagraphAlignmentChangeAction(String horizontalAlignment, String verticalAlignment, int slideIndex, int shapeIndex)
    {
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.slideIndex = slideIndex;
        this.shapeIndex = shapeIndex;
    }

    @Override
    public final boolean canZoomIn()
    {
        Quickpoint.getInstance();
        Quickpoint.syncActiveEditor();
        // Looks only at the first child of the film layout view, cast to SlideView, to find the
        // active text editor.
        SlideView view = (SlideView) Quickpoint.getInstance().getFilmLayoutView().getChildAt(0);
        ShapeTextEditor activeEditor = view.getActiveEditor();
        Point3 cursor;
        // Without an active editor, the cursor stored for undo defaults to paragraph 0, offset 0.
        if (activeEditor != null)
        {
            cursor = activeEditor.getCursor();
        }
        else
        {
            cursor = new Point3(0, 0);
        }

        // Record the text body state so the change can be undone
        UndoManager.getInstance().enabled = true;
        Frame activeSlideShape = Quickpoint.getInstance().getPresentationModel().getSlideAt(shapeIndex).getFrame(slideIndex);
        // A new Point3 is built from the cursor's fields, so the recorded position does not share
        // the editor's cursor object.
        Point3 cursorCopy = new Point3(cursor.paragraph, cursor.offset);
        // The text body is cloned before the anchor and alignment are changed below, so the undo
        // record is taken from the prior formatting.
        TextBodyUndoable undoablecommand = new TextBodyUndoable(shapeIndex, activeSlideShape.getShapeId(), (TextBody) ((AbstractShape) activeSlideShape)
                .getTextBody().clone(), cursorCopy, null);
        UndoManager.getInstance().record(undoablecommand);
        // The manager is enabled only around this one record call and is disabled again before the
        // text body is modified.
        UndoManager.getInstance().enabled = false;
        PresentationModel model = Quickpoint.getInstance().getPresentationModel();
        Frame activeFrame = model.getSlideAt(shapeIndex).getFrame(slideIndex);
        AbstractShape activeShape = (AbstractShape) activeFrame;
        // The vertical anchor is set once on the text body as a whole, not per paragraph.
        activeShape.getTextBody().setVerticalAnchor(verticalAlignment);
        // The horizontal value is set directly on every paragraph, with or without an active
        // editor.
        List<Paragraph> paragraphs = (List<Paragraph>) activeShape.getTextBody().getParagraphs();
        for (Paragraph paragraph : paragraphs)
        {
            ParagraphProperties props = paragraph.getProps();
            // A paragraph with no properties gets a new ParagraphProperties, so every paragraph
            // ends up carrying the alignment.
            if (props == null)
            {
                props = new ParagraphProperties();
                paragraph.setProps(props);
            }

            props.setAlignment(horizontalAlignment);
        }

        // The dirty flag and the slide notification come after all paragraphs have been updated.
        activeShape.setDirty(true);
        model.getSlideAt(shapeIndex).notifyIndexChanged();

        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + shapeIndex;
        // Null strings contribute 0, which is consistent with equals treating two nulls as equal.
        result = prime * result + ((horizontalAlignment == null) ? 0 : horizontalAlignment.hashCode());
        result = prime * result + slideIndex;
        result = prime * result + ((verticalAlignment == null) ? 0 : verticalAlignment.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        QPParagraphAlignmentChangeAction other = (QPParagraphAlignmentChangeAction) obj;
        if (shapeIndex != other.shapeIndex)
        {
            return false;
        }
        if (horizontalAlignment == null)
        {
            if (other.horizontalAlignment != null)
            {
                return false;
            }
        }
        else if (!horizontalAlignment.equals(other.horizontalAlignment))
        {
            return false;
        }
        if (slideIndex != other.slideIndex)
        {
            return false;
        }
        if (verticalAlignment == null)
        {
            if (other.verticalAlignment != null)
            {
                return false;
            }
        }
        else if (!verticalAlignment.equals(other.verticalAlignment))
        {
            return false;
        }
        return true;
    }

}
