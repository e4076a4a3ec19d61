/*
 * Turns one timing behavior node into animation objects for its target shape, returning them as a
 * list. The target is found by shape id, and the node type selects the branch. Set, animate and
 * color nodes give one animation per recognized lowercased attribute name. Effect nodes choose by
 * filter text, and rotation, scale and motion nodes build their own types. Each animation gets the
 * node's timing through applyAnimation before it is added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;
import org.apache.poi.xslf.usermodel.animation.AnimateMotion;
import org.apache.poi.xslf.usermodel.animation.AnimateRotation;
import org.apache.poi.xslf.usermodel.animation.AnimateScale;
import org.apache.poi.xslf.usermodel.animation.AnimationBehavior;
import org.apache.poi.xslf.usermodel.animation.CommonBehavior;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class ShapeAnimationFactory {

	/**
	 * Lowercased so they equal the lowercased attribute names below.
	 */
	private static final String fontStyleKey = "style.fontStyle".toLowerCase();
	private static final String textDecorationKey = "style.textDecorationUnderline".toLowerCase();
	private static final String fontFamilyKey = "style.fontFamily".toLowerCase();
	private static final String fontWeightKey = "style.fontWeight".toLowerCase();
	private static final String fontSizeKey = "style.fontSize".toLowerCase();

	public static ArrayList createAnimations(AnimationBehavior timingNode, ShapeTree group) {
		ArrayList animations = new ArrayList();
		CommonBehavior cBhvrNode = timingNode.getCommonBehavior();
		AbstractShape shape;
		// A missing frame or one that is not an AbstractShape yields an empty list.
		Frame shapeEntity = group.findFrameById(timingNode.getTargetSpid());
		if (!(shapeEntity instanceof AbstractShape)) {
			// we only support animations on shapes
			return animations;
		} else {
			shape = (AbstractShape) shapeEntity;
		}

		if (timingNode instanceof SetTimeNodeBehavior) {
			SetTimeNodeBehavior setNode = (SetTimeNodeBehavior) timingNode;
			Iterator propertyIterator = cBhvrNode.getAttributeNames().iterator();

			while (propertyIterator.hasNext()) {
				String animatedProperty = (String) propertyIterator.next();
				ShapeAnimation animation = null;

				animatedProperty = animatedProperty.toLowerCase().toLowerCase();

				// These five names are matched first and never reach the fill or text checks.
				if ("style.visibility".equals(animatedProperty)) {
					animation = new VisibilityBehavior(shape, setNode);
				} else if ("style.rotation".equals(animatedProperty)) {
					animation = new SetValueAnimation(shape, setNode);
				} else if ("ppt_x".equals(animatedProperty)) {
					animation = new PositionXAnimation(shape, setNode);
				} else if ("ppt_y".equals(animatedProperty)) {
					animation = new PositionYAnimation(shape, setNode);
				} else if ("fill.on".equals(animatedProperty)) {
					animation = new VisibilityAnimation(shape, setNode);
				} else {
					// Shape fill and line colors are only set when getRange() is null; when it is
					// non-null, only the text branches below can produce an animation.
					if (setNode.getRange() == null) {
						// A fillcolor name makes an animation only when the shape has a fill other
						// than NoFill.
						if ("fillcolor".equals(animatedProperty) && !(shape.getShapeDrawItem().getFill() instanceof NoFill)
								&& shape.getShapeDrawItem().getFill() != null) {
							animation = new FillColorAnimation(shape, setNode);
						} else if ("stroke.color".equals(animatedProperty)) {
							animation = new ShapeSolidFillAnimation(shape, setNode);
						}
					}

					// Text properties need at least one paragraph and a false hasBackgroundTarget().
					// This check runs after the fill block, so a match here replaces any animation
					// chosen there.
					if ("style.color".equals(animatedProperty) && shape.getParagraphs() != null && shape.getParagraphs().size() != 0
							&& !setNode.hasBackgroundTarget()) {
						animation = new SolidTextFillAnimation(shape, setNode);
					} else if (!setNode.hasBackgroundTarget()) {
						if (fontWeightKey.equals(animatedProperty)) {
							animation = new BoldAnimation(shape, setNode);
						} else if (fontFamilyKey.equals(animatedProperty)) {
							animation = new FontFamilyAnimation(shape, setNode);
						} else if (textDecorationKey.equals(animatedProperty)) {
							animation = new UnderlineAnimation(shape, setNode);
						} else if (fontStyleKey.equals(animatedProperty)) {
							animation = new ItalicAnimation(shape, setNode);
						} else if (fontSizeKey.equals(animatedProperty)) {
							animation = new FontScaleAnimation(shape, setNode);
						}
					}
				}

				// Unrecognized names leave animation null and are dropped.
				if (animation != null) {
					applyAnimation((ShapeAnimation) animation, timingNode);
					animations.add(animation);
				}
			}
		} else if (timingNode instanceof Animate) {
			// Positions, sizes and rotation apply whatever the target; getRange() is not checked
			// here.
			Animate animNode = (Animate) timingNode;
			Iterator propertyIterator = cBhvrNode.getAttributeNames().iterator();

			while (propertyIterator.hasNext()) {
				String animatedProperty = ((String) propertyIterator.next()).toLowerCase();
				ShapeAnimation animation;

				if ("ppt_y".equals(animatedProperty)) {
					animation = new PositionYAnimation(shape, animNode);
				} else if ("ppt_x".equals(animatedProperty)) {
					animation = new PositionXAnimation(shape, animNode);
				} else if ("ppt_w".equals(animatedProperty)) {
					animation = new WidthAnimation(shape, animNode);
				} else if ("ppt_h".equals(animatedProperty)) {
					animation = new HeightAnimation(shape, animNode);
				} else if ("style.rotation".equals(animatedProperty)) {
					animation = new FloatAnimation(shape, animNode);
				} else if (!animNode.hasBackgroundTarget()) {
					if (fontSizeKey.equals(animatedProperty)) {
						animation = new FontSizeAnimation(shape, animNode);
					} else if (fontWeightKey.equals(animatedProperty)) {
						animation = new TextAnimation(shape, animNode);
					} else {
						animation = null;
					}
				} else {
					animation = null;
				}

				if (animation != null) {
					applyAnimation(animation, timingNode);
					animations.add(animation);
				}
			}
		} else {
			Iterator propertyIterator;
			ShapeAnimation animation;
			if (timingNode instanceof AnimateColorBehavior) {
				AnimateColorBehavior colorNode = (AnimateColorBehavior) timingNode;
				propertyIterator = cBhvrNode.getAttributeNames().iterator();

				while (propertyIterator.hasNext()) {
					String animatedProperty = ((String) propertyIterator.next()).toLowerCase();
					animation = null;

					// A null or any other color space takes the RGB branch.
					if ("hsl".equals(colorNode.getClrSpc())) {
						if (colorNode.getRange() == null) {
							if ("fillcolor".equals(animatedProperty)) {
								animation = new ShapeHslFillAnimation(shape, colorNode);
							} else if ("stroke.color".equals(animatedProperty)) {
								animation = new LineHslFillAnimation(shape, colorNode);
							}
						}

						// Text color is a fallback, tried only when no fill or line animation was
						// made for this name.
						if (((ShapeAnimation) animation == null) && "style.color".equals(animatedProperty)
								&& (shape.getParagraphs() != null) && (shape.getParagraphs().size() != 0)
								&& (!colorNode.hasBackgroundTarget())) {
							animation = new HslTextFillAnimation(shape, colorNode);
						}
					} else {
						if (colorNode.getRange() == null) {
							if ("fillcolor".equals(animatedProperty)) {
								animation = new FillColorAnimation2(shape, colorNode);
							} else if ("stroke.color".equals(animatedProperty)) {
								animation = new LineColorAnimation(shape, colorNode);
							}
						}

						if (((ShapeAnimation) animation == null) && "style.color".equals(animatedProperty)
								&& (shape.getParagraphs() != null) && (shape.getParagraphs().size() != 0)
								&& (!colorNode.hasBackgroundTarget())) {
							animation = new RgbTextFillAnimation(shape, colorNode);
						}
					}

					if (animation != null) {
						applyAnimation(animation, timingNode);
						animations.add(animation);
					}
				}
			} else if (timingNode instanceof AnimateEffect) {
				AnimateEffect effectNode = (AnimateEffect) timingNode;
				Object effectObject;
				// Tested by substring in this order, first match winning, so "wipe(down)" gives
				// SlideGradientEffect; an unmatched filter adds nothing.
				if (effectNode.getFilter().contains("wipe")) {
					effectObject = new SlideGradientEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("wheel")) {
					effectObject = new SweepSegmentsEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("fade")) {
					effectObject = new FadeEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("box")) {
					effectObject = new SplitAnimation(shape, effectNode);
				} else if (effectNode.getFilter().contains("circle")) {
					effectObject = new CircleEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("diamond")) {
					effectObject = new DiamondEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("wedge")) {
					effectObject = new SweepWipeEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("plus")) {
					effectObject = new PlusEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("blinds")) {
					effectObject = new WipeAnimation(shape, effectNode);
				} else if (effectNode.getFilter().contains("checkerboard")) {
					effectObject = new CheckerboardEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("barn")) {
					effectObject = new FadeGradientEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("dissolve")) {
					effectObject = new DissolveEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("randombar")) {
					effectObject = new RandomBarEffect(shape, effectNode);
				} else if (effectNode.getFilter().contains("slide")) {
					effectObject = new SlideEffect(shape, effectNode);
				} else {
					effectObject = null;
				}

				if (((ShapeAnimation) effectObject) != null) {
					applyAnimation((ShapeAnimation) effectObject, timingNode);
					animations.add(effectObject);
				}
			} else if (timingNode instanceof AnimateRotation) {
				// Rotation and scale nodes always add exactly one animation, without reading
				// attribute names.
				AnimateRotation rotationNode = (AnimateRotation) timingNode;
				RotationAnimation rotationAnimation = new RotationAnimation(shape, rotationNode);
				applyAnimation(rotationAnimation, timingNode);
				animations.add(rotationAnimation);
			} else if (timingNode instanceof AnimateScale) {
				AnimateScale scaleNode = (AnimateScale) timingNode;
				ScaleAnimation scaleAnimation = new ScaleAnimation(shape, scaleNode);
				applyAnimation(scaleAnimation, timingNode);
				animations.add(scaleAnimation);
			} else if (timingNode instanceof AnimateMotion) {
				AnimateMotion motionNode = (AnimateMotion) timingNode;
				propertyIterator = cBhvrNode.getAttributeNames().iterator();

				// At most three names are read; i is each name's list position, and a name other
				// than ppt_x or ppt_y still uses one up.
				for (int i = 0; propertyIterator.hasNext() && i <= 2; i++) {
					String animatedProperty = ((String) propertyIterator.next()).toLowerCase();
					MotionPath motionAnimation;
					if ("ppt_y".equals(animatedProperty)) {
						motionAnimation = new VerticalMotion(shape, motionNode, i);
					} else if ("ppt_x".equals(animatedProperty)) {
						motionAnimation = new HorizontalMotion(shape, motionNode, i);
					} else {
						motionAnimation = null;
					}

					if (motionAnimation != null) {
						applyAnimation(motionAnimation, timingNode);
						animations.add(motionAnimation);
					}
				}
			}
		}

		return animations;
	}

	/**
	 * Copies start delay, duration through setCurrentIndex, auto-reverse through setHoldFinal, and
	 * speed as spd / unitScale: a missing spd gives 100000 / 100000 = 1.0, spd 50000 gives 0.5.
	 */
	private static void applyAnimation(ShapeAnimation animation, AnimationBehavior timingNode) {
		animation.delay = timingNode.getStartDelay();
		animation.setCurrentIndex(timingNode.getDuration());
		animation.setHoldFinal(timingNode.isAutoRev());
		animation.speed = (float) (timingNode.getSpd() != null ? timingNode.getSpd().intValue() : AnimationUtils2.defaultValue)
				/ (float) AnimationUtils2.unitScale;
	}
}
