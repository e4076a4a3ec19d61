package unnamed;

import java.io.IOException;

import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.xwpf.model.ShapeProperties;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XPicture;

public final class CharacterRunConverter extends ConverterBase {
    boolean inHeader;
    CharacterRun characterRun;
    private final StringBuilder pendingText = new StringBuilder();

    public CharacterRunConverter(ParseContext2 container, DocumentModel document) {
        super(container, document);
    }

    @Override
    public final void processDocument(Object input) throws IOException {
        convertParagraph((XParagraph) input);
    }

    private void appendRun(XParagraph paragraph, XCharacterProperties attrs, String text) {
        XCharacterRun cr = new XCharacterRun(text, attrs);
        container.getRunSink().a_4(cr);
        paragraph.addRun(cr);
    }

    public final void convertParagraph(XParagraph paragraph) throws IOException {
        XCharacterProperties attrs = new XCharacterProperties();
        CharacterRunProperties2 converter = new CharacterRunProperties2(container, document, characterRun);
        attrs.accept(converter);
        String text = characterRun.a_4();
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
                cr.e(true);
                container.getRunSink().a_4(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0xC && document.charTable.lookup(characterRun.d() + i + 1) != null) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                continue;
            }
            if (c == 0xC && document.charTable.lookup(characterRun.d() + i + 1) == null) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\n", new XCharacterProperties());
                cr.b(true);
                container.getRunSink().a_4(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0xB) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\n", new XCharacterProperties());
                cr.f(true);
                container.getRunSink().a_4(cr);
                paragraph.addRun(cr);
                continue;
            }
            if (c == 0x9) {
                if (pendingText.length() > 0) {
                    appendRun(paragraph, attrs, pendingText.toString());
                    pendingText.setLength(0);
                }
                XCharacterRun cr = new XCharacterRun("\t", new XCharacterProperties());
                cr.g(true);
                container.getRunSink().a_4(cr);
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
                int charOffset = characterRun.d();
                XCharacterRun picRun = new XCharacterRun();
                picRun.setText("");
                StoryRange story = inHeader ? document.headerStory : document.mainStory;
                int lookupOffset = charOffset + i - (inHeader ? document.getMainStoryRange().d() : 0);
                PictureEntry matchedEntry = null;
                for (int j = 0; j < story.entries.size(); j++) {
                    PictureEntry entry = (PictureEntry) story.entries.get(j);
                    if (entry.getOffset() == lookupOffset) {
                        matchedEntry = entry;
                        break;
                    }
                }
                byte[] markerData = (matchedEntry != null) ? matchedEntry.getBytes() : PictureDefaults.EMPTY;
                switch (c) {
                    case 0x13:
                        container.getRunSink().pictureBlock(picRun).imageBytes = markerData;
                        break;
                    case 0x14:
                        container.getRunSink().pictureFrame(picRun).frameBytes = markerData;
                        break;
                    case 0x15:
                        container.getRunSink().pictureRef(picRun).refBytes = markerData;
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
                container.getRunSink().a_4(picRun);
                CharacterRun charRun = characterRun;

                DocumentModel docModel = document;
                ParseContext2 blockContainer = container;
                boolean picAdded = false;
                byte[] picData = null;
                ShapeInfo shapeInfo = null;

                if (inHeader) {
                    PictureTable pt = docModel.pictureTable;
                    shapeInfo = pt.findShape(charRun, pt.dataStream.stream.getLength(), pt.headerStart, i);
                } else {
                    PictureTable pt = docModel.pictureTable;
                    shapeInfo = pt.findShape(charRun, 0, pt.mainStart, i);
                }

                if (c != 0x1 && shapeInfo == null) {
                    PictureInfo pictureInfo = null;

                    if (inHeader) {
                        pictureInfo = docModel.pictureTable.findHeaderPicture(charRun, i);
                    } else {
                        pictureInfo = docModel.pictureTable.findPicture(charRun, i);
                    }

                    if (pictureInfo != null) {
                        int picWidth = pictureInfo.getWidth();
                        int picHeight = pictureInfo.getHeight();
                        // Twips to points, then points to EMU
                        int twipWidth = (int) ((int) (picWidth / 20.0F) * 12700.0F);
                        int twipHeight = (int) ((int) (picHeight / 20.0F) * 12700.0F);
                        XInternalObject iobj = new XInternalObject(charRun.a_7());
                        byte[] objData = pictureInfo.getObjectData();
                        iobj.a(objData);
                        XPicture pictureObj = new XPicture();
                        pictureObj.b(twipWidth);
                        pictureObj.c(twipHeight);
                        int blipName = pictureInfo.getName();
                        pictureObj.b(String.valueOf(blipName));
                        iobj.a((InternalObjectData) pictureObj);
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
                            pictureInfo = docModel.pictureTable.findHeaderPicture(charRun, i);
                        } else {
                            pictureInfo = docModel.pictureTable.findPicture(charRun, i);
                        }

                        blockContainer.setDirty(true);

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
                            XPicture imgObj = new XPicture(picData, twipWidth, twipHeight, imageName, blockContainer.getPackagePart().part);
                            imgObj.a(aspectRatioX);
                            imgObj.b(aspectRatioY);

                            if (pictureInfo != null) {
                                int blipName2 = pictureInfo.getName();
                                imgObj.b(String.valueOf(blipName2));
                                imgObj.a(pictureInfo.getChart());

                                int left = pictureInfo.getLeft();
                                int top = pictureInfo.getTop();

                                int horzTwipPosition = (int) DialogFactory.levelLeftMargins((float) left);
                                int vertTwipPosition = (int) DialogFactory.levelLeftMargins((float) top);

                                imgObj.h(horzTwipPosition);
                                imgObj.i(vertTwipPosition);

                                int horizontalRelative = pictureInfo.getHorizontalRelative();
                                switch (horizontalRelative) {
                                    case 0:
                                        imgObj.c("margin");
                                        break;
                                    case 1:
                                        imgObj.c("page");
                                        break;
                                    case 2:
                                        imgObj.c("column");
                                        break;
                                }

                                int verticalRelative = pictureInfo.getVerticalRelative();
                                switch (verticalRelative) {
                                    case 0:
                                        imgObj.d("topMargin");
                                        break;
                                    case 1:
                                        imgObj.d("page");
                                        break;
                                    case 2:
                                        imgObj.d("paragraph");
                                        break;
                                }

                                int wrapType = pictureInfo.getWrapType();
                                switch (wrapType) {
                                    case 1:
                                        imgObj.x("wrapTopAndBottom");
                                        break;
                                    case 2:
                                        imgObj.x("wrapSquare");
                                        break;
                                    case 3:
                                        imgObj.x("wrapNone");
                                        break;
                                    case 4:
                                        imgObj.x("wrapTight");
                                        break;
                                    case 5:
                                        imgObj.x("wrapThrough");
                                        break;
                                }

                                EscherOptRecord optRecord = ShapeRecordLookup.findOptRecord(document.drawingData, pictureInfo.getName());
                                if (optRecord != null) {
                                    Integer lineStyle = ParagraphConversionContext.getOptValue(optRecord, (short) 0x01C0);
                                    Integer lineWidth = ParagraphConversionContext.getOptValue(optRecord, (short) 0x01CB);
                                    Integer lineType = ParagraphConversionContext.getOptValue(optRecord, (short) 0x01CD);
                                    if (lineStyle != null) {
                                        imgObj.k(DialogFactory.lastParagraphEnd(lineStyle));
                                    }
                                    if (lineWidth != null) {
                                        imgObj.j(lineWidth);
                                    }
                                    if (lineType != null) {
                                        imgObj.y(ShapeProperties.Line.a(lineType));
                                    }
                                    Integer rotationAngle = ParagraphConversionContext.getOptValue(optRecord, (short) 0x4);
                                    if (rotationAngle != null) {
                                        // Whole degrees sit in the high 16 bits
                                        int rotationDegrees = (short) (rotationAngle >>> 16);
                                        if (rotationDegrees < 0) {
                                            rotationDegrees = 360 + rotationDegrees;
                                        }
                                        imgObj.a(rotationDegrees);
                                        if (((rotationDegrees >= 45) && (rotationDegrees < 135)) || ((rotationDegrees >= 225) && (rotationDegrees < 315))) {
                                            imgObj.b(twipHeight);
                                            imgObj.c(twipWidth);
                                        }
                                    }

                                    Integer cropLeft = ParagraphConversionContext.getOptValue(optRecord, (short) 0x100);
                                    Integer cropTop = ParagraphConversionContext.getOptValue(optRecord, (short) 0x101);
                                    Integer cropRight = ParagraphConversionContext.getOptValue(optRecord, (short) 0x102);
                                    Integer cropBottom = ParagraphConversionContext.getOptValue(optRecord, (short) 0x103);
                                    if (cropLeft != null) {
                                        int blipLeft = (int) ((cropLeft / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.d(blipLeft);
                                    }
                                    if (cropTop != null) {
                                        int blipTop = (int) ((cropTop / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.e(blipTop);
                                    }
                                    if (cropRight != null) {
                                        int blipRight = (int) ((cropRight / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.f(blipRight);
                                    }
                                    if (cropBottom != null) {
                                        int blipBottom = (int) ((cropBottom / 65536.0F * 100.0F) * 1000.0F);
                                        imgObj.g(blipBottom);
                                    }
                                }
                            }

                            XInternalObject iobj = new XInternalObject(charRun.a_7(), imgObj);
                            if (pictureInfo != null) {
                                byte[] data = pictureInfo.getObjectData();
                                iobj.a(data);
                            }

                            if (pictureInfo == null) {
                                iobj.a(charRun.a());

                                BorderCode borderCode = shapeInfo.getLineBorder();
                                if (borderCode != null) {
                                    float width2 = (borderCode.b() / 8.0F);
                                    int lineWidthEmu = (int) DialogFactory.pointsToEmu(width2);
                                    imgObj.j(lineWidthEmu);
                                    if (shapeInfo.getLineStyle() != null) {
                                        imgObj.k(DialogFactory.lastParagraphEnd(shapeInfo.getLineStyle()));
                                    }
                                }

                                Integer cropLeft = shapeInfo.getCropLeft();
                                Integer cropTop = shapeInfo.getCropTop();
                                Integer cropRight2 = shapeInfo.getCropRight();
                                Integer cropBottom2 = shapeInfo.getCropBottom();
                                if (cropLeft != null) {
                                    int blipLeft = (int) ((cropLeft / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.d(blipLeft);
                                }
                                if (cropTop != null) {
                                    int blipTop = (int) ((cropTop / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.e(blipTop);
                                }
                                if (cropRight2 != null) {
                                    int blipRight = (int) ((cropRight2 / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.f(blipRight);
                                }
                                if (cropBottom2 != null) {
                                    int blipBottom = (int) ((cropBottom2 / 65536.0F * 100.0F) * 1000.0F);
                                    imgObj.g(blipBottom);
                                }

                                Integer rotationAngle2 = shapeInfo.getRotation();
                                if (rotationAngle2 != null) {
                                    int rotationDegrees = (short) (rotationAngle2 >>> 16);
                                    if (rotationDegrees < 0) {
                                        rotationDegrees = 360 + rotationDegrees;
                                    }
                                    imgObj.a(rotationDegrees);
                                    if (((rotationDegrees >= 45) && (rotationDegrees < 135)) || ((rotationDegrees >= 225) && (rotationDegrees < 315))) {
                                        imgObj.b(twipHeight);
                                        imgObj.c(twipWidth);
                                    }
                                }
                            }
                            picRun.setInternalObject(iobj);
                            picAdded = true;
                        } else {
                            XInternalObject iobj = new XInternalObject(charRun.a_7());
                            if (c == 0x8 && pictureInfo != null) {
                                byte[] data = pictureInfo.getObjectData();
                                iobj.a(data);
                            } else if (c == 0x1) {
                                iobj.a(charRun.a());
                            }
                            picRun.setInternalObject(iobj);
                            if ((c == 0x1) && (picRun.b() != -1)) {
                                picRun.a_7().b_3();
                            } else {
                                XPicture imgObj2 = new XPicture();
                                imgObj2.b(twipWidth);
                                imgObj2.c(twipHeight);
                                if (pictureInfo != null) {
                                    int blipName = pictureInfo.getName();
                                    imgObj2.b(String.valueOf(blipName));
                                }
                                picRun.a_7().a((InternalObjectData) imgObj2);
                            }
                            picAdded = true;
                        }
                    }
                }

                if (picAdded) {
                    if (picRun.c() != -1) {
                        XPicture pictureObj = (XPicture) picRun.a_3();
                        if (pictureObj != null) {
                            if (pictureObj.a_4() != null)
                                pictureObj.b_4();
                        }
                    }
                    paragraph.addRun(picRun);
                }
                continue;
            }

            boolean stretchedNull = false;
            if (!inHeader && c == 0x2) {
                int charOffset = characterRun.d() + i;
                if ((document.fieldTable != null) && (document.fieldTable.lookup(charOffset) != -1)) {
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
                int charOffset = characterRun.d() + i;
                int type = document.fieldTable.lookup(charOffset);
                fieldRun.b_5();
                fieldRun.e(type);
                paragraph.addRun(fieldRun);
                continue;
            }

            stretchedNull = false;
            if (inHeader && c == 0x2) {
                int charOffset = characterRun.d();
                charOffset -= document.getHeaderOffset();
                charOffset += i;
                if ((document.bookmarkTable != null) && (document.bookmarkTable.lookup(charOffset) != -1)) {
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
                fieldRun.e();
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
