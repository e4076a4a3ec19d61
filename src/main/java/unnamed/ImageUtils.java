/*
 * Image helpers for reading an image file's pixel size without decoding the pixels, working out
 * page and content bounds at the cursor, building a resize dialog for an image, and checking a
 * platform feature through reflection. createThumbnail ties the first three together: it fits the
 * image to the bounds at the cursor and hands the drawable to the dialog, with an image inserter
 * as its listener.
 */
package unnamed;

import reflection.ReflectionCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.qo.android.quickword.Quickword;

import java.io.File;

import org.apache.poi.xwpf.usermodel.XSectionProperties;

public final class ImageUtils {
    Quickword app;

    public ImageUtils(Quickword mainApp) {
        this.app = mainApp;
    }

    /**
     * Returns null when the drawable cannot be created.
     */
    public static ResizeImageDialog createThumbnail(File imageFile) {
        ResizeImageDialog dialog = null;
        int[] imageSize = getImageSize(imageFile);
        ImageBounds source = getPageBounds(Quickword.getInstance().getPageControl().getSelectionManager().getCursor());
        // The dialog scale fits the image in the content area and the drawable scale fits it in
        // the whole page, taking the tighter side; e.g. content 400 by 600 with an 800 by 600
        // image gives min(0.5, 1.0) = 0.5.
        float thumbnailScale = Math.min(source.contentWidth / imageSize[0], source.contentHeight / imageSize[1]);
        float drawableScale = Math.min(source.pageWidth / imageSize[0], source.pageHeight / imageSize[1]);
        Drawable drawable = ImageLoader.createDrawable(null, imageFile.getAbsolutePath(), imageSize[0], imageSize[1], drawableScale);
        if (drawable != null) {
            dialog = new ResizeImageDialog(Quickword.getInstance(), drawable, imageFile.getName(), source, thumbnailScale);
            dialog.resizeListener = new ImageInserter(imageFile);
        }
        return dialog;
    }

    public static ImageBounds getPageBounds(TextPosition tp) {
        float contentWidth;
        float contentHeight;
        float pageWidth;
        float pageHeight;
        // For a nested position the bounds come from the enclosing cell's width divided by the app
        // scale, with height 1.5 times the width and 20 added to each side for the page.
        if (tp.isNested()) {
            contentWidth = ((TableCellLayout) PathNode.resolveCellAndFormat(tp, Quickword.getInstance().getDocumentReader(),
                    Quickword.getInstance().getPageControl().getLayout())[1]).getWidth()
                    / Quickword.getInstance().getScale();
            contentHeight = 1.5f * contentWidth;
            pageWidth = contentWidth + 20.0f;
            pageHeight = contentHeight + 20.0f;
        }
        else {
            SectionList sections = new SectionList();
            Quickword.getInstance().getPageControl().getLayout().collectSections(sections);
            // The section is chosen by the cursor's top-level item index.
            XSectionProperties sect = sections.sectionAt(tp.getItemIdx(0));
            // section sizes are in twips
            contentWidth = (sect.getPageWidth() - sect.getMarginLeft() - sect.getMarginRight()) / 20.0f * 1.0f;
            contentHeight = (sect.getPageHeight() - sect.getMarginTop() - sect.getMarginBottom()) / 20.0f * 1.0f;
            pageWidth = sect.getPageWidth() / 20.0f * 1.0f;
            pageHeight = sect.getPageHeight() / 20.0f * 1.0f;
        }
        return new ImageBounds(contentWidth, contentHeight, pageWidth, pageHeight);
    }

    /**
     * Calls PackageManager.hasSystemFeature through reflection; any failure answers true, so the
     * feature is then treated as present.
     */
    public static final boolean hasSystemFeature(Context context, String feature) {
        PackageManager packageManager = context.getPackageManager();
        boolean hasFeature;
        try {
            hasFeature = (Boolean) ReflectionCompat.invoke(Class.forName("android.content.pm.PackageManager")
                    .getDeclaredMethod("hasSystemFeature", String.class), packageManager, new Object[]{feature});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasFeature = true;
        } catch (Exception e) {
            AppLog.logException(e);
            hasFeature = true;
        }
        return hasFeature;
    }

    public static int[] getImageSize(File imageFile){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return new int[] {options.outWidth, options.outHeight};
    }
}
