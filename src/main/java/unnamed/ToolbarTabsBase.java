/*
 * Base for an editing toolbox holding four tab controllers (font, paragraph, draw and object) on a
 * shared tab host, and keeping the active one in step with the document. Only in edit mode does
 * the constructor register with the document and build the host and controllers through subclass
 * hooks; otherwise every tab stays null. Nearly every document callback funnels into
 * reinitActiveTab, which refreshes the tab the subclass reports as active. Subclasses supply the
 * active tab id, the labels, visibility, expansion and extra height.
 */
package unnamed;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerLayout;

import org.apache.poi.ssf.IFont;

public abstract class ToolbarTabsBase implements TouchListener, EditorListener, ActionListener, ViewChangeListener
{
    protected OfficeActivity activity;
    private Document2 document;
    public NumberingPickerController tabHost;
    protected SaveOptionsHelper drawTab;
    protected int drawTabId;
    protected FontFormatController fontTab;
    protected int fontTabId;
    protected BorderController paragraphTab;
    protected int paragraphTabId;
    protected MergeCellsController objectTab;
    protected int objectTabId;
    /**
     * Last selection seen by onSelectionChanged; it starts null, so the first selection always
     * triggers a refresh.
     */
    private CellRange currentItem;
    public boolean enabled;
    // Whether the tabs were showing when a panel hid them; the activity shows them again from it
    public boolean wasVisible;
    // The swatch picker of the format tab, whose swatches take an .xls workbook's palette colours
    public SwatchColorPickerLayout colorPicker;

    protected abstract int getActiveTab();

    protected abstract void initTabs();

    public abstract void show();

    public abstract void hide();

    public abstract void expand();

    public abstract void collapse();

    /** Tells the activity when the toolbox is dragged, opened or closed, so it moves its sheets bar. */
    public abstract void setListener(com.qo.android.quicksheet.Quicksheet quicksheet);

    /** Reinitialises the active tab; subclasses may do it only while their toolbox is open. */
    public void refresh()
    {
        this.reinitActiveTab();
    }

    /** Refreshes the currently active tab and shows or hides the font and paragraph tabs accordingly. */
    protected final void reinitActiveTab()
    {
        // Does nothing while tabHost is null, which is the case when the constructor ran outside
        // edit mode. Ids are tested in the order font, draw, paragraph, object, so if ids coincide
        // the earlier one wins. An id matching no existing controller throws
        // IllegalStateException. Font and paragraph exclude each other on the host: setting one
        // layer removes the other.
        if (this.tabHost != null)
        {
            final int activeTab = this.getActiveTab();
            if (activeTab == this.fontTabId && this.fontTab != null)
            {
                this.tabHost.setLayer(this.fontTab);
                this.tabHost.removeLayer(this.paragraphTab);
                this.fontTab.refresh();
            }
            else if (activeTab == this.drawTabId && this.drawTab != null)
            {
                this.drawTab.refresh();
            }
            else if (activeTab == this.paragraphTabId && this.paragraphTab != null)
            {
                this.tabHost.setLayer(this.paragraphTab);
                this.tabHost.removeLayer(this.fontTab);
                this.paragraphTab.refresh();
            }
            else
            {
                if (activeTab != this.objectTabId || this.objectTab == null)
                {
                    throw new IllegalStateException("Can't reinit active tab");
                }
                this.objectTab.refresh();
            }
        }
    }

    public abstract boolean isVisible();

    public abstract boolean isExpanded();

    public final void clearAll()
    {
        // Needs all four controllers, which exist only when the constructor ran in edit mode. It
        // rebuilds the font view and refreshes the other three without touching the host's layers.
        this.fontTab.formatView.rebuild();
        this.drawTab.presenter.refresh();
        this.objectTab.toolbar.refresh();
        this.paragraphTab.panel.refresh();
    }

    protected abstract String getFontTabLabel();

    protected abstract String getParagraphTabLabel();

    protected abstract String getDrawTabLabel();

    protected abstract String getObjectTabLabel();

    protected abstract int getExtraHeight();

    protected abstract boolean shouldShowTabs();

    protected abstract NumberingPickerController createTabHost();

    /**
     * createTabHost and initTabs are called from inside this constructor, so a subclass's own
     * field initialisers have not yet run when they execute. The document receives this object as
     * editor, touch, row and column listener before any tab exists.
     */
    public ToolbarTabsBase(final OfficeActivity activity, final Document2 document)
    {
        this.enabled = false;
        this.activity = activity;
        this.document = document;
        if (EditMode.isEditable())
        {
            document.addEditorListener(this);
            document.addTouchListener(this);
            document.rowListeners.add(this);
            document.columnListeners.add(this);
            this.tabHost = this.createTabHost();
            if (EditMode.isEditable())
            {
                this.fontTab = new FontFormatController(this.activity, this.document, this.tabHost,
                        this.getFontTabLabel());
                this.paragraphTab = new BorderController(this.activity, this.document, this.tabHost,
                        this.getParagraphTabLabel());
                this.objectTab = new MergeCellsController(this.activity, this.document, this.getObjectTabLabel());
                this.drawTab = new SaveOptionsHelper(this.activity, this.document, this.getDrawTabLabel());
                // The font tab is the initial layer; in this class the paragraph layer is set only
                // by reinitActiveTab.
                this.tabHost.setLayer(this.fontTab);
            }
            this.initTabs();
        }
    }

