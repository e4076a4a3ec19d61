/*
 * Stateless static helpers, grouped by section comments: intent and file-browser plumbing,
 * recent-document rows for the content provider, XML escaping, the preset-shape path commands,
 * conversion of WordprocessingML properties to .doc ones, spreadsheet anchor arithmetic, DrawingML
 * gradients, line ends and colour parsing, and PDF string, name, date and compression encoders.
 * The path commands are called in sequence on one Path and one PointF, each starting where the
 * previous left last. Apart from the constant tables, nothing is kept between calls. The DrawingML
 * parsers turn names into positions in their tables, and the drawing code reads those numbers
 * back.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.recentdocs.RecentDocsProvider;
import com.lormelio.mx.engine.remote.Account;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.metafile.wmf.WmfParseException;
import com.qo.android.quickpoint.painter.pptx.PPTXPainterUtil.RectAlignment;

import fileutil.FileTimes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.usermodel.GradientStop;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    /**
     * Private, so the class, which holds only static members, cannot be instantiated from outside.
     */
    private PathOps() {
    }

    // ---- common ----

    /**
     * The document a result or request intent carries: its data Uri as a string, or null.
     */
    public static String getPath(Intent intent) {
        // A null intent yields null instead of throwing, and so does an intent that carries no
        // data.
        return intent == null ? null : intent.getDataString();
    }

    /**
     * The first index at which pattern occurs in data, or -1.
     */
    public static int indexOfBytes(byte[] data, byte[] pattern) {
        // The outer bound keeps data[i + j] in range. An empty pattern matches at 0, and a pattern
        // longer than data makes the bound negative, so -1 comes back at once. For data
        // {1,2,3,2,3} and pattern {2,3}, i = 0 fails and i = 1 matches.
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    // A mismatch jumps straight to the next start index; the labelled continue
                    // skips the return below.
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Starts the file browser (the tablet file manager on a large screen) for request 1, showing
     * the files of the given extensions (all files when null). pick returns the chosen file as the
     * result instead of opening it; resetStack opens a chosen document on a cleared stack.
     */
    public static void openFileBrowser(Activity activity, boolean pick, ArrayList extensions, boolean resetStack) {
        // The caller's extras are copied first so the options it was started with reach the
        // browser; the extras put below replace any of the same key.
        Intent intent = new Intent();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The class is named within activity's own package, so the tablet and phone browser
        // activities must live in that package.
        if (EditMode.isLargeScreen(activity.getResources())) {
            intent.setClassName(activity, "com.lormelio.mx.tablet.FileManagerActivity");
        } else {
            intent.setClassName(activity, "com.lormelio.mx.FileSystemListActivity");
        }
        intent.setAction(pick ? Intent.ACTION_PICK : "com.lormelio.action.QOFM");
        if (extensions != null) {
            // The list is copied into a String array, so every element must be a String, or
            // toArray throws ArrayStoreException.
            intent.putExtra("filter", (String[]) extensions.toArray(new String[extensions.size()]));
        }
        intent.putExtra("com.lormelio.mx.reset_stack", resetStack);
        // The result comes back to the activity's onActivityResult under request code 1, in either
        // mode.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Keeps the soft keyboard hidden when the window comes back to the front.
     */
    public static void applyWindowSettings(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The colours of the reading scheme picked at position which of the action menu: "BG" the
     * page, "FG" the text.
     */
    public static Bundle createResultBundle(Context context, int which) {
        // The two arrays are read in parallel, so they must share their order and hold at least
        // which + 1 entries; a shorter one throws ArrayIndexOutOfBoundsException.
        String[] bg = context.getResources().getStringArray(ResourceIds.arrayId("night_mode_bg_colors"));
        String[] fg = context.getResources().getStringArray(ResourceIds.arrayId("night_mode_text_colors"));
        Bundle colors = new Bundle();
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and colour names; any other text throws
        // IllegalArgumentException.
        colors.putInt("BG", android.graphics.Color.parseColor(bg[which]));
        colors.putInt("FG", android.graphics.Color.parseColor(fg[which]));
        return colors;
    }


    // ---- files ----

    /**
     * Adds the items of a menu resource to an action bar: an item goes into the group of its
     * enclosing {@code <group>} id (group 2 outside one), and the items of an item's own
     * {@code <menu>} into the popup that the item opens. An item titled "separator" is a divider.
     */
    public static void inflateActionBar(Activity activity, QOStaticActionBar bar, int resId) {
        // Attributes are read in the android namespace, where menu resources write them.
        final String ns = "http://schemas.android.com/apk/res/android";
        XmlResourceParser parser = activity.getResources().getXml(resId);
        // openItems is a stack of the ids of item elements still open; its top is the item whose
        // popup the next item goes into.
        ArrayList openItems = new ArrayList();
        // Group 2 is used outside any group element and is restored at every group end tag, so
        // groups do not nest.
        int group = 2;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "group".equals(parser.getName())) {
                    // A group element without an id attribute also gets 2.
                    group = parser.getAttributeResourceValue(ns, "id", 2);
                } else if (event == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                    group = 2;
                } else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    ToolbarItem item = new ToolbarItem();
                    item.itemId = parser.getAttributeResourceValue(ns, "id", 0);
                    int icon = parser.getAttributeResourceValue(ns, "icon", 0);
                    // 0 means the attribute is absent or not a resource reference; then the item
                    // has no icon.
                    item.icon = icon != 0 ? activity.getResources().getDrawable(icon) : null;
                    int title = parser.getAttributeResourceValue(ns, "title", 0);
                    // A literal title is used when the title is not a resource reference; with
                    // neither, the title is null.
                    item.title = title != 0 ? activity.getString(title) : parser.getAttributeValue(ns, "title");
                    // With no item open the item is top level and joins the current group;
                    // otherwise it goes into the popup of the innermost open item, whatever the
                    // group.
                    if (openItems.isEmpty()) {
                        bar.addItemToGroup(group, item);
                    } else {
                        bar.onItemAdded(((Integer) openItems.get(openItems.size() - 1)).intValue(), item);
                    }
                    // Pushed even for items without children, so each item end tag below has an
                    // entry to pop.
                    openItems.add(Integer.valueOf(item.itemId));
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    openItems.remove(openItems.size() - 1);
                }
            }
        } catch (XmlPullParserException e) {
            // Both parser failures become the same unchecked exception, which names the resource
            // id.
            throw new IllegalArgumentException("bad action bar resource " + resId, e);
        } catch (IOException e) {
            throw new IllegalArgumentException("bad action bar resource " + resId, e);
        } finally {
            // The parser is closed on every path, the rethrows included.
            parser.close();
        }
    }

    /**
     * Whether two Uris name the same file or folder: equal text once a trailing slash is dropped.
     * Two nulls are the same; a null and a Uri are not.
     */
    public static boolean isSameUri(Uri first, Uri second) {
        if (first == null || second == null) {
            return first == second;
        }
        return trimSlash(first.toString()).equals(trimSlash(second.toString()));
    }

    /**
     * A lone "/" is kept so the root never becomes empty text, and only one trailing slash is
     * dropped, so "a//" becomes "a/".
     */
    private static String trimSlash(String text) {
        return text.length() > 1 && text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * Whether the file browser was started to pick a folder for save-as: the phone's
     * com.lormelio.action.SAVE_FILE_AS, or the tablet's tablet_save_as_mode extra.
     */
    public static boolean isSaveAs(Intent intent) {
        // Either test is enough: an intent with some other action still counts when the extra is
        // 1.
        return "com.lormelio.action.SAVE_FILE_AS".equals(intent.getAction())
                || intent.getIntExtra("tablet_save_as_mode", 0) == 1;
    }

    /**
     * Whether the file browser was started to save incoming files (com.lormelio.SAVE paths) into a
     * folder.
     */
    public static boolean isSaveMode(Intent intent) {
        // hasExtra checks only that the key is present, so the extra turns save mode on whatever
        // its value.
        return "com.lormelio.action.SAVE".equals(intent.getAction()) || intent.hasExtra("com.lormelio.SAVE");
    }

    /**
     * Whether the file browser was started to pick files (ACTION_PICK).
     */
    public static boolean isPick(Intent intent) {
        return Intent.ACTION_PICK.equals(intent.getAction());
    }

    /**
     * Whether another app started the file browser for a result: to pick files or to save files.
     */
    public static boolean isExternalAction(Intent intent) {
        // Only the SAVE action counts here: an intent that has just the com.lormelio.SAVE extra is
        // in save mode for isSaveMode but not external.
        return isPick(intent) || "com.lormelio.action.SAVE".equals(intent.getAction());
    }

    /**
     * The app a document opens in, which is also the kind its recent-documents row is kept under:
     * 0 documents and text, 1 spreadsheets, 2 presentations, 3 PDF, 4 anything else (not kept).
     */
    public static int getRecentType(MxFile file) {
        // The checks run in this order, so a MIME type that matches several of them gets the
        // earliest number.
        String mimeType = file.getMimeType();
        if (MimeTypes.isWordDocument(mimeType) || MimeTypes.isPlainText(mimeType)) {
            return 0;
        }
        if (MimeTypes.isSpreadsheet(mimeType)) {
            return 1;
        }
        if (MimeTypes.isPresentation(mimeType)) {
            return 2;
        }
        return MimeTypes.isPdf(mimeType) ? 3 : 4;
    }

    /**
     * The recent-documents row of a file, under the given type.
     */
    public static ContentValues toContentValues(MxFile file, int type) {
        // The parent and the dates are stored as null rather than 0 or empty text, so toMxFile can
        // tell them apart with isNull; dates are milliseconds since the epoch.
        ContentValues values = new ContentValues();
        values.put("rd_name", file.getName());
        values.put("rd_mime_type", file.getMimeType());
        values.put("rd_uri", file.getUri().toString());
        values.put("rd_parent", file.getParentUri() == null ? null : file.getParentUri().toString());
        values.put("rd_created", file.getCreated() == null ? null : Long.valueOf(file.getCreated().getTime()));
        values.put("rd_modified", file.getModified() == null ? null : Long.valueOf(file.getModified().getTime()));
        values.put("rd_last_opened", file.getLastOpened() == null ? null : Long.valueOf(file.getLastOpened().getTime()));
        values.put("rd_size", file.getSizeLong());
        values.put("rd_description", file.getDescription());
        // The type is stored as given rather than recomputed, so a caller decides which kind the
        // row is kept under.
        values.put("rd_type", Integer.valueOf(type));
        return values;
    }

    /**
     * The file of the cursor's current recent-documents row.
     */
    public static MxFile toMxFile(Cursor cursor) {
        // Columns are found by name, so their order in the query does not matter;
        // getColumnIndexOrThrow throws if one is missing from the projection.
        MxFileBuilder builder = new MxFileBuilder();
        builder.name = cursor.getString(cursor.getColumnIndexOrThrow("rd_name"));
        builder.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("rd_mime_type"));
        // rd_uri is parsed without a null check; toContentValues always writes it from the file's
        // Uri.
        builder.uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("rd_uri")));
        String parent = cursor.getString(cursor.getColumnIndexOrThrow("rd_parent"));
        builder.parentUri = parent == null ? null : Uri.parse(parent);
        builder.createdDate = dateAt(cursor, "rd_created");
        builder.modifiedDate = dateAt(cursor, "rd_modified");
        builder.setTimestamp(dateAt(cursor, "rd_last_opened"));
        int size = cursor.getColumnIndexOrThrow("rd_size");
        // isNull keeps an absent size null instead of turning it into 0.
        builder.size = cursor.isNull(size) ? null : Long.valueOf(cursor.getLong(size));
        builder.label = cursor.getString(cursor.getColumnIndexOrThrow("rd_description"));
        return builder.build();
    }

    /**
     * A null cell gives a null date; otherwise the stored milliseconds are wrapped in a Date.
     */
    private static Date dateAt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    /**
     * Pins a document to the home-screen widget's list.
     */
    public static void addFavorite(Context context, MxFile file) {
        // The pinned row has the same columns and type as a recent-documents row, built by
        // toContentValues and getRecentType.
        context.getContentResolver().insert(RecentDocsProvider.widgetUri, toContentValues(file, getRecentType(file)));
    }

    /**
     * Unpins a document from the home-screen widget's list.
     */
    public static void removeFavorite(Context context, Uri uri) {
        // Every pinned row with this Uri's exact text is removed; a Uri written differently will
        // not match.
        context.getContentResolver().delete(RecentDocsProvider.widgetDeleteUri, "rd_uri=?", new String[] { uri.toString() });
    }

    /**
     * Keeps the widget's list to the 20 most recently pinned documents.
     */
    public static void saveFavorites(Context context) {
        // The limit travels as a count=20 query parameter on the delete Uri with no selection, so
        // the provider decides which rows go.
        context.getContentResolver().delete(Uri.parse(RecentDocsProvider.widgetDeleteUri + "?count=20"), null, null);
    }

    /**
     * Asks the home-screen widgets (the given ones, or all when null) to reload their lists.
     */
    public static void updateWidgets(Context context, int[] widgetIds) {
        // The broadcast is explicit, aimed at the widget provider class within this app's package;
        // the source extra 3 is put as it stands.
        Intent intent = new Intent("com.qo.android.widgets.homewidget.WIDGET_ACTION");
        intent.setClassName(context, "com.qo.android.widgets.homewidget.QOHomeWidgetProvider");
        intent.putExtra("com.qo.android.widgets.homewidget.ACTION_SOURCE", 3);
        intent.putExtra("com.qo.android.widgets.homewidget.WIDGET_IDS", widgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * The display name a content resolver gives a Uri, or its last path segment.
     */
    public static String getFileName(ContentResolver resolver, Uri uri) {
        // Only content Uris are queried. Other schemes, a null or empty cursor and a null display
        // name all fall back to the last path segment, which may itself be null.
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = resolver.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    // The cursor is closed even when reading it throws.
                    cursor.close();
                }
            }
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * The size in bytes of the file behind a Uri, or null when it can't be told.
     */
    public static Long getFileSize(ContentResolver resolver, Uri uri) {
        // A file Uri is measured on disk, and a file that does not exist gives null, not 0.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? Long.valueOf(FileTimes.length(file)) : null;
        }
        // Any other scheme goes through the resolver; a null cursor, no rows or a null size column
        // give null.
        Cursor cursor = resolver.query(uri, new String[] { OpenableColumns.SIZE }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return Long.valueOf(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The MIME type of a Uri: the resolver's, or the one its file name's extension implies.
     */
    public static String resolveName(ContentResolver resolver, Uri uri, String fileName) {
        // Only content Uris ask the resolver; for other schemes, or when the resolver has no type,
        // the extension of fileName decides.
        String mimeType = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? resolver.getType(uri) : null;
        return mimeType != null ? mimeType : MimeTypes.getMimeTypeForName(fileName);
    }

    /**
     * Bytes free on the storage that holds a file Uri.
     */
    public static long getAvailableSpace(Uri uri) {
        // The walk climbs to the nearest existing ancestor, so a path not created yet reports the
        // space of its folder; if nothing on the path exists, 0 comes back. For /sdcard/new/a.doc
        // where only /sdcard exists, the loop stops at /sdcard.
        File file = new File(uri.getPath());
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0L : file.getUsableSpace();
    }

    /**
     * Whether a content Uri is one of this app's own (MxContentProvider), which wraps another Uri.
     */
    public static boolean isVirtualUri(Uri uri) {
        // Only the authority is compared, not the path or the wrapped Uri.
        return ContentUriHelper.contentUri.getAuthority().equals(uri.getAuthority());
    }

    /**
     * The dialog that renames an account: the given panel with its name field filled with the
     * account's name; OK hands the new name to the listener.
     */
    public static AlertDialog createRenameDialog(Activity activity, Account account, View panel, EditText nameField,
            DialogInterface.OnClickListener okListener) {
        // The field is filled and its text selected before the dialog is built, so typing replaces
        // the old name at once.
        nameField.setText(account.getStoredName(activity));
        nameField.selectAll();
        // Cancel has no listener and only dismisses the dialog; the key listener comes from
        // BitmapUtils.
        return new AlertDialog.Builder(activity).setTitle(ResourceIds.stringId("menu_item_edit_account"))
                .setView(panel).setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnKeyListener(BitmapUtils.getSearchKeyListener()).create();
    }

    /**
     * Opens the help pages in the browser, at the page of the app the browser was started for
     * (the intent's app_name_index).
     */
    public static Intent createHelpIntent(Context context, Intent intent) {
        // A missing app_name_index defaults to 4, and the index is appended as the app query
        // parameter of the help_url string: index 2 gives app=2.
        Uri help = Uri.parse(context.getString(ResourceIds.stringId("help_url"))).buildUpon()
                .appendQueryParameter("app", String.valueOf(intent.getIntExtra("app_name_index", 4))).build();
        return new Intent(Intent.ACTION_VIEW, help);
    }

    /**
     * A JSON object from its text.
     */
    public static JSONObject parseJson(String text) throws JSONException {
        // Malformed text throws JSONException to the caller.
        return new JSONObject(text);
    }

    /**
     * Inflates a layout without a parent.
     */
    public static View inflateView(Context context, int layoutId) {
        // With a null parent, the layout parameters of the layout's root are not applied until the
        // view is added to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        // The capacity is the input length, enough when nothing needs escaping; the builder grows
        // for each entity.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Apostrophes and all other characters pass through unchanged. Worked: a<b & "c"
            // becomes a&lt;b &amp; &quot;c&quot;.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----

    /**
     * The insert-shapes panel's list of categories: a row each with its icon and title, tagged
     * with its index for the listener.
     */
    public static View createCategoryView(Activity activity, android.content.res.TypedArray icons, String[] titles,
            boolean isTabBar, View.OnClickListener listener) {
        // Rows are plain TextViews in a vertical LinearLayout; the listener finds the category by
        // the Integer tag, its position in titles.
        android.widget.LinearLayout list = new android.widget.LinearLayout(activity);
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        for (int i = 0; i < titles.length; i++) {
            android.widget.TextView row = new android.widget.TextView(activity);
            row.setText(titles[i]);
            // icons needs at least as many entries as titles, since row i takes the drawable at
            // index i.
            row.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(i), null, null, null);
            row.setPadding(8, 8, 8, 8);
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(listener);
            list.addView(row);
        }
        // The TypedArray is recycled here, so the caller must not use it afterwards.
        icons.recycle();
        return list;
    }

    /**
     * The shapes of one category of the insert-shapes panel (by its title): a button each, tagged
     * with its preset name for the listener.
     */
    public static View createShapesView(Activity activity, String categoryName, boolean isTabBar,
            View.OnClickListener listener) {
        String[] titles = activity.getResources().getStringArray(ResourceIds.arrayId("insert_shape_categories_titles"));
        android.content.res.TypedArray categories = activity.getResources().obtainTypedArray(ResourceIds.arrayId("insert_shape_categories_shapes"));
        // The two category arrays are parallel: the index of the title picks, in the second one,
        // the resource id of that category's string array of preset names.
        int arrayId = categories.getResourceId(java.util.Arrays.asList(titles).indexOf(categoryName), 0);
        // Recycled as soon as the id is read, before the buttons are built.
        categories.recycle();
        android.widget.LinearLayout list = new android.widget.LinearLayout(activity);
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        for (String preset : activity.getResources().getStringArray(arrayId)) {
            android.widget.Button button = new android.widget.Button(activity);
            button.setText(preset);
            // The tag is the preset name itself, so the listener needs no lookup.
            button.setTag(preset);
            button.setOnClickListener(listener);
            list.addView(button);
        }
        return list;
    }

    // The path commands of the preset shapes drawn on the 21600 grid. Each reads its values from
    // the start of c (n of them where it takes a count) and keeps the path's current point in last.

    /** Starts a new contour at (c[0], c[1]). */
    public static void moveTo(Path path, PointF last, float[] c) {
        // last follows the pen, so the relative and quadrant commands that come after know where
        // they start.
        path.moveTo(c[0], c[1]);
        last.set(c[0], c[1]);
    }

    /** Straight lines through the n / 2 points of c. */
    public static void lineTo(Path path, PointF last, float[] c, int n) {
        // i + 1 < n drops a trailing odd value: n = 5 draws two lines from c[0..3] and ignores
        // c[4].
        for (int i = 0; i + 1 < n; i += 2) {
            path.lineTo(c[i], c[i + 1]);
            last.set(c[i], c[i + 1]);
        }
    }

    /** Cubic curves, six values each: two control points and the end point. */
    public static void cubicTo(Path path, PointF last, float[] c, int n) {
        // Values go in groups of six, and a partial group at the end is ignored, so n = 8 draws
        // one curve; last takes the end point, not the control points.
        for (int i = 0; i + 5 < n; i += 6) {
            path.cubicTo(c[i], c[i + 1], c[i + 2], c[i + 3], c[i + 4], c[i + 5]);
            last.set(c[i + 4], c[i + 5]);
        }
    }

    /** A line by (c[0], c[1]) from the current point. */
    public static void relativeLineTo(Path path, PointF last, float[] c) {
        // The offset moves both the drawn line and last, so chained relative commands add up.
        path.lineTo(last.x + c[0], last.y + c[1]);
        last.offset(c[0], c[1]);
    }

    /** A cubic curve whose two control points and end point are offsets from the current point. */
    public static void relativeCubicTo(Path path, PointF last, float[] c) {
        // All three points are offsets from the same start, not each from the one before; only the
        // end offset moves last.
        path.cubicTo(last.x + c[0], last.y + c[1], last.x + c[2], last.y + c[3], last.x + c[4], last.y + c[5]);
        last.offset(c[4], c[5]);
    }

    /**
     * Quarter ellipses to each point of c. The first leaves the current point horizontally, the
     * next vertically, and so on by turns.
     */
    public static void quadrantX(Path path, PointF last, float[] c, int n) {
        quadrants(path, last, c, n, true);
    }

    /** As quadrantX, but the first quarter leaves the current point vertically. */
    public static void quadrantY(Path path, PointF last, float[] c, int n) {
        quadrants(path, last, c, n, false);
    }

    private static void quadrants(Path path, PointF last, float[] c, int n, boolean horizontal) {
        // horizontal flips after every point, so the direction alternates from the one the caller
        // chose.
        for (int i = 0; i + 1 < n; i += 2, horizontal = !horizontal) {
            float x = c[i];
            float y = c[i + 1];
            // A point level with the current one on either axis would give a zero radius, so a
            // straight line is drawn instead.
            if (x == last.x || y == last.y) {
                path.lineTo(x, y);
            } else {
                // A horizontal start puts the centre straight below or above the current point,
                // level with the end point; a vertical start puts it level with the current point.
                float cx = horizontal ? last.x : x;
                float cy = horizontal ? y : last.y;
                // The radii are the distances along each axis, so the current point and the end
                // point both sit at axis ends of the ellipse. Worked, horizontal start from (0,0)
                // to (100,50): centre (0,50), rx 100, ry 50, start angle -90 (straight up), end
                // angle 0, sweep 90.
                float rx = Math.abs(x - last.x);
                float ry = Math.abs(y - last.y);
                float start = angleOf(last.x - cx, last.y - cy);
                float sweep = angleOf(x - cx, y - cy) - start;
                // The sweep is folded into -180..180, the short way round, which is the quarter
                // turn between two neighbouring axis ends.
                if (sweep > 180f) {
                    sweep -= 360f;
                } else if (sweep < -180f) {
                    sweep += 360f;
                }
                // forceMoveTo false joins the arc to the current point; the arc begins exactly
                // there, so the join has no length.
                path.arcTo(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), start, sweep, false);
            }
            last.set(x, y);
        }
    }

    /**
     * Arcs, eight values each: the bounds of the ellipse (left, top, right, bottom), then two
     * points whose rays from the centre give where the arc starts and ends. The arc runs
     * counter-clockwise on screen and joins the current point with a line.
     */
    public static void arcTo(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, false, false);
    }

    /** As arcTo, but the first arc begins a new contour. */
    public static void arc(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, false, true);
    }

    /** As arcTo, but clockwise on screen. */
    public static void clockwiseArcTo(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, true, false);
    }

    /** As arc, but clockwise on screen. */
    public static void clockwiseArc(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, true, true);
    }

    private static void arcs(Path path, PointF last, float[] c, int n, boolean clockwise, boolean move) {
        // Values go in groups of eight, and a trailing partial group is ignored.
        for (int i = 0; i + 7 < n; i += 8) {
            RectF oval = new RectF(c[i], c[i + 1], c[i + 2], c[i + 3]);
            float cx = oval.centerX();
            float cy = oval.centerY();
            float rx = oval.width() / 2f;
            float ry = oval.height() / 2f;
            // On the ellipse, a ray's angle is taken in the circle the ellipse is stretched from.
            float start = angleOf((c[i + 4] - cx) * ry, (c[i + 5] - cy) * rx);
            float end = angleOf((c[i + 6] - cx) * ry, (c[i + 7] - cy) * rx);
            // Scaling dx by ry and dy by rx measures the angle in the circle the ellipse
            // stretches. For a 200 by 100 oval centred at the origin and the point (100,50),
            // atan2(5000, 5000) gives 45, where the raw point gives about 26.6.
            float sweep = end - start;
            // Clockwise needs a positive sweep and counter-clockwise a negative one, so a sweep of
            // the wrong sign gets a full turn added or taken away. Start 90 and end 0 give -90,
            // kept counter-clockwise and 270 clockwise; equal angles make a whole turn either way.
            if (clockwise) {
                sweep = sweep <= 0f ? sweep + 360f : sweep;
            } else {
                sweep = sweep >= 0f ? sweep - 360f : sweep;
            }
            // Only the first arc of a call may begin a new contour; the later ones join with a
            // line.
            addArc(path, last, oval, start, sweep, move && i == 0);
        }
    }

    /**
     * Arcs of ellipses, six values each: centre, radii, start angle and sweep in degrees,
     * counter-clockwise on screen. The first begins a new contour, the next join with a line.
     */
    public static void angleEllipse(Path path, PointF last, float[] c, int n) {
        for (int i = 0; i + 5 < n; i += 6) {
            // The oval spans the centre plus and minus the radii. Both angles are negated because
            // Path's angles grow clockwise on screen with y pointing down: start 0 and sweep 90
            // become arcTo at 0 sweeping -90, from the right end up to the top.
            RectF oval = new RectF(c[i] - c[i + 2], c[i + 1] - c[i + 3], c[i] + c[i + 2], c[i + 1] + c[i + 3]);
            // Only the first arc of the call moves; the rest join with a line.
            addArc(path, last, oval, -c[i + 4], -c[i + 5], i == 0);
        }
    }

    private static void addArc(Path path, PointF last, RectF oval, float start, float sweep, boolean move) {
        // Path.arcTo takes the sweep modulo 360, so a whole turn is drawn as nearly one.
        if (sweep >= 360f) {
            sweep = 359.9f;
        } else if (sweep <= -360f) {
            sweep = -359.9f;
        }
        path.arcTo(oval, start, sweep, move);
        // last is recomputed from the end angle on the oval, at the half width and half height
        // times its cosine and sine, so it sits where arcTo stopped. Worked: oval 0,0-200,100,
        // start 0, sweep 90 ends at (100, 100).
        double end = Math.toRadians(start + sweep);
        last.set(oval.centerX() + oval.width() / 2f * (float) Math.cos(end),
                oval.centerY() + oval.height() / 2f * (float) Math.sin(end));
    }

    private static float angleOf(float dx, float dy) {
        // atan2 takes y first; the result lies in -180..180 degrees with y pointing down, so
        // positive angles lie below the x axis on screen.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }


    // ---- word-model ----

    /** The .doc colour index (ico) as an RGB int; 0 (auto) and unknown indices give the fallback. */
    public static int toRgb(int ico, int fallback) {
        // Entry 0 pads the table so positions match ico; 0, negative values and 17 or more return
        // fallback. Worked: ico 2 gives 0x0000FF, ico 20 gives fallback.
        final int[] palette = {0, 0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF,
            0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};
        return ico > 0 && ico < palette.length ? palette[ico] : fallback;
    }

    /**
     * The .doc section properties of WordprocessingML section properties: the page, its margins,
     * the columns, the kind of break, a first page of its own and the vertical alignment.
     */
    public static ParagraphProperties2 toSectionProperties(org.apache.poi.xwpf.usermodel.XSectionProperties section) {
        ParagraphProperties2 properties = new ParagraphProperties2();
        org.apache.poi.xwpf.usermodel.PageSizeInfo size = section.getPageSizeInfo();
        if (size != null) {
            // Orientation is passed only as a flag; width and height are handed on as given, not
            // swapped.
            properties.setPage(size.getWidth(), size.getHeight(), "landscape".equals(size.getOrientation()));
        }
        org.apache.poi.xwpf.usermodel.PageMarginsInfo margins = section.getPageMarginsInfo();
        if (margins != null) {
            // Each missing margin becomes 0 on its own, so a section that gives only its top
            // margin gets zeros for all the others.
            properties.setMargins(orZero(margins.getTopMargin()), orZero(margins.getRightMargin()), orZero(margins.getBottomMargin()), orZero(margins.getLeftMargin()),
                    orZero(margins.getHeader()), orZero(margins.getFooter()), orZero(margins.getGutter()));
        }
        org.apache.poi.xwpf.usermodel.ColumnDefinition columns = section.getColumnDefinition();
        if (columns != null && columns.getNumberOfEqualWidthColumns() > 0) {
            // Only a positive equal-width column count is set, and the spacing passed is the one
            // properties already holds, not one from the definition.
            properties.setColumns(columns.getNumberOfEqualWidthColumns(), properties.getColumnSpacing());
        }
        // The break kind is the position in this list: "evenPage" gives 3, and a type not listed,
        // or none, leaves the default.
        String[] breaks = {"continuous", "nextColumn", "nextPage", "evenPage", "oddPage"};
        for (int i = 0; i < breaks.length; i++) {
            if (breaks[i].equals(section.getType())) {
                properties.setBreakKind(i);
            }
        }
        properties.setTitlePage(section.isTitlePg());
        // The vertical alignment is likewise a position: "both" gives 2, and an unknown or missing
        // value sets nothing.
        String[] alignments = {"top", "center", "both", "bottom"};
        for (int i = 0; i < alignments.length; i++) {
            if (alignments[i].equals(section.getVAlign())) {
                properties.setVerticalAlignment(i);
            }
        }
        return properties;
    }

    private static int orZero(Integer value) {
        return value != null ? value.intValue() : 0;
    }

    /** The .doc paragraph properties (PAP) of WordprocessingML paragraph properties; null for none. */
    public static ParagraphModel toParagraphModel(org.apache.poi.xwpf.usermodel.XParagraphProperties properties) {
        if (properties == null) {
            return null;
        }
        ParagraphModel model = new ParagraphModel();
        fillParagraphModel(model, properties);
        return model;
    }

    /** Sets on the .doc paragraph properties each property the WordprocessingML ones set. */
    public static void fillParagraphModel(ParagraphModel model, org.apache.poi.xwpf.usermodel.XParagraphProperties properties) {
        if (properties == null) {
            return;
        }
        // Style ids are resolved through the shared document's style sheet; without a
        // DocumentContext instance, or for an id the sheet lacks (index -1), the style index stays
        // unset.
        if (properties.getStyleId() != null && DocumentContext.getInstance() != null) {
            int index = DocumentContext.getInstance().getStyleSheet().indexOfStyle(properties.getStyleId());
            if (index >= 0) {
                model.setStyleIndex(Short.valueOf((short) index));
            }
        }
        // Logical and physical names map to the same codes: start to left, end to right,
        // distribute to both. Any other value sets no justification.
        String alignment = properties.getAlignment();
        if ("left".equals(alignment) || "start".equals(alignment)) {
            model.setJustification(Byte.valueOf((byte) 0));
        } else if ("center".equals(alignment)) {
            model.setJustification(Byte.valueOf((byte) 1));
        } else if ("right".equals(alignment) || "end".equals(alignment)) {
            model.setJustification(Byte.valueOf((byte) 2));
        } else if ("both".equals(alignment) || "distribute".equals(alignment)) {
            model.setJustification(Byte.valueOf((byte) 3));
        }
        org.apache.poi.xwpf.usermodel.IndentationProperties indentation = properties.getIndentationProperties();
        if (indentation != null) {
            model.setLeftIndent(indentation.getLeft());
            model.setRightIndent(indentation.getRight());
            // hanging wins over firstLine; a first-line indent is stored as a negative hanging
            // one, so firstLine 360 becomes -360.
            if (indentation.getHanging() != null) {
                model.setHangingIndent(indentation.getHanging());
            } else if (indentation.getFirstLine() != null) {
                model.setHangingIndent(Integer.valueOf(-indentation.getFirstLine().intValue()));
            }
        }
        // Only values of 0 and above are written, so 0 is kept while a negative value leaves the
        // property unset.
        if (properties.getSpacingBefore() >= 0) {
            model.setSpacingBefore(Integer.valueOf(properties.getSpacingBefore()));
        }
        if (properties.getSpacingAfter() >= 0) {
            model.setSpacingAfter(Integer.valueOf(properties.getSpacingAfter()));
        }
        if (properties.getSpacingLine() >= 0) {
            // "auto" lines are 240ths of a line (fMultLinespace 1); exact and at-least ones are
            // twips, at least as positive, exact as negative.
            String rule = properties.getSpacingLineRule();
            int line = properties.getSpacingLine();
            if (rule == null || rule.length() == 0 || "auto".equals(rule)) {
                model.setLineSpacing(new LineSpacing2(line, 1));
            } else {
                model.setLineSpacing(new LineSpacing2("exact".equals(rule) ? -line : line, 0));
            }
        }
        // Only true is written; false leaves the property unset rather than clearing it.
        if (properties.isContextualSpacing()) {
            model.setContextualSpacing(Byte.valueOf((byte) 1));
        }
        if (properties.getOutlineLvl() != null) {
            try {
                // Byte.parseByte accepts -128..127; a number outside that also throws
                // NumberFormatException and is left out like text.
                model.setOutlineLevel(Byte.valueOf(Byte.parseByte(properties.getOutlineLvl())));
            } catch (NumberFormatException e) {
                // an outline level that is no number is left out
            }
        }
        java.util.ArrayList tabs = properties.getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            // Positions and alignment flags fill parallel arrays of one length. The flag tests run
            // center, right, decimal, so a tab with several set takes the first; with none set the
            // flag is 0.
            int[] positions = new int[tabs.size()];
            byte[] flags = new byte[tabs.size()];
            for (int i = 0; i < positions.length; i++) {
                org.apache.poi.commonxml.model.Tab tab = (org.apache.poi.commonxml.model.Tab) tabs.get(i);
                positions[i] = tab.getPositionTw();
                flags[i] = (byte) (tab.isCenter() ? 1 : tab.isRight() ? 2 : tab.isDecimal() ? 3 : 0);
            }
            model.setTabs(positions, flags);
        }
    }

    /** The paragraph properties as sprms. */
    public static byte[] toGrpprl(ParagraphModel model) {
        return model.toGrpprl();
    }

    /** The character properties as sprms. */
    public static byte[] toGrpprl(org.apache.poi.hwpf.usermodel.CharacterProperties properties) {
        return properties.toGrpprl();
    }

    /** A table row's properties as table sprms. */
    public static byte[] toGrpprl(org.apache.poi.hwpf.usermodel.TableProperties properties, ParseContext document) {
        return properties.toGrpprl();
    }

    /** The .doc character properties of WordprocessingML run properties; null for none. */
    public static org.apache.poi.hwpf.usermodel.CharacterProperties toCharacterProperties(org.apache.poi.xwpf.usermodel.XCharacterProperties properties) {
        if (properties == null) {
            return null;
        }
        org.apache.poi.hwpf.usermodel.CharacterProperties result = new org.apache.poi.hwpf.usermodel.CharacterProperties();
        // The document context is read once and serves both the style sheet and the font table;
        // without it neither the style nor the font index is set.
        DocumentContext document = DocumentContext.getInstance();
        if (properties.getStyleId() != null && document != null) {
            int index = document.getStyleSheet().indexOfStyle(properties.getStyleId());
            if (index >= 0) {
                result.setStyleIndex(Short.valueOf((short) index));
            }
        }
        // These toggles are copied as the getters return them, with no check of their own here.
        result.setBold(properties.getBold());
        result.setItalic(properties.getItalic());
        result.setBoldBi(properties.getBoldBi());
        result.setItalicBi(properties.getItalicBi());
        result.setStrike(properties.getStrike());
        result.setDoubleStrike(properties.getDoubleStrike());
        result.setOutline(properties.getOutline());
        result.setShadow(properties.getShadow());
        result.setEmboss(properties.getEmboss());
        result.setImprint(properties.getEngrave());
        result.setVanish(properties.getVanish());
        result.setRtl(properties.getRtl());
        // Sizes of 0 or below are left unset, and a size is rounded to a whole value: 21.5 becomes
        // 22.
        if (properties.getFontSize() > 0) {
            result.setFontSize((short) Math.round(properties.getFontSize()));
        }
        if (properties.getFontSizeBi() > 0) {
            result.setFontSizeBi(Short.valueOf((short) Math.round(properties.getFontSizeBi())));
        }
        if (properties.getAsciiFont() != null && document != null && document.getFontTable() != null) {
            int font = document.getFontTable().indexOf(properties.getAsciiFont());
            if (font >= 0) {
                result.setFontIndex((short) font);
            }
        }
        String color = properties.getFontColor();
        // Only six characters are parsed as hex, so "FF0000" gives 0xFF0000; other lengths fall to
        // the auto test, and any other text sets no colour.
        if (color != null && color.length() == 6) {
            try {
                org.apache.poi.hwpf.usermodel.ColorRef ref = new org.apache.poi.hwpf.usermodel.ColorRef();
                ref.setRgb(Integer.parseInt(color, 16));
                result.setColor(ref);
            } catch (NumberFormatException e) {
                // a colour that is no hex number is left out
            }
        } else if ("auto".equals(color)) {
            org.apache.poi.hwpf.usermodel.ColorRef ref = new org.apache.poi.hwpf.usermodel.ColorRef();
            // auto is stored as ColorRef's auto marker, not as an RGB value.
            ref.setAuto();
            result.setColor(ref);
        }
        String underline = properties.getUnderline();
        if (underline != null) {
            // The kind is the position in this list, so "double" gives 3 and "thick" 6; the null
            // entry never matches, so 5 is never produced. An unlisted value stays 1, single.
            String[] kinds = {"none", "single", "words", "double", "dotted", null, "thick", "dash"};
            int kind = 1;
            for (int i = 0; i < kinds.length; i++) {
                // The loop does not stop at a match, but the names are distinct, so at most one
                // applies.
                if (underline.equals(kinds[i])) {
                    kind = i;
                }
            }
            result.setUnderline(Integer.valueOf(kind));
        }
        String vertical = properties.getVerticalAlign();
        // An unknown vertical alignment leaves the position unset, while baseline writes 0
        // explicitly.
        if ("superscript".equals(vertical)) {
            result.setPosition(Byte.valueOf((byte) 1));
        } else if ("subscript".equals(vertical)) {
            result.setPosition(Byte.valueOf((byte) 2));
        } else if ("baseline".equals(vertical)) {
            result.setPosition(Byte.valueOf((byte) 0));
        }
        // The raised or lowered amount is kept apart from super- and subscript, narrowed to a
        // short.
        if (properties.getPosition() != null) {
            result.setHpsPosition(Short.valueOf(properties.getPosition().shortValue()));
        }
        String highlight = properties.getHighlightColor();
        if (highlight != null) {
            // The names follow the same order as the palette in toRgb(ico, fallback), 0 none
            // through 16 lightGray; an unknown name sets nothing.
            String[] colors = {"none", "black", "blue", "cyan", "green", "magenta", "red", "yellow", "white",
                "darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"};
            for (int i = 0; i < colors.length; i++) {
                if (colors[i].equals(highlight)) {
                    result.setHighlight(i);
                }
            }
        }
        result.setLanguage(properties.getLanguage());
        return result;
    }



    // ---- word-ui ----

    /** The key the font metrics are registered and looked up under: the family, then its style. */
    public static String getFontKey(String family, boolean bold, boolean italic) {
        // Worked: Arial bold and italic gives "Arial-BoldItalic", and plain Arial gives the family
        // alone.
        return family + (bold ? (italic ? "-BoldItalic" : "-Bold") : (italic ? "-Italic" : ""));
    }

    /** Fills the metrics of the font at the text size from its font units (ascender up, descender down). */
    public static void getFontMetrics(FontMetricsData font, float textSize, android.graphics.Paint.FontMetrics metrics) {
        // Font units scale by textSize over defaultWidth. Ascender and descender are negated
        // because Paint metrics are negative above the baseline: an ascender of 800 at size 10
        // with defaultWidth 1000 gives ascent -8. Leading keeps its sign.
        float unit = textSize / font.defaultWidth;
        metrics.ascent = -font.ascender * unit;
        metrics.descent = -font.descender * unit;
        metrics.top = -font.bboxTop * unit;
        metrics.bottom = -font.bboxBottom * unit;
        metrics.leading = font.lineGap * unit;
    }

    /** The advance of each character from start to end at the text size, into widths from index 0. */
    public static void getTextWidths(FontMetricsData font, float textSize, CharSequence text, int start, int end, float[] widths) {
        for (int i = start; i < end; i++) {
            // widths is filled from 0 and must hold end - start values: start 3 and end 6 write
            // widths[0..2].
            widths[i - start] = font.getCharWidth(text.charAt(i), textSize);
        }
    }

    /** Twips are twentieths of a point. */
    public static float twipsToPoints(float twips) {
        return twips / 20.0f;
    }

    /** Points to whole twips, rounded. */
    public static int pointsToTwips(float points) {
        // Worked: 10.5 points gives 210 twips; rounding matters only for fractions of a twip.
        return Math.round(points * 20.0f);
    }

    /** A new, not yet existing picture file for the camera, in the shared camera folder. */
    public static File createCameraFile() throws IOException {
        // The folder is created if missing, and failing that throws; the file itself is not
        // created, only named from the local time to the second.
        File folder = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("No camera folder: " + folder);
        }
        return new File(folder, "IMG_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
    }

    /** Asks the camera for a picture, stored in the given file. */
    public static Intent createCameraIntent(File file) {
        // The picture goes to a file Uri of the given path, where the camera app writes it.
        return new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }


    // ---- sheet-model ----

    /**
     * Writes parsed formula tokens back as formula text (without '='); the IF jumps write
     * nothing, and sheets are named from the table.
     */
    public static String toFormulaString(ConditionTable table, FormulaToken[] tokens) {
        // Tokens are in postfix order: each pops its operands off the stack and pushes its own
        // text, so A1, 2 and an add token leave one string built from the two operands.
        java.util.Stack stack = new java.util.Stack();
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            // Skipped before any pop, so they neither take nor add operands and the stack stays
            // balanced.
            if (token == null || token instanceof JumpPtg) {
                continue;
            }
            String[] operands = new String[token.getOperandCount()];
            // Filling from the end keeps the operands in written order, since the last one pushed
            // is the right-most.
            for (int k = operands.length - 1; k >= 0; k--) {
                operands[k] = (String) stack.pop();
            }
            stack.push(token.toFormulaString(table, operands));
        }
        // An empty token list gives empty text; anything left under the top is dropped.
        return stack.isEmpty() ? "" : (String) stack.pop();
    }

    // ---- sheet-ui ----

    /**
     * Author and title for a workbook's properties dialog: an .xlsx package's summary; an .xls
     * workbook carries none, and the dialog shows those lines empty.
     */
    public static FileInfo2 getFileInfo(Workbook workbook) {
        // Both tests are needed: a PackageBase without summary info also gives null.
        if (workbook instanceof PackageBase && ((PackageBase) workbook).getSummaryInfo() != null) {
            return new PropertySetFileInfo((PackageBase) workbook);
        }
        return null;
    }

    /**
     * The top-left anchor of a drawing object (type 1, a chart) of a sheet, found by its hash
     * code: the cell and the offset into it. Null when the sheet holds no such object.
     */
    public static CellAddress2 cellBounds(Document2 document, int sheetIndex, int hashCode) {
        Worksheet chart = document.ioHandler.findSeries(sheetIndex, hashCode);
        return chart == null ? null : new CellAddress2(sheetIndex, chart.getLastRow(),
                chart.getFirstColumn(), chart.getTimestamp(), chart.getCreatedTime());
    }

    /** The bottom-right anchor of a drawing object of the given type (1, a chart), else null. */
    public static CellAddress2 typedBounds(Document2 document, int sheetIndex, int type, int hashCode) {
        // Any type but 1 gives null without a lookup.
        Worksheet chart = type == 1 ? document.ioHandler.findSeries(sheetIndex, hashCode) : null;
        return chart == null ? null : new CellAddress2(sheetIndex, chart.getIndex(),
                chart.getLastColumn(), chart.getSize(), chart.getOffset());
    }

    /**
     * The anchor of a sheet's pixel point: the cell under it and the offset into that cell in EMUs,
     * the inverse of how ChartSeriesController places an anchor (whole points, scaled by the zoom
     * times 0.9).
     */
    public static CellAddress2 pointBounds(Document2 document, CellPoint point) {
        // Worked at zoom 1, so factor 0.9: a point 45 pixels into its cell gives 45 / 0.9 = 50
        // points, times 12700 EMU per point is 635000. The division is cut to whole points before
        // scaling.
        int column = document.findRowAt(point.x);
        int row = document.findColumnAt(point.y);
        float factor = document.application.getZoom() * 0.9f;
        long columnOffset = (long) ((point.x - document.getRowPixelPosition(column)) / factor) * 12700L;
        long rowOffset = (long) ((point.y - document.getColumnPixelPosition(row)) / factor) * 12700L;
        return new CellAddress2(point.sheetIndex, row, column, columnOffset, rowOffset);
    }

    /** The pixel point of a drawing object's top-left anchor (type 1, a chart) on its sheet. */
    public static CellPoint locateCell(Document2 document, int sheetIndex, int hashCode) {
        android.graphics.Point point = document.ioHandler.getCellOrigin(sheetIndex, hashCode);
        return new CellPoint(sheetIndex, point.x, point.y);
    }

    /** The pixel point of the bottom-right anchor of a drawing object of the given type, else null. */
    public static CellPoint locateCellWithType(Document2 document, int sheetIndex, int type, int hashCode) {
        // Only type 1 has a bottom-right point here; other types give null without a lookup.
        if (type != 1) {
            return null;
        }
        android.graphics.Point point = document.ioHandler.getCellEnd(sheetIndex, hashCode);
        return new CellPoint(sheetIndex, point.x, point.y);
    }

    // ---- slides-model ----

    /** The .ppt text alignments (a paragraph run's "alignment"), by their DrawingML names. */
    public static final String[] PPT_ALIGNMENTS = {"l", "ctr", "r", "just", "dist", "thaiDist", "justLow"};

    /** The .ppt alignment of a DrawingML paragraph alignment; left for one .ppt lacks. */
    public static int alignmentOf(String alignment) {
        // indexOf gives -1 for an unknown name or null, and max turns that into 0, left; "ctr"
        // gives 1.
        return Math.max(0, java.util.Arrays.asList(PPT_ALIGNMENTS).indexOf(alignment));
    }

    /** Places a frame's draw item anew from its transform, and those of a group's children. */
    public static void refreshLayout(org.apache.poi.xslf.usermodel.Frame frame) {
        // The frame's own bounds come before its children's, and the recursion reaches any depth
        // of nested groups.
        frame.getDrawItem().computeBounds(frame);
        if (frame instanceof org.apache.poi.xslf.usermodel.AbstractShapeGroup) {
            for (Object child : ((org.apache.poi.xslf.usermodel.AbstractShapeGroup) frame).getFrames()) {
                refreshLayout((org.apache.poi.xslf.usermodel.Frame) child);
            }
        }
    }

    /** The colour of the shape's solid fill (theme colours resolved on its slide), or null for any other fill. */
    public static Integer getFillColor(ShapeDrawItem item) {
        // A colour with a direct value is returned as it is. One without needs the slide to
        // resolve it, so without a slide, or when the transform yields nothing, the result is
        // null.
        org.apache.poi.xslf.model.Fill fill = item.getFill();
        if (!(fill instanceof org.apache.poi.xslf.model.SolidFill)) {
            return null;
        }
        org.apache.poi.xslf.model.Color color = ((org.apache.poi.xslf.model.SolidFill) fill).getColor();
        if (color == null) {
            return null;
        }
        Integer value = color.getValue();
        org.apache.poi.xslf.usermodel.AbstractSlide slide = item.frame.getAbstractSlide();
        if (value == null && slide != null) {
            org.apache.poi.xslf.model.Color resolved = color.transform(slide);
            value = resolved == null ? null : resolved.getValue();
        }
        return value;
    }

    /**
     * Maps a rectangle in slide EMU into the child space of the shape's group, through every
     * enclosing group from the outermost in (the inverse of the draw item's placing).
     */
    public static Rect toGroupBounds(Rect bounds, org.apache.poi.xslf.usermodel.AbstractShape shape) {
        // Groups are met innermost first and inserted at the front, so the list runs outermost
        // first; the walk stops at the first parent that is not a ShapeGroup.
        ArrayList groups = new ArrayList();
        for (org.apache.poi.xslf.usermodel.AbstractShapeGroup g = shape.getShapeGroup();
                g instanceof org.apache.poi.xslf.usermodel.ShapeGroup; g = g.getShapeGroup()) {
            groups.add(0, g);
        }
        float left = bounds.left, top = bounds.top, width = bounds.width(), height = bounds.height();
        for (Object o : groups) {
            org.apache.poi.xslf.usermodel.AbstractShapeGroup g = (org.apache.poi.xslf.usermodel.AbstractShapeGroup) o;
            org.apache.poi.xslf.model.xfrm.Transform t = g.getProperties().getTransform();
            // Each level undoes one placement: take away the group's offset, divide by its scale,
            // add its child offset. Worked: left 1000, offX 600, scale 2, chOffX 100 gives (1000 -
            // 600) / 2 + 100 = 300, and the width halves too.
            left = (left - t.getOffX()) / g.getScaleX() + t.getChOffX();
            top = (top - t.getOffY()) / g.getScaleY() + t.getChOffY();
            width /= g.getScaleX();
            height /= g.getScaleY();
        }
        // Edges are rounded one by one at the end, so the result's width can differ by one from
        // the rounded width.
        return new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
    }

    /**
     * Grows each group that holds the shape until its child space takes in all its children; the
     * group's own place grows with it at the same scale.
     */
    public static void updateGroupBounds(org.apache.poi.xslf.usermodel.AbstractShape shape) {
        // The walk goes outward from the shape's own group, so each level is checked after the one
        // inside it has been grown.
        for (org.apache.poi.xslf.usermodel.AbstractShapeGroup g = shape.getShapeGroup();
                g instanceof org.apache.poi.xslf.usermodel.ShapeGroup; g = g.getShapeGroup()) {
            Rect children = g.getRenderBounds();
            Rect union = new Rect(children);
            for (Object child : g.getFrames()) {
                union.union(((org.apache.poi.xslf.usermodel.Frame) child).getBounds());
            }
            // A group that already holds all its children ends the walk, and the groups around it
            // are left as they are.
            if (union.equals(children)) {
                break;
            }
            org.apache.poi.xslf.model.xfrm.Transform t = g.getProperties().getTransform();
            float scaleX = g.getScaleX(), scaleY = g.getScaleY();
            // The child space grows by the difference between union and children on each side, and
            // that growth times the scale moves the group's offset, so children keep their place
            // on the slide. Worked: union.left 80 against children.left 100 at scale 2 moves offX
            // left by 40.
            int left = t.getOffX() + Math.round((union.left - children.left) * scaleX);
            int top = t.getOffY() + Math.round((union.top - children.top) * scaleY);
            t.setBounds(left, top, left + Math.round(union.width() * scaleX), top + Math.round(union.height() * scaleY));
            t.setChBounds(union);
            // The group is marked changed and laid out again, along with its children.
            g.setDirty(true);
            refreshLayout(g);
        }
    }

    /** Moves and sizes the shape to a rectangle in EMU (in its group's child space) and marks it changed. */
    public static void setBounds(org.apache.poi.xslf.usermodel.AbstractShape shape, Rect bounds) {
        // The rectangle goes in as left, top, right and bottom, not as width and height.
        shape.getProperties().setTransformRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        shape.setDirty(true);
    }

    /**
     * The shaders of a gradient fill over the rectangle. A linear fill (no path) gives one shader
     * along its angle (lin ang, 60000ths of a degree, clockwise); a "circle" path one radial
     * shader from its focus (the fill-to rectangle's left and top, 1000ths of a percent) to the
     * farthest corner; "rect" and "shape" paths one shader per band that createGradientPaths
     * cuts (top, right, bottom, left), each from the focus out to that side. Reversed takes the
     * stops from the other end.
     */
    public static Vector<Shader> createGradientShaders(GradientFill fill, Rect bounds, boolean reversed)
    {
        // At least two slots are made because a gradient needs two colours; with fewer stops the
        // first is copied into the second below.
        int count = Math.max(2, fill.getStopCount());
        int[] colors = new int[count];
        float[] positions = new float[count];
        for (int i = 0; i < fill.getStopCount(); i++)
        {
            GradientStop stop = fill.getStop(i);
            Integer color = stop.getColor() == null ? null : stop.getColor().getValue();
            // A stop without a colour, or with one lacking a direct value, paints 0, transparent
            // black.
            colors[i] = color == null ? 0 : color.intValue();
            // Positions are 1000ths of a percent, clamped to 0..1, so 50000 gives 0.5.
            positions[i] = Math.max(0f, Math.min(1f, stop.getPos() / 100000.0f));
            if (reversed)
                positions[i] = 1f - positions[i];
        }
        if (fill.getStopCount() < 2)
        {
            // One stop (or none) paints a flat colour.
            colors[1] = colors[0];
            positions[1] = 1f;
        }
        // Mirroring each position and then turning both arrays round keeps positions rising: stops
        // 0.2 and 0.7 become 0.8 and 0.3, then 0.3 and 0.8 with their colours swapped.
        if (reversed)
        {
            for (int i = 0, j = count - 1; i < j; i++, j--)
            {
                int c = colors[i]; colors[i] = colors[j]; colors[j] = c;
                float p = positions[i]; positions[i] = positions[j]; positions[j] = p;
            }
        }
        Shader.TileMode mode = fill.getTileMode();
        Vector<Shader> shaders = new Vector<Shader>();
        String path = fill.getPathType();
        if (path == null)
        {
            // The angle is in 60000ths of a degree: 5400000 gives 90, pointing down the screen
            // since y grows downward.
            double angle = Math.toRadians(fill.getAngle().intValue() / 60000.0);
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            // Half the gradient line, long enough for the corners to reach both ends.
            float half = (bounds.width() * Math.abs(cos) + bounds.height() * Math.abs(sin)) / 2f;
            shaders.add(new LinearGradient(bounds.exactCenterX() - half * cos, bounds.exactCenterY() - half * sin,
                    bounds.exactCenterX() + half * cos, bounds.exactCenterY() + half * sin, colors, positions, mode));
            return shaders;
        }
        PointF focus = gradientFocus(fill, bounds.width(), bounds.height(), bounds.left, bounds.top);
        if ("circle".equals(path))
        {
            float radius = 0f;
            // The radius is the distance from the focus to the farthest of the four corners, kept
            // at least 1 so the radial gradient gets a positive radius.
            float[] xs = {bounds.left, bounds.right}, ys = {bounds.top, bounds.bottom};
            for (float x : xs)
                for (float y : ys)
                    radius = Math.max(radius, (float) Math.hypot(x - focus.x, y - focus.y));
            shaders.add(new RadialGradient(focus.x, focus.y, Math.max(1f, radius), colors, positions, mode));
            return shaders;
        }
        // Each band's gradient runs from the focus straight up, right, down or left to its side.
        float[][] ends = {{focus.x, bounds.top}, {bounds.right, focus.y}, {focus.x, bounds.bottom}, {bounds.left, focus.y}};
        for (float[] end : ends)
        {
            // A focus lying on a side would make a gradient of no length, so that end is moved
            // down one pixel.
            boolean empty = end[0] == focus.x && end[1] == focus.y;
            shaders.add(new LinearGradient(focus.x, focus.y, end[0], empty ? end[1] + 1 : end[1], colors, positions, mode));
        }
        return shaders;
    }

    /**
     * The bands of a "rect" or "shape" gradient over the rectangle: the triangles from the focus
     * to the top, right, bottom and left sides, in the order of createGradientShaders' shaders.
     */
    public static Vector<Path> createGradientPaths(GradientFill fill, int width, int height, int left, int top,
            boolean reversed)
    {
        PointF focus = gradientFocus(fill, width, height, left, top);
        // Corners run clockwise from top-left, so band i is the triangle of the focus, corner i
        // and corner i + 1: top, right, bottom, left, matching the shader order.
        float[][] corners = {{left, top}, {left + width, top}, {left + width, top + height}, {left, top + height}};
        Vector<Path> paths = new Vector<Path>();
        for (int i = 0; i < 4; i++)
        {
            Path band = new Path();
            band.moveTo(focus.x, focus.y);
            band.lineTo(corners[i][0], corners[i][1]);
            band.lineTo(corners[(i + 1) % 4][0], corners[(i + 1) % 4][1]);
            band.close();
            paths.add(band);
        }
        return paths;
    }

    /**
     * A line end's head (parseArrowType's number) with its tip at the end point and its body
     * along +x, for the canvas to turn to the line's angle: a triangle, a stealth arrow, a diamond
     * or an oval centred on the point, or an open arrow as thick as the line; none is empty.
     */
    public static Path createLineEnd(int type, int x, int y, float width, float length, float lineWidth)
    {
        Path head = new Path();
        // w is half the head's width, so the head spans y - w to y + w.
        float w = width / 2f;
        switch (type)
        {
            // Triangle: the tip at the point and the base at length along +x.
            case 1:
                head.moveTo(x, y);
                head.lineTo(x + length, y - w);
                head.lineTo(x + length, y + w);
                head.close();
                break;
            // Stealth: like the triangle, with its back notched in to 0.6 of the length.
            case 2:
                head.moveTo(x, y);
                head.lineTo(x + length, y - w);
                head.lineTo(x + length * 0.6f, y);
                head.lineTo(x + length, y + w);
                head.close();
                break;
            // The diamond, like the oval below, is centred on the end point and reaches half the
            // length on each side.
            case 3:
                head.moveTo(x - length / 2f, y);
                head.lineTo(x, y - w);
                head.lineTo(x + length / 2f, y);
                head.lineTo(x, y + w);
                head.close();
                break;
            case 4:
                head.addOval(new RectF(x - length / 2f, y - w, x + length / 2f, y + w), Path.Direction.CW);
                break;
            // Open arrow: two arms of thickness t, the lesser of the line width and half the head
            // width, with the inner corner 1.5 t behind the tip; as one closed outline they fill
            // as a chevron.
            case 5:
                float t = Math.min(lineWidth, w);
                head.moveTo(x, y);
                head.lineTo(x + length, y - w);
                head.lineTo(x + length, y - w + t);
                head.lineTo(x + t * 1.5f, y);
                head.lineTo(x + length, y + w - t);
                head.lineTo(x + length, y + w);
                head.close();
                break;
            // 0 and any number past 5 give an empty path.
            default:
                break;
        }
        return head;
    }

    /** The line end's head turned by the angle (degrees) about the end point: the part of the line it covers. */
    public static Path createLineEndClip(int type, int x, int y, int angle, float width, float length, float lineWidth)
    {
        Path clip = createLineEnd(type, x, y, width, length, lineWidth);
        Matrix turn = new Matrix();
        // The turn is about the end point, where the tip sits, so the head swings round onto the
        // line's direction.
        turn.setRotate(angle, x, y);
        clip.transform(turn);
        return clip;
    }

    /** Where a path gradient starts: the fill-to rectangle's left and top edge, the centre without one. */
    private static PointF gradientFocus(GradientFill fill, int width, int height, int left, int top)
    {
        Integer l = fill.getLeftOffset(), t = fill.getTopOffset();
        // Offsets are 1000ths of a percent of the size, and a missing one counts as 50000, the
        // middle. Worked: left offset 25000 on width 400 at left 0 gives x 100.
        return new PointF(left + width * (l == null ? 50000 : l.intValue()) / 100000f,
                top + height * (t == null ? 50000 : t.intValue()) / 100000f);
    }

    /**
     * The view of a shape turned in 3D about its centre (the origin): the projection's x, y and z
     * turns seen by a camera standing twice the shape's larger side away.
     */
    public static Matrix createTransformMatrix(Rect bounds, ShapeTransform projection)
    {
        // A 144 by 72 rectangle puts the camera at z -4, twice 144 points in inches of 72; the max
        // of 1 keeps it off the plane for an empty rectangle.
        android.graphics.Camera camera = new android.graphics.Camera();
        // The camera's distance is in inches of 72 points.
        camera.setLocation(0, 0, -2.0f * Math.max(1, Math.max(bounds.width(), bounds.height())) / 72.0f);
        // The turns are applied x, then y, then z, and changing that order changes the view.
        camera.rotateX(projection.rotationX);
        camera.rotateY(projection.rotationY);
        camera.rotateZ(projection.rotationZ);
        Matrix matrix = new Matrix();
        camera.getMatrix(matrix);
        return matrix;
    }

    /** Dash and gap lengths of each preset dash (parseDashType's numbers), in line widths. */
    private static final float[][] DASH_INTERVALS = {
            null, {1, 3}, {4, 3}, {8, 3}, {4, 3, 1, 3}, {8, 3, 1, 3}, {8, 3, 1, 3, 1, 3},
            {3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1}};

    /**
     * The dash and gap lengths of a preset dash for a line of this width (points; a hairline counts
     * as 1), for a DashPathEffect; null for a solid line.
     */
    public static float[] createDashIntervals(int dash, float width) {
        // 0, negative numbers and numbers past the table give null.
        if (dash <= 0 || dash >= DASH_INTERVALS.length) {
            return null;
        }
        // Worked: lgDash (3) on a 2-point line gives 16 and 6; a 0.5-point line counts as 1,
        // giving 8 and 3.
        float unit = Math.max(width, 1.0f);
        // The row is cloned so scaling never changes the shared table.
        float[] intervals = DASH_INTERVALS[dash].clone();
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] *= unit;
        }
        return intervals;
    }

    /** A plain rectangle (or no geometry) is bounded by its rectangle; others by their outline. */
    public static boolean isRectangular(ShapeGeometry geometry) {
        return geometry == null || geometry instanceof Rectangle;
    }

    /** A length in points as pixels of this device's screen (72 points an inch). */
    public static float toPixels(float points) {
        // The system's display metrics are used, not those of any context.
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_PT, points,
                android.content.res.Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Plays a Windows metafile into a picture: a placeable one at the size its header gives, one
     * without that header at {@code width} by {@code height}.
     */
    public static Picture readPicture(InputStream in, float width, float height) throws IOException, WmfParseException {
        LittleEndianInput reader = new LittleEndianInput(in);
        WmfPlayer player = new WmfPlayer();
        player.setReader(reader);
        // The first four bytes, read as an unsigned little-endian int, go to setOffset before the
        // player runs.
        player.setOffset(reader.readUnsignedInt());
        CanvasRenderer renderer = new CanvasRenderer();
        player.execute(renderer, width, height);
        return renderer.getPicture();
    }

    /**
     * Positions in these tables are the numbers the parse methods return, so reordering an entry
     * changes those numbers.
     */
    private static final String[] ARROW_TYPES = {"none", "triangle", "stealth", "diamond", "oval", "arrow"};
    private static final String[] DASH_TYPES = {"solid", "dot", "dash", "lgDash", "dashDot", "lgDashDot", "lgDashDotDot",
            "sysDash", "sysDot", "sysDashDot", "sysDashDotDot"};
    private static final String[] ORIENTATIONS = {"horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert",
            "wordArtVertRtl"};
    /** The DrawingML preset colors, name then RGB. */
    private static final String PRESET_COLORS = "aliceBlue F0F8FF antiqueWhite FAEBD7 aqua 00FFFF aquamarine 7FFFD4 "
            + "azure F0FFFF beige F5F5DC bisque FFE4C4 black 000000 blanchedAlmond FFEBCD blue 0000FF blueViolet 8A2BE2 "
            + "brown A52A2A burlyWood DEB887 cadetBlue 5F9EA0 chartreuse 7FFF00 chocolate D2691E coral FF7F50 "
            + "cornflowerBlue 6495ED cornsilk FFF8DC crimson DC143C cyan 00FFFF darkBlue 00008B darkCyan 008B8B "
            + "darkGoldenrod B8860B darkGray A9A9A9 darkGrey A9A9A9 darkGreen 006400 darkKhaki BDB76B darkMagenta 8B008B "
            + "darkOliveGreen 556B2F darkOrange FF8C00 darkOrchid 9932CC darkRed 8B0000 darkSalmon E9967A "
            + "darkSeaGreen 8FBC8F darkSlateBlue 483D8B darkSlateGray 2F4F4F darkSlateGrey 2F4F4F darkTurquoise 00CED1 "
            + "darkViolet 9400D3 deepPink FF1493 deepSkyBlue 00BFFF dimGray 696969 dimGrey 696969 dodgerBlue 1E90FF "
            + "firebrick B22222 floralWhite FFFAF0 forestGreen 228B22 fuchsia FF00FF gainsboro DCDCDC ghostWhite F8F8FF "
            + "gold FFD700 goldenrod DAA520 gray 808080 grey 808080 green 008000 greenYellow ADFF2F honeydew F0FFF0 "
            + "hotPink FF69B4 indianRed CD5C5C indigo 4B0082 ivory FFFFF0 khaki F0E68C lavender E6E6FA "
            + "lavenderBlush FFF0F5 lawnGreen 7CFC00 lemonChiffon FFFACD lightBlue ADD8E6 lightCoral F08080 "
            + "lightCyan E0FFFF lightGoldenrodYellow FAFAD2 lightGray D3D3D3 lightGrey D3D3D3 lightGreen 90EE90 "
            + "lightPink FFB6C1 lightSalmon FFA07A lightSeaGreen 20B2AA lightSkyBlue 87CEFA lightSlateGray 778899 "
            + "lightSlateGrey 778899 lightSteelBlue B0C4DE lightYellow FFFFE0 lime 00FF00 limeGreen 32CD32 linen FAF0E6 "
            + "magenta FF00FF maroon 800000 medAquamarine 66CDAA medBlue 0000CD medOrchid BA55D3 medPurple 9370DB "
            + "medSeaGreen 3CB371 medSlateBlue 7B68EE medSpringGreen 00FA9A medTurquoise 48D1CC medVioletRed C71585 "
            + "midnightBlue 191970 mintCream F5FFFA mistyRose FFE4E1 moccasin FFE4B5 navajoWhite FFDEAD navy 000080 "
            + "oldLace FDF5E6 olive 808000 oliveDrab 6B8E23 orange FFA500 orangeRed FF4500 orchid DA70D6 "
            + "paleGoldenrod EEE8AA paleGreen 98FB98 paleTurquoise AFEEEE paleVioletRed DB7093 papayaWhip FFEFD5 "
            + "peachPuff FFDAB9 peru CD853F pink FFC0CB plum DDA0DD powderBlue B0E0E6 purple 800080 red FF0000 "
            + "rosyBrown BC8F8F royalBlue 4169E1 saddleBrown 8B4513 salmon FA8072 sandyBrown F4A460 seaGreen 2E8B57 "
            + "seaShell FFF5EE sienna A0522D silver C0C0C0 skyBlue 87CEEB slateBlue 6A5ACD slateGray 708090 "
            + "slateGrey 708090 snow FFFAFA springGreen 00FF7F steelBlue 4682B4 tan D2B48C teal 008080 thistle D8BFD8 "
            + "tomato FF6347 turquoise 40E0D0 violet EE82EE wheat F5DEB3 white FFFFFF whiteSmoke F5F5F5 yellow FFFF00 "
            + "yellowGreen 9ACD32";

    /**
     * An opaque color from its six hex digits (RRGGBB).
     */
    public static Integer parseHex(String value) {
        // Alpha is forced to FF, and non-hex text throws NumberFormatException: "4169E1" gives
        // 0xFF4169E1.
        return Integer.valueOf(0xFF000000 | Integer.parseInt(value, 16));
    }

    /**
     * The six upper-case hex digits (RRGGBB) of a color; its alpha is not written.
     */
    public static String formatHex(Integer color) {
        String hex = Integer.toHexString(color.intValue() & 0xFFFFFF).toUpperCase();
        // Padded on the left to six digits: 0x0000FF gives "FF", then "0000FF".
        return "000000".substring(hex.length()) + hex;
    }

    /**
     * The opaque color a preset color name stands for; null for an unknown name.
     */
    public static Integer parseValue(String name) {
        // The table is split on every call into pairs, names at even positions and their hex after
        // them; matching is exact and case-sensitive, so "AliceBlue" gives null.
        String[] table = PRESET_COLORS.split(" ");
        for (int i = 0; i < table.length; i += 2) {
            if (table[i].equals(name)) {
                return parseHex(table[i + 1]);
            }
        }
        return null;
    }

    /**
     * The first preset color name of the color's RGB; null when none has it.
     */
    public static String formatValue(Integer color) {
        // Alpha is ignored, and where names share a value the first in the table wins: 0x808080
        // gives "gray", not "grey".
        String hex = formatHex(color);
        String[] table = PRESET_COLORS.split(" ");
        for (int i = 0; i < table.length; i += 2) {
            if (table[i + 1].equals(hex)) {
                return table[i];
            }
        }
        return null;
    }

    /**
     * An opaque color from red, green and blue, each kept within 0..255.
     */
    public static Integer toRgb(int red, int green, int blue) {
        // Each channel is clamped before shifting, so an out-of-range value cannot spill into its
        // neighbour: red 300 becomes 255.
        return Integer.valueOf(0xFF000000 | clampChannel(red) << 16 | clampChannel(green) << 8 | clampChannel(blue));
    }

    private static int clampChannel(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Hue in degrees (0..360), saturation and lightness in percent (0..100) of a color.
     */
    public static double[] rgbToHsl(short red, short green, short blue) {
        // Lightness is the mean of the largest and smallest channel, saturation their spread over
        // the room left by the lightness, hue from the sector of the largest channel. Worked: 255,
        // 0, 0 gives hue 0, saturation 100, lightness 50.
        double r = red / 255.0, g = green / 255.0, b = blue / 255.0;
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2, h = 0, s = 0;
        double delta = max - min;
        if (delta != 0) {
            s = l < 0.5 ? delta / (max + min) : delta / (2 - max - min);
            if (max == r) {
                // Adding 6 when g < b keeps hue positive in the red sector: 255, 0, 128 gives (0 -
                // 0.5) / 1 + 6, times 60, about 330.
                h = (g - b) / delta + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / delta + 2;
            } else {
                h = (r - g) / delta + 4;
            }
            h *= 60;
        }
        // A grey, with no spread, keeps hue and saturation at 0.
        return new double[] {h, s * 100, l * 100};
    }

    /**
     * Red, green and blue (0..255) of a hue in degrees and a saturation and lightness in percent;
     * values out of range are brought within it.
     */
    public static short[] hslToRgb(double hue, double saturation, double lightness) {
        // The double modulo brings any hue, negative or past 360, into 0..1: -90 gives 270, then
        // 0.75.
        double h = ((hue % 360) + 360) % 360 / 360;
        double s = Math.max(0, Math.min(100, saturation)) / 100;
        double l = Math.max(0, Math.min(100, lightness)) / 100;
        // Zero saturation is grey, every channel the lightness: 50 gives round(127.5), 128.
        if (s == 0) {
            short grey = (short) Math.round(l * 255);
            return new short[] {grey, grey, grey};
        }
        // q and p are the top and bottom of the channel range, and red, green and blue sample it a
        // third of a turn apart. Worked: hue 0, saturation 100, lightness 50 gives q 1, p 0 and so
        // 255, 0, 0.
        double q = l < 0.5 ? l * (1 + s) : l + s - l * s;
        double p = 2 * l - q;
        return new short[] {hueToChannel(p, q, h + 1.0 / 3), hueToChannel(p, q, h), hueToChannel(p, q, h - 1.0 / 3)};
    }

    private static short hueToChannel(double p, double q, double t) {
        // t is brought back into 0..1 once each way, enough since the inputs lie within a third of
        // that range.
        if (t < 0) {
            t += 1;
        }
        if (t > 1) {
            t -= 1;
        }
        // A piecewise ramp: rising over the first sixth, q up to one half, falling until two
        // thirds, p after that.
        double v = t < 1.0 / 6 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2.0 / 3 ? p + (q - p) * (2.0 / 3 - t) * 6 : p;
        return (short) Math.round(v * 255);
    }

    /**
     * A line end's type: 0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 arrow.
     */
    public static int parseArrowType(String type) {
        // Null gives 0 without a lookup, and an unknown name's -1 becomes 0, none.
        int index = type != null ? java.util.Arrays.asList(ARROW_TYPES).indexOf(type) : 0;
        return index < 0 ? 0 : index;
    }

    /**
     * A line end's width: 8 small, 16 medium, 24 large.
     */
    public static int parseArrowWidth(String width) {
        return parseEndSize(width);
    }

    /**
     * A line end's length: 8 small, 16 medium, 24 large.
     */
    public static int parseArrowLength(String length) {
        return parseEndSize(length);
    }

    private static int parseEndSize(String size) {
        // Anything but sm or lg, null and "med" included, is medium, 16.
        return "sm".equals(size) ? 8 : "lg".equals(size) ? 24 : 16;
    }

    /**
     * A preset dash's number: 0 solid, then dot, dash, lgDash, dashDot, lgDashDot, lgDashDotDot,
     * sysDash, sysDot, sysDashDot, sysDashDotDot.
     */
    public static int parseDashType(String dash) {
        // Null and unknown names give 0, solid.
        int index = java.util.Arrays.asList(DASH_TYPES).indexOf(dash);
        return index < 0 ? 0 : index;
    }

    /**
     * A text orientation's number: 0 horz, then vert, vert270, wordArtVert, eaVert, mongolianVert,
     * wordArtVertRtl.
     */
    public static int parseOrientation(String vert) {
        int index = java.util.Arrays.asList(ORIENTATIONS).indexOf(vert);
        return index < 0 ? 0 : index;
    }


    /**
     * A decimal number written as text.
     */
    public static int parseNumber(String text) {
        // Surrounding white space is trimmed and a sign is allowed; other text throws
        // NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    /**
     * True for null or empty text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Into out, the bounding box of the rectangle turned by the angle (degrees, clockwise) about
     * its centre.
     */
    public static void rotateRect(RectF out, RectF rect, float degrees) {
        Matrix matrix = new Matrix();
        // mapRect gives the axis-aligned bounds of the turned corners: a 100 by 50 rectangle
        // turned 90 degrees gives 50 by 100 about the same centre.
        matrix.setRotate(degrees, rect.centerX(), rect.centerY());
        matrix.mapRect(out, rect);
    }

    /**
     * The rectangle with its edges in order (left before right, top before bottom).
     */
    public static Rect normalizeRect(Rect rect) {
        // Worked: left 10 and right 4 give left 4 and right 10.
        return new Rect(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                Math.max(rect.left, rect.right), Math.max(rect.top, rect.bottom));
    }

    /**
     * A text body's vertical anchor (t, ctr, b, just, dist); t when none is given.
     */
    public static String getAnchorName(String anchor) {
        return anchor != null ? anchor : "t";
    }

    /**
     * A length in EMU as whole points.
     */
    public static int lastBulletIndex(float emu) {
        // 12700 EMU make a point, so 19050 gives 1.5, rounded to 2.
        return Math.round(emu / 12700f);
    }

    /**
     * Where a shadow sits against its shape, from its algn value (tl, t, tr, l, ctr, r, bl, b, br);
     * bottom when none is given.
     */
    public static RectAlignment toRectAlignment(String align) {
        // names and values are parallel arrays; null or an unknown value falls to BOTTOM.
        String[] names = {"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"};
        RectAlignment[] values = {
                RectAlignment.TOP_LEFT,
                RectAlignment.TOP,
                RectAlignment.TOP_RIGHT,
                RectAlignment.LEFT,
                RectAlignment.CENTER,
                RectAlignment.RIGHT,
                RectAlignment.BOTTOM_LEFT,
                RectAlignment.BOTTOM,
                RectAlignment.BOTTOM_RIGHT};
        int index = java.util.Arrays.asList(names).indexOf(align);
        return index < 0 ? RectAlignment.BOTTOM : values[index];
    }

    // ---- slides-ui ----

    /**
     * The text of a new shape: one centred paragraph holding one empty run, its text white on the
     * shape's fill, or in the slide's own text colour where darkText (a text box, a shape whose
     * text stands outside its fill).
     */
    public static java.util.List createParagraphs(boolean darkText) {
        org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties props =
                new org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties();
        BulletTypes.setAlignment(props, 2);
        org.apache.poi.xslf.usermodel.Paragraph paragraph = new org.apache.poi.xslf.usermodel.Paragraph(props);
        org.apache.poi.xslf.usermodel.CharacterRun run = BulletTypes.createDefaultRun();
        // Only the light case sets a colour; otherwise the default run's colour is kept.
        if (!darkText) {
            run.getProps().setSolidColor(new org.apache.poi.xslf.model.SrgbColor(ColorUtils.whiteColor));
        }
        paragraph.addRun(run);
        java.util.List paragraphs = new ArrayList();
        paragraphs.add(paragraph);
        return paragraphs;
    }

    /** A list style of the paragraph panel: 1-9 are the bullet styles, 0 is no list. */
    public static boolean isBulletList(int listStyle) {
        return listStyle > 0 && listStyle <= 9;
    }

    /** A list style of the paragraph panel: 101-109 are the numbering styles. */
    public static boolean isNumberedList(int listStyle) {
        // 0 and values from 10 to 100 are neither a bullet nor a numbering style.
        return listStyle >= 101 && listStyle <= 109;
    }

    /** A slide rectangle in view coordinates: scaled by the view's zoom, then moved by its offset. */
    public static RectF toViewRect(RectF bounds, float widthScale, float heightScale, int offsetX, int offsetY) {
        // Scale first, then offset: a left of 100 at scale 0.5 with offsetX 20 gives 70.
        return new RectF(bounds.left * widthScale + offsetX, bounds.top * heightScale + offsetY,
                bounds.right * widthScale + offsetX, bounds.bottom * heightScale + offsetY);
    }


    // ---- pdf ----

    /**
     * The colour scheme menu: original, negative and positive colours. The receiver gets the
     * scheme's index with its colours under "BG" and "FG", or -1 when the menu is cancelled.
     */
    public static void showActionMenu(final Context context, final android.os.ResultReceiver receiver) {
        // The order of names is the index the receiver gets, 0 original, 1 negative, 2 positive; a
        // pick goes through ResultDialogListener.
        String[] names = { context.getString(ResourceIds.stringId("cer_misc_none")),
                context.getString(ResourceIds.stringId("cer_misc_negative")),
                context.getString(ResourceIds.stringId("cer_misc_positive")) };
        new AlertDialog.Builder(context).setTitle(ResourceIds.stringId("nightmode_menu_title"))
                .setItems(names, new ResultDialogListener(context, receiver)).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Cancel sends -1 with an empty bundle, so the receiver always gets a
                        // bundle.
                        receiver.send(-1, new Bundle());
                    }
                }).show();
    }

    /** The string resource name with token replaced by value, e.g. "Page %1" with "3". */
    public static String formatString(android.content.Context context, String name, String token, String value) {
        // Every occurrence of token is replaced, not only the first.
        return context.getString(ResourceIds.stringId(name)).replace(token, value);
    }

    /** A file of that name in the temporary folder (kept until the temporary files are reset). */
    public static File getTempFile(String name) {
        return new File(DiskCache.getTempDirectory(), name);
    }

    /** A file of that name in the temporary folder other apps can read (for sending). */
    public static File getCacheFile(String name) {
        return new File(DiskCache.getWritableTempDir(), name);
    }

    /** Hands a PDF file to the system's print service, its pages as they are in the file. */
    public static void printFile(final android.app.Activity activity, final String path, final String name) {
        android.print.PrintManager manager = (android.print.PrintManager) activity.getSystemService(android.content.Context.PRINT_SERVICE);
        // The file is passed on byte for byte: layout reports no page count and says the content
        // changed every time.
        manager.print(name, new android.print.PrintDocumentAdapter() {
            @Override
            public void onLayout(android.print.PrintAttributes oldAttributes, android.print.PrintAttributes newAttributes,
                    android.os.CancellationSignal cancel, LayoutResultCallback callback, android.os.Bundle extras) {
                callback.onLayoutFinished(new android.print.PrintDocumentInfo.Builder(name)
                        .setContentType(android.print.PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(android.print.PageRange[] pages, android.os.ParcelFileDescriptor destination,
                    android.os.CancellationSignal cancel, WriteResultCallback callback) {
                try {
                    java.io.InputStream in = new java.io.FileInputStream(path);
                    java.io.OutputStream out = new java.io.FileOutputStream(destination.getFileDescriptor());
                    // Copied in 16 KiB chunks until read returns -1 at the end of the file.
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    // ALL_PAGES is reported whatever pages were asked for, since the whole file is
                    // written.
                    callback.onWriteFinished(new android.print.PageRange[] { android.print.PageRange.ALL_PAGES });
                } catch (java.io.IOException e) {
                    // An IOException is reported to the callback with its text as the message.
                    callback.onWriteFailed(e.toString());
                }
            }
        }, null);
    }

    /** Tells that the document is not open yet. */
    public static void showDocumentNotLoaded(android.content.Context context) {
        DialogFactory.showMessage(context, ResourceIds.stringId("cer_wait_page_load"), false);
    }

    /** A PDF text string's text: UTF-16BE after a byte-order mark, else PDFDocEncoding. */
    public static String decodeText(String pdfString) {
        return pdfString == null ? null : new PdfString2(pdfString).toText();
    }

    /**
     * text as a PDF literal string "(...)"; with textString, text beyond PDFDocEncoding is
     * written as UTF-16BE after a byte-order mark. encoding names a charset for the bytes
     * instead (null: PDFDocEncoding).
     */
    public static String toPdfString(String text, String encoding, boolean textString) {
        String bytes = null;
        if (encoding != null) {
            try {
                // With a charset the text is encoded by it and each byte kept as one char of
                // 0-255, so PdfString2 sees raw bytes; an unknown charset falls through to the
                // handling below.
                byte[] b = text.getBytes(encoding);
                char[] c = new char[b.length];
                for (int i = 0; i < b.length; i++) {
                    c[i] = (char) (b[i] & 0xFF);
                }
                bytes = new String(c);
            } catch (java.io.UnsupportedEncodingException e) {
                bytes = null;
            }
        }
        if (bytes == null) {
            boolean latin = true;
            for (int i = 0; i < text.length() && latin; i++) {
                // ASCII and A1..FF except AD pass as single bytes as they are; any other char
                // makes the text not latin.
                latin = text.charAt(i) < 0x80 || (text.charAt(i) >= 0xA1 && text.charAt(i) <= 0xFF && text.charAt(i) != 0xAD);
            }
            // Without textString even text that is not latin is passed on unchanged, chars above
            // FF included.
            if (latin || !textString) {
                bytes = text;
            } else {
                // The two chars are the bytes FE FF of the UTF-16BE byte-order mark, then each
                // char adds its high and low byte: U+20AC writes 20 AC, while U+00E9 alone is
                // latin and stays one byte.
                StringBuffer u = new StringBuffer("\u00fe\u00ff");
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    u.append((char) (ch >> 8)).append((char) (ch & 0xFF));
                }
                bytes = u.toString();
            }
        }
        return new PdfString2(bytes).toString();
    }

    /** A name's characters with delimiters, white space and bytes outside 33-126 written as #xx. */
    public static String encodeName(String name) {
        StringBuffer b = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Worked: "A B#" becomes "A#20B#23"; the hex digits come lower case from
            // Character.forDigit.
            if (c < 33 || c > 126 || c == '#' || "()<>[]{}/%".indexOf(c) >= 0) {
                b.append('#').append(Character.forDigit((c >> 4) & 15, 16)).append(Character.forDigit(c & 15, 16));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** A time as a PDF date, "D:YYYYMMDDHHmmSS" with the offset from UTC. */
    public static String formatDate(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The offset is in minutes, daylight saving at that instant included, and 0 writes Z;
        // UTC+5:30 is 330 minutes, written +05'30'.
        int offset = cal.getTimeZone().getOffset(time) / 60000;
        String zone = offset == 0 ? "Z" : String.format(java.util.Locale.US, "%c%02d'%02d'", offset > 0 ? '+' : '-', Math.abs(offset) / 60, Math.abs(offset) % 60);
        // Calendar months start at 0, hence the + 1.
        return String.format(java.util.Locale.US, "D:%04d%02d%02d%02d%02d%02d%s", cal.get(java.util.Calendar.YEAR),
                cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH), cal.get(java.util.Calendar.HOUR_OF_DAY),
                cal.get(java.util.Calendar.MINUTE), cal.get(java.util.Calendar.SECOND), zone);
    }

    /** The bytes compressed with zlib (the FlateDecode filter's format). */
    public static byte[] compress(byte[] data) {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(data);
        deflater.finish();
        // The buffer starts at half the input, at least 64 bytes, and grows as needed.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.max(64, data.length / 2));
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            // deflate runs until finished, each call filling up to the 4 KiB buffer.
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        // end frees the deflater's native memory at once instead of waiting for collection.
        deflater.end();
        return out.toByteArray();
    }

    /** dp as pixels at the display's density. */
    public static int dpToPx(android.content.Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at
        // density 1.5 gives 15, and 3 dp gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A link's URI as the browser takes it: a bare host or path gets http://; null when empty. */
    public static String resolveUri(String uri) {
        if (uri == null) {
            return null;
        }
        // The text is trimmed first, so white space alone gives null.
        String u = uri.trim();
        if (u.length() == 0) {
            return null;
        }
        return u.indexOf(':') > 0 ? u : "http://" + u;
    }

}
