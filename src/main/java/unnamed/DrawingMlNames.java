/*
 * Gives each DrawingML main-namespace local name one shared QualifiedName, so code that reads or
 * writes these XML names can use a field instead of repeating the namespace and name strings.
 * Every declaration passes the same namespace string plus its own local name to the QualifiedName
 * constructor. The class has no methods, so no call order applies. Its only work is static field
 * initialisation, which Java runs in declaration order the first time any field here is read. The
 * values are objects, not compile-time constants, so that first read builds every constant at
 * once.
 */
package unnamed;

/**
 * Contains {@link QualifiedName} constants for common elements
 * and attributes in the DrawingML main schema.
 */
public final class DrawingMlNames {

	/**
	 * Each field is named after the local name it carries, with "Name" appended, so "accent3"
	 * becomes accent3Name. The fields run in character order of local name, with uppercase sorting
	 * before lowercase: pName comes before pPrName, which comes before pathName. XML names are
	 * case-sensitive, so the string must match the element exactly. Renaming a field changes
	 * nothing in the XML. Changing the string changes which element the constant matches.
	 */
	public static final QualifiedName accent1Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent1");
	public static final QualifiedName accent2Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent2");
	public static final QualifiedName accent3Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent3");
	public static final QualifiedName accent4Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent4");
	public static final QualifiedName accent5Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent5");
	public static final QualifiedName accent6Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent6");
	/**
	 * Local names ending in Lst, such as ahLst, avLst, gdLst, cxnLst, gsLst, pathLst and tabLst,
	 * get their own constants apart from their items. A reader that walks a list and its members
	 * needs two names, for example gdLst and gd.
	 */
	public static final QualifiedName ahLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ahLst");
	/**
	 * Names sharing the alpha prefix sit together only because of the ordering. Some are color
	 * transforms, like alpha and alphaMod. Others, like alphaBiLevel, alphaCeiling, alphaFloor,
	 * alphaInv, alphaModFix, alphaOutset and alphaRepl, are image or effect elements. Match on the
	 * full local name, never on the prefix.
	 */
	public static final QualifiedName alphaName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alpha");
	public static final QualifiedName alphaBiLevelName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaBiLevel");
	public static final QualifiedName alphaCeilingName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaCeiling");
	public static final QualifiedName alphaFloorName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaFloor");
	public static final QualifiedName alphaInvName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaInv");
	public static final QualifiedName alphaModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaMod");
	public static final QualifiedName alphaModFixName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaModFix");
	private static QualifiedName alphaOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaOff");
	public static final QualifiedName alphaOutsetName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaOutset");
	public static final QualifiedName alphaReplName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaRepl");
	public static final QualifiedName anchorName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "anchor");
	/**
	 * Path drawing commands are scattered alphabetically rather than grouped. They are arcTo here,
	 * close, cubicBezTo, lnTo, moveTo and quadBezTo. A path reader that dispatches on them needs
	 * all six fields.
	 */
	public static final QualifiedName arcToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "arcTo");
	/**
	 * Media references are spread the same way: audioCd and audioFile here, quickTimeFile and
	 * videoFile later, and wavAudioFile near the end.
	 */
	public static final QualifiedName audioCdName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "audioCd");
	public static final QualifiedName audioFileName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "audioFile");
	public static final QualifiedName avLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "avLst");
	public static final QualifiedName backdropName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "backdrop");
	/**
	 * The trailing H or V is uppercase and part of the name, so "band1h" would not match
	 * band1HName. These banding names belong with firstCol, firstRow, lastCol, lastRow and
	 * wholeTbl as the parts of a table style.
	 */
	public static final QualifiedName band1HName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "band1H");
	public static final QualifiedName band1VName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "band1V");
	public static final QualifiedName band2HName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "band2H");
	public static final QualifiedName band2VName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "band2V");
	/**
	 * bevel by itself differs from bevelB and bevelT by one trailing uppercase letter. It must be
	 * matched whole, not by prefix.
	 */
	public static final QualifiedName bevelName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bevel");
	public static final QualifiedName bevelBName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bevelB");
	public static final QualifiedName bevelTName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bevelT");
	/**
	 * bgClr and fgClr are the two color slots of a pattern fill; the second is declared further
	 * down. Their child is one of the color-choice elements such as srgbClr or schemeClr.
	 */
	public static final QualifiedName bgClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bgClr");
	public static final QualifiedName bgFillStyleLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bgFillStyleLst");
	public static final QualifiedName biLevelName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "biLevel");
	public static final QualifiedName blendName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blend");
	/**
	 * blip and blipFill are separate constants. The blip element sits inside blipFill, so a reader
	 * of image fills looks for the outer name first and then the inner one.
	 */
	public static final QualifiedName blipName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blip");
	public static final QualifiedName blipFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blipFill");
	/**
	 * The red, green and blue channels each follow the triple X, XMod, XOff, such as blue, blueMod
	 * and blueOff. hue, sat and lum use the same triple later on. A transform handler can pair
	 * these fields by that pattern.
	 */
	public static final QualifiedName blueName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blue");
	public static final QualifiedName blueModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blueMod");
	public static final QualifiedName blueOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blueOff");
	public static final QualifiedName blurName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blur");
	public static final QualifiedName bodyPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
	public static final QualifiedName bottomName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bottom");
	public static final QualifiedName brName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "br");
	/**
	 * Bullet properties all start with bu. The three names ending in Tx (buClrTx, buFontTx,
	 * buSzTx) stand apart from their explicit counterparts buClr, buFont and buSzPct or buSzPts.
	 * buSzPct and buSzPts differ only in their last letters, so take care when picking one.
	 */
	public static final QualifiedName buAutoNumName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buAutoNum");
	public static final QualifiedName buBlipName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buBlip");
	public static final QualifiedName buCharName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buChar");
	public static final QualifiedName buClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buClr");
	public static final QualifiedName buClrTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buClrTx");
	public static final QualifiedName buFontName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buFont");
	public static final QualifiedName buFontTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buFontTx");
	public static final QualifiedName buNoneName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buNone");
	public static final QualifiedName buSzPctName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buSzPct");
	public static final QualifiedName buSzPtsName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buSzPts");
	public static final QualifiedName buSzTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buSzTx");
	/**
	 * camera, lightRig and scene3d describe a 3D scene, while sp3d, bevelT, bevelB, contourClr and
	 * extrusionClr describe 3D shape properties. All of them are ordered by local name here, not
	 * by nesting.
	 */
	public static final QualifiedName cameraName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "camera");
	/**
	 * chOff and chExt pair with off and ext, which are declared later. The ch forms carry child
	 * offset and extent inside a group transform. A group xfrm reader therefore needs all four
	 * names, while a plain shape xfrm uses only off and ext.
	 */
	public static final QualifiedName chExtName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
	public static final QualifiedName chOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
	public static final QualifiedName closeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "close");
	private static QualifiedName clrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "clr");
	/**
	 * clrChange holds clrFrom and clrTo. clrRepl, which replaces a color, is a separate element.
	 */
	public static final QualifiedName clrChangeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "clrChange");
	public static final QualifiedName clrFromName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "clrFrom");
	public static final QualifiedName clrReplName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "clrRepl");
	public static final QualifiedName clrToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "clrTo");
	public static final QualifiedName compName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "comp");
	public static final QualifiedName contName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cont");
	public static final QualifiedName contourClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "contourClr");
	/**
	 * cs, ea, latin and sym name font elements for different script groups. Two of them are only
	 * two letters long, so a search for them by text will hit many unrelated matches.
	 */
	public static final QualifiedName csName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cs");
	public static final QualifiedName cubicBezToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cubicBezTo");
	public static final QualifiedName custDashName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "custDash");
	public static final QualifiedName custGeomName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "custGeom");
	/**
	 * cxn is an item inside cxnLst. The name cxnSpLocks shares the cxn prefix but belongs to the
	 * lock family, together with graphicFrameLocks, grpSpLocks, picLocks and spLocks.
	 */
	public static final QualifiedName cxnName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cxn");
	public static final QualifiedName cxnLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cxnLst");
	public static final QualifiedName cxnSpLocksName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "cxnSpLocks");
	/**
	 * defPPr and defRPr hold default paragraph and run properties. The numbered lvl1pPr to lvl9pPr
	 * below hold per-level paragraph properties in a list style.
	 */
	public static final QualifiedName defPPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "defPPr");
	public static final QualifiedName defRPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
	/**
	 * dk1, dk2, lt1 and lt2 join accent1 through accent6, hlink and folHlink as the color slots of
	 * a theme color scheme.
	 */
	public static final QualifiedName dk1Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "dk1");
	public static final QualifiedName dk2Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "dk2");
	/**
	 * ds is an entry inside custDash, which appears earlier. prstDash is the preset alternative to
	 * custDash.
	 */
	public static final QualifiedName dsName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ds");
	public static final QualifiedName duotoneName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "duotone");
	public static final QualifiedName eaName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ea");
	/**
	 * effect, effectDag, effectLst and effectRef share a prefix but are different elements.
	 * effectLst and effectDag are two container forms for effects, and effectRef is a style-matrix
	 * reference.
	 */
	public static final QualifiedName effectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "effect");
	public static final QualifiedName effectDagName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "effectDag");
	public static final QualifiedName effectLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "effectLst");
	public static final QualifiedName effectRefName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "effectRef");
	/**
	 * endParaRPr carries run properties for the end of a paragraph. It is separate from rPr, so
	 * code reading run formatting may need to check both names.
	 */
	public static final QualifiedName endParaRPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "endParaRPr");
	public static final QualifiedName extName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
	/**
	 * extLst is the extension list, and ext is the extent element. They differ only by the Lst
	 * suffix, so keep these two fields apart.
	 */
	public static final QualifiedName extLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "extLst");
	public static final QualifiedName extrusionClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "extrusionClr");
	public static final QualifiedName fgClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fgClr");
	private static QualifiedName fillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fill");
	public static final QualifiedName fillOverlayName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillOverlay");
	public static final QualifiedName fillRectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect");
	/**
	 * fillRef, lnRef, effectRef and fontRef are the style-matrix reference names. Their
	 * counterparts fillStyleLst, bgFillStyleLst, lnStyleLst and the effect list hold the styles
	 * those references point to.
	 */
	public static final QualifiedName fillRefName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRef");
	public static final QualifiedName fillStyleLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillStyleLst");
	public static final QualifiedName fillToRectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillToRect");
	public static final QualifiedName firstColName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "firstCol");
	public static final QualifiedName firstRowName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "firstRow");
	public static final QualifiedName flatTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "flatTx");
	public static final QualifiedName fldName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fld");
	public static final QualifiedName folHlinkName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "folHlink");
	public static final QualifiedName fontRefName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fontRef");
	private static QualifiedName fovName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fov");
	private static QualifiedName gName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "g");
	/**
	 * gamma and invGamma are separate single-purpose color transforms. Neither takes the Mod or
	 * Off forms used by the channel names.
	 */
	public static final QualifiedName gammaName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gamma");
	/**
	 * gd is a single guide inside gdLst, which comes next. The same item and list pairing appears
	 * for gs and gsLst.
	 */
	public static final QualifiedName gdName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gd");
	public static final QualifiedName gdLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gdLst");
	public static final QualifiedName glowName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "glow");
	/**
	 * A gradient fill is read through gradFill, then gsLst and gs for the stops. lin or path
	 * choose the shading kind, and fillToRect and tileRect are optional rectangles.
	 */
	public static final QualifiedName gradFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gradFill");
	/**
	 * graphic contains graphicData. The lock element for a graphic frame, graphicFrameLocks, is a
	 * different name despite the shared prefix.
	 */
	public static final QualifiedName graphicName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
	public static final QualifiedName graphicDataName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicData");
	public static final QualifiedName graphicFrameLocksName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicFrameLocks");
	/**
	 * gray and grayscl differ only by their tail. gray is a color transform, while grayscl applies
	 * to images, so each must be matched on its exact string.
	 */
	public static final QualifiedName grayName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gray");
	public static final QualifiedName graysclName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "grayscl");
	public static final QualifiedName greenName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "green");
	public static final QualifiedName greenModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "greenMod");
	public static final QualifiedName greenOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "greenOff");
	/**
	 * gridCol entries sit inside tblGrid, which is declared much later under the tbl names.
	 */
	public static final QualifiedName gridColName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gridCol");
	public static final QualifiedName grpFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "grpFill");
	public static final QualifiedName grpSpLocksName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "grpSpLocks");
	public static final QualifiedName gsName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gs");
	public static final QualifiedName gsLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gsLst");
	/**
	 * headEnd and tailEnd describe the two line ends. tailEnd is declared much later, so a
	 * line-end handler needs fields from both ends of this list.
	 */
	public static final QualifiedName headEndName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd");
	private static QualifiedName highlightName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "highlight");
	/**
	 * hlink is a theme color slot, while hlinkClick and hlinkMouseOver are hyperlink actions. The
	 * shared prefix does not mean they are related.
	 */
	public static final QualifiedName hlinkName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hlink");
	public static final QualifiedName hlinkClickName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hlinkClick");
	public static final QualifiedName hlinkMouseOverName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hlinkMouseOver");
	/**
	 * hsl is a color transform and hslClr is a color choice. Like gray and grayscl, they must be
	 * matched on the exact string.
	 */
	public static final QualifiedName hslName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hsl");
	public static final QualifiedName hslClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
	public static final QualifiedName hueName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hue");
	public static final QualifiedName hueModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hueMod");
	public static final QualifiedName hueOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hueOff");
	private static QualifiedName idName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "id");
	public static final QualifiedName innerShdwName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "innerShdw");
	/**
	 * insideH and insideV are the inner borders of a table style part. lnL, lnR, lnT, lnB,
	 * lnTlToBr and lnBlToTr are the border lines of a cell's properties.
	 */
	public static final QualifiedName insideHName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "insideH");
	public static final QualifiedName insideVName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "insideV");
	/**
	 * inv is a color transform and differs from invGamma. It also differs from alphaInv, which is
	 * an effect.
	 */
	public static final QualifiedName invName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "inv");
	public static final QualifiedName invGammaName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "invGamma");
	public static final QualifiedName lastColName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lastCol");
	public static final QualifiedName lastRowName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lastRow");
	public static final QualifiedName latinName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "latin");
	public static final QualifiedName leftName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "left");
	public static final QualifiedName lightRigName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lightRig");
	/**
	 * lin is linear gradient shading, and ln is a line. A one-letter slip between these two fields
	 * changes which element is read.
	 */
	public static final QualifiedName linName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lin");
	/**
	 * The ln prefix covers the plain line element, the six cell border lines, lnRef, lnStyleLst,
	 * and the path command lnTo. Only ln itself is the generic line.
	 */
	public static final QualifiedName lnName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ln");
	public static final QualifiedName lnBName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnB");
	public static final QualifiedName lnBlToTrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnBlToTr");
	public static final QualifiedName lnLName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnL");
	public static final QualifiedName lnRName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnR");
	public static final QualifiedName lnRefName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
	/**
	 * lnSpc is line spacing. Along with spcBef and spcAft, it holds either spcPct or spcPts, so a
	 * spacing reader checks the outer name first and then one of those two.
	 */
	public static final QualifiedName lnSpcName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnSpc");
	public static final QualifiedName lnStyleLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnStyleLst");
	public static final QualifiedName lnTName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnT");
	public static final QualifiedName lnTlToBrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnTlToBr");
	public static final QualifiedName lnToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnTo");
	/**
	 * lstStyle wraps defPPr and lvl1pPr through lvl9pPr. The constants for its children are spread
	 * over this list in character order.
	 */
	public static final QualifiedName lstStyleName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lstStyle");
	public static final QualifiedName lt1Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lt1");
	public static final QualifiedName lt2Name = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lt2");
	public static final QualifiedName lumName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lum");
	public static final QualifiedName lumModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod");
	public static final QualifiedName lumOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lumOff");
	/**
	 * The level digit sits inside the local name. Only levels one to nine have constants, so any
	 * other level has no field here to match.
	 */
	public static final QualifiedName lvl1pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl1pPr");
	public static final QualifiedName lvl2pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl2pPr");
	public static final QualifiedName lvl3pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl3pPr");
	public static final QualifiedName lvl4pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl4pPr");
	public static final QualifiedName lvl5pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl5pPr");
	public static final QualifiedName lvl6pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl6pPr");
	public static final QualifiedName lvl7pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl7pPr");
	public static final QualifiedName lvl8pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl8pPr");
	public static final QualifiedName lvl9pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl9pPr");
	/**
	 * masterClrMapping and overrideClrMapping are alternatives to each other, so a reader expects
	 * at most one of the two.
	 */
	public static final QualifiedName masterClrMappingName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
	/**
	 * miter, round and bevel name line join elements. round and bevel are declared elsewhere in
	 * the list.
	 */
	public static final QualifiedName miterName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "miter");
	public static final QualifiedName moveToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "moveTo");
	/**
	 * noAutofit and normAutofit use a lowercase f, but spAutoFit uses an uppercase F. Each string
	 * has to be copied exactly or it will not match the element.
	 */
	public static final QualifiedName noAutofitName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "noAutofit");
	public static final QualifiedName noFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
	/**
	 * norm is a separate name from normAutofit. Matching by prefix would confuse the two.
	 */
	public static final QualifiedName normName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "norm");
	public static final QualifiedName normAutofitName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "normAutofit");
	/**
	 * off pairs with ext, declared earlier, inside xfrm. chOff and chExt are the group-only extra
	 * pair.
	 */
	public static final QualifiedName offName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
	public static final QualifiedName outerShdwName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "outerShdw");
	public static final QualifiedName overrideClrMappingName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
	/**
	 * p, pPr, r, rPr, t, br and fld are the core text-body names; most are one or two letters
	 * long. Paragraphs hold runs, line breaks and fields, and a run holds t.
	 */
	public static final QualifiedName pName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
	public static final QualifiedName pPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");
	/**
	 * path here is the same local name used both for a path in custom geometry and for path
	 * shading in a gradient. Code using this one field must tell the two cases apart by context.
	 */
	public static final QualifiedName pathName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "path");
	public static final QualifiedName pathLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "pathLst");
	public static final QualifiedName pattFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "pattFill");
	public static final QualifiedName picLocksName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "picLocks");
	public static final QualifiedName posName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "pos");
	/**
	 * The names starting with prst pick presets for color, dash, geometry, shadow and text warp.
	 * Each is an alternative to a custom or explicit element, such as prstGeom versus custGeom.
	 */
	public static final QualifiedName prstClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
	public static final QualifiedName prstDashName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
	public static final QualifiedName prstGeomName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstGeom");
	public static final QualifiedName prstShdwName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstShdw");
	public static final QualifiedName prstTxWarpName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstTxWarp");
	/**
	 * pt is a point inside path commands such as moveTo and lnTo. It is the only way their
	 * coordinates are reached.
	 */
	public static final QualifiedName ptName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "pt");
	public static final QualifiedName quadBezToName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "quadBezTo");
	public static final QualifiedName quickTimeFileName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "quickTimeFile");
	public static final QualifiedName rName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "r");
	public static final QualifiedName rPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");
	/**
	 * rect alone is the text rectangle of custom geometry. fillRect, srcRect, fillToRect and
	 * tileRect are different names despite the shared suffix.
	 */
	public static final QualifiedName rectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "rect");
	public static final QualifiedName redName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "red");
	public static final QualifiedName redModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "redMod");
	public static final QualifiedName redOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "redOff");
	public static final QualifiedName reflectionName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "reflection");
	/**
	 * relOff differs from off by the rel prefix. It is not the offset inside xfrm.
	 */
	public static final QualifiedName relOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "relOff");
	public static final QualifiedName rightName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "right");
	/**
	 * rot is an element name here, separate from any rot attribute that the same document might
	 * also carry.
	 */
	public static final QualifiedName rotName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "rot");
	public static final QualifiedName roundName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "round");
	private static QualifiedName sName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "s");
	public static final QualifiedName satName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "sat");
	public static final QualifiedName satModName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "satMod");
	public static final QualifiedName satOffName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "satOff");
	public static final QualifiedName scene3dName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "scene3d");
	/**
	 * schemeClr, scrgbClr, srgbClr, sysClr, prstClr and hslClr are the color-choice alternatives.
	 * scrgbClr and srgbClr differ by one letter.
	 */
	public static final QualifiedName schemeClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
	public static final QualifiedName scrgbClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
	/**
	 * shade and tint are opposite color transforms. They are single names without Mod or Off
	 * forms.
	 */
	public static final QualifiedName shadeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
	public static final QualifiedName sndName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "snd");
	public static final QualifiedName softEdgeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "softEdge");
	/**
	 * solidFill, noFill, gradFill, blipFill, pattFill and grpFill are the fill alternatives. Each
	 * is ordered by its own name, not grouped here.
	 */
	public static final QualifiedName solidFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
	/**
	 * sp3d names 3D shape properties and belongs with scene3d. The digit sorts before uppercase
	 * letters, so sp3d comes before spAutoFit.
	 */
	public static final QualifiedName sp3dName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "sp3d");
	public static final QualifiedName spAutoFitName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spAutoFit");
	public static final QualifiedName spLocksName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spLocks");
	public static final QualifiedName spcAftName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcAft");
	public static final QualifiedName spcBefName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcBef");
	public static final QualifiedName spcPctName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPct");
	public static final QualifiedName spcPtsName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPts");
	/**
	 * srcRect crops the source image of a blip fill. stretch and tile, which follow, are the two
	 * ways to lay that image out.
	 */
	public static final QualifiedName srcRectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "srcRect");
	public static final QualifiedName srgbClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
	public static final QualifiedName stretchName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "stretch");
	private static QualifiedName strokeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "stroke");
	public static final QualifiedName symName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "sym");
	public static final QualifiedName sysClrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
	/**
	 * t is the text element of a run. Its one-letter string makes it easy to mistype, so compare
	 * against this constant rather than a literal.
	 */
	public static final QualifiedName tName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
	public static final QualifiedName tabName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tab");
	public static final QualifiedName tabLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tabLst");
	/**
	 * tableStyleId names the element holding a style id. It differs from tblStyle, which holds a
	 * style definition.
	 */
	public static final QualifiedName tableStyleIdName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tableStyleId");
	public static final QualifiedName tailEndName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd");
	/**
	 * A table is read through tbl, tblPr, tblGrid with gridCol, tr for rows, tc for cells, and
	 * tcPr. tcTxStyle and the tblStyle names belong to table style definitions instead.
	 */
	public static final QualifiedName tblName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tbl");
	public static final QualifiedName tblGridName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tblGrid");
	public static final QualifiedName tblPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tblPr");
	public static final QualifiedName tblStyleName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tblStyle");
	public static final QualifiedName tblStyleLstName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tblStyleLst");
	public static final QualifiedName tcName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tc");
	public static final QualifiedName tcPrName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr");
	public static final QualifiedName tcTxStyleName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tcTxStyle");
	/**
	 * theme is the root of a theme part. The color slot names accent1 to accent6, dk1, dk2, lt1,
	 * lt2, hlink and folHlink are its color-scheme children.
	 */
	public static final QualifiedName themeName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "theme");
	public static final QualifiedName tileName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tile");
	public static final QualifiedName tileRectName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tileRect");
	public static final QualifiedName tintName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
	public static final QualifiedName topName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "top");
	public static final QualifiedName trName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tr");
	/**
	 * txBody holds bodyPr, lstStyle and the paragraphs named by pName. Those constants are
	 * declared earlier in this list.
	 */
	public static final QualifiedName txBodyName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "txBody");
	/**
	 * Underline settings come as the pairs uFill and uFillTx and uLn and uLnTx, plus uTx. The Tx
	 * forms are alternatives to the explicit fill or line, so a reader expects one from each pair.
	 */
	public static final QualifiedName uFillName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "uFill");
	public static final QualifiedName uFillTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "uFillTx");
	public static final QualifiedName uLnName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "uLn");
	public static final QualifiedName uLnTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "uLnTx");
	public static final QualifiedName uTxName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "uTx");
	/**
	 * up is the one direction name in this list. Unlike rot, it has no other related constants
	 * here.
	 */
	public static final QualifiedName upName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "up");
	/**
	 * videoFile comes after up by character order. wavAudioFile follows it, so the media names end
	 * here.
	 */
	public static final QualifiedName videoFileName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "videoFile");
	public static final QualifiedName wavAudioFileName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "wavAudioFile");
	public static final QualifiedName wholeTblName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "wholeTbl");
	/**
	 * xfrm has the last local name in character order. A new constant with a later name goes after
	 * it, and any other new name goes at its place in that order.
	 */
	public static final QualifiedName xfrmName = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");

}
