/*
 * Provides shared, prebuilt qualified names for elements of the Office Open XML PresentationML
 * main namespace, so other code can name these elements without building the names again. Each
 * field is created once, during class initialization, by passing the one namespace string and a
 * local name to the QualifiedName constructor. The local name always matches the field's
 * identifier exactly. The class has no methods and no instance state, so callers only read the
 * static fields. Entries are listed in code-point order of their local names, so an uppercase
 * letter sorts before any lowercase one.
 */
package unnamed;

/**
 * Final, so no subclass can add names or hide these fields with its own static fields of the same
 * name.
 */
public final class PresentationElements {

    /**
     * A static final String set from a literal is a compile-time constant, so it is ready before
     * any field below is initialized. Changing it here moves every name in the class to the new
     * namespace at once.
     */
    private static final String P_NAMESPACE = "http://schemas.openxmlformats.org/presentationml/2006/main";

    /**
     * The anim* names, with set, cmd, audio and video further down, are the animation behaviour
     * elements of the slide timing tree. Keep each field name equal to its local name, so a lookup
     * by identifier still finds the right XML element.
     */
    public final static QualifiedName anim = new QualifiedName(P_NAMESPACE, "anim");
    public final static QualifiedName animClr = new QualifiedName(P_NAMESPACE, "animClr");
    public final static QualifiedName animEffect = new QualifiedName(P_NAMESPACE, "animEffect");
    public final static QualifiedName animMotion = new QualifiedName(P_NAMESPACE, "animMotion");
    public final static QualifiedName animRot = new QualifiedName(P_NAMESPACE, "animRot");
    public final static QualifiedName animScale = new QualifiedName(P_NAMESPACE, "animScale");
    /**
     * attrName entries sit inside attrNameLst and name the property an animation behaviour
     * changes.
     */
    public final static QualifiedName attrName = new QualifiedName(P_NAMESPACE, "attrName");
    public final static QualifiedName attrNameLst = new QualifiedName(P_NAMESPACE, "attrNameLst");
    /**
     * Media behaviour; video, near the end of the list, is its counterpart for moving pictures.
     */
    public final static QualifiedName audio = new QualifiedName(P_NAMESPACE, "audio");
    /**
     * Slide background: bg wraps either explicit properties (bgPr) or a reference into the theme
     * (bgRef).
     */
    public final static QualifiedName bg = new QualifiedName(P_NAMESPACE, "bg");
    public final static QualifiedName bgPr = new QualifiedName(P_NAMESPACE, "bgPr");
    public final static QualifiedName bgRef = new QualifiedName(P_NAMESPACE, "bgRef");
    /**
     * The bld* names are entries of the build list (bldLst), which says how a shape, paragraph,
     * diagram, chart or graphic is revealed step by step.
     */
    public final static QualifiedName bldAsOne = new QualifiedName(P_NAMESPACE, "bldAsOne");
    public final static QualifiedName bldDgm = new QualifiedName(P_NAMESPACE, "bldDgm");
    public final static QualifiedName bldGraphic = new QualifiedName(P_NAMESPACE, "bldGraphic");
    public final static QualifiedName bldLst = new QualifiedName(P_NAMESPACE, "bldLst");
    public final static QualifiedName bldOleChart = new QualifiedName(P_NAMESPACE, "bldOleChart");
    public final static QualifiedName bldP = new QualifiedName(P_NAMESPACE, "bldP");
    public final static QualifiedName bldSub = new QualifiedName(P_NAMESPACE, "bldSub");
    /**
     * First of the slide transition effects; checker, circle, comb, cover, cut, diamond, dissolve,
     * fade, newsflash, plus, pull, push, random, randomBar, split, strips, wedge, wheel, wipe and
     * zoom belong to the same group but are spread out by the alphabetical order.
     */
    public final static QualifiedName blinds = new QualifiedName(P_NAMESPACE, "blinds");
    public final static QualifiedName blipFill = new QualifiedName(P_NAMESPACE, "blipFill");
    public final static QualifiedName bodyStyle = new QualifiedName(P_NAMESPACE, "bodyStyle");
    /**
     * boolVal, clrVal, fltVal, intVal and strVal are the typed value holders an animation uses,
     * chosen by the type of the value animated.
     */
    public final static QualifiedName boolVal = new QualifiedName(P_NAMESPACE, "boolVal");
    /**
     * by, from and to give the offset, start and end values of an animation.
     */
    public final static QualifiedName by = new QualifiedName(P_NAMESPACE, "by");
    /**
     * Common behaviour data shared by the animation elements.
     */
    public final static QualifiedName cBhvr = new QualifiedName(P_NAMESPACE, "cBhvr");
    public final static QualifiedName cMediaNode = new QualifiedName(P_NAMESPACE, "cMediaNode");
    /**
     * The cNv* names are the common non-visual property blocks, one per kind of shape: connector,
     * graphic frame, group, picture, generic (cNvPr) and plain shape.
     */
    public final static QualifiedName cNvCxnSpPr = new QualifiedName(P_NAMESPACE, "cNvCxnSpPr");
    public final static QualifiedName cNvGraphicFramePr = new QualifiedName(P_NAMESPACE, "cNvGraphicFramePr");
    public final static QualifiedName cNvGrpSpPr = new QualifiedName(P_NAMESPACE, "cNvGrpSpPr");
    public final static QualifiedName cNvPicPr = new QualifiedName(P_NAMESPACE, "cNvPicPr");
    public final static QualifiedName cNvPr = new QualifiedName(P_NAMESPACE, "cNvPr");
    public final static QualifiedName cNvSpPr = new QualifiedName(P_NAMESPACE, "cNvSpPr");
    /**
     * cSld holds the common slide data shared by slides, layouts and masters. cTn is the common
     * time node carried inside every timing container.
     */
    public final static QualifiedName cSld = new QualifiedName(P_NAMESPACE, "cSld");
    public final static QualifiedName cTn = new QualifiedName(P_NAMESPACE, "cTn");
    public final static QualifiedName charRg = new QualifiedName(P_NAMESPACE, "charRg");
    public final static QualifiedName checker = new QualifiedName(P_NAMESPACE, "checker");
    public final static QualifiedName childTnLst = new QualifiedName(P_NAMESPACE, "childTnLst");
    public final static QualifiedName circle = new QualifiedName(P_NAMESPACE, "circle");
    /**
     * clrMap maps theme colour slots; clrMapOvr lets a slide or layout override the master's
     * mapping.
     */
    public final static QualifiedName clrMap = new QualifiedName(P_NAMESPACE, "clrMap");
    public final static QualifiedName clrMapOvr = new QualifiedName(P_NAMESPACE, "clrMapOvr");
    public final static QualifiedName clrVal = new QualifiedName(P_NAMESPACE, "clrVal");
    public final static QualifiedName cmd = new QualifiedName(P_NAMESPACE, "cmd");
    public final static QualifiedName comb = new QualifiedName(P_NAMESPACE, "comb");
    /**
     * cond is a single timing condition; the stCondLst, endCondLst, prevCondLst and nextCondLst
     * lists below group these conditions for start, end and sequence navigation.
     */
    public final static QualifiedName cond = new QualifiedName(P_NAMESPACE, "cond");
    public final static QualifiedName contentPart = new QualifiedName(P_NAMESPACE, "contentPart");
    public final static QualifiedName cover = new QualifiedName(P_NAMESPACE, "cover");
    public final static QualifiedName custData = new QualifiedName(P_NAMESPACE, "custData");
    public final static QualifiedName custDataLst = new QualifiedName(P_NAMESPACE, "custDataLst");
    public final static QualifiedName cut = new QualifiedName(P_NAMESPACE, "cut");
    /**
     * Connection shape; its stCxn and endCxn children name the shapes that its start and end
     * attach to.
     */
    public final static QualifiedName cxnSp = new QualifiedName(P_NAMESPACE, "cxnSp");
    public final static QualifiedName diamond = new QualifiedName(P_NAMESPACE, "diamond");
    public final static QualifiedName dissolve = new QualifiedName(P_NAMESPACE, "dissolve");
    public final static QualifiedName end = new QualifiedName(P_NAMESPACE, "end");
    public final static QualifiedName endCondLst = new QualifiedName(P_NAMESPACE, "endCondLst");
    public final static QualifiedName endCxn = new QualifiedName(P_NAMESPACE, "endCxn");
    public final static QualifiedName endSync = new QualifiedName(P_NAMESPACE, "endSync");
    public final static QualifiedName excl = new QualifiedName(P_NAMESPACE, "excl");
    /**
     * ext items inside extLst carry extension data that lies outside the base schema.
     */
    public final static QualifiedName ext = new QualifiedName(P_NAMESPACE, "ext");
    public final static QualifiedName extLst = new QualifiedName(P_NAMESPACE, "extLst");
    public final static QualifiedName fade = new QualifiedName(P_NAMESPACE, "fade");
    public final static QualifiedName fltVal = new QualifiedName(P_NAMESPACE, "fltVal");
    public final static QualifiedName from = new QualifiedName(P_NAMESPACE, "from");
    public final static QualifiedName graphicEl = new QualifiedName(P_NAMESPACE, "graphicEl");
    public final static QualifiedName graphicFrame = new QualifiedName(P_NAMESPACE, "graphicFrame");
    public final static QualifiedName grpSp = new QualifiedName(P_NAMESPACE, "grpSp");
    public final static QualifiedName grpSpPr = new QualifiedName(P_NAMESPACE, "grpSpPr");
    /**
     * Reference to the handout master; the list element that holds it, on the next line, is
     * private.
     */
    public final static QualifiedName handoutMasterId = new QualifiedName(P_NAMESPACE, "handoutMasterId");
    /**
     * Private, unlike its neighbours, so code outside this class can only use the public
     * handoutMasterId name.
     */
    private static QualifiedName handoutMasterIdLst = new QualifiedName(P_NAMESPACE, "handoutMasterIdLst");
    public final static QualifiedName hf = new QualifiedName(P_NAMESPACE, "hf");
    public final static QualifiedName hlinkClick = new QualifiedName(P_NAMESPACE, "hlinkClick");
    public final static QualifiedName hlinkHover = new QualifiedName(P_NAMESPACE, "hlinkHover");
    public final static QualifiedName hsl = new QualifiedName(P_NAMESPACE, "hsl");
    public final static QualifiedName inkTgt = new QualifiedName(P_NAMESPACE, "inkTgt");
    public final static QualifiedName intVal = new QualifiedName(P_NAMESPACE, "intVal");
    /**
     * Also private, so no other class can refer to this name through this class.
     */
    private static QualifiedName isNarration = new QualifiedName(P_NAMESPACE, "isNarration");
    /**
     * Makes an animation repeat over parts of its target, for example letter by letter or word by
     * word.
     */
    public final static QualifiedName iterate = new QualifiedName(P_NAMESPACE, "iterate");
    public final static QualifiedName newsflash = new QualifiedName(P_NAMESPACE, "newsflash");
    public final static QualifiedName nextCondLst = new QualifiedName(P_NAMESPACE, "nextCondLst");
    public final static QualifiedName notes = new QualifiedName(P_NAMESPACE, "notes");
    public final static QualifiedName notesMasterId = new QualifiedName(P_NAMESPACE, "notesMasterId");
    public final static QualifiedName notesMasterIdLst = new QualifiedName(P_NAMESPACE, "notesMasterIdLst");
    /**
     * The nv* names wrap the cNv* blocks above together with nvPr for each kind of shape, so a
     * change to a cNv* entry usually pairs with one here.
     */
    public final static QualifiedName nvCxnSpPr = new QualifiedName(P_NAMESPACE, "nvCxnSpPr");
    public final static QualifiedName nvGraphicFramePr = new QualifiedName(P_NAMESPACE, "nvGraphicFramePr");
    public final static QualifiedName nvGrpSpPr = new QualifiedName(P_NAMESPACE, "nvGrpSpPr");
    public final static QualifiedName nvPicPr = new QualifiedName(P_NAMESPACE, "nvPicPr");
    public final static QualifiedName nvPr = new QualifiedName(P_NAMESPACE, "nvPr");
    public final static QualifiedName nvSpPr = new QualifiedName(P_NAMESPACE, "nvSpPr");
    public final static QualifiedName oleChartEl = new QualifiedName(P_NAMESPACE, "oleChartEl");
    public final static QualifiedName oleObj = new QualifiedName(P_NAMESPACE, "oleObj");
    public final static QualifiedName otherStyle = new QualifiedName(P_NAMESPACE, "otherStyle");
    public final static QualifiedName pRg = new QualifiedName(P_NAMESPACE, "pRg");
    /**
     * par, together with seq and excl, is one of the three timing containers: children run at the
     * same time, one after another, or one at a time.
     */
    public final static QualifiedName par = new QualifiedName(P_NAMESPACE, "par");
    /**
     * Placeholder marker that ties a shape to its layout or master placeholder.
     */
    public final static QualifiedName ph = new QualifiedName(P_NAMESPACE, "ph");
    public final static QualifiedName pic = new QualifiedName(P_NAMESPACE, "pic");
    public final static QualifiedName plus = new QualifiedName(P_NAMESPACE, "plus");
    /**
     * Root element of the presentation part, which holds the slide, master and size lists named
     * below.
     */
    public final static QualifiedName presentation = new QualifiedName(P_NAMESPACE, "presentation");
    public final static QualifiedName prevCondLst = new QualifiedName(P_NAMESPACE, "prevCondLst");
    public final static QualifiedName progress = new QualifiedName(P_NAMESPACE, "progress");
    public final static QualifiedName pull = new QualifiedName(P_NAMESPACE, "pull");
    public final static QualifiedName push = new QualifiedName(P_NAMESPACE, "push");
    public final static QualifiedName rCtr = new QualifiedName(P_NAMESPACE, "rCtr");
    public final static QualifiedName random = new QualifiedName(P_NAMESPACE, "random");
    public final static QualifiedName randomBar = new QualifiedName(P_NAMESPACE, "randomBar");
    public final static QualifiedName rgb = new QualifiedName(P_NAMESPACE, "rgb");
    public final static QualifiedName rtn = new QualifiedName(P_NAMESPACE, "rtn");
    /**
     * Sequence container of the timing tree.
     */
    public final static QualifiedName seq = new QualifiedName(P_NAMESPACE, "seq");
    public final static QualifiedName set = new QualifiedName(P_NAMESPACE, "set");
    /**
     * The sld* names cover the slide, layout and master parts and the id lists in the presentation
     * root that point to them; sldSz gives the slide dimensions.
     */
    public final static QualifiedName sld = new QualifiedName(P_NAMESPACE, "sld");
    public final static QualifiedName sldId = new QualifiedName(P_NAMESPACE, "sldId");
    public final static QualifiedName sldIdLst = new QualifiedName(P_NAMESPACE, "sldIdLst");
    public final static QualifiedName sldLayout = new QualifiedName(P_NAMESPACE, "sldLayout");
    public final static QualifiedName sldLayoutId = new QualifiedName(P_NAMESPACE, "sldLayoutId");
    public final static QualifiedName sldLayoutIdLst = new QualifiedName(P_NAMESPACE, "sldLayoutIdLst");
    public final static QualifiedName sldMaster = new QualifiedName(P_NAMESPACE, "sldMaster");
    public final static QualifiedName sldMasterId = new QualifiedName(P_NAMESPACE, "sldMasterId");
    public final static QualifiedName sldMasterIdLst = new QualifiedName(P_NAMESPACE, "sldMasterIdLst");
    public final static QualifiedName sldSz = new QualifiedName(P_NAMESPACE, "sldSz");
    /**
     * sldTgt, sndTgt, spTgt and inkTgt are the target choices inside tgtEl, naming what a timed
     * behaviour acts on.
     */
    public final static QualifiedName sldTgt = new QualifiedName(P_NAMESPACE, "sldTgt");
    /**
     * Sound reference; sndAc is the sound action that wraps it for a transition.
     */
    public final static QualifiedName snd = new QualifiedName(P_NAMESPACE, "snd");
    public final static QualifiedName sndAc = new QualifiedName(P_NAMESPACE, "sndAc");
    public final static QualifiedName sndTgt = new QualifiedName(P_NAMESPACE, "sndTgt");
    /**
     * sp is a plain shape with spPr as its visual properties; spTree is the shape tree inside cSld
     * that holds sp, pic, grpSp, cxnSp and graphicFrame children.
     */
    public final static QualifiedName sp = new QualifiedName(P_NAMESPACE, "sp");
    public final static QualifiedName spPr = new QualifiedName(P_NAMESPACE, "spPr");
    public final static QualifiedName spTgt = new QualifiedName(P_NAMESPACE, "spTgt");
    public final static QualifiedName spTree = new QualifiedName(P_NAMESPACE, "spTree");
    public final static QualifiedName split = new QualifiedName(P_NAMESPACE, "split");
    public final static QualifiedName st = new QualifiedName(P_NAMESPACE, "st");
    public final static QualifiedName stCondLst = new QualifiedName(P_NAMESPACE, "stCondLst");
    public final static QualifiedName stCxn = new QualifiedName(P_NAMESPACE, "stCxn");
    public final static QualifiedName strVal = new QualifiedName(P_NAMESPACE, "strVal");
    public final static QualifiedName strips = new QualifiedName(P_NAMESPACE, "strips");
    public final static QualifiedName style = new QualifiedName(P_NAMESPACE, "style");
    public final static QualifiedName subSp = new QualifiedName(P_NAMESPACE, "subSp");
    public final static QualifiedName subTnLst = new QualifiedName(P_NAMESPACE, "subTnLst");
    /**
     * Custom tag references attached to slides and shapes, next to custData and custDataLst.
     */
    public final static QualifiedName tags = new QualifiedName(P_NAMESPACE, "tags");
    /**
     * A tav is one time-and-value point of an animation; tavLst holds them in time order.
     */
    public final static QualifiedName tav = new QualifiedName(P_NAMESPACE, "tav");
    public final static QualifiedName tavLst = new QualifiedName(P_NAMESPACE, "tavLst");
    public final static QualifiedName tgtEl = new QualifiedName(P_NAMESPACE, "tgtEl");
    /**
     * Root of a slide's timing data, holding tnLst and bldLst.
     */
    public final static QualifiedName timing = new QualifiedName(P_NAMESPACE, "timing");
    /**
     * titleStyle, bodyStyle and otherStyle are the three master text style groups collected under
     * txStyles.
     */
    public final static QualifiedName titleStyle = new QualifiedName(P_NAMESPACE, "titleStyle");
    /**
     * tmAbs and tmPct give a time either as an absolute value or as a percentage.
     */
    public final static QualifiedName tmAbs = new QualifiedName(P_NAMESPACE, "tmAbs");
    public final static QualifiedName tmPct = new QualifiedName(P_NAMESPACE, "tmPct");
    /**
     * Template list used by build and paragraph-level animation templates.
     */
    public final static QualifiedName tmplLst = new QualifiedName(P_NAMESPACE, "tmplLst");
    public final static QualifiedName tn = new QualifiedName(P_NAMESPACE, "tn");
    public final static QualifiedName tnLst = new QualifiedName(P_NAMESPACE, "tnLst");
    public final static QualifiedName to = new QualifiedName(P_NAMESPACE, "to");
    /**
     * Slide transition element, whose child is one of the effect names spread through this list.
     */
    public final static QualifiedName transition = new QualifiedName(P_NAMESPACE, "transition");
    /**
     * Text body of a shape; txEl selects a character range (charRg) or paragraph range (pRg)
     * inside it as an animation target.
     */
    public final static QualifiedName txBody = new QualifiedName(P_NAMESPACE, "txBody");
    public final static QualifiedName txEl = new QualifiedName(P_NAMESPACE, "txEl");
    public final static QualifiedName txStyles = new QualifiedName(P_NAMESPACE, "txStyles");
    public final static QualifiedName val = new QualifiedName(P_NAMESPACE, "val");
    public final static QualifiedName video = new QualifiedName(P_NAMESPACE, "video");
    public final static QualifiedName wedge = new QualifiedName(P_NAMESPACE, "wedge");
    public final static QualifiedName wheel = new QualifiedName(P_NAMESPACE, "wheel");
    public final static QualifiedName wipe = new QualifiedName(P_NAMESPACE, "wipe");
    /**
     * Transform of a group shape, giving its position and size.
     */
    public final static QualifiedName xfrm = new QualifiedName(P_NAMESPACE, "xfrm");
    /**
     * Last entry in code-point order; any new name goes at its sorted place above, not after this
     * one.
     */
    public final static QualifiedName zoom = new QualifiedName(P_NAMESPACE, "zoom");
}
