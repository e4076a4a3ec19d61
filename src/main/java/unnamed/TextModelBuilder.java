package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.spans.QPBulletSpan;
import com.qo.android.quickpoint.spans.QPClickableSpan;
import com.qo.android.quickpoint.spans.QPForegroundColorSpan;
import com.qo.android.quickpoint.spans.QPLeadingMarginSpan;
import com.qo.android.quickpoint.spans.QPTextbreakSpan;
import com.qo.android.spans.QOAlignmentSpan;
import com.qo.android.spans.QOClickableSpan;
import com.qo.android.spans.QOSubscriptSpan;
import com.qo.android.spans.QOSuperscriptSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.xslf.usermodel.TextBreak;

public final class TextModelBuilder {
    private static final TextModelBuilder sharedBuilder;

    private EscherTextHolderShape textModel;
    private int lastLevel;
    private int lastBulletIndex;
    private BulletInfo[] bulletInfos;
    private int[] leftMargins;
    private int[] rightMargins;
    private int[] bulletCounters = new int[41];
    private int[][] bulletCounterState = new int[5][3];
    private boolean restartNumbering;
    private int lastSpanEnd;
    private int lineStart;

    static {
        sharedBuilder = new TextModelBuilder();
    }

    public TextModelBuilder() {
        super();
        lastLevel = 0;
        lastBulletIndex = 0;
        restartNumbering = true;
        lastSpanEnd = -1;
        lineStart = 0;
    }

