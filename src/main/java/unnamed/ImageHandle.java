package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.qo.android.quickword.QWImageSpan;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ImageHandle {
    final DocumentView owner;
    int activeHandle;
    boolean isLocked;
    boolean hasDrawable;
    private TextPosition position;
    QWImageSpan imageSpan;
    int downX;
    int deltaX;
    int deltaY;
    Paint paint;
    Bitmap dragPointBitmap;
    Bitmap unselectedBitmap;
    Bitmap secondaryPointBitmap;
    int downY;
    Drawable drawable;

    private ImageHandle(DocumentView owner) {
        this.owner = owner;
        this.hasDrawable = false;
        this.isLocked = false;
        this.paint = new Paint();
        this.dragPointBitmap = BitmapFactory.decodeResource(Quickword.getInstance().getResources(), ResourceIds.drawableId("drag_point_small_qw"));
        this.unselectedBitmap = BitmapFactory.decodeResource(Quickword.getInstance().getResources(), ResourceIds.drawableId("color_unselected"));
        this.secondaryPointBitmap = BitmapFactory.decodeResource(Quickword.getInstance().getResources(), ResourceIds.drawableId("drag_point_small_qw"));
    }

    ImageHandle(DocumentView owner, byte b) {
        this(owner);
    }

    static boolean isWithin(int tapX, int tapY, float handleX, float handleY, int hitRadius) {
        return tapX >= handleX - hitRadius && tapX <= hitRadius + handleX && tapY >= handleY - hitRadius && tapY <= hitRadius + handleY;
    }

    final float computeScale() {
        int i = 0;
        float[] handlePoints = getHandlePoints();
        float f = handlePoints[this.activeHandle * 2];
        float f2 = handlePoints[(this.activeHandle * 2) + 1];
        float f3 = handlePoints[this.activeHandle * 2] + this.deltaX;
        float f4 = handlePoints[(this.activeHandle * 2) + 1] + this.deltaY;
        // scale relative to the opposite handle
        switch (this.activeHandle) {
            case 0:
                i = 3;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 1;
                break;
            case 4:
                i = 6;
                break;
            case 5:
                i = 7;
                break;
            case 6:
                i = 4;
                break;
            case 7:
                i = 5;
                break;
            default:
                break;
        }
        float f5 = handlePoints[i * 2];
        float f6 = handlePoints[(i * 2) + 1];
        double distance = Math.sqrt((f - f5) * (f - f5) + (f2 - f6) * (f2 - f6));
        float sqrt = (float) (Math.sqrt((f4 - f6) * (f4 - f6) + (f3 - f5) * (f3 - f5)) / distance);
        return sqrt < 0.01f ? 0.01f : sqrt;
    }

    final int computeRotation() {
        float[] handlePoints = getHandlePoints();
        int i = ((int) handlePoints[16]) + this.deltaX;
        int i2 = ((int) handlePoints[17]) + this.deltaY;
        int i3 = (int) ((handlePoints[0] + handlePoints[6]) / 2.0f);
        int i4 = (int) ((handlePoints[1] + handlePoints[7]) / 2.0f);
        int i5 = (int) handlePoints[16];
        int i6 = (int) handlePoints[17];
        double d = i - i3;
        double d2 = i2 - i4;
        double d3 = i5 - i3;
        double d4 = i6 - i4;
        double sqrt = Math.sqrt((d * d + d2 * d2) * (d3 * d3 + d4 * d4));
        double d5 = (d * d3 + d2 * d4) / (sqrt == 0.0d ? 1.0d : sqrt);
        if (Math.abs(d5) > 0.999999999999d) {
            d5 = d5 > 0.0d ? 1.0d : -1.0d;
        }
        double acos = Math.acos(d5);
        int degrees = (int) Math.toDegrees(d3 * d2 - d4 * d < 0.0d ? 6.283185307179586d - acos : acos);
        // snap to a right angle when within 5 degrees of it
        int total = (this.imageSpan.getRotation() % 360 + degrees) % 360;
        if (total % 90 < 5) {
            degrees -= total % 90;
        } else if (total % 90 > 85) {
            degrees += 90 - total % 90;
        }
        return degrees;
    }

    final RectF getBounds() {
        float[] cursorRect = this.owner.getBoundsOf(this.position, false, true);
        RectF rectF = new RectF();
        rectF.left = cursorRect[0];
        rectF.bottom = cursorRect[1] + cursorRect[2];
        float f = this.imageSpan.getBaseWidthForScale(this.owner.getZoom()) * this.imageSpan.getHorizontalScale();
        float f2 = this.imageSpan.getBaseHeightForScale(this.owner.getZoom()) * this.imageSpan.getVerticalScale();
        rectF.top = rectF.bottom - f2;
        rectF.right = f + rectF.left;
        return rectF;
    }

    final void insertImageSpan() {
        getBounds();
        float computeScale = computeScale();
        float f = (this.activeHandle == 7 || this.activeHandle == 5 || this.activeHandle == 8) ? 1.0f : computeScale;
        float f2 = (this.activeHandle == 4 || this.activeHandle == 6 || this.activeHandle == 8) ? 1.0f : computeScale;
        int rotation2 = this.imageSpan.getRotation();
        if (this.activeHandle == 8) {
            rotation2 = (rotation2 % 360 + computeRotation()) % 360;
        }
        QWImageSpan qWImageSpan = new QWImageSpan(this.imageSpan, f2, f, rotation2, this.drawable);
        Quickword.getUndoStack().setSelection(this.position);
        TextPosition textPosition = this.position;
        ParagraphLayout paragraphLayout = Quickword.getInstance().getPageControl().getLayout().getParagraphLayout(textPosition);
        XParagraph paragraph = paragraphLayout.getParagraph();
        Object[] contents = paragraph.getContents();
        XCharacterProperties properties = Quickword.getInstance().getPageControl().getSelectionManager().getCurrentStyle().toCharacterProperties();
        properties.imageSpan = qWImageSpan;
        XCharacterRun xCharacterRun = new XCharacterRun((String) null, properties);
        xCharacterRun.setStartAt(0);
        xCharacterRun.setInternalObject(new XInternalObject((CharacterProperties) null, qWImageSpan.getPicture()));
        Object[] runs = {new char[]{'\u0001'}, new XCharacterRun[]{xCharacterRun}};
        Object[] merged = MVBaseEditor.joinContent(MVBaseEditor.sliceContent(0, textPosition.getCursorPos(), contents), runs);
        XParagraph newParagraph = textPosition.getCursorPos() != paragraphLayout.getParagraph().getTextLength() - 1
                ? MVBaseEditor.paragraphFromContent(MVBaseEditor.joinContent(merged, MVBaseEditor.sliceContentFrom(textPosition.getCursorPos() + 1, contents)), paragraph)
                : MVBaseEditor.paragraphFromContent(merged, paragraph);
        MVBaseEditor.replaceParagraph(this.position, newParagraph, this.position);
        this.imageSpan.releaseCache();
        this.imageSpan = qWImageSpan;
        this.owner.pageControl.updateCursor(this.position);
        if (this.position.isNested()) {
            this.owner.pageControl.getTouchListenerRegistry().tableViews.clear();
        }
    }

    public final void loadSelection(TextPosition textPosition) {
        this.position = textPosition;
        this.imageSpan = this.owner.pageControl.getImageSpan(textPosition);
        if (this.imageSpan != null && this.imageSpan.isLoaded()) {
            this.drawable = this.imageSpan.getDrawable();
            if (this.drawable != null) {
                this.hasDrawable = true;
                if (this.drawable instanceof PictureDrawable) {
                    float[] cursorRect = this.owner.getBoundsOf(this.position, false, true);
                    Rect rect = new Rect();
                    rect.left = (int) cursorRect[0];
                    rect.bottom = (int) (cursorRect[1] + cursorRect[2]);
                    int baseHeightForScale = (int) this.imageSpan.getBaseHeightForScale(this.owner.getZoom());
                    int baseWidthForScale = (int) this.imageSpan.getBaseWidthForScale(this.owner.getZoom());
                    rect.top = rect.bottom - baseHeightForScale;
                    rect.right = rect.left + baseWidthForScale;
                    this.drawable = ImageLoader.toBitmapDrawable((PictureDrawable) this.drawable, rect);
                }
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setColor(-16777216);
                this.paint.setAntiAlias(true);
            }
        }
    }

    public final boolean isEditable() {
        return !this.imageSpan.getPicture().isReadOnly();
    }

    final boolean hasRoomForWidth(RectF rectF) {
        return rectF.width() - this.dragPointBitmap.getWidth() - this.unselectedBitmap.getWidth() > this.unselectedBitmap.getWidth();
    }

    // corners, edge midpoints, then the rotation handle above the top edge
    final float[] getHandlePoints() {
        float[] fArr = new float[18];
        RectF bounds = getBounds();
        RectF rectF = new RectF(0.0f, 0.0f, bounds.width(), bounds.height());
        Matrix matrix = new Matrix();
        matrix.preTranslate(bounds.left, bounds.top);
        if (this.imageSpan.getRotation() != 0) {
            float baseWidthForScale = this.imageSpan.getBaseWidthForScale(this.owner.getZoom()) * this.imageSpan.getHorizontalScale();
            float baseHeightForScale = this.imageSpan.getBaseHeightForScale(this.owner.getZoom()) * this.imageSpan.getVerticalScale();
            matrix.preTranslate((this.imageSpan.getBoundsWidthForScale(this.owner.getZoom()) - baseWidthForScale) / 2.0f, -(this.imageSpan.getBoundsHeightForScale(this.owner.getZoom()) - baseHeightForScale) / 2.0f);
            matrix.preRotate(this.imageSpan.getRotation(), baseWidthForScale / 2.0f, baseHeightForScale / 2.0f);
        }
        fArr[0] = rectF.left;
        fArr[1] = rectF.top;
        fArr[4] = rectF.left;
        fArr[5] = rectF.bottom;
        fArr[2] = rectF.right;
        fArr[3] = rectF.top;
        fArr[6] = rectF.right;
        fArr[7] = rectF.bottom;
        fArr[8] = rectF.centerX();
        fArr[9] = rectF.top;
        fArr[12] = rectF.centerX();
        fArr[13] = rectF.bottom;
        fArr[14] = rectF.left;
        fArr[15] = rectF.centerY();
        fArr[10] = rectF.right;
        fArr[11] = rectF.centerY();
        fArr[16] = rectF.centerX();
        fArr[17] = rectF.top - 40.0f;
        matrix.mapPoints(fArr);
        return fArr;
    }

    final boolean hasRoomForHeight(RectF rectF) {
        return rectF.height() - this.dragPointBitmap.getWidth() - this.unselectedBitmap.getWidth() > this.unselectedBitmap.getWidth();
    }
}