    /**
     * Flips the format view's bold checkbox first, when that view exists, then applies the bold
     * property. With no font tab, as outside edit mode, nothing happens.
     */
    public final void toggleBold()
    {
        if (this.fontTab != null)
        {
            if (this.fontTab.formatView != null)
            {
                this.fontTab.formatView.setBoldChecked(!this.fontTab.formatView.isBold());
            }
            this.fontTab.applyFontProps(AFFECTED_PROPS.BOLD);
        }
    }

    /**
     * Same order as toggleBold: checkbox first, then the italic property is applied.
     */
    public final void toggleItalic()
    {
        if (this.fontTab != null)
        {
            if (this.fontTab.formatView != null)
            {
                this.fontTab.formatView.setItalicChecked(!this.fontTab.formatView.isItalic());
            }
            this.fontTab.applyFontProps(AFFECTED_PROPS.ITALIC);
        }
    }

    /**
     * Same order as toggleBold: checkbox first, then the underline property is applied.
     */
    public final void toggleUnderline()
    {
        if (this.fontTab != null)
        {
            if (this.fontTab.formatView != null)
            {
                this.fontTab.formatView.setUnderlineChecked(!this.fontTab.formatView.isUnderline());
            }
            this.fontTab.applyFontProps(AFFECTED_PROPS.UNDERLINE);
        }
    }

    public final FontFormatController getFontTab()
    {
        return this.fontTab;
    }

    /**
     * Takes the largest of the four tab views' heights and the host's getCount(), skipping absent
     * parts, then adds getExtraHeight(). For example, heights 40, 55, 30 and 0 with a count of 4
     * give 55 plus the extra.
     */
    public int getTabBarHeight()
    {
        int height = 0;
        if (this.fontTab != null)
        {
            height = this.fontTab.formatView.getHeight();
        }
        if (this.paragraphTab != null)
        {
            final int h = this.paragraphTab.panel.getHeight();
            if (h > height)
            {
                height = h;
            }
        }
        if (this.objectTab != null)
        {
            final int h = this.objectTab.toolbar.getHeight();
            if (h > height)
            {
                height = h;
            }
        }
        if (this.drawTab != null)
        {
            final int h = this.drawTab.presenter.getHeight();
            if (h > height)
            {
                height = h;
            }
        }
        if (this.tabHost != null)
        {
            final int h = this.tabHost.getCount();
            if (h > height)
            {
                height = h;
            }
        }

        return height + this.getExtraHeight();
    }

    /**
     * Reaches only an existing object tab; outside edit mode the listener is dropped.
     */
    public final void setObjectListener(final SheetController listener)
    {
        if (this.objectTab != null)
        {
            this.objectTab.sheetView = listener;
        }
    }

    /**
     * This and the other change callbacks below refresh the active tab unconditionally, unlike
     * onSelectionChanged and onDirty, which filter first.
     */
    public final void onDataChanged()
    {
        this.reinitActiveTab();
    }

    @Override
    public final void onAction(final ZoomState parsedFormula)
    {
        this.reinitActiveTab();
    }

    @Override
    public final void onModelUpdated()
    {
        this.reinitActiveTab();
    }

    @Override
    public final void onModelReset()
    {
        this.reinitActiveTab();
    }

    public final void onViewChanged()
    {
        this.reinitActiveTab();
    }

    public final void onLayoutChanged()
    {
        this.reinitActiveTab();
    }

    public final void onStyleChanged()
    {
        this.reinitActiveTab();
    }

    @Override
    public final void onSelectionChanged(final CellRange item)
    {
        // Ignored unless the subclass wants tabs shown. A selection equal to the stored one skips
        // the refresh but is still stored. item must not be null, because equals is called on it.
        if (this.shouldShowTabs())
        {
            if (!item.equals(this.currentItem))
            {
                this.reinitActiveTab();
            }
            this.currentItem = item;
        }
    }

    @Override
    public final void onFormatChanged(final int entityFocusType)
    {
    }

    public final void onFocusChanged()
    {
        this.reinitActiveTab();
    }

    @Override
    public final void onDirty()
    {
        // Refreshes only when the toolbox is both visible and expanded; a subclass's refresh
        // override may add further conditions.
        if (this.isVisible() && this.isExpanded())
        {
            this.refresh();
        }
    }
}
