/*
 * Maps PresentationML and DrawingML qualified names to the factories that build their model
 * objects during a parse. The names cover slides, layouts, masters and notes, shapes, transforms,
 * geometry, text, fills, lines, effects, colors, 3D settings, tables, timing and transitions,
 * alternate content, OLE objects, charts and presentation-level ids. The constructor fills the
 * lookup once. findHandler from FallbackRegistry then returns the registered factory for an
 * element, or a RoundtripFactory when none matches. MasterRegistry builds on this class and adds
 * theme handlers after this constructor finishes.
 */
package unnamed;

public class PresentationRegistry extends FallbackRegistry {

    /**
     * Cache for getInstance. It is not set when a MasterRegistry or another subclass instance runs
     * this constructor.
     */
    private static PresentationRegistry instance;

    /**
     * The constructor is public, so registries can be built without getInstance, and every
     * registration below runs again on each construction.
     */
    public PresentationRegistry() {
        // True makes FallbackRegistry keep a RoundtripFactory, so any element without a handler
        // below still gets a factory instead of null.
        super(true);

        // Shapes
        this.registerHandler(new ShapeParser(PresentationElements.sp));
        // Connectors and pictures share ShapeParser with plain shapes. Each ShapeParser instance
        // receives the single name it is created with.
        this.registerHandler(new ShapeParser(PresentationElements.cxnSp));
        this.registerHandler(new ShapeParser(PresentationElements.pic));

        this.registerHandler(new GroupShapeParser(PresentationElements.grpSp));
        // spTree, the shape tree of a slide, is handled by GroupShapeParser, the same as a nested
        // group shape.
        this.registerHandler(new GroupShapeParser(PresentationElements.spTree));

        // The PresentationML graphic frame and the DrawingML graphic and graphicData elements
        // nested in it each get their own GraphicFactory instance.
        this.registerHandler(new GraphicFactory(PresentationElements.graphicFrame));
        this.registerHandler(new GraphicFactory(DrawingMlNames.graphicDataName));
        this.registerHandler(new GraphicFactory(DrawingMlNames.graphicName));

        // Transforms
        this.registerHandler(new TransformFactory(DrawingMlNames.xfrmName));
        // The PresentationML and DrawingML xfrm names are separate constants and are registered
        // separately. off, chOff and chExt share TransformFactory with them.
        this.registerHandler(new TransformFactory(PresentationElements.xfrm));
        this.registerHandler(new TransformFactory(DrawingMlNames.offName));
        this.registerHandler(new TransformFactory(DrawingMlNames.chOffName));
        this.registerHandler(new TransformFactory(DrawingMlNames.chExtName));

        // Shape properties
        this.registerHandler(new ShapePropertiesFactory(PresentationElements.spPr));
        // Both shape properties and group shape properties use ShapePropertiesFactory.
        this.registerHandler(new ShapePropertiesFactory(PresentationElements.grpSpPr));

        // NonVisualFactory covers the non-visual property containers and the cNv* elements. It
        // also handles locks, hyperlinks, sound and media references, placeholders, customer data,
        // tags and connection start and end.
        this.registerHandler(new NonVisualFactory(PresentationElements.nvSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.nvPicPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.nvCxnSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.nvGrpSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.nvGraphicFramePr));

        this.registerHandler(new NonVisualFactory(PresentationElements.cNvGraphicFramePr));
        this.registerHandler(new NonVisualFactory(PresentationElements.cNvPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.cNvSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.cNvPicPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.cNvGrpSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.cNvCxnSpPr));
        this.registerHandler(new NonVisualFactory(PresentationElements.nvPr));
        // The DrawingMlNames.hlinkClickName constant goes to RunPropertiesFactory in the run
        // properties group, not to this factory.
        this.registerHandler(new NonVisualFactory(PresentationElements.hlinkClick));
        this.registerHandler(new NonVisualFactory(PresentationElements.hlinkHover));
        this.registerHandler(new NonVisualFactory(PresentationElements.snd));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.spLocksName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.picLocksName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.cxnSpLocksName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.grpSpLocksName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.graphicFrameLocksName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.audioCdName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.audioFileName));
        this.registerHandler(new NonVisualFactory(PresentationElements.custDataLst));
        // ph, the placeholder reference, is parsed as non-visual data like the other entries here.
        this.registerHandler(new NonVisualFactory(PresentationElements.ph));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.quickTimeFileName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.videoFileName));
        this.registerHandler(new NonVisualFactory(DrawingMlNames.wavAudioFileName));
        this.registerHandler(new NonVisualFactory(PresentationElements.end));
        this.registerHandler(new NonVisualFactory(PresentationElements.st));
        this.registerHandler(new NonVisualFactory(PresentationElements.custData));
        this.registerHandler(new NonVisualFactory(PresentationElements.tags));
        this.registerHandler(new NonVisualFactory(PresentationElements.endCxn));
        this.registerHandler(new NonVisualFactory(PresentationElements.stCxn));

        // Geometry
        this.registerHandler(new GeometryFactory(DrawingMlNames.prstGeomName));
        // GeometryFactory takes both preset and custom geometry and every part of a custom shape.
        // That includes adjust and guide lists, handle lists, connection sites, paths, path
        // commands, points and the text rectangle.
        this.registerHandler(new GeometryFactory(DrawingMlNames.custGeomName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.ahLstName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.avLstName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.cxnLstName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.cxnName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.posName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.gdLstName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.gdName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.pathLstName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.pathName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.arcToName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.closeName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.cubicBezToName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.lnToName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.moveToName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.quadBezToName));
        this.registerHandler(new GeometryFactory(DrawingMlNames.ptName));
        // This rect is a separate name from the fillRect, tileRect and srcRect rectangles that go
        // to FillFactory.
        this.registerHandler(new GeometryFactory(DrawingMlNames.rectName));

        // The DrawingML and PresentationML extension lists are registered separately, each as a
        // list and an entry, all with ExtFactory.
        this.registerHandler(new ExtFactory(DrawingMlNames.extLstName));
        this.registerHandler(new ExtFactory(DrawingMlNames.extName));

        this.registerHandler(new ExtFactory(PresentationElements.extLst));
        this.registerHandler(new ExtFactory(PresentationElements.ext));

        // TextBody
        this.registerHandler(new TextBodyFactory(PresentationElements.txBody));
        // The PresentationML and DrawingML text bodies share TextBodyFactory.
        this.registerHandler(new TextBodyFactory(DrawingMlNames.txBodyName));

        // Body properties
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.bodyPrName));
        // bodyPr and its settings for flat text, the three autofit modes and preset text warp all
        // go to BodyPropertiesFactory.
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.flatTxName));
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.noAutofitName));
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.normAutofitName));
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.prstTxWarpName));
        this.registerHandler(new BodyPropertiesFactory(DrawingMlNames.spAutoFitName));

        this.registerHandler(new StyleFactory(PresentationElements.style));
        // The shape style element and list styles share StyleFactory.
        this.registerHandler(new StyleFactory(DrawingMlNames.lstStyleName));

        // scene3d
        this.registerHandler(new Scene3dFactory(DrawingMlNames.scene3dName));
        // The scene and its backdrop, anchor, normal, up vector, camera, light rig and rotation
        // children go to Scene3dFactory.
        this.registerHandler(new Scene3dFactory(DrawingMlNames.backdropName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.anchorName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.normName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.upName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.cameraName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.lightRigName));
        this.registerHandler(new Scene3dFactory(DrawingMlNames.rotName));

        // sp3d
        this.registerHandler(new Sp3dFactory(DrawingMlNames.sp3dName));
        // Shape 3D settings, bevels, and extrusion and contour colors share Sp3dFactory.
        this.registerHandler(new Sp3dFactory(DrawingMlNames.bevelName));
        this.registerHandler(new Sp3dFactory(DrawingMlNames.bevelBName));
        this.registerHandler(new Sp3dFactory(DrawingMlNames.extrusionClrName));
        this.registerHandler(new Sp3dFactory(DrawingMlNames.contourClrName));

        // Line
        this.registerHandler(new LineFactory(DrawingMlNames.lnName));
        // LineFactory covers the outline, the underline line, the four cell border lines, the line
        // reference, arrow heads and tails, and the miter and round joins.
        this.registerHandler(new LineFactory(DrawingMlNames.uLnName));
        this.registerHandler(new LineFactory(DrawingMlNames.lnLName));
        this.registerHandler(new LineFactory(DrawingMlNames.lnTName));
        this.registerHandler(new LineFactory(DrawingMlNames.lnRName));
        this.registerHandler(new LineFactory(DrawingMlNames.lnBName));
        // lnRefName is also registered in LayoutRegistry, and the two registries hold separate
        // LineFactory instances.
        this.registerHandler(new LineFactory(DrawingMlNames.lnRefName));

        this.registerHandler(new LineFactory(DrawingMlNames.tailEndName));
        this.registerHandler(new LineFactory(DrawingMlNames.headEndName));

        this.registerHandler(new LineFactory(DrawingMlNames.miterName));
        this.registerHandler(new LineFactory(DrawingMlNames.roundName));

        // Preset and custom dash patterns use DashFactory rather than LineFactory.
        this.registerHandler(new DashFactory(DrawingMlNames.prstDashName));
        this.registerHandler(new DashFactory(DrawingMlNames.custDashName));

        // Fill
        this.registerHandler(new FillFactory(DrawingMlNames.solidFillName));
        // FillFactory handles every fill type and the elements inside them. These include gradient
        // stops, fill and tile rectangles, the blip with its tile, source rectangle and stretch,
        // pattern colors, and the fill reference.
        this.registerHandler(new FillFactory(DrawingMlNames.gradFillName));
        this.registerHandler(new FillFactory(DrawingMlNames.grpFillName));
        this.registerHandler(new FillFactory(DrawingMlNames.fillRefName));
        this.registerHandler(new FillFactory(DrawingMlNames.noFillName));
        this.registerHandler(new FillFactory(DrawingMlNames.pattFillName));

        // bgRef is a PresentationML background reference, but it is parsed as a fill.
        this.registerHandler(new FillFactory(PresentationElements.bgRef));

        this.registerHandler(new FillFactory(DrawingMlNames.fillRectName));

        this.registerHandler(new FillFactory(DrawingMlNames.gsLstName));
        // gsLst and gs are the gradient stop list and its stops, and lin is the linear gradient
        // setting.
        this.registerHandler(new FillFactory(DrawingMlNames.gsName));

        this.registerHandler(new FillFactory(DrawingMlNames.linName));

        this.registerHandler(new FillFactory(DrawingMlNames.fillToRectName));
        this.registerHandler(new FillFactory(DrawingMlNames.tileRectName));

        this.registerHandler(new FillFactory(DrawingMlNames.blipFillName));
        // The picture's blipFill is a PresentationML name and the one inside shape properties is a
        // DrawingML name, so both are registered.
        this.registerHandler(new FillFactory(PresentationElements.blipFill));

        this.registerHandler(new FillFactory(DrawingMlNames.blipName));

        this.registerHandler(new FillFactory(DrawingMlNames.tileName));

        this.registerHandler(new FillFactory(DrawingMlNames.srcRectName));
        this.registerHandler(new FillFactory(DrawingMlNames.stretchName));

        this.registerHandler(new FillFactory(DrawingMlNames.bgClrName));
        // Pattern foreground and background colors are registered as fill parts, while the color
        // values inside them go to ColorFactory.
        this.registerHandler(new FillFactory(DrawingMlNames.fgClrName));

        // Effects
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaBiLevelName));
        // The alpha transforms, including plain alpha, use AlphaEffectParser rather than the
        // EffectFactory used for the other effects.
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaCeilingName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaFloorName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaInvName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaModName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaModFixName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaOutsetName));
        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaReplName));

        this.registerHandler(new AlphaEffectParser(DrawingMlNames.alphaName));

        this.registerHandler(new EffectFactory(DrawingMlNames.biLevelName));
        this.registerHandler(new EffectFactory(DrawingMlNames.blendName));
        this.registerHandler(new EffectFactory(DrawingMlNames.blurName));
        this.registerHandler(new EffectFactory(DrawingMlNames.clrChangeName));
        this.registerHandler(new EffectFactory(DrawingMlNames.clrFromName));
        this.registerHandler(new EffectFactory(DrawingMlNames.clrReplName));
        this.registerHandler(new EffectFactory(DrawingMlNames.clrToName));
        this.registerHandler(new EffectFactory(DrawingMlNames.contName));
        this.registerHandler(new EffectFactory(DrawingMlNames.duotoneName));
        // Effect references and the effect containers effectLst and effectDag share EffectFactory
        // with the individual effects.
        this.registerHandler(new EffectFactory(DrawingMlNames.effectName));
        this.registerHandler(new EffectFactory(DrawingMlNames.effectRefName));
        this.registerHandler(new EffectFactory(DrawingMlNames.effectDagName));
        this.registerHandler(new EffectFactory(DrawingMlNames.effectLstName));
        this.registerHandler(new EffectFactory(DrawingMlNames.fillOverlayName));
        this.registerHandler(new EffectFactory(DrawingMlNames.glowName));
        this.registerHandler(new EffectFactory(DrawingMlNames.graysclName));
        this.registerHandler(new EffectFactory(DrawingMlNames.hslName));
        this.registerHandler(new EffectFactory(DrawingMlNames.innerShdwName));
        this.registerHandler(new EffectFactory(DrawingMlNames.outerShdwName));
        this.registerHandler(new EffectFactory(DrawingMlNames.prstShdwName));
        this.registerHandler(new EffectFactory(DrawingMlNames.reflectionName));
        this.registerHandler(new EffectFactory(DrawingMlNames.relOffName));
        this.registerHandler(new EffectFactory(DrawingMlNames.softEdgeName));
        // This is the same DrawingMlNames.xfrmName already given to TransformFactory in the
        // transforms group. Which of the two factories handles it depends on how registerHandler
        // treats a name registered twice.
        this.registerHandler(new EffectFactory(DrawingMlNames.xfrmName));

        // colors
        this.registerHandler(new ColorFactory(DrawingMlNames.sysClrName));
        // ColorFactory covers all six color model elements and the color transform children such
        // as shade, tint, complement, gamma and the hue, saturation, luminance, red, green and
        // blue adjustments.
        this.registerHandler(new ColorFactory(DrawingMlNames.srgbClrName));
        this.registerHandler(new ColorFactory(DrawingMlNames.schemeClrName));
        this.registerHandler(new ColorFactory(DrawingMlNames.prstClrName));
        this.registerHandler(new ColorFactory(DrawingMlNames.hslClrName));
        this.registerHandler(new ColorFactory(DrawingMlNames.scrgbClrName));

        this.registerHandler(new ColorFactory(DrawingMlNames.shadeName));
        // shade and tint use the same factory as the color values they modify. tintName is also
        // registered in LayoutRegistry.
        this.registerHandler(new ColorFactory(DrawingMlNames.tintName));

        this.registerHandler(new ColorFactory(DrawingMlNames.blueName));
        this.registerHandler(new ColorFactory(DrawingMlNames.blueModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.blueOffName));
        this.registerHandler(new ColorFactory(DrawingMlNames.compName));
        this.registerHandler(new ColorFactory(DrawingMlNames.gammaName));
        this.registerHandler(new ColorFactory(DrawingMlNames.grayName));
        this.registerHandler(new ColorFactory(DrawingMlNames.greenName));
        this.registerHandler(new ColorFactory(DrawingMlNames.greenModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.greenOffName));
        this.registerHandler(new ColorFactory(DrawingMlNames.hueName));
        this.registerHandler(new ColorFactory(DrawingMlNames.hueModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.hueOffName));
        this.registerHandler(new ColorFactory(DrawingMlNames.invName));
        this.registerHandler(new ColorFactory(DrawingMlNames.invGammaName));
        this.registerHandler(new ColorFactory(DrawingMlNames.lumName));
        this.registerHandler(new ColorFactory(DrawingMlNames.lumModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.lumOffName));
        this.registerHandler(new ColorFactory(DrawingMlNames.redName));
        this.registerHandler(new ColorFactory(DrawingMlNames.redModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.redOffName));
        this.registerHandler(new ColorFactory(DrawingMlNames.satName));
        this.registerHandler(new ColorFactory(DrawingMlNames.satModName));
        this.registerHandler(new ColorFactory(DrawingMlNames.satOffName));

        // The PresentationML hsl and rgb constants are separate from the DrawingML colors above,
        // but they also go to ColorFactory.
        this.registerHandler(new ColorFactory(PresentationElements.hsl));
        this.registerHandler(new ColorFactory(PresentationElements.rgb));

        // Paragraphs
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.pPrName));
        // pPr, endParaRPr and defPPr all use ParagraphPropertiesFactory, so end-of-paragraph run
        // properties are not parsed by RunPropertiesFactory.
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.endParaRPrName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.defPPrName));

        // Line Spacing:
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.spcPctName));
        // Spacing values in percent and points go to the same factory as the lnSpc, spcBef and
        // spcAft containers registered in the next group.
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.spcPtsName));

        // Bullet:
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buAutoNumName));
        // Besides bullets, this group also holds defRPr, line and paragraph spacing, and tab
        // stops.
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buBlipName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buCharName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buClrName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buClrTxName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buFontName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buFontTxName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buNoneName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buSzPctName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buSzPtsName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.buSzTxName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.defRPrName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.lnSpcName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.spcAftName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.spcBefName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.tabLstName));
        this.registerHandler(new ParagraphPropertiesFactory(DrawingMlNames.tabName));

        // Level Paragraph
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl1pPrName, 0));
        // The second argument is the zero-based level: the name for level n gets n minus one. So
        // lvl1pPr gets 0, lvl2pPr gets 1 and lvl9pPr gets 8.
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl2pPrName, 1));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl3pPrName, 2));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl4pPrName, 3));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl5pPrName, 4));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl6pPrName, 5));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl7pPrName, 6));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl8pPrName, 7));
        this.registerHandler(new LevelParagraphFactory(DrawingMlNames.lvl9pPrName, 8));

        // ParagraphFactory is registered without a name argument.
        this.registerHandler(new ParagraphFactory());

        // text run
        this.registerHandler(new TextRunFactory(DrawingMlNames.rName));
        // Regular runs, fields and line breaks share TextRunFactory.
        this.registerHandler(new TextRunFactory(DrawingMlNames.fldName));
        this.registerHandler(new TextRunFactory(DrawingMlNames.brName));

        // text properties
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.rPrName));
        // Run properties use RunPropertiesFactory, together with their complex-script and East
        // Asian fonts, run hyperlinks, symbol font and underline fill.
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.csName));
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.eaName));
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.hlinkMouseOverName));
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.hlinkClickName));
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.symName));
        this.registerHandler(new RunPropertiesFactory(DrawingMlNames.uFillName));

        // underline properties
        this.registerHandler(new UnderlineFactory(DrawingMlNames.uFillTxName));
        // The underline-follows-text settings use UnderlineFactory, while the explicit uLn is in
        // the line group and uFill is in the run properties group.
        this.registerHandler(new UnderlineFactory(DrawingMlNames.uLnTxName));

        this.registerHandler(new FontRefFactory());
        // Latin fonts have their own LatinFactory, unlike cs, ea and sym.
        this.registerHandler(new LatinFactory(DrawingMlNames.latinName));

        this.registerHandler(new BackgroundFactory(PresentationElements.bg));
        // The slide background and its properties each have their own factory, while bgRef is
        // parsed with the fills.
        this.registerHandler(new BackgroundPropertiesFactory(PresentationElements.bgPr));

        // timing
        this.registerHandler(new TimingNodeFactory(PresentationElements.timing));
        // TimingNodeFactory covers the timing tree: time node lists, the par, seq and excl
        // containers, each animation, command, set and media behavior, and the common time node
        // and behavior data.
        this.registerHandler(new TimingNodeFactory(PresentationElements.tnLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.anim));
        this.registerHandler(new TimingNodeFactory(PresentationElements.animClr));
        this.registerHandler(new TimingNodeFactory(PresentationElements.animEffect));
        this.registerHandler(new TimingNodeFactory(PresentationElements.animMotion));
        this.registerHandler(new TimingNodeFactory(PresentationElements.animRot));
        this.registerHandler(new TimingNodeFactory(PresentationElements.animScale));
        this.registerHandler(new TimingNodeFactory(PresentationElements.audio));
        this.registerHandler(new TimingNodeFactory(PresentationElements.cmd));
        this.registerHandler(new TimingNodeFactory(PresentationElements.excl));
        this.registerHandler(new TimingNodeFactory(PresentationElements.par));
        this.registerHandler(new TimingNodeFactory(PresentationElements.seq));
        this.registerHandler(new TimingNodeFactory(PresentationElements.set));
        this.registerHandler(new TimingNodeFactory(PresentationElements.video));
        this.registerHandler(new TimingNodeFactory(PresentationElements.cBhvr));
        this.registerHandler(new TimingNodeFactory(PresentationElements.cTn));
        // Targets are timing nodes too. These include shape, slide, sound and ink targets, plus
        // sub-shape, text element, character and paragraph ranges.
        this.registerHandler(new TimingNodeFactory(PresentationElements.tgtEl));
        this.registerHandler(new TimingNodeFactory(PresentationElements.childTnLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.endCondLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.cond));
        this.registerHandler(new TimingNodeFactory(PresentationElements.tn));
        this.registerHandler(new TimingNodeFactory(PresentationElements.inkTgt));
        this.registerHandler(new TimingNodeFactory(PresentationElements.sldTgt));
        this.registerHandler(new TimingNodeFactory(PresentationElements.sndTgt));
        this.registerHandler(new TimingNodeFactory(PresentationElements.spTgt));
        this.registerHandler(new TimingNodeFactory(PresentationElements.subSp));
        this.registerHandler(new TimingNodeFactory(PresentationElements.txEl));
        this.registerHandler(new TimingNodeFactory(PresentationElements.charRg));
        this.registerHandler(new TimingNodeFactory(PresentationElements.pRg));
        this.registerHandler(new TimingNodeFactory(PresentationElements.endSync));
        this.registerHandler(new TimingNodeFactory(PresentationElements.stCondLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.subTnLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.nextCondLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.prevCondLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.cMediaNode));
        // Build lists and their diagram, graphic, chart and paragraph build entries share
        // TimingNodeFactory with the timing tree.
        this.registerHandler(new TimingNodeFactory(PresentationElements.bldLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.bldDgm));
        this.registerHandler(new TimingNodeFactory(PresentationElements.bldGraphic));
        this.registerHandler(new TimingNodeFactory(PresentationElements.bldOleChart));
        this.registerHandler(new TimingNodeFactory(PresentationElements.bldP));
        // transition is added with registerHandler, while the effects inside it are added with
        // putHandler below.
        this.registerHandler(new TimingNodeFactory(PresentationElements.transition));
        this.registerHandler(new TimingNodeFactory(PresentationElements.attrNameLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.attrName));
        this.registerHandler(new TimingNodeFactory(PresentationElements.to));
        // The value wrappers from boolVal to clrVal and the time-animated value lists are timing
        // nodes as well.
        this.registerHandler(new TimingNodeFactory(PresentationElements.boolVal));
        this.registerHandler(new TimingNodeFactory(PresentationElements.intVal));
        this.registerHandler(new TimingNodeFactory(PresentationElements.fltVal));
        this.registerHandler(new TimingNodeFactory(PresentationElements.strVal));
        this.registerHandler(new TimingNodeFactory(PresentationElements.clrVal));
        this.registerHandler(new TimingNodeFactory(PresentationElements.tavLst));
        this.registerHandler(new TimingNodeFactory(PresentationElements.tav));
        this.registerHandler(new TimingNodeFactory(PresentationElements.val));
        this.registerHandler(new TimingNodeFactory(PresentationElements.by));
        this.registerHandler(new TimingNodeFactory(PresentationElements.from));
        this.registerHandler(new TimingNodeFactory(PresentationElements.iterate));
        // tmAbs and tmPct, the absolute and percentage times, close the registerHandler part of
        // the timing group.
        this.registerHandler(new TimingNodeFactory(PresentationElements.tmAbs));
        this.registerHandler(new TimingNodeFactory(PresentationElements.tmPct));

        // The transition effects use putHandler, a separate inherited method from registerHandler,
        // so an added effect should use the same call as its neighbours.
        this.putHandler(new TimingNodeFactory(PresentationElements.blinds));
        this.putHandler(new TimingNodeFactory(PresentationElements.checker));
        this.putHandler(new TimingNodeFactory(PresentationElements.circle));
        this.putHandler(new TimingNodeFactory(PresentationElements.comb));
        this.putHandler(new TimingNodeFactory(PresentationElements.cover));
        this.putHandler(new TimingNodeFactory(PresentationElements.cut));
        this.putHandler(new TimingNodeFactory(PresentationElements.diamond));
        this.putHandler(new TimingNodeFactory(PresentationElements.dissolve));
        this.putHandler(new TimingNodeFactory(PresentationElements.fade));
        this.putHandler(new TimingNodeFactory(PresentationElements.newsflash));
        this.putHandler(new TimingNodeFactory(PresentationElements.plus));
        this.putHandler(new TimingNodeFactory(PresentationElements.pull));
        this.putHandler(new TimingNodeFactory(PresentationElements.push));
        this.putHandler(new TimingNodeFactory(PresentationElements.random));
        this.putHandler(new TimingNodeFactory(PresentationElements.randomBar));
        this.putHandler(new TimingNodeFactory(PresentationElements.split));
        this.putHandler(new TimingNodeFactory(PresentationElements.strips));
        this.putHandler(new TimingNodeFactory(PresentationElements.wedge));
        this.putHandler(new TimingNodeFactory(PresentationElements.wheel));
        this.putHandler(new TimingNodeFactory(PresentationElements.wipe));
        this.putHandler(new TimingNodeFactory(PresentationElements.zoom));

        // alternate content
        this.registerHandler(new AlternateContentHandler(MarkupCompatQNames.alternateContent));
        // Each of the three wrapper names gets its own AlternateContentHandler. Each instance
        // picks the object to build from the current local name, not from the name it was built
        // with.
        this.registerHandler(new AlternateContentHandler(MarkupCompatQNames.choice));
        this.registerHandler(new AlternateContentHandler(MarkupCompatQNames.fallback));

        // TABLE
        this.registerHandler(new TableFactory(DrawingMlNames.tblName));
        // Tables, their grid and grid columns, rows, cells and properties go to TableFactory. The
        // table style id and the two diagonal cell lines use StubFactory.
        this.registerHandler(new TableFactory(DrawingMlNames.tblGridName));
        this.registerHandler(new TableFactory(DrawingMlNames.tblPrName));
        this.registerHandler(new TableFactory(DrawingMlNames.trName));
        this.registerHandler(new TableFactory(DrawingMlNames.tcName));
        this.registerHandler(new TableFactory(DrawingMlNames.tcPrName));
        this.registerHandler(new TableFactory(DrawingMlNames.gridColName));
        this.registerHandler(new StubFactory(DrawingMlNames.tableStyleIdName));
        this.registerHandler(new StubFactory(DrawingMlNames.lnBlToTrName));
        this.registerHandler(new StubFactory(DrawingMlNames.lnTlToBrName));

        // OLE Object
        this.registerHandler(new OleObjectFactory());

        // Chart
        this.registerHandler(new ChartFactory());

        // Slide, SlideLayout, SlideMaster, Notes
        this.registerHandler(new SlideParser(PresentationElements.sld));
        // SlideParser handles the slide, layout, master and notes roots, the common slide data,
        // color maps, header and footer settings, text styles and layout id lists.
        this.registerHandler(new SlideParser(PresentationElements.sldLayout));
        this.registerHandler(new SlideParser(PresentationElements.sldMaster));
        this.registerHandler(new SlideParser(PresentationElements.notes));

        this.registerHandler(new SlideParser(PresentationElements.cSld));

        this.registerHandler(new SlideParser(PresentationElements.clrMap));
        this.registerHandler(new SlideParser(PresentationElements.clrMapOvr));

        // overrideClrMapping is a DrawingML name, registered alongside the PresentationML color
        // map override.
        this.registerHandler(new SlideParser(DrawingMlNames.overrideClrMappingName));

        this.registerHandler(new SlideParser(PresentationElements.hf));

        this.registerHandler(new SlideParser(PresentationElements.txStyles));
        // Title, body and other text styles under txStyles go to SlideParser, not to StyleFactory.
        this.registerHandler(new SlideParser(PresentationElements.titleStyle));
        this.registerHandler(new SlideParser(PresentationElements.bodyStyle));
        this.registerHandler(new SlideParser(PresentationElements.otherStyle));

        this.registerHandler(new SlideParser(PresentationElements.sldLayoutIdLst));
        // Layout id lists and entries are handled by SlideParser, while slide and master id lists
        // use SlideIdFactory below.
        this.registerHandler(new SlideParser(PresentationElements.sldLayoutId));

        // SlideMaster lookup
        this.registerHandler(new SlideMasterLocator());

        // Presentation
        this.registerHandler(new PresentationFactory());

        // Slide ID
        this.registerHandler(new SlideIdFactory(PresentationElements.sldId));
        // Both the list and the entry elements for slide ids and master ids use SlideIdFactory.
        this.registerHandler(new SlideIdFactory(PresentationElements.sldIdLst));

        this.registerHandler(new SlideIdFactory(PresentationElements.sldMasterId));
        this.registerHandler(new SlideIdFactory(PresentationElements.sldMasterIdLst));

        // SlideSizeFactory gets no name argument, like OleObjectFactory, ChartFactory,
        // SlideMasterLocator and PresentationFactory above.
        this.registerHandler(new SlideSizeFactory());

        // NotesMaster ID
        this.registerHandler(new NotesMasterFactory(PresentationElements.notesMasterId));
        // The notes master id and the id list both use NotesMasterFactory.
        this.registerHandler(new NotesMasterFactory(PresentationElements.notesMasterIdLst));

        // HandoutMaster ID
        this.registerHandler(new HandoutMasterFactory(PresentationElements.handoutMasterId));

        // EmbeddedFontFactory is built from a namespace URI and a local name passed as strings
        // instead of a predefined qualified-name constant, plus a third string argument.
        this.registerHandler(new EmbeddedFontFactory("http://schemas.openxmlformats.org/presentationml/2006/main", "font", "typeface"));

    }

    public static PresentationRegistry getInstance() {
        // The instance is created on the first call and then reused. MasterRegistry keeps its own
        // instance and does not fill this field.
        if (PresentationRegistry.instance == null) {
            PresentationRegistry.instance = new PresentationRegistry();
        }
        return PresentationRegistry.instance;
    }

}
