package unnamed;

import fileutil.FileTimes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.ddf.EscherTertiaryOptRecord;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XPicture;

public final class CharacterRunWriter extends ElementContextHandler {

    private BodyBlock runInserter;
    private XParagraph paragraph;
    /**
     * 是否是页眉页脚
     */
    private boolean header;

    public CharacterRunWriter(ParseContext2 partReader, ParseContext context, XParagraph paragraph, BlockElement runInserter, boolean headerAndFooter) {
        super(partReader, context);
        this.runInserter = runInserter;
        this.paragraph = paragraph;
        this.header = headerAndFooter;
    }

    /**
     * 为新图片分配一个未使用的id，并设置图片序号和id的最大值
     */
    private static int allocateShapeId(EscherDggRecord dgg, EscherDgRecord dg) {
        // 从未使用的图片编号中分配一个，并设置图片编号的最大值
        dgg.setNumShapesSaved(dgg.getNumShapesSaved() + 1);
        if (dgg.getClusters() != null) {
            for (int i = 0; i < dgg.getClusters().length; i++) {
                ShapeIdCluster cluster = dgg.getClusters()[i];
                if (cluster.drawingId == dg.getDrawingId()
                        && cluster.slotIndex != 1024) {
                    int shapeId = ((i + 1) * 1024)
                            + cluster.slotIndex;
                    cluster.increment();
                    dg.setNumShapes(dg.getNumShapes() + 1);
                    dg.setLastShapeId(shapeId);
                    // Bump up the maximum shape ID found, if necessary
                    if (shapeId >= dgg.getShapeIdMax()) {
                        dgg.setShapeIdMax(shapeId + 1);
                    }
                    return shapeId;

                }
            }
        }
        dgg.addCluster(dg.getDrawingId(), 0, false);
        // Grab the last cluster and allocate a new shape
        dgg.getClusters()[dgg.getClusters().length - 1].increment();
        dg.setNumShapes(dg.getNumShapes() + 1);
        int shapeId = dgg.getClusters().length * 1024;
        dg.setLastShapeId(shapeId);
        // Bump up the maximum shape ID found, if necessary
        if (shapeId >= dgg.getShapeIdMax()) {
            dgg.setShapeIdMax(shapeId + 1);
        }
        return shapeId;
    }

    public static Integer getOptValue(EscherOptRecord optRecord, short propId) {
        List<OptProperty> properties = optRecord.getProperties();
        for (OptProperty property : properties) {
            if (property.propertyId == propId) {
                SimpleProperty intOptProperty = (SimpleProperty) property;
                return Integer.valueOf(intOptProperty.value);
            }
        }
        return null;
    }

    private static void setOptValue(EscherOptRecord optRecord, short propId, int
            propValue) {
        // Remove any property that already has the specified propId
        for (Iterator<OptProperty> iter = optRecord.getProperties().iterator(); iter.hasNext(); ) {
            OptProperty property = iter.next();
            if (property.propertyId == propId) {
                iter.remove();
            }
        }
        optRecord.addProperty(new SimpleProperty(propId, propValue));
        // record options: property count and version 3
        short size = (short) (optRecord.getProperties().size() << 4);
        optRecord.setOptions((short) (size | 3));
        optRecord.sortProperties();
    }

