/*
 * Adapts a presentation engine to the PresentationModel interface. load or loadStream creates the
 * engine over a package context in the disk cache's temp directory. initFromSource then derives
 * the page rectangle, loads the slides and marks the document editable. Slide queries and save
 * read the engine directly, while slide insert, delete and reorder go through static
 * QPActionsFactory calls. Layout groups are built once from the engine's masters and cached in
 * layoutsByName.
 */
package unnamed;

import android.graphics.RectF;

import com.qo.android.quickpoint.actions.QPActionsFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.SlideMaster;

public final class PresentationDocument extends PresentationModel
        implements ChangeListener
{
    /**
     * Null until load or loadStream runs. getSlideCount and setEditable tolerate null, while save,
     * createSlide, isHidden, getUndoables and getLayoutGroups dereference it.
     */
    public PresentationDocument2 engine;

    /**
     * Page size in points. It is set only when an engine exists at init and is null before that.
     */
    private RectF pageBounds;

    /**
     * Maps a theme name to its SlideLayoutGroup. It is created on the first getLayoutGroups call
     * and reused after that.
     */
    private HashMap layoutsByName;

    /**
     * Sets static state, a store instance and disabled BulletTypes, before any presentation is
     * opened.
     */
    public PresentationDocument()
    {
        StoreInstance.getInstance(new ObjectSlotsSecondary());
        BulletTypes.setEnabled(false);
    }

    /**
     * Runs after either load method has assigned the engine.
     */
    private void initFromSource(ProgressAnimator progress)
            throws FileNotFoundException
    {
        if (this.engine != null)
        {
            // sizes are in EMUs, 12700 per point
            int x = this.engine.getPresentation().getSlideWidth() / 12700;
            int y = this.engine.getPresentation().getSlideHeight() / 12700;
            // For example, a 9144000 by 6858000 EMU slide gives a 720 by 540 rectangle. Integer
            // division drops any fraction of a point.
            this.pageBounds = new RectF(0, 0, x, y);
            this.engine.loadPresentation(progress);
        }
        // The editable flag and the listener callback run even when no engine is set, and listener
        // is dereferenced unconditionally, so it must be non-null.
        this.editable = true;
        this.listener.onEditEnded();
    }

    @Override
    public final int getSlideCount()
    {
        // Reports zero before any load instead of failing.
        return this.engine == null ? 0 : this.engine.getSlideCount();
    }

    @Override
    public final RectF getPageRect()
    {
        return this.pageBounds;
    }

    @Override
    protected final SlideItem createSlide(int index)
    {
        // index is a position among visible slides, and visibleIndices maps it to the engine's
        // slide index.
        return new SlideView2(this, index, this.engine.getSlide(this.visibleIndices[index]));
    }

    @Override
    public final SlideLayoutGroup getLayoutGroup(String groupId)
    {
        // The layout map is built lazily by getLayoutGroups, which must run before any lookup.
        if (this.layoutsByName == null)
            getLayoutGroups();
        // Returns null for an id that names no group.
        return (SlideLayoutGroup)this.layoutsByName.get(groupId);
    }

    @Override
    public final Iterable getLayoutGroups()
    {
        if (layoutsByName == null)
        {
            layoutsByName = new HashMap();
            // Layouts are grouped per master under its theme's name; masters that yield no
            // layouts get no entry, and a later master whose theme has the same name replaces an
            // earlier one.
            for (SlideMaster master : (Iterable<SlideMaster>) engine.getMasters())
            {
                Collection layoutNames = master.getLayoutNames();
                if (layoutNames != null)
                {
                    LinkedList layouts = new LinkedList();
                    for (Object layoutName : layoutNames)
                    {
                        SlideLayout layout = master.getLayoutByName((String)layoutName);
                        if (layout != null)
                        {
                            layouts.add(new LayoutItem(this, layout));
                        }
                        else
                        {
                            AppLog.errorMessage("Cannot get layout: " + layoutName);
                        }
                    }
                    if (layouts.size() > 0)
                    {
                        SlideLayoutGroup group = new SlideLayoutGroup(
                                master.getTheme().getName(), layouts);
                        layoutsByName.put(master.getTheme().getName(), group);
                    }
                }
                else
                {
                    AppLog.errorMessage("Cannot get layouts for master: "
                            + master.getTheme().getName());
                }
            }
        }
        // Returns the map's values view, so every call after the first sees the same cached
        // groups.
        return layoutsByName.values();
    }

    @Override
    public final Object getSelection()
    {
        return this.engine;
    }

    @Override
    public final AbstractCollection getUndoables()
    {
        // The values come from getFonts. The TreeSet sorts them and drops duplicates.
        String[] slideIds = this.engine.getPresentation().getFonts();
        return new TreeSet(Arrays.asList(slideIds));
    }

    @Override
    public final void refresh()
    {
        if (this.engine != null)
        {
            // Closes the engine only when one exists. The field itself is not cleared.
            this.engine.close();
        }
    }

    @Override
    public final void removeSlide(int index)
    {
        // The factory instance is fetched and discarded. The deletion is a static call that takes
        // the slide index.
        QPActionsFactory.getInstance();
        QPActionsFactory.deleteSlide(index);
    }

    @Override
    public final void moveSlide(int fromIndex, int toIndex)
    {
        // Reordering is likewise a static factory call with the source and target positions.
        QPActionsFactory.getInstance();
        QPActionsFactory.reorderSlide(fromIndex, toIndex);
    }

    @Override
    public final void load(File file, ProgressAnimator progress)
            throws IOException
    {
        // The document passes itself, a ChangeListener, to the engine along with a temp-directory
        // package context.
        this.engine = new PresentationDocument2(file,
                new PackageContext(DiskCache.getTempDirectory()), this);
        initFromSource(progress);
    }

    @Override
    public final void loadStream(InputStream stream, ProgressAnimator progress)
            throws FileNotFoundException
    {
        // Same setup as load, but it reads from a stream.
        this.engine = new PresentationDocument2(stream,
                new PackageContext(DiskCache.getTempDirectory()), this);
        initFromSource(progress);
    }

    @Override
    public final void save(String filename)
    {
        // Needs a prior load, because it writes through the engine to the given file name.
        this.engine.save(filename);
    }

    @Override
    public final void insertSlide(String layoutName, int position, int layoutIndex)
    {
        QPActionsFactory.getInstance();
        // Insertion is delegated as a static factory call with the layout name, position and
        // layout index.
        QPActionsFactory.insertSlide(layoutName, position, layoutIndex);
    }

    @Override
    public final void setEditable(boolean editable)
    {
        if (this.engine != null)
        {
            // Editability maps onto the engine's auto-optimize setting. Before a load this is a
            // no-op.
            this.engine.setAutoOptimize(editable);
        }
    }

    @Override
    protected final boolean isHidden(int index)
    {
        // Here index is used directly as an engine slide index, unlike createSlide, which maps it
        // through visibleIndices.
        return this.engine.getSlide(index).isHidden();
    }

    @Override
    public final void reindexSlides()
    {
        // Calls an inherited insertSlide overload with the current slide count, then notifies
        // change listeners.
        insertSlide(getSlideCount());
        SlideItem[] slideItemArray = this.slides;
        SlideItem[] copy = this.slides;
        notifyChanged();
    }
}
