/*
 * Stores the note dialog's text as the contents of the menu's comment, then has the view save its
 * comments, so the save includes the new text.
 */
package unnamed;

/**
 * Puts the text of the note dialog into the comment the comment menu was opened for.
 */
public final class NoteEditCallback implements QueryListener
{
    private final AnnotationMenuListener menu;

    public NoteEditCallback(AnnotationMenuListener menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onQueryChanged(String text)
    {
        menu.annotation.setContents(text);
        menu.view.saveAnnotationsOnPause();
    }
}
