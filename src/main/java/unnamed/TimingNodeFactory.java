/*
 * Builds the object tree for slide animation timing and slide transitions one element at a time,
 * choosing a class from the element name the parser reports. It covers the timing root and its
 * time node lists, and the par, seq and excl containers. It also covers behaviors such as anim,
 * animMotion, set, cmd, audio and video, with their shared cTn, cBhvr and cMediaNode blocks.
 * Beyond those come targets, condition lists, build list entries, animation values and time
 * points, and the transition element with each named transition effect. Names it does not
 * recognize are passed on to StubFactory rather than turned into null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.CharacterRange;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;
import org.apache.poi.xslf.usermodel.animation.AnimateMotion;
import org.apache.poi.xslf.usermodel.animation.AnimateRotation;
import org.apache.poi.xslf.usermodel.animation.AnimateScale;
import org.apache.poi.xslf.usermodel.animation.AnimationTimeAbsolute;
import org.apache.poi.xslf.usermodel.animation.AnimationTimePercent;
import org.apache.poi.xslf.usermodel.animation.AttributeName;
import org.apache.poi.xslf.usermodel.animation.AttributeNameList;
import org.apache.poi.xslf.usermodel.animation.Audio;
import org.apache.poi.xslf.usermodel.animation.BooleanValue;
import org.apache.poi.xslf.usermodel.animation.BuildDiagram;
import org.apache.poi.xslf.usermodel.animation.BuildEmbeddedChart;
import org.apache.poi.xslf.usermodel.animation.BuildGraphics;
import org.apache.poi.xslf.usermodel.animation.BuildList;
import org.apache.poi.xslf.usermodel.animation.BuildParagraph;
import org.apache.poi.xslf.usermodel.animation.By;
import org.apache.poi.xslf.usermodel.animation.ColorValue;
import org.apache.poi.xslf.usermodel.animation.Command;
import org.apache.poi.xslf.usermodel.animation.CommonBehavior;
import org.apache.poi.xslf.usermodel.animation.CommonMediaNodeProperties;
import org.apache.poi.xslf.usermodel.animation.CommonTimeNodeProperties;
import org.apache.poi.xslf.usermodel.animation.Condition;
import org.apache.poi.xslf.usermodel.animation.ConditionsList;
import org.apache.poi.xslf.usermodel.animation.Exclusive;
import org.apache.poi.xslf.usermodel.animation.FlaotValue;
import org.apache.poi.xslf.usermodel.animation.From;
import org.apache.poi.xslf.usermodel.animation.InkTarget;
import org.apache.poi.xslf.usermodel.animation.IntValue;
import org.apache.poi.xslf.usermodel.animation.Iteration;
import org.apache.poi.xslf.usermodel.animation.ParallelTimeNode;
import org.apache.poi.xslf.usermodel.animation.Range;
import org.apache.poi.xslf.usermodel.animation.SequenceTimeNode;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;
import org.apache.poi.xslf.usermodel.animation.ShapeTarget;
import org.apache.poi.xslf.usermodel.animation.SlideTarget;
import org.apache.poi.xslf.usermodel.animation.SoundTarget;
import org.apache.poi.xslf.usermodel.animation.StringValue;
import org.apache.poi.xslf.usermodel.animation.SubShape;
import org.apache.poi.xslf.usermodel.animation.TargetElement;
import org.apache.poi.xslf.usermodel.animation.Tav;
import org.apache.poi.xslf.usermodel.animation.TavLst;
import org.apache.poi.xslf.usermodel.animation.TextElement;
import org.apache.poi.xslf.usermodel.animation.TimeNode;
import org.apache.poi.xslf.usermodel.animation.TimeNodeList;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.animation.To;
import org.apache.poi.xslf.usermodel.animation.Value;
import org.apache.poi.xslf.usermodel.animation.Video;
import org.apache.poi.xslf.usermodel.transition.Blinds;
import org.apache.poi.xslf.usermodel.transition.Checker;
import org.apache.poi.xslf.usermodel.transition.Circle;
import org.apache.poi.xslf.usermodel.transition.Comb;
import org.apache.poi.xslf.usermodel.transition.Cover;
import org.apache.poi.xslf.usermodel.transition.Cut;
import org.apache.poi.xslf.usermodel.transition.Diamond;
import org.apache.poi.xslf.usermodel.transition.Dissolve;
import org.apache.poi.xslf.usermodel.transition.Fade;
import org.apache.poi.xslf.usermodel.transition.Newsflash;
import org.apache.poi.xslf.usermodel.transition.Plus;
import org.apache.poi.xslf.usermodel.transition.Pull;
import org.apache.poi.xslf.usermodel.transition.Push;
import org.apache.poi.xslf.usermodel.transition.Random;
import org.apache.poi.xslf.usermodel.transition.RandomBar;
import org.apache.poi.xslf.usermodel.transition.Split;
import org.apache.poi.xslf.usermodel.transition.Strips;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.apache.poi.xslf.usermodel.transition.Wedge;
import org.apache.poi.xslf.usermodel.transition.Wheel;
import org.apache.poi.xslf.usermodel.transition.Wipe;
import org.apache.poi.xslf.usermodel.transition.Zoom;
import org.xmlpull.v1.XmlPullParser;

/**
 * Several element names map to one class, so the type of the created object alone does not say
 * which element produced it. tnLst, childTnLst and subTnLst all give TimeNodeList; stCondLst,
 * endCondLst, nextCondLst and prevCondLst all give ConditionsList; cond and endSync both give
 * Condition. CharacterRange comes from the usermodel package, while the other timing classes come
 * from its animation subpackage and the transition effects from the transition subpackage. Exact
 * equality keeps close names apart, such as anim, animClr and animEffect, or tav and tavLst.
 */