    public static int mapType(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            default: {
                return 0;
            }
            case 3: {
                return 2;
            }
        }
    }

    private QOSpannableStringBuilder buildText() {
        final Paragraph2 styleModel = this.textModel.getTextRecord();
        this.lastSpanEnd = -1;
        if (styleModel == null) {
            return null;
        }
        final TextRulerAtom layout = styleModel.getLayout();
        if (layout != null) {
            this.leftMargins = layout.getLeftMargins();
            this.rightMargins = layout.getRightMargins();
        }
        final String rawText = BulletTypes.prepareText(styleModel.getText().replace('\r', '\n'));
        if (rawText == null) {
            return null;
        }
        final SlideContext context = this.textModel.getSlideContext();
        String text;
        if (this.textModel instanceof EscherTextHolderShape && this.textModel.getPlaceholderAtom() != null && this.textModel.getPlaceholderAtom().getPlaceholderId() >= 7 && this.textModel.getPlaceholderAtom().getPlaceholderId() <= 10) {
            ParagraphFormat paragraphContainerFormat = null;
            if (context instanceof MasterSlideContext) {
                paragraphContainerFormat = ((MasterSlideContext) context).getFormat();
            }
            final ParagraphFormat paragraphFormat = this.textModel.getParagraphFormat();
            if (paragraphFormat != null) {
                final String format = NumberFormatter.formatDateTime(paragraphFormat.getNumberType());
                String source;
                if (paragraphFormat.bulletFormat == null) {
                    source = null;
                }
                else {
                    source = paragraphFormat.bulletFormat.getText();
                }
                text = paragraphFormat.formatNumber(7, source);
                final String prefix = paragraphFormat.getPrefix();
                final String value = String.valueOf(context.slideNumber);
                if (rawText.indexOf("*") != -1) {
                    final int type = this.textModel.getPlaceholderAtom().getPlaceholderId();
                    if (paragraphFormat.hasFlag(1, 7) && rawText.equals("*") && type == 7) {
                        if (text == null) {
                            if (!paragraphFormat.hasFlag(4, 7)) {
                                text = format;
                            }
                            else {
                                text = rawText;
                            }
                        }
                        else if (text.equals(NumberFormatter.formatDateTime(0)) || paragraphFormat.getNumberType() == 0) {
                            text = rawText;
                        }
                        if (context instanceof MasterSlideContext && text.equals("*")) {
                            context.numberingReset = true;
                        }
                    }
                    else {
                        text = rawText;
                    }
                    if (paragraphFormat.hasFlag(32, 9) && type == 9 && prefix != null) {
                        if (context instanceof MasterSlideContext && text.equals("*") && paragraphContainerFormat.getPrefix() == null && !context.numberingReset) {
                            text = "";
                        }
                        if (text != null && text.indexOf("*") != -1) {
                            text = text.replace("*", prefix);
                        }
                    }
                    if (type == 8) {
                        if (paragraphFormat.hasFlag(8, 8)) {
                            if (text.indexOf("*") != -1) {
                                text = text.replace("*", value);
                            }
                            else {
                                text = value;
                            }
                        }
                        else {
                            text = "";
                        }
                    }
                    if (text == null || text.equals("*") || context instanceof MasterSlideContext && paragraphContainerFormat.getPrefix() != null && this.restartNumbering) {
                        text = "";
                    }
                    if (this.restartNumbering && context.slideNumber == 1 && rawText.equals("*")) {
                        text = "";
                    }
                    if (styleModel.fieldOverride != null && !paragraphFormat.isFlagSet(8)) {
                        text = "";
                    }
                    if (styleModel.hyperlinkOverride != null && !paragraphFormat.isFlagSet(32)) {
                        text = "";
                    }
                    synchronized (this.textModel.getSlideContext()) {
                        this.textModel.setText(text);
                    }
                }
                else {
                    if (styleModel.header.getTextType() != 4) {
                        return new QOSpannableStringBuilder("");
                    }
                    if (styleModel.hyperlinkOverride == null && styleModel.fieldOverride == null && styleModel.numberFormat == null) {
                        text = "";
                    }
                    else {
                        text = rawText;
                    }
                }
            }
            else {
                if (context instanceof MasterContext) {
                    return new QOSpannableStringBuilder("");
                }
                text = rawText;
            }
        }
        else {
            text = rawText;
        }
        final TextProperties[] runs = styleModel.runs;
        if (styleModel.numberFormat != null) {
            for (int i = 0; i < runs.length; ++i) {
                final TextProperties textProperties = runs[i];
                final String runText = textProperties.getText();
                final String replace = runText.replace("*", NumberFormatter.formatDateTime(styleModel.numberFormat.getType()));
                if (!replace.equals(runText)) {
                    textProperties.setText(replace);
                    text = styleModel.getText();
                }
            }
        }
        if (styleModel != null && styleModel.fieldOverride != null) {
            for (int i = 0; i < runs.length; ++i) {
                final TextProperties textProperties2 = runs[i];
                final String runText2 = textProperties2.getText();
                final String replace2 = runText2.replace("*", Integer.toString(context.slideNumber));
                if (!replace2.equals(runText2)) {
                    textProperties2.setText(replace2);
                    text = styleModel.getText();
                }
            }
        }
        final RoundTripPlaceholderRecord placeholderRecord = (RoundTripPlaceholderRecord) this.textModel.findClientRecord(RecordTypes.RoundTripHFPlaceholder12.typeId);
        if (placeholderRecord != null && text != null && placeholderRecord.getPlaceholderId() == 8 && text.indexOf("*") != -1) {
            text = text.replace("*", Integer.toString(context.slideNumber));
        }
        this.lineStart = 0;
        final QOSpannableStringBuilder qoSpannableStringBuilder = new QOSpannableStringBuilder(text);
        this.lastSpanEnd = -1;
        for (int j = 0; j < runs.length; ++j) {
            int fontSize = runs[j].getFontSize();
            if (fontSize == -1 && styleModel.header.getTextType() == 2) {
                fontSize = 12;
            }
            boolean placeholderShape = false;
            if (this.textModel.getSlideContext() == null) {
                placeholderShape = false;
            }
            else if (this.textModel.getPlaceholderAtom() != null) {
                placeholderShape = true;
            }
            applyRun(qoSpannableStringBuilder, runs[j], styleModel.getText().length(), fontSize, placeholderShape);
        }
        // vertical tab marks a soft line break
        for (int k = 0; k < qoSpannableStringBuilder.length(); ++k) {
            if (qoSpannableStringBuilder.charAt(k) == '\u000b') {
                qoSpannableStringBuilder.setSpan(new QPTextbreakSpan(new TextBreak()), k, k + 1, 33);
            }
        }
        if (!rawText.equals(text)) {
            this.textModel.setText(rawText);
        }
        LinkifyHelper2.linkifyText(qoSpannableStringBuilder);
        LinkifyHelper2.linkifyPattern(qoSpannableStringBuilder, Pattern.compile("((\\+?)( )?(\\d+)?(//-)?( )?(\\([0-9]{1,5}\\))?( )?" + "(([0-9\\-]{9,})|([0-9]){7,}|([0-9]{3}\\-[0-9]{4})|([0-9]{3}\\-[0-9]{2}\\-[0-9]{2}))((\\s?)x\\d+)?)" + "(?<!([0-9]{5}\\-[0-9]{4}))"), "tel:");
        applyClickableRanges(qoSpannableStringBuilder, styleModel.getLinks());
        return qoSpannableStringBuilder;
    }

    public static QOSpannableStringBuilder build(EscherTextHolderShape textModel) {
        synchronized (TextModelBuilder.sharedBuilder) {
            final TextModelBuilder builder = TextModelBuilder.sharedBuilder;
            builder.textModel = textModel;
            builder.lastLevel = 0;
            builder.lastBulletIndex = 0;
            builder.leftMargins = null;
            builder.restartNumbering = true;
            builder.lastSpanEnd = -1;
            builder.bulletInfos = null;
            Arrays.fill(builder.bulletCounters, 0);
            for (int i = 0; i < 5; i++) {
                Arrays.fill(builder.bulletCounterState[i], 0);
            }

            final TextProperties[] runs = builder.textModel.getTextRecord().runs;
            boolean hasBullet = false;
            for (int i = 0; i < runs.length; i++) {
                if (runs[i].getFlag(false, 0)) {
                    hasBullet = true;
                    break;
                }
            }
            if (hasBullet) {
                if (builder.textModel.getBulletSource() != null) {
                    builder.bulletInfos = builder.textModel.getBulletSource().getBulletInfos();
                }
                if (textModel.getTextRecord() != null && builder.bulletInfos == null) {
                    final Paragraph2 styleModel = textModel.getTextRecord();
                    final int lineIndex = java.util.Arrays.asList(textModel.getSlideContext().placeholder.getChildren()).indexOf(textModel);
                    final SlideContext context = styleModel.context;
                    final int type = styleModel.header.getTextType();
                    final ListStyle2 shapeStyle = context.getShapeStyle();
                    final EscherShapeBase[] children = context.placeholder.getChildren();
                    // count preceding text models with the same placeholder type
                    int n;
                    if (children != null) {
                        n = 0;
                        for (int j = 0; j <= lineIndex && j < children.length; ++j) {
                            if (children[j] instanceof EscherTextHolderShape) {
                                final EscherTextHolderShape child = (EscherTextHolderShape) children[j];
                                if (child.getTextRecord() != null && child.getTextRecord().header.getTextType() == type) {
                                    ++n;
                                }
                            }
                        }
                    }
                    else {
                        n = 0;
                    }
                    BulletInfo[] bulletInfos = null;
                    if (shapeStyle != null && shapeStyle instanceof ListStyle2) {
                        final ListStyle2 list = (ListStyle2) shapeStyle;
                        final int indentLevel = context.content.getId();
                        final int n3 = n - 1;
                        if (list != null) {
                            final ArrayList entries = list.getEntries();
                            int matched = 0;
                            for (int n4 = 0; n4 < entries.size(); ++n4) {
                                final int entryLevel = ((ListStyleEntry) entries.get(n4)).getIndentLevel();
                                if (((ListStyleEntry) entries.get(n4)).getPlaceholderType() == type && indentLevel == entryLevel) {
                                    if (matched == n3) {
                                        bulletInfos = ((ListEntryStyle) list.getEntryStyles().get(n4)).getBulletInfos();
                                        break;
                                    }
                                    ++matched;
                                }
                            }
                        }
                    }
                    if (bulletInfos != null) {
                        builder.bulletInfos = bulletInfos;
                    }
                }
                builder.restartNumbering = builder.textModel.getSlideContext().getDocument().getPageSize().getRestart();
            }
            return TextModelBuilder.sharedBuilder.buildText();
        }
    }

    private static void applyLeadingMargin(final Spannable spannable, final QPLeadingMarginSpan qpLeadingMarginSpan, final int n, final int n2, final boolean isPlaceholder) {
        if (qpLeadingMarginSpan == null || n == -1 || n2 == -1 || spannable.getSpans(n, n2, QPLeadingMarginSpan.class).length > 0) {
            return;
        }
        applySpan(qpLeadingMarginSpan, n, n2, 18, spannable, isPlaceholder);
    }

    private void applyRun(final Spannable spannable, final TextProperties textProperties, final int textLength, final int beginningFont, final boolean isPlaceholder) {
        int start = textProperties.start;
        int end = textProperties.getEnd();
        if (textLength == 1) {
            end = this.textModel.getTextRecord().getText().length();
        }
        if (end > spannable.length()) {
            end = spannable.length();
        }
        // colors are stored as BGR
        final int colorValue = textProperties.getColorValue();
        final int argb = Color.argb(255, Color.blue(colorValue), Color.green(colorValue), Color.red(colorValue));
        applySpan(new QPForegroundColorSpan(null, argb), start, end, 18, spannable, isPlaceholder);
        final boolean bold = textProperties.getFlag(true, 0);
        final boolean italic = textProperties.getFlag(true, 1);
        if (bold && italic) {
            applySpan(new StyleSpan(3), start, end, 18, spannable, isPlaceholder);
        }
        else if (bold) {
            applySpan(new StyleSpan(1), start, end, 18, spannable, isPlaceholder);
        }
        else if (italic) {
            applySpan(new StyleSpan(2), start, end, 18, spannable, isPlaceholder);
        }
        if (textProperties.getFlag(true, 2)) {
            applySpan(new UnderlineSpan(), start, end, 18, spannable, isPlaceholder);
        }
        final String fontName = textProperties.getFontName();
        if (Quickpoint.sharedMap.containsKey(fontName)) {
            applySpan(new ScaleXSpan(((Float) Quickpoint.sharedMap.get(fontName)).floatValue()), start, end, 18, spannable, isPlaceholder);
        }
        applySpan(new TypefaceSpan(fontName), start, end, 18, spannable, isPlaceholder);
        final Paint paint = new Paint();
        paint.setTextSize(beginningFont);
        paint.setFakeBoldText(bold);
        applySpan(new AbsoluteSizeSpan(beginningFont), start, end, 18, spannable, isPlaceholder);
        final int superscript = textProperties.getFlagProperty("superscript");
        final int baselineShift = superscript == -1 ? 0 : superscript;
        applySpan(new BaselineShiftSpan(baselineShift), start, end, 18, spannable, isPlaceholder);
        final int alignmentProperty = textProperties.getProperty("alignment");
        int alignment = 0;
        if (alignmentProperty == 0) {
            alignment = 0;
        }
        if (alignmentProperty == 1) {
            alignment = 2;
        }
        if (alignmentProperty == 2) {
            alignment = 1;
        }
        if (alignmentProperty == 3) {
            alignment = 3;
        }
        if (alignmentProperty == 4) {
            alignment = 0;
        }
        if (alignmentProperty == -1 && this.textModel.getTextType() == 1) {
            alignment = 0;
        }
        applySpan(new QOAlignmentSpan(alignment), start, end, 18, spannable, isPlaceholder);
        final int level = textProperties.getLevel();
        if (textProperties.isBullet()) {
            String s = "" + (char) textProperties.getProperty("bullet.char");
            if (s.codePointAt(0) == 65535) {
                s = "\u2022";
            }
            final EscherShapeBase shape = this.textModel;
            s.length();
            final int property = textProperties.getProperty("bullet.size");
            int property2 = textProperties.getProperty("bullet.color");
            final ColorPalette2 palette = textProperties.model.context.getColorScheme();
            // the high byte selects a palette entry
            if (property2 % 16777216 == 0) {
                final int paletteIndex = property2 >> 24;
                if (paletteIndex >= 0 && paletteIndex <= 7) {
                    property2 = palette.getColor(paletteIndex);
                }
            }
            final int count = palette.getColor(0);
            final int colorValue2 = textProperties.getColorValue();
            int rgb = Color.rgb(Color.blue(colorValue2), Color.green(colorValue2), Color.red(colorValue2));
            if (property2 != -1) {
                final int rgb2 = Color.rgb(Color.blue(property2), Color.green(property2), Color.red(property2));
                if (property2 != -16777216 && textProperties.isAutoColor()) {
                    if (property2 == 16777215) {
                        rgb = -1;
                    }
                    else if (property2 == 0) {
                        rgb = -16777216;
                    }
                    else {
                        // pick white or black depending on the brightness of the background
                        rgb = rgb2 != -1 && property2 != count ? rgb2
                                : count != -1
                                && Color.red(count) * 40 + (Color.green(count) * 203 + Color.blue(count) * 103) <= 21062 ? -1
                                : -16777216;
                    }
                }
            }
            textProperties.getFontName();
            // margins are converted from master units to points
            int leftMargin;
            if (this.leftMargins != null && this.leftMargins[level] > 0) {
                leftMargin = this.leftMargins[level] * 72 / 576;
            }
            else {
                leftMargin = -1;
            }
            final int rightMargin = this.rightMargins != null && this.rightMargins[level] > 0 ? this.rightMargins[level] * 72 / 576 : -1;
            QPLeadingMarginSpan qpLeadingMarginSpan;
            if (alignment == 1) {
                leftMargin = 0;
                qpLeadingMarginSpan = null;
            }
            else {
                qpLeadingMarginSpan = new QPLeadingMarginSpan(level, leftMargin, rightMargin);
            }
            final int level2 = textProperties.getLevel();
            if (this.bulletInfos != null && this.bulletInfos.length <= textProperties.getBulletIndex()) {
                this.bulletInfos = null;
            }
            if (this.lastLevel != level2 && this.bulletInfos != null) {
                final BulletInfo bulletInfo = this.bulletInfos[textProperties.getBulletIndex()];
                final short counterId = bulletInfo.getCounterId();
                this.bulletCounters[counterId] = 0;
                if (this.lastLevel > level2 && this.bulletCounterState[level2][2] == counterId && this.bulletCounterState[level2][0] == bulletInfo.getStyleId()) {
                    this.bulletCounters[counterId] = this.bulletCounterState[level2][1];
                }
            }
            int spanStart;
            if (start < this.lastSpanEnd && this.lastLevel == textProperties.getLevel()) {
                spanStart = Math.min(this.lastSpanEnd, spannable.length());
            }
            else {
                spanStart = start;
            }
            int charFlags = textProperties.getFlagProperty("char_flags");
            if (charFlags == -1) {
                charFlags = -1;
            }
            int contentIfExists;
            if (textProperties.getBulletIndex() == 0) {
                contentIfExists = 4;
            }
            else {
                contentIfExists = 1;
            }
            boolean defaultShape = false;
            if (shape != null && shape.getType() == 0) {
                defaultShape = true;
            }
            boolean explicitColor;
            if (!textProperties.isAutoColor()) {
                explicitColor = true;
            }
            else {
                explicitColor = false;
            }
            int position = spanStart;
            while (this.lastSpanEnd < end && position < end) {
                int bulletFont = textProperties.getProperty("bullet.font");
                String fontFamily;
                if (textProperties.fontDocument == null) {
                    fontFamily = textProperties.plainFont;
                }
                else {
                    if (bulletFont == -1) {
                        bulletFont = 0;
                    }
                    fontFamily = textProperties.fontDocument.getFontName(bulletFont);
                }
                QPBulletSpan qpSpan;
                if (this.bulletInfos != null && this.bulletInfos[textProperties.getBulletIndex()] != null && this.bulletInfos[textProperties.getBulletIndex()].isAutoNumber()) {
                    final BulletInfo bulletInfo2 = this.bulletInfos[textProperties.getBulletIndex()];
                    final int bulletIndex = textProperties.getBulletIndex();
                    final int level3 = textProperties.getLevel();
                    final int offset = position - start;
                    int number = 0;
                    final int newlineIndex = textProperties.model.getText().substring(textProperties.start, textProperties.start + textProperties.length).indexOf("\n", offset);
                    if (this.bulletInfos != null && this.lastBulletIndex != bulletIndex) {
                        final BulletInfo bulletInfo3 = this.bulletInfos[bulletIndex];
                        final short counterId2 = bulletInfo3.getCounterId();
                        this.bulletCounters[counterId2] = 0;
                        if (this.lastLevel >= level3 && this.bulletCounterState[level3][2] == counterId2 && this.bulletCounterState[level3][0] == bulletInfo3.getStyleId()) {
                            this.bulletCounters[counterId2] = this.bulletCounterState[level3][1];
                        }
                    }
                    if (this.bulletInfos != null && bulletIndex < this.bulletInfos.length && this.bulletInfos[bulletIndex].isAutoNumber()) {
                        final BulletInfo bulletInfo4 = this.bulletInfos[bulletIndex];
                        final short counterId3 = bulletInfo4.getCounterId();
                        if (newlineIndex != offset) {
                            this.bulletCounters[counterId3]++;
                            number = this.bulletCounters[counterId3];
                        }
                        else {
                            number = this.bulletCounters[counterId3] + 1;
                        }
                        this.bulletCounterState[level3][0] = bulletInfo4.getStyleId();
                        this.bulletCounterState[level3][1] = this.bulletCounters[counterId3];
                        this.bulletCounterState[level3][2] = counterId3;
                        this.lastBulletIndex = bulletIndex;
                    }
                    qpSpan = new QPBulletSpan(contentIfExists, defaultShape, rgb, explicitColor, bulletInfo2.getCounterId(), bulletInfo2.getStyleId(), bulletInfo2.getStartNumber(), textProperties.getLevel(),
                            number, charFlags, property, true, leftMargin, fontFamily, beginningFont, alignment != 0);
                }
                else if (this.bulletInfos != null && this.bulletInfos[textProperties.getBulletIndex()] != null && this.bulletInfos[textProperties.getBulletIndex()].getStartNumber() != -1) {
                    final BulletInfo bulletInfo5 = this.bulletInfos[textProperties.getBulletIndex()];
                    qpSpan = new QPBulletSpan(contentIfExists, defaultShape, rgb, explicitColor, -1, 0, bulletInfo5.getStartNumber(), textProperties.getLevel(), 0, -1, property,
                            true, leftMargin, fontFamily, beginningFont, alignment != 0);
                }
                else {
                    final String spanFont = s.codePointAt(0) == 8226 ? null : fontFamily;
                    qpSpan = new QPBulletSpan(contentIfExists, defaultShape, rgb, explicitColor, s, charFlags, property, true, level, leftMargin, beginningFont, spanFont, alignment != 0);
                    this.bulletCounterState[textProperties.getLevel()][2] = -1;
                }
                final int indexOf = spannable.subSequence(position, end).toString().indexOf(10);
                int n11;
                if (position == 0) {
                    n11 = 18;
                }
                else {
                    n11 = 34;
                }
                if (indexOf == -1) {
                    final int nextNewline = spannable.subSequence(position, spannable.length()).toString().indexOf(10);
                    if (nextNewline != -1 && end > this.lastSpanEnd) {
                        this.lastSpanEnd = nextNewline + position + 1;
                        applySpan(qpSpan, position, this.lastSpanEnd, n11, spannable, isPlaceholder);
                    }
                    else if (end > this.lastSpanEnd && position < spannable.length()) {
                        this.lastSpanEnd = spannable.length();
                        applySpan(qpSpan, position, spannable.length(), n11, spannable, isPlaceholder);
                    }
                    this.lastLevel = textProperties.getLevel();
                }
                else if (this.lastSpanEnd < textProperties.getEnd()) {
                    this.lastSpanEnd = indexOf + position + 1;
                    applySpan(qpSpan, position, this.lastSpanEnd, n11, spannable, isPlaceholder);
                    this.lastLevel = textProperties.getLevel();
                }
                position = this.lastSpanEnd;
                if (position > spannable.length()) {
                    position = spannable.length();
                }
            }
            if (position == 0 && end == 0) {
                applySpan(new QPBulletSpan(contentIfExists, defaultShape, rgb, explicitColor, s, charFlags, property, true, level, leftMargin, beginningFont, null, alignment != 0), start,
                        spannable.length(), 18, spannable, isPlaceholder);
            }
            if (start < spanStart && spanStart < end) {
                applyLeadingMargin(spannable, qpLeadingMarginSpan, start, spanStart, isPlaceholder);
                applyLeadingMargin(spannable, qpLeadingMarginSpan, spanStart, this.lastSpanEnd, isPlaceholder);
            }
            else {
                applyLeadingMargin(spannable, qpLeadingMarginSpan, start, this.lastSpanEnd, isPlaceholder);
            }
        }
        if (!textProperties.isBullet() && level > 0) {
            final int leftMargin = this.leftMargins != null && this.leftMargins[level] > 0 ? this.leftMargins[level] * 72 / 576 : -1;
            final int rightMargin = this.rightMargins != null && this.rightMargins[level] > 0 ? this.rightMargins[level] * 72 / 576 : -1;
            applyLeadingMargin(spannable, alignment != 1 ? new QPLeadingMarginSpan(level, leftMargin, rightMargin) : null, start, end, isPlaceholder);
        }
        int property3 = textProperties.getProperty("spacebefore");
        if (property3 == -1) {
            property3 = 0;
        }
        int property4 = textProperties.getProperty("spaceafter");
        if (property4 == -1) {
            property4 = 0;
        }
        final int property5 = textProperties.getProperty("linespacing");
        String remaining = textProperties.getText();
        // one line height span per paragraph
        while (true) {
            final int newline = remaining.indexOf("\n");
            if (newline == -1) {
                break;
            }
            final LineHeightStyleSpan lineSpan = new LineHeightStyleSpan(property3, property4, property5, 100, 1.0f);
            start += newline + 1;
            applySpan(lineSpan, this.lineStart, start, (this.lineStart == 0) ? 18 : 34, spannable, isPlaceholder);
            this.lineStart = start;
            remaining = remaining.substring(Math.min(newline + 1, remaining.length()));
        }
        if (end == spannable.length() && this.lineStart != end) {
            final LineHeightStyleSpan lastLineSpan = new LineHeightStyleSpan(property3, property4, property5, 100, 1.0f);
            final int length = spannable.length();
            applySpan(lastLineSpan, this.lineStart, length, (this.lineStart == 0) ? 18 : 34, spannable, isPlaceholder);
            this.lineStart = length;
        }
    }

    private static void applySpan(final Object o, int n, int n2, final int n3, final Spannable spannable, final boolean isPlaceholder) {
        // placeholder shapes keep their own color, line height and typeface
        if (n <= n2 && !(isPlaceholder && (o instanceof QPForegroundColorSpan || o instanceof LineHeightStyleSpan || o instanceof TypefaceSpan))) {
            spannable.setSpan(o, n, n2, n3);
        }
    }

    private static boolean applyClickableRanges(final QOSpannableStringBuilder qoSpannableStringBuilder, final ClickableRange[] array) {
        boolean b = false;
        if (array != null && array.length != 0) {
            final SpanEntry[] array2 = qoSpannableStringBuilder.getSpanEntries(QOClickableSpan.class);
            for (int i = 0; i < array.length; i++) {
                final int startIndex = array[i].start;
                final int endIndex = array[i].end;
                // drop existing links that overlap the range
                for (int j = 0; j < array2.length; ++j) {
                    if (array2[j].getStart() <= startIndex && array2[j].getEnd() >= startIndex || array2[j].getStart() <= endIndex && array2[j].getEnd() >= endIndex
                            || array2[j].getStart() > startIndex && array2[j].getEnd() < endIndex) {
                        qoSpannableStringBuilder.removeSpan(array2[j].getSpan());
                    }
                }
                if (array[i].link != 0) {
                    final ClickableRange create = array[i];
                    final int startIndex2 = create.start;
                    final int min = Math.min(create.end, qoSpannableStringBuilder.length());
                    final QOSubscriptSpan[] subscripts = qoSpannableStringBuilder.getSpans(startIndex2, min, QOSubscriptSpan.class);
                    final QOSuperscriptSpan[] spans = qoSpannableStringBuilder.getSpans(startIndex2, min, QOSuperscriptSpan.class);
                    if (subscripts.length <= 0 && spans.length <= 0) {
                        qoSpannableStringBuilder.setSpan(new QPClickableSpan(create), startIndex2, min, 33);
                    }
                }
            }
            b = true;
        }
        return b;
    }
}