    /**
     * 插入图片
     */
    private void insertPicture(XCharacterRun run) throws IOException {
        FieldWriter store;
        int mainPartLengthoffset = 0;
        if (header) {
            store = partReader.bodyTextStore;
            mainPartLengthoffset = partReader.getTextLength();
        } else {
            store = partReader.styleCache;
        }
        XInternalObject pictureData = run.getInternalObject();
        if (null != pictureData) {
            if (null != pictureData.getObjectData()) {
                XPicture picture = (XPicture) pictureData.getData();
                int spin = picture.getShapeProperties().getRotation();
                if (spin != 0 && picture.getShapeId() != null) {
                    EscherOptRecord optRecord = SectionWriter.findOrCreateOptRecord(partReader.blockStore,
                            Integer.valueOf(picture.getShapeId()).intValue());
                    setOptValue(optRecord, (short) 4, spin << 16);
                }
                // 根据图片ID寻找图片信息
                {
                    DrawingContainer dc = partReader.blockStore;

                    int shapeID = Integer.valueOf(picture.getShapeId());

                    EscherRecord record = null;
                    EscherContainerRecord cap1 = null;

                    Iterator iterator = dc.records.iterator();

                    search:
                    while (true) {
                        while (true) {
                            if (!iterator.hasNext()) {
                                cap1 = null;
                                break search;
                            }

                            record = (EscherRecord) iterator.next();
                            if (record.getRecordId() == -4094) {
                                EscherContainerRecord cap = (EscherContainerRecord) record;
                                List bsContainers = cap.getChildRecords();

                                for (int i = 0; i < bsContainers.size(); ++i) {
                                    EscherRecord bsSubRecord = (EscherRecord) bsContainers.get(i);
                                    if (bsSubRecord.getRecordId() == -4093) {
                                        EscherContainerRecord cap2 = (EscherContainerRecord) bsSubRecord;
                                        List insideGeometryRecords = cap2.getChildRecords();

                                        for (int j = 0; j < insideGeometryRecords.size(); ++j) {
                                            EscherRecord insideGeometryRecord = (EscherRecord) insideGeometryRecords.get(j);
                                            if (insideGeometryRecord.getRecordId() == -4092) {
                                                cap1 = (EscherContainerRecord) insideGeometryRecord;
                                                List innermostRecords = cap1.getChildRecords();

                                                for (int k = 0; k < innermostRecords.size(); ++k) {
                                                    record = (EscherRecord) innermostRecords.get(k);
                                                    if (record.getRecordId() == -4086 && ((EscherSpRecord) record).getShapeId() == shapeID) {
                                                        break search;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (cap1 != null) {
                        EscherSpRecord escherSpRecord = (EscherSpRecord) dc.findRecord((short) -4086, cap1.getChildRecords());
                        if (escherSpRecord != null) {
                            int flags = escherSpRecord.getFlags();
                            flags &= -17;
                            escherSpRecord.setFlags(flags);
                        }
                    }
                }
                CharacterProperties characterProperties = new CharacterProperties();
                characterProperties.setSpecial(true);
                CharacterRun runx = runInserter.insertText("\u0008", characterProperties);
                store.writeField(runx.getStartOffset() - mainPartLengthoffset, runx.getEndOffset() - mainPartLengthoffset, pictureData.getObjectData());
            }
            // 插入图片数据
            else if (null != pictureData.getCharacterProperties()) {
                CharacterRun rawRun = runInserter
                        .insertText("\u0001", pictureData.getCharacterProperties());
                if (pictureData.getPictureIndex() != -1) {
                    int pictureIndex = pictureData.getPictureIndex();
                    String documentPathOld = partReader.workDir + "/Data";
                    File fileOld = new File(documentPathOld);
                    FileInputStream fis = new FileInputStream(fileOld);
                    byte[] bytes = PictureDataReader.readData(pictureIndex, fis);
                    String documentPathNew = partReader.workDir + "/NewData";
                    File fileNew = new File(documentPathNew);
                    int offset = (int) FileTimes.length(fileNew);
                    FileOutputStream fos = new FileOutputStream(fileNew, true);
                    fos.write(bytes);
                    rawRun.setPictureOffset(offset);
                    fis.close();
                    fos.close();
                }
            } else {
                XPicture picture = (XPicture) pictureData.getData();
                String path = picture.getImagePath();
                if (path != null) {
                    boolean addToDocument = false;
                    int extensionDotPosition = path.lastIndexOf(".");
                    if (extensionDotPosition != -1) {
                        String suffix = path.substring(extensionDotPosition + 1).toLowerCase();
                        if ("jpg".equals(suffix) || "jpeg".equals(suffix) ||
                                "png".equals(suffix)) {
                            addToDocument = true;
                        }
                    }
                    byte[] bytes = null;
                    if (addToDocument) {
                        File file = new File(path);
                        bytes = new byte[(int) FileTimes.length(file)];
                        FileInputStream fis = new FileInputStream(file);
                        fis.read(bytes);
                        fis.close();
                    } else {
                        PictureEncoder encoder = DocumentContext.getInstance().getHost().pictureEncoder;
                        bytes = PictureEncoder.toPngBytes(picture);
                    }
                    if (bytes != null) {
                        int spin = picture.getShapeProperties().getRotation();
                        int width = DialogFactory
                                .parseSize(picture.getWidth());
                        int height = DialogFactory
                                .parseSize(picture.getHeight());
                        EscherBSERecord bse = new EscherBSERecord();
                        Compressor compressor = new Compressor();
                        compressor.write(bytes, 0, bytes.length);
                        byte[] compressed = null;
                        compressed = compressor.toByteArray();
                        PictureDataReader pr = new PictureDataReader(bytes);
                        byte blipType = (byte) pr.getBlipType();

                        short instance = 0;
                        short recordId = 0;
                        switch (blipType) {
                            case 0x02:
                                instance = (short) (0x3D4 << 4 | 0x40);
                                recordId = (short) (-4072 + 2);
                                break;
                            case 0x03:
                                instance = (short) (0x216 << 4);
                                recordId = (short) (-4072 + 3);
                                break;
                            case 0x04:
                                instance = (short) (0x542 << 4);
                                recordId = (short) (-4072 + 4);
                                break;
                            case 0x05:
                                instance = (short) (0x46A << 4 | 0x20);
                                recordId = (short) (-4072 + 5);
                                break;
                            case 0x06:
                                instance = (short) (0x6E0 << 4);
                                recordId = (short) (-4072 + 6);
                                break;
                            case 0x07:
                                instance = (short) (0x7A8 << 4);
                                recordId = (short) (-4072 + 7);
                                break;
                            default:
                                instance = 0;
                                AppLog.errorMessage("DefaultEscherRecordFactory: unknown blip type " + blipType);
                                break;
                        }
                        EscherBlipRecord blip = null;
                        switch (blipType) {
                            case 0x02:
                            case 0x03:
                            case 0x04:
                                blip = new PngBlipRecord();
                                ((PngBlipRecord) blip).setPictureData(compressed);
                                break;
                            case 0x05:
                            case 0x06:
                            case 0x07:
                                blip = new JpegBlipRecord();
                                ((JpegBlipRecord) blip).setPictureData(compressed);
                                break;
                            default:
                                blip = new EscherBlipRecord();
                                break;
                        }
                        blip.setPictureBytes(bytes);
                        blip.setRecordId(recordId);
                        blip.setOptions(instance);
                        bse.setBlipTypeWin32(blipType);
                        bse.setBlipTypeMacOS(blipType);
                        bse.setUid(compressed);
                        bse.markInDelayStream();
                        bse.setSize(blip.getRecordSize());
                        bse.setRef(1);
                        bse.setRecordId((short) -4089);
                        bse.setOptions((short) (blipType << 4 | 0x2));
                        String documentPath1 = partReader.picturesPath;
                        File file1 = new File(documentPath1);
                        int pictureOffset = (int) FileTimes.length(file1);
                        bse.setOffset(pictureOffset);

                        DrawingContainer dc = partReader.blockStore;
                        // 查找 DggContainer 如果不存在，新建并且加入表中
                        EscherContainerRecord dggContainer = (EscherContainerRecord) dc
                                .findRecord((short) -4096);
                        if (dggContainer == null) {
                            dggContainer = new EscherContainerRecord();
                            dggContainer.setRecordId((short) -4096);
                            dggContainer.setOptions((short) (0x000 << 4 | 0xF));
                            dc.records.add(dggContainer);
                        }
                        // 查找BSE是否存在，如果存在，获取其容器
                        EscherContainerRecord bstoreContainer = (EscherContainerRecord) dc
                                .findRecord((short) -4095, dggContainer.getChildRecords());
                        if (bstoreContainer == null) {
                            bstoreContainer = new EscherContainerRecord();
                            bstoreContainer.setRecordId((short) -4095);
                            dggContainer.addChildRecord((EscherRecord) bstoreContainer);
                        }
                        int pictureIndex = (bstoreContainer.getOptions() >>> 4) + 1;
                        bstoreContainer.setOptions((short) (pictureIndex << 4 | 0xF));
                        bstoreContainer.addChildRecord(bse);
                        // 查找 dgg 数据, 如果不存在，新建
                        EscherDggRecord dgg = (EscherDggRecord) dc
                                .findRecord((short) -4090, dggContainer.getChildRecords());
                        if (dgg == null) {
                            dgg = new EscherDggRecord();
                            dgg.setRecordId((short) -4090);
                            ShapeIdCluster cluster = new ShapeIdCluster(1, 2);
                            dgg.setClusters(new ShapeIdCluster[]{cluster});
                            dgg.setNumShapesSaved(1);
                            dgg.setDrawingsSaved(1);
                            dgg.setShapeIdMax(2050);
                            dgg.setNumIdClusters(1);
                            dggContainer.addChildRecord(dgg);
                        }
                        // 如果没有，新建 SplitMenuColors
                        EscherSplitMenuColorsRecord colorsRecord = (EscherSplitMenuColorsRecord) dc
                                .findRecord((short) -3810, dggContainer.getChildRecords());
                        if (colorsRecord == null) {
                            colorsRecord = new EscherSplitMenuColorsRecord();
                            colorsRecord.setRecordId((short) -3810);
                            colorsRecord.setOptions((short) 0x40);
                            colorsRecord.setDefaultFillColor();
                            colorsRecord.setDefaultLineColor();
                            colorsRecord.setDefaultShadowColor();
                            colorsRecord.setDefault3DColor();
                            dggContainer.addChildRecord(colorsRecord);
                        }
                        EscherContainerRecord spContainer = null;
                        //区分页眉页脚
                        if (header) {
                            spContainer = (EscherContainerRecord) dc.getHeaderContainer();
                            if (spContainer == null) {
                                spContainer = dc.createHeaderContainer();
                            }
                        } else {
                            spContainer = (EscherContainerRecord) dc.getBodyContainer();
                            if (spContainer == null) {
                                spContainer = dc.createBodyContainer();
                            }
                        }
                        // 查找 DgRecord， 如果没有，新建并且加入容器，如果有，添加到当前容器
                        EscherDgRecord dg = (EscherDgRecord) dc
                                .findRecord((short) -4088, spContainer.getChildRecords());
                        if (dg == null) {
                            dg = new EscherDgRecord();
                            dg.setRecordId((short) -4088);
                            dg.setNumShapes(1);
                            dg.setLastShapeId(1025);
                            dg.setOptions((short) 16);
                            spContainer.addChildRecord(dg);
                        }
                        // 查找容器是否已经存在
                        EscherContainerRecord spgrContainer = (EscherContainerRecord) dc
                                .findRecord((short) -4093, spContainer.getChildRecords());
                        if (spgrContainer == null) {
                            spgrContainer = new EscherContainerRecord();
                            spgrContainer.setRecordId((short) -4093);
                            spgrContainer.setOptions((short) 0xF);
                            spContainer.addChildRecord((EscherRecord) spgrContainer);

                            EscherContainerRecord spContainer2 = new EscherContainerRecord();
                            spContainer2.setRecordId((short) -4092);
                            spContainer2.setOptions((short) 0xF);
                            spgrContainer.addChildRecord((EscherRecord) spContainer2);

                            EscherSpgrRecord spgr = new EscherSpgrRecord();
                            spgr.setRecordId((short) -4087);
                            spgr.setOptions((short) 1);
                            spgr.setLeft(0);
                            spgr.setTop(0);
                            spgr.setRight(0);
                            spgr.setBottom(0);

                            spContainer2.addChildRecord(spgr);

                            EscherSpRecord sp = new EscherSpRecord();
                            sp.setRecordId((short) -4086);
                            sp.setOptions((short) 2);
                            sp.setShapeId(allocateShapeId(dgg, dg));
                            sp.setFlags(5);
                            spContainer2.addChildRecord(sp);
                        }
                        // 创建 “Shape” 形状信息
                        int shapeId = allocateShapeId(dgg, dg);
                        EscherContainerRecord sp = new EscherContainerRecord();
                        sp.setRecordId((short) -4092);
                        sp.setOptions((short) 0xF);
                        spgrContainer.addChildRecord((EscherRecord) sp);

                        EscherSpRecord shapeRecord = new EscherSpRecord();
                        shapeRecord.setRecordId((short) -4086);
                        shapeRecord.setOptions((short) 0x4B2);
                        shapeRecord.setShapeId(shapeId);
                        shapeRecord.setFlags(0xA00);
                        sp.addChildRecord(shapeRecord);

                        EscherOptRecord opt = new EscherOptRecord();
                        opt.setRecordId((short) -4085);
                        {
                            {
                                setOptValue(opt, (short) 127,
                                        0x1400140);
                                setOptValue(opt, (short) 319, 0x60000);
                            }
                            {
                                setOptValue(opt, (short) 191, 0x40004);
                                setOptValue(opt, (short) 447, 0x100000);
                                setOptValue(opt, (short) 511, 0x80000);
                            }
                            {
                                setOptValue(opt, (short) 959, 0x220000);
                                setOptValue(opt, (short) 4, spin << 16);
                                setOptValue(opt, (short) 16644, pictureIndex);
                            }
                        }
                        sp.addChildRecord(opt);

                        EscherTertiaryOptRecord tOpt = new EscherTertiaryOptRecord();
                        tOpt.setRecordId((short) -3806);
                        setOptValue(tOpt, (short) 912, 3);
                        setOptValue(tOpt, (short) 914, 3);
                        {
                            setOptValue(tOpt, (short) 959, 0x2000200);
                            setOptValue(tOpt, (short) 1343, 0x10001);
                        }
                        sp.addChildRecord(tOpt);

                        EscherClientAnchorRecord anchor = new EscherClientAnchorRecord(4);
                        anchor.setRecordId((short) -4080);
                        sp.addChildRecord(anchor);

                        FileOutputStream fos = new FileOutputStream(file1, true);
                        fos.write(blip.toByteArray());
                        fos.close();

                        PictureSize size = new PictureSize(shapeId);
                        if ((spin >= 45 && spin < 135) || (spin >= 225 && spin < 315)) {
                            size.setWidth(height);
                            size.setHeight(width);
                        } else {
                            size.setWidth(width);
                            size.setHeight(height);
                        }
                        size.layout();
                        picture.setShapeId(String.valueOf(size.getShapeId()));
                        FieldWriter bodyTextStore;
                        FieldWriter w;
                        int mainPartLengthoffset2 = 0;
                        if (header) {
                            bodyTextStore = partReader.bodyTextStore;
                            w = partReader.fieldWriter;
                            mainPartLengthoffset2 = partReader.getTextLength();
                        } else {
                            bodyTextStore = partReader.styleCache;
                            w = partReader.host;
                        }
                        // 插入图片域结构起始标记
                        {
                            CharacterProperties characterProperties = new CharacterProperties();
                            characterProperties.setSpecial(true);
                            CharacterRun runx = runInserter.insertText(String.valueOf('\u0013'), characterProperties);
                            w.writeField(runx.getStartOffset() - mainPartLengthoffset2, runx.getEndOffset() - mainPartLengthoffset2, new byte[]{0x13,
                                    0x5F});
                            // 插入图片域置域命令标记
                            runx = runx.insertAfter(" SHAPE \\*MERGEFORMAT", new CharacterProperties());
                            {
                                // 插入图片域置域分隔标记
                                CharacterProperties properties1 = new CharacterProperties();
                                properties1.setSpecial(true);
                                runx = runx.insertAfter(String.valueOf('\u0014'), properties1);
                                w.writeField(runx.getStartOffset() - mainPartLengthoffset2, runx.getEndOffset() - mainPartLengthoffset2,
                                        new byte[]{});
                                // 插入种子字符
                                {
                                    CharacterProperties properties2 = new CharacterProperties();
                                    properties2.setSpecial(true);
                                    runx = runx.insertAfter("\u0008", properties2);
                                    bodyTextStore.writeField(runx.getStartOffset() - mainPartLengthoffset2, runx.getEndOffset() - mainPartLengthoffset2, size.getPlacement());
                                }
                                CharacterProperties properties2 = new CharacterProperties();
                                properties2.setSpecial(true);
                                runx = runx.insertAfter("\u0001", properties2);
                                short width1 = (short) size.getWidth();
                                short height1 = (short) size.getHeight();
                                short offset11 = (short) 1000;
                                short offset12 = (short) 1000;
                                // A PICF of a drawn shape's picture (mm 0x64), 68 bytes long with its header.
                                byte[] sdt = new byte[68];
                                sdt[0] = 68;
                                sdt[4] = 68;
                                sdt[6] = 0x64;
                                int base = 28;
                                EscherShapeUtils.writeShortValue(sdt, base, width1);
                                base += 2;
                                EscherShapeUtils.writeShortValue(sdt, base, height1);
                                base += 2;
                                EscherShapeUtils.writeShortValue(sdt, base, offset11);
                                base += 2;
                                EscherShapeUtils.writeShortValue(sdt, base, offset12);

                                String documentPath = partReader.workDir + "/NewData";
                                File file = new File(documentPath);
                                int offset = (int) FileTimes.length(file);
                                FileOutputStream fos1 = new FileOutputStream(file, true);
                                fos1.write(sdt);
                                runx.setPictureOffset(offset);
                                fos1.close();
                                // 插入图片域结束标记
                                {
                                    CharacterProperties properties3 = new CharacterProperties();
                                    properties3.setSpecial(true);
                                    runx = runx.insertAfter(String.valueOf('\u0015'), properties3);
                                    w.writeField(runx.getStartOffset() - mainPartLengthoffset2, runx.getEndOffset() - mainPartLengthoffset2, new byte
                                            []{});
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void processDocument(Object element) throws IOException {
        int mainPartLengthoffset = 0;
        XCharacterRun run = (XCharacterRun) element;
        CharacterProperties properties = PathOps.toCharacterProperties(run.getProperties());
        // A run read into a paragraph keeps its text in the paragraph's buffer.
        String content = run.startAt >= 0 ? paragraph.getRunText(run) : run.getText();
        if (run.isFieldMark()) {
            properties.setSpecial(true);
            CharacterRun runx = runInserter.insertText("\u0002", properties);
            // 得到页码域置域位置
            this.partReader.fieldTable.writeField(runx.getStartOffset(), runx.getEndOffset(), new byte[] {1, 0});
        } else if (run.isBookmarkMark()) {
            properties.setSpecial(true);
            runInserter.insertText("\u0002", properties);
        } else if (run.isTab()) {
            runInserter.insertText("\t", properties);
        } else {
            if (run.getFieldRole() != -1) {
                FieldWriter w;
                if (header) {
                    w = this.partReader.fieldWriter;
                    mainPartLengthoffset = this.partReader.getTextLength();
                } else {
                    w = this.partReader.host;
                }
                FieldMark fieldMark = this.context.getFieldTracker().getField(run.getFieldId());
                switch (run.getFieldRole()) {
                    case 0:
                        properties.setSpecial(true);
                        CharacterRun runx = runInserter.insertText(String.valueOf('\u0013'),
                                properties);
                        if (fieldMark.beginMarker != FieldMark.EMPTY)
                            w.writeField(runx.getStartOffset() - mainPartLengthoffset, runx.getEndOffset() - mainPartLengthoffset,
                                    fieldMark.beginMarker);
                        break;
                    case 1:
                        properties.setSpecial(true);
                        runx = runInserter.insertText(String.valueOf('\u0014'), properties);
                        if (fieldMark.separateMarker != FieldMark.EMPTY)
                            w.writeField(runx.getStartOffset() - mainPartLengthoffset, runx.getEndOffset() - mainPartLengthoffset,
                                    fieldMark.separateMarker);
                        break;
                    case 2:
                        properties.setSpecial(true);
                        runx = runInserter.insertText(String.valueOf('\u0015'), properties);
                        if (fieldMark.endMarker != FieldMark.EMPTY)
                            w.writeField(runx.getStartOffset() - mainPartLengthoffset, runx.getEndOffset() - mainPartLengthoffset,
                                    fieldMark.endMarker);
                        break;
                    case 3:
                    {
                        String text = content;
                        if (!text.equals("")) {
                            if (text.contains("\u0001") || text.contains("\u0008"))
                                insertPicture(run);
                            else
                                runInserter.insertText(text, properties);
                        }
                    }
                    break;
                    case 4:
                    {
                        String text = content;
                        if (!text.equals("")) {
                            if (text.contains("\u0001") || text.contains("\u0008"))
                                insertPicture(run);
                            else
                                runInserter.insertText(text, properties);
                        }
                    }
                    break;
                }
            } else if (content != null) {
                String text = content;
                if ("\u0001".equals(content)
                        || "\u0008".equals(content)) {
                    insertPicture(run);
                    return;
                }
                String textx = null;
                if (run.isPageBreak()) {
                    textx = text.replaceAll("\n", "\f");
                }
                else if (run.isColumnBreak()) {
                    byte[] valueSeparator = new byte[1];
                    valueSeparator[0] = 0x0E;
                    textx = text.replaceAll("\n", new String(valueSeparator));
                } else {
                    textx = text.replaceAll("\n", "\u000B");
                }
                if (!textx.equals(""))
                    runInserter.insertText(textx, properties);
            }
        }
    }
}