public final class TimingNodeFactory extends StubFactory {
	/**
	 * The tag name is supplied by the caller and forwarded unchanged to StubFactory; the name
	 * checks in parseElement read the parser, not this value.
	 */
	public TimingNodeFactory(QualifiedName t) {
		super(t);
	}

	/**
	 * The parent is handed on only in the final fallback call; each name-matched branch builds its
	 * object from the parser alone. Each matched branch creates a new object on every call, so two
	 * calls for the same element name never return the same instance.
	 */
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		// Tests run left to right with exact, case-sensitive equals on getName(), and the
		// namespace is never checked. The parser must sit on an element, or the first test throws
		// NullPointerException. The first match wins: childTnLst fails the eighteen tests before
		// it and returns a new TimeNodeList, while a transition effect such as zoom passes every
		// earlier test before returning Zoom. A name matching no test, for example Fade with a
		// capital F, goes to super.parseElement with the same parser and parent, and that result
		// is returned unchanged.
		return parser.getName().equals("timing") ? new Timing(parser) : parser.getName().equals("tnLst") ? new TimeNodeList(parser) : parser.getName().equals("anim") ? new Animate(parser) : parser.getName().equals("animClr") ? new AnimateColorBehavior(parser) : parser.getName().equals("animEffect") ? new AnimateEffect(parser) : parser.getName().equals("animMotion") ? new AnimateMotion(parser) : parser.getName().equals("animRot") ? new AnimateRotation(parser) : parser.getName().equals("animScale") ? new AnimateScale(parser) : parser.getName().equals("audio") ? new Audio(parser) : parser.getName().equals("cmd") ? new Command(parser) : parser.getName().equals("excl") ? new Exclusive(parser) : parser.getName().equals("par") ? new ParallelTimeNode(parser) : parser.getName().equals("seq") ? new SequenceTimeNode(parser) : parser.getName().equals("set") ? new SetTimeNodeBehavior(parser) : parser.getName().equals("video") ? new Video(parser) : parser.getName().equals("cBhvr") ? new CommonBehavior(parser) : parser.getName().equals("cTn") ? new CommonTimeNodeProperties(parser) : parser.getName().equals("tgtEl") ? new TargetElement(parser) : parser.getName().equals("childTnLst") ? new TimeNodeList(parser) : parser.getName().equals("endCondLst") ? new ConditionsList(parser) : parser.getName().equals("cond") ? new Condition(parser) : parser.getName().equals("tn") ? new TimeNode(parser) : parser.getName().equals("inkTgt") ? new InkTarget(parser) : parser.getName().equals("sldTgt") ? new SlideTarget(parser) : parser.getName().equals("sndTgt") ? new SoundTarget(parser) : parser.getName().equals("spTgt") ? new ShapeTarget(parser) : parser.getName().equals("subSp") ? new SubShape(parser) : parser.getName().equals("txEl") ? new TextElement(parser) : parser.getName().equals("charRg") ? new CharacterRange(parser) : parser.getName().equals("pRg") ? new Range(parser) : parser.getName().equals("endSync") ? new Condition(parser) : parser.getName().equals("stCondLst") ? new ConditionsList(parser) : parser.getName().equals("subTnLst") ? new TimeNodeList(parser) : parser.getName().equals("nextCondLst") ? new ConditionsList(parser) : parser.getName().equals("prevCondLst") ? new ConditionsList(parser) : parser.getName().equals("cMediaNode") ? new CommonMediaNodeProperties(parser) : parser.getName().equals("bldLst") ? new BuildList(parser) : parser.getName().equals("bldDgm") ? new BuildDiagram(parser) : parser.getName().equals("bldGraphic") ? new BuildGraphics(parser) : parser.getName().equals("bldOleChart") ? new BuildEmbeddedChart(parser) : parser.getName().equals("bldP") ? new BuildParagraph(parser) : parser.getName().equals("attrNameLst") ? new AttributeNameList(parser) : parser.getName().equals("attrName") ? new AttributeName(parser) : parser.getName().equals("to") ? new To(parser) : parser.getName().equals("boolVal") ? new BooleanValue(parser) : parser.getName().equals("clrVal") ? new ColorValue(parser) : parser.getName().equals("strVal") ? new StringValue(parser) : parser.getName().equals("fltVal") ? new FlaotValue(parser) : parser.getName().equals("intVal") ? new IntValue(parser) : parser.getName().equals("tavLst") ? new TavLst(parser) : parser.getName().equals("tav") ? new Tav(parser) : parser.getName().equals("val") ? new Value(parser) : parser.getName().equals("by") ? new By(parser) : parser.getName().equals("from") ? new From(parser) : parser.getName().equals("tmAbs") ? new AnimationTimeAbsolute(parser) : parser.getName().equals("tmPct") ? new AnimationTimePercent(parser) : parser.getName().equals("iterate") ? new Iteration(parser) : parser.getName().equals("transition") ? new Transition(parser) : parser.getName().equals("attrNameLst") ? new AttributeNameList(parser) : parser.getName().equals("attrName") ? new AttributeName(parser) : parser.getName().equals("to") ? new To(parser) : parser.getName().equals("boolVal") ? new BooleanValue(parser) : parser.getName().equals("clrVal") ? new ColorValue(parser) : parser.getName().equals("strVal") ? new StringValue(parser) : parser.getName().equals("fltVal") ? new FlaotValue(parser) : parser.getName().equals("intVal") ? new IntValue(parser) : parser.getName().equals("tavLst") ? new TavLst(parser) : parser.getName().equals("tav") ? new Tav(parser) : parser.getName().equals("val") ? new Value(parser) : parser.getName().equals("by") ? new By(parser) : parser.getName().equals("from") ? new From(parser) : parser.getName().equals("tmAbs") ? new AnimationTimeAbsolute(parser) : parser.getName().equals("tmPct") ? new AnimationTimePercent(parser) : parser.getName().equals("iterate") ? new Iteration(parser) : parser.getName().equals("blinds") ? new Blinds(parser) : parser.getName().equals("checker") ? new Checker(parser) : parser.getName().equals("circle") ? new Circle(parser) : parser.getName().equals("comb") ? new Comb(parser) : parser.getName().equals("cover") ? new Cover(parser) : parser.getName().equals("cut") ? new Cut(parser) : parser.getName().equals("diamond") ? new Diamond(parser) : parser.getName().equals("dissolve") ? new Dissolve(parser) : parser.getName().equals("fade") ? new Fade(parser) : parser.getName().equals("newsflash") ? new Newsflash(parser) : parser.getName().equals("plus") ? new Plus(parser) : parser.getName().equals("pull") ? new Pull(parser) : parser.getName().equals("push") ? new Push(parser) : parser.getName().equals("random") ? new Random(parser) : parser.getName().equals("randomBar") ? new RandomBar(parser) : parser.getName().equals("split") ? new Split(parser) : parser.getName().equals("strips") ? new Strips(parser) : parser.getName().equals("wedge") ? new Wedge(parser) : parser.getName().equals("wheel") ? new Wheel(parser) : parser.getName().equals("wipe") ? new Wipe(parser) : parser.getName().equals("zoom") ? new Zoom(parser) : super.parseElement(parser, parent);
	}
}
