/*
 * Copies a ParagraphModel's paragraph formatting into an XParagraphProperties target: tab stops,
 * style id, alignment, spacing, outline level, line spacing, indentation, shading and contextual
 * spacing. processDocument casts its argument and hands it to writeProperties, together with the
 * model given to the three-argument constructor. The two-argument constructor leaves that model
 * null. writeProperties writes a property only when the model returns a non-null value, so fields
 * the model lacks leave the target as it was. buildIndentation is static and can be called without
 * an instance.
 */
package unnamed;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public final class ParagraphStyleWriter extends ElementContextHandler {
    /**
     * Read only by processDocument and set only by the three-argument constructor; with the
     * two-argument constructor it stays null and processDocument passes null to writeProperties.
     */
    private ParagraphModel paragraphModel;

    public ParagraphStyleWriter(ParseContext2 parseContext2, ParseContext partReader) {
        super(parseContext2, partReader);
    }

    public ParagraphStyleWriter(ParseContext2 parseContext2, ParseContext partReader, ParagraphModel paramParagraphModel) {
        super(parseContext2, partReader);
        this.paragraphModel = paramParagraphModel;
    }

    /**
     * Collects up to six optional indent values into a new IndentationProperties and counts how
     * many were set. It returns null when none was set, so callers can skip indentation entirely.
     * The character-based left, right and hanging values are applied after the plain ones and
     * overwrite them when both exist. Hanging values are stored negated, so a hanging indent of
     * 360 is written as -360.
     */
    public static IndentationProperties buildIndentation(ParagraphModel paramParagraphModel) {
        int i = 0;
        IndentationProperties localIndentationProperties = new IndentationProperties();
        Integer localInteger;
        if (paramParagraphModel.getLeftIndent() != null) {
            localIndentationProperties.setLeft(paramParagraphModel.getLeftIndent());
            i++;
        }
        if (paramParagraphModel.getRightIndent() != null) {
            localIndentationProperties.setRight(paramParagraphModel.getRightIndent());
            i++;
        }
        if (paramParagraphModel.getHangingIndent() != null) {
            localInteger = Integer.valueOf(-paramParagraphModel.getHangingIndent().intValue());
            localIndentationProperties.setHanging(localInteger);
            i++;
        }
        if (paramParagraphModel.getLeftCharIndent() != null) {
            localIndentationProperties.setLeft(paramParagraphModel.getLeftCharIndent());
            i++;
        }
        if (paramParagraphModel.getRightCharIndent() != null) {
            localIndentationProperties.setRight(paramParagraphModel.getRightCharIndent());
            i++;
        }
        if (paramParagraphModel.getHangingCharIndent() != null) {
            localInteger = Integer.valueOf(-paramParagraphModel.getHangingCharIndent().intValue());
            localIndentationProperties.setHanging(localInteger);
            i++;
        }
        // The counter matters only as zero versus non-zero; any set field makes the object worth
        // returning.
        return i > 0 ? localIndentationProperties : null;
    }

    /**
     * Tabs are added in two passes: every cleared position first, as a "clear" tab, and then every
     * defined stop, decoded from its flag byte. After that come the style, alignment, spacing,
     * line spacing, indentation, shading and contextual spacing.
     */
    public final void writeProperties(ParagraphModel paragraphModel, XParagraphProperties properties) {
        int i = 0;
        int[] tabPositions = paragraphModel.getClearTabs();
        Tab tab;
        if (tabPositions != null) {
            for (i = 0; i < tabPositions.length; i++) {
                tab = new Tab();
                tab.setValue("clear");
                tab.setPositionTw(tabPositions[i]);
                properties.addTab(tab);
            }
        }
        // The array variable is reused, now holding the defined stops instead of the cleared ones.
        tabPositions = paragraphModel.getTabPositions();
        if (tabPositions != null) {
            byte[] arrayOfByte = paragraphModel.getTabFlags();
            byte leader;
            byte type;
            // Defined stops are written only when there is exactly one flag byte per position; if
            // the flags are missing or the lengths differ, no stop from getTabPositions is added.
            if ((arrayOfByte != null) && (arrayOfByte.length == tabPositions.length)) {
                for (i = 0; i < tabPositions.length; i++) {
                    tab = new Tab();
                    // low three bits hold the alignment, the next two the leader
                    type = (byte) (arrayOfByte[i] & 0x7);
                    // Worked example: a flag of 0x0A gives type 0x0A & 7 = 2 ("right") and leader
                    // (0x0A >> 3) & 3 = 1 ("dot"). Because of the mask, the sign extension of a
                    // negative byte does not affect the leader.
                    leader = (byte) (arrayOfByte[i] >> 3 & 0x3);
                    switch (type) {
                        case (byte) 0:
                            tab.setValue("left");
                            break;
                        case (byte) 1:
                            tab.setValue("center");
                            break;
                        case (byte) 2:
                            tab.setValue("right");
                            break;
                        case (byte) 3:
                            tab.setValue("decimal");
                            break;
                        case (byte) 4:
                            tab.setValue("bar");
                            break;
                        case (byte) 6:
                            tab.setValue("list");
                            break;
                        // Type 5, and type 7, the only other value three bits can hold, fall back
                        // to "left".
                        case (byte) 5:
                        default:
                            tab.setValue("left");
                    }

                    // Leader 0 has no case, so setLeader is not called and no leader is written.
                    switch (leader) {
                        case (byte) 1:
                            tab.setLeader("dot");
                            break;
                        case (byte) 3:
                            tab.setLeader("underscore");
                            break;
                        case (byte) 2:
                            tab.setLeader("hyphen");
                    }

                    tab.setPositionTw(tabPositions[i]);
                    properties.addTab(tab);
                }
            }
        }

        Style style;
        // Resolves the index through partReader.fontTable to a definition, maps its name with
        // StyleSheet2.toStyleId and looks that id up in the context's style sheet. If the found id
        // has an entry in StyleSheet2.displayToId, the mapped value replaces it. When the
        // definition or the style is not found, setStyleId still runs, with null.
        if (paragraphModel.getStyleIndex() != null) {
            Style2 definition = partReader.fontTable.getStyle(paragraphModel.getStyleIndex());
            style = definition != null ? context.getStyleSheet().getStyle(StyleSheet2.toStyleId(definition.getName())) : null;
            String styleId = null;
            if (style != null) {
                styleId = style.getStyleId();
                if (StyleSheet2.displayToId.get(styleId) != null) {
                    styleId = (String) StyleSheet2.displayToId.get(styleId);
                }
            }
            properties.setStyleId(styleId);
        }
        if (paragraphModel.getJustification() != null) {
            // 0 and any value outside 1 to 3 become "left".
            switch (paragraphModel.getJustification().intValue()) {
                case 1:
                    properties.setAlignment("center");
                    break;
                case 2:
                    properties.setAlignment("right");
                    break;
                case 3:
                    properties.setAlignment("both");
                    break;
                case 0:
                default:
                    properties.setAlignment("left");
            }
        }
        if (paragraphModel.getSpacingAfter() != null) {
            properties.setSpacingAfter(paragraphModel.getSpacingAfter().intValue());
        }
        if (paragraphModel.getSpacingBefore() != null) {
            properties.setSpacingBefore(paragraphModel.getSpacingBefore());
        }
        // The auto-spacing flags are only ever switched on: a stored byte other than 1 leaves the
        // target unchanged.
        if ((paragraphModel.getSpacingAfterAuto() != null) && (paragraphModel.getSpacingAfterAuto().byteValue() == 1)) {
            properties.setSpacingAfterAuto(true);
        }
        if ((paragraphModel.getSpacingBeforeAuto() != null) && (paragraphModel.getSpacingBeforeAuto().byteValue() == 1)) {
            properties.setSpacingBeforeAuto(true);
        }
        if (paragraphModel.getOutlineLevel() != null) {
            properties.setOutlineLvl(paragraphModel.getOutlineLevel().toString());
        }
        if (paragraphModel.getLineSpacing() != null) {
            LineSpacing2 lineSpacing = paragraphModel.getLineSpacing();
            int lineSpaceOrMult = lineSpacing.getValue();
            // A rule of zero or below chooses between exact and minimum spacing by the sign of the
            // value. For example, -240 is written as 240 "exact" and 240 as 240 "atLeast". A
            // positive rule writes the value without calling setSpacingLineRule.
            if (lineSpacing.getRule() <= 0) {
                if (lineSpaceOrMult < 0) {
                    properties.setSpacingLine(lineSpaceOrMult *= -1);
                    properties.setSpacingLineRule("exact");
                } else {
                    properties.setSpacingLine(lineSpaceOrMult);
                    properties.setSpacingLineRule("atLeast");
                }

            } else {
                properties.setSpacingLine(lineSpaceOrMult);
            }
        }

        IndentationProperties indentation = buildIndentation(paragraphModel);
        if (indentation != null) {
            properties.setIndentationProperties(indentation);
        }

        ShadingDescriptor shading = paragraphModel.getShadingDescriptor();
        ShadingDescriptor2000 shading2000 = paragraphModel.getShadingDescriptor2000();
        // color keeps -1 and validColor keeps false when neither descriptor supplies a colour, and
        // then no shading is touched.
        int color = -1;
        boolean validColor = false;
        // When a 2000 descriptor is present and passes isGiven(), it decides alone: if hasColor() is false,
        // no shading is written and the older descriptor is not consulted.
        if ((shading2000 != null) && (shading2000.isGiven())) {
            if (shading2000.hasColor()) {
                color = shading2000.getBackgroundColor();
                validColor = true;
            }
        } else if (shading != null) {
            // The older descriptor's colour index is converted by PathOps.toRgb, with 16777215
            // (0xFFFFFF) passed as its second argument.
            color = PathOps.toRgb(shading.getBackgroundColorIndex(), 16777215);
            validColor = true;
        }
        if (validColor) {
            // An existing Shading on the properties is reused so that only its fill changes; one
            // is created only when none exists.
            Shading s = properties.getShading();
            if (s == null) {
                s = new Shading();
                properties.setShading(s);
            }
            s.setFill(HexUtils.toHexColor(color, false));
        }
        if (paragraphModel.getContextualSpacing() != null) {
            // Unlike the auto-spacing flags, this is written both ways: true when the byte equals
            // 1 and false for any other value.
            properties.setContextualSpacing(Boolean.valueOf(paragraphModel.getContextualSpacing().byteValue() == 1));
        }
    }

    @Override
    public final void processDocument(Object paramObject) {
        // The argument must be an XParagraphProperties; any other type makes the cast throw
        // ClassCastException.
        XParagraphProperties localXParagraphProperties = (XParagraphProperties) paramObject;
        writeProperties(this.paragraphModel, localXParagraphProperties);
    }
}
