package unnamed;

import java.io.IOException;

import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.xwpf.model.ShapeProperties;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XPicture;

public final class CharacterRunConverter extends ElementContextHandler {
    boolean inHeader;
    CharacterRun characterRun;
    private final StringBuilder pendingText = new StringBuilder();

    public CharacterRunConverter(ParseContext2 container, ParseContext document) {
        super(container, document);
    }

    @Override
    public final void processDocument(Object input) throws IOException {
        convertParagraph((XParagraph) input);
    }

    private void appendRun(XParagraph paragraph, XCharacterProperties attrs, String text) {
        XCharacterRun cr = new XCharacterRun(text, attrs);
        context.getFieldTracker().appendBody(cr);
        paragraph.addRun(cr);
    }

    public final void convertParagraph(XParagraph paragraph) throws IOException {
        XCharacterProperties attrs = new XCharacterProperties();
        CharacterRunConverter2 converter = new CharacterRunConverter2(context, partReader, characterRun);
        attrs.accept(converter);
        String text = characterRun.getText();
        pendingText.setLength(0);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean isNewLine = c == 0xD || c == 0x7;
            if (isNewLine) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                if (c == 0xD) {
                    paragraph.getProps().setCharacterProperties(attrs);
                }
                continue;
            }
            if (c == 0xE) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\n", new XCharacterProperties());
                cr.setColumnBreak(true);
                context.getFieldTracker().appendBody(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0xC && partReader.sectionTable.getSection(characterRun.getStartOffset() + i + 1) != null) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                continue;
            }
            if (c == 0xC && partReader.sectionTable.getSection(characterRun.getStartOffset() + i + 1) == null) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\n", new XCharacterProperties());
                cr.setPageBreak(true);
                context.getFieldTracker().appendBody(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0xB) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\n", new XCharacterProperties());
                cr.setLineBreak(true);
                context.getFieldTracker().appendBody(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0x9) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\t", new XCharacterProperties());
                cr.setTab(true);
                context.getFieldTracker().appendBody(cr);
                paragraph.addRun(cr);
                continue;
            }
            // Field begin, separator and end markers
            boolean isFieldChar = c == 0x13 || c == 0x14 || c == 0x15;
            if (isFieldChar) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                int charOffset = characterRun.getStartOffset();
                XCharacterRun picRun = new XCharacterRun();
                picRun.setText("");
                FieldWriter story = inHeader ? partReader.fieldWriter : partReader.host;
                int lookupOffset = charOffset + i - (inHeader ? partReader.getHeaderOffset() : 0);
                FieldWriter.Entry matchedEntry = null;
                for (int j = 0; j < story.entries.size(); j++) {
                    FieldWriter.Entry entry = story.entries.get(j);
                    if (entry.getOffset() == lookupOffset) {
                        matchedEntry = entry;
                        break;
                    }
                }
                byte[] markerData = (matchedEntry != null) ? matchedEntry.getBytes() : FieldMark.EMPTY;
                switch (c) {
                    case 0x13:
                        context.getFieldTracker().openField2(picRun).beginMarker = markerData;
                        break;
                    case 0x14:
                        context.getFieldTracker().separateField(picRun).separateMarker = markerData;
                        break;
                    case 0x15:
                        context.getFieldTracker().closeField(picRun).endMarker = markerData;
                        break;
                    default:
                        break;
                }
                paragraph.addRun(picRun);
                continue;
            }
            // Inline picture or drawn object anchor
            boolean isPictureChar = c == 0x1 || c == 0x8;
            if (isPictureChar) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterProperties attrsCopy = attrs.copy();
                XCharacterRun picRun = new XCharacterRun(String.valueOf(c), attrsCopy);
                context.getFieldTracker().appendBody(picRun);
                CharacterRun charRun = characterRun;

                ParseContext docModel = partReader;
                ParseContext2 blockContainer = context;
                boolean picAdded = false;
                byte[] picData = null;
                ShapeInfo shapeInfo = null;

                if (inHeader) {
                    PictureTable pt = docModel.pictures;
                    shapeInfo = pt.findShape(charRun, true, pt.headerStart, i);
                } else {
                    PictureTable pt = docModel.pictures;
                    shapeInfo = pt.findShape(charRun, false, pt.mainStart, i);
                }

                if (c != 0x1 && shapeInfo == null) {
                    PictureInfo pictureInfo = null;

                    if (inHeader) {
                        pictureInfo = docModel.pictures.findHeaderPicture(charRun, i);
                    } else {
                        pictureInfo = docModel.pictures.findPicture(charRun, i);
                    }

                    if (pictureInfo != null) {
                        int picWidth = pictureInfo.getWidth();
                        int picHeight = pictureInfo.getHeight();
                        // Twips to points, then points to EMU
                        int twipWidth = (int) ((int) (picWidth / 20.0F) * 12700.0F);
                        int twipHeight = (int) ((int) (picHeight / 20.0F) * 12700.0F);
                        XInternalObject iobj = new XInternalObject(charRun.cloneProperties());
                        byte[] objData = pictureInfo.getObjectData();
                        iobj.setObjectData(objData);
                        XPicture pictureObj = new XPicture();
                        pictureObj.setWidth(twipWidth);
                        pictureObj.setHeight(twipHeight);
                        int blipName = pictureInfo.getName();
                        pictureObj.setShapeId(String.valueOf(blipName));
                        iobj.setData((InternalObjectData) pictureObj);
                        picRun.setInternalObject(iobj);
                        picAdded = true;
                    }
                } else {
                    if (shapeInfo != null) {
                        picData = shapeInfo.getImageData();
                    }

                    if (picData != null) {
                        PictureInfo pictureInfo = null;
                        if (inHeader) {
                            pictureInfo = docModel.pictures.findHeaderPicture(charRun, i);
                        } else {
                            pictureInfo = docModel.pictures.findPicture(charRun, i);
                        }

                        blockContainer.getFieldTracker().setDirty(true);

                        int width = -1;
                        int height = -1;
                        if (shapeInfo.hasScale()) {
                            width = shapeInfo.getBlipWidth();
                            height = shapeInfo.getBlipHeight();
                        }

                        if ((pictureInfo != null) && (pictureInfo.getWidth() > 0)) {
                            width = pictureInfo.getWidth();
                            height = pictureInfo.getHeight();
                        }

                        int twipWidth = (int) (width / 20.0F);
                        int twipHeight = (int) (height / 20.0F);
                        float aspectRatioX = shapeInfo.getScaleX();
                        float aspectRatioY = shapeInfo.getScaleY();
                        twipWidth = (int) ((twipWidth * 12700.0F) * aspectRatioX / 100.0F);
                        twipHeight = (int) ((twipHeight * 12700.0F) * aspectRatioY / 100.0F);

                        String imageName = shapeInfo.getImageName();

                        if ((imageName != null) && (!imageName.equals(""))) {
                            XPicture imgObj = new XPicture(picData, twipWidth, twipHeight, imageName, blockContainer.getConfig().rootPath);
                            imgObj.setAspectRatioX(aspectRatioX);
                            imgObj.setAspectRatioY(aspectRatioY);

                            if (pictureInfo != null) {
                                int blipName2 = pictureInfo.getName();
                                imgObj.setShapeId(String.valueOf(blipName2));
                                imgObj.setChartObject(pictureInfo.getChart());

                                int left = pictureInfo.getLeft();
                                int top = pictureInfo.getTop();

                                int horzTwipPosition = (int) DialogFactory.levelLeftMargins((float) left);
                                int vertTwipPosition = (int) DialogFactory.levelLeftMargins((float) top);

                                imgObj.setHorizontalPosition(horzTwipPosition);
                                imgObj.setVerticalPosition(vertTwipPosition);

                                int horizontalRelative = pictureInfo.getHorizontalRelative();
                                switch (horizontalRelative) {
                                    case 0:
                                        imgObj.setHorizontalRelativeFrom("margin");
                                        break;
                                    case 1:
                                        imgObj.setHorizontalRelativeFrom("page");
                                        break;
                                    case 2:
                                        imgObj.setHorizontalRelativeFrom("column");
                                        break;
                                }

                                int verticalRelative = pictureInfo.getVerticalRelative();
                                switch (verticalRelative) {
                                    case 0:
                                        imgObj.setVerticalRelativeFrom("topMargin");
                                        break;
                                    case 1:
                                        imgObj.setVerticalRelativeFrom("page");
                                        break;
                                    case 2:
                                        imgObj.setVerticalRelativeFrom("paragraph");
                                        break;
                                }

                                int wrapType = pictureInfo.getWrapType();
                                switch (wrapType) {
                                    case 1:
                                        imgObj.setWrapText("wrapTopAndBottom");
                                        break;
                                    case 2:
                                        imgObj.setWrapText("wrapSquare");
                                        break;
                                    case 3:
                                        imgObj.setWrapText("wrapNone");
                                        break;
                                    case 4:
                                        imgObj.setWrapText("wrapTight");
                                        break;
                                    case 5:
                                        imgObj.setWrapText("wrapThrough");
                                        break;
                                }

                                EscherOptRecord optRecord = partReader.blockStore.findOptRecord(pictureInfo.getName());
                                if (optRecord != null) {
                                    Integer lineStyle = CharacterRunWriter.getOptValue(optRecord, (short) 0x01C0);
                                    Integer lineWidth = CharacterRunWriter.getOptValue(optRecord, (short) 0x01CB);
                                    Integer lineType = CharacterRunWriter.getOptValue(optRecord, (short) 0x01CD);
                                    if (lineStyle != null) {
                                        imgObj.setLineStyle(new ColorRef(lineStyle.intValue()).getRgb());
                                    }
                                    if (lineWidth != null) {
                                        imgObj.setLineWidth(lineWidth);
                                    }
                                    if (lineType != null) {
                                        imgObj.setLineColor(ShapeProperties.Line.getCompoundStyleName(lineType));
                                    }
                                    Integer rotationAngle = CharacterRunWriter.getOptValue(optRecord, (short) 0x4);
                                    if (rotationAngle != null) {
                                        // Whole degrees sit in the high 16 bits
                                        int rotationDegrees = (short) (rotationAngle >>> 16);
                                        if (rotationDegrees < 0) {
                                            rotationDegrees = 360 + rotationDegrees;
                                        }
                                        imgObj.setRotation(rotationDegrees);
                                        if (((rotationDegrees >= 45) && (rotationDegrees < 135)) || ((rotationDegrees >= 225) && (rotationDegrees < 315))) {
                                            imgObj.setWidth(twipHeight);
                                            imgObj.setHeight(twipWidth);
                                        }
                                    }

                                    Integer cropLeft = CharacterRunWriter.getOptValue(optRecord, (short) 0x100);
                                    Integer cropTop = CharacterRunWriter.getOptValue(optRecord, (short) 0x101);
                                    Integer cropRight = CharacterRunWriter.getOptValue(optRecord, (short) 0x102);
                                    Integer cropBottom = CharacterRunWriter.getOptValue(optRecord, (short) 0x103);
                                    if (cropLeft != null) {
                                        int blipLeft = (int) ((cropLeft / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.setBlipLeft(blipLeft);
                                    }
                                    if (cropTop != null) {
                                        int blipTop = (int) ((cropTop / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.setBlipTop(blipTop);
                                    }
                                    if (cropRight != null) {
                                        int blipRight = (int) ((cropRight / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.setBlipRight(blipRight);
                                    }
                                    if (cropBottom != null) {
                                        int blipBottom = (int) ((cropBottom / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.setBlipBottom(blipBottom);
                                    }
                                }
                            }

                            XInternalObject iobj = new XInternalObject(charRun.cloneProperties(), imgObj);
                            if (pictureInfo != null) {
                                byte[] data = pictureInfo.getObjectData();
                                iobj.setObjectData(data);
                            }

                            if (pictureInfo == null) {
                                iobj.setPictureIndex(charRun.getPictureOffset());

                                BorderCode borderCode = shapeInfo.getLineBorder();
                                if (borderCode != null) {
                                    float width2 = (borderCode.getLineWidth() / 8.0F);
                                    int lineWidthEmu = (int) DialogFactory.pointsToEmu(width2);
                                    imgObj.setLineWidth(lineWidthEmu);
                                    if (shapeInfo.getLineStyle() != null) {
                                        imgObj.setLineStyle(new ColorRef(shapeInfo.getLineStyle().intValue()).getRgb());
                                    }
                                }

                                Integer cropLeft = shapeInfo.getCropLeft();
                                Integer cropTop = shapeInfo.getCropTop();
                                Integer cropRight2 = shapeInfo.getCropRight();
                                Integer cropBottom2 = shapeInfo.getCropBottom();
                                if (cropLeft != null) {
                                    int blipLeft = (int) ((cropLeft / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.setBlipLeft(blipLeft);
                                }
                                if (cropTop != null) {
                                    int blipTop = (int) ((cropTop / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.setBlipTop(blipTop);
                                }
                                if (cropRight2 != null) {
                                    int blipRight = (int) ((cropRight2 / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.setBlipRight(blipRight);
                                }
                                if (cropBottom2 != null) {
                                    int blipBottom = (int) ((cropBottom2 / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.setBlipBottom(blipBottom);
                                }

                                Integer rotationAngle2 = shapeInfo.getRotation();
                                if (rotationAngle2 != null) {
                                    int rotationDegrees = (short) (rotationAngle2 >>> 16);
                                    if (rotationDegrees < 0) {
                                        rotationDegrees = 360 + rotationDegrees;
                                    }
                                    imgObj.setRotation(rotationDegrees);
                                    if (((rotationDegrees >= 45) && (rotationDegrees < 135)) || ((rotationDegrees >= 225) && (rotationDegrees < 315))) {
                                        imgObj.setWidth(twipHeight);
                                        imgObj.setHeight(twipWidth);
                                    }
                                }
                            }
                            picRun.setInternalObject(iobj);
                            picAdded = true;
                        } else {
                            XInternalObject iobj = new XInternalObject(charRun.cloneProperties());
                            if (c == 0x8 && pictureInfo != null) {
                                byte[] data = pictureInfo.getObjectData();
                                iobj.setObjectData(data);
                            } else if (c == 0x1) {
                                iobj.setPictureIndex(charRun.getPictureOffset());
                            }
                            picRun.setInternalObject(iobj);
                            if ((c == 0x1) && (picRun.getFieldId() != -1)) {
                                picRun.getInternalObject().setData((InternalObjectData) null);
                            } else {
                                XPicture imgObj2 = new XPicture();
                                imgObj2.setWidth(twipWidth);
                                imgObj2.setHeight(twipHeight);
                                if (pictureInfo != null) {
                                    int blipName = pictureInfo.getName();
                                    imgObj2.setShapeId(String.valueOf(blipName));
                                }
                                picRun.getInternalObject().setData((InternalObjectData) imgObj2);
                            }
                            picAdded = true;
                        }
                    }
                }

                if (picAdded) {
                    if (picRun.getFieldRole() != -1) {
                        XPicture pictureObj = (XPicture) picRun.getInternalObjectData();
                        if (pictureObj != null) {
                            if (pictureObj.getAnchor() != null)
                                pictureObj.clearAnchor();
                        }
                    }
                    paragraph.addRun(picRun);
                }
                continue;
            }

            boolean stretchedNull = false;
            if (!inHeader && c == 0x2) {
                int charOffset = characterRun.getStartOffset() + i;
                if ((partReader.fieldTable != null) && (partReader.fieldTable.lookup(charOffset) != -1)) {
                    stretchedNull = true;
                }
            }

            if (stretchedNull) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterProperties attrsCopy = attrs.copy();
                XCharacterRun fieldRun = new XCharacterRun(String.valueOf('\u0002'), attrsCopy);
                int charOffset = characterRun.getStartOffset() + i;
                int type = partReader.fieldTable.lookup(charOffset);
                fieldRun.setFieldMark();
                fieldRun.setEndnoteId(Integer.valueOf(type));
                paragraph.addRun(fieldRun);
                continue;
            }

            stretchedNull = false;
            if (inHeader && c == 0x2) {
                int charOffset = characterRun.getStartOffset();
                charOffset -= partReader.getHeaderOffset();
                charOffset += i;
                if ((partReader.bookmarkTable != null) && (partReader.bookmarkTable.lookup(charOffset) != -1)) {
                    stretchedNull = true;
                }
            }

            if (stretchedNull) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterProperties attrsCopy = attrs.copy();
                XCharacterRun fieldRun = new XCharacterRun(String.valueOf('\u0002'), attrsCopy);
                fieldRun.setBookmarkMark();
                paragraph.addRun(fieldRun);
                continue;
            }
            pendingText.append(c);
        }
        if (pendingText.length() > 0) {
            appendRun(paragraph, attrs, pendingText.toString());
        }
    }
}
