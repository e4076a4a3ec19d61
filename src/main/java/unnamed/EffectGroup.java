/*
 * A timing node that is either a container, passing start, update, isComplete and reset to its
 * child links, or a leaf driving a list of ShapeAnimation behaviors. For a leaf, start sets the
 * first visibility of the target shape or paragraphs and records them in the shared
 * completedNodes, so later groups on the same target skip that step. update waits out the
 * condition delays, marks the node in firedEvents, advances each behavior by the time since its
 * own delay, and restarts the group until repeatCount is reached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.Condition;
import org.apache.poi.xslf.usermodel.animation.ConditionsList;

public final class EffectGroup extends AnimationNode {

	/**
	 * Number of plays; -1 repeats without end, as checked in update.
	 */
	private int repeatCount = 1;
	private int presetClass = 0;
	private int presetSubtype = 0;
	private boolean presetReverse = false;
	private boolean started = false;
	private boolean finished = false;
	private int repeatIndex = 0;
	private ArrayList behaviors;
	private String presetType;
	/**
	 * When set, the computed duration is doubled and behaviors use hold-final step counting.
	 */
	private boolean cumulative;
	private Integer presetId;

	public EffectGroup(Integer nodeId, int presetClass, int presetSubtype, boolean presetReverse, String nodeType, ConditionsList conditions, int repeatCount,
			String presetType, boolean cumulative, Integer presetId) {
		super(nodeId, nodeType, conditions);
		behaviors = new ArrayList();
		this.presetClass = presetClass;
		this.presetSubtype = presetSubtype;
		this.presetReverse = presetReverse;
		behaviors = new ArrayList();
		this.repeatCount = repeatCount;
		this.presetType = presetType;
		this.cumulative = cumulative;
		this.presetId = presetId;
		finished = false;
		started = false;
	}

	/**
	 * Preset fields keep their defaults, so presetType is null and start shows the target rather
	 * than hiding it.
	 */
	public EffectGroup(final Integer nodeId, final String nodeType) {
		super(nodeId, nodeType, null);
		behaviors = new ArrayList();
		finished = false;
		started = false;
	}
	
	/**
	 * Stops and reconfigures, with this group's preset class, subtype and reverse flag, every
	 * behavior sharing the given delay, not only the caller.
	 */
	private void resetBehaviorsAt(int delay) {
		for(Iterator i = behaviors.iterator(); i.hasNext();) {
			ShapeAnimation anim = (ShapeAnimation)i.next();
			if(anim.delay == delay) {
				anim.stop();
				anim.setPhase(presetClass);
				anim.setStep(presetSubtype);
				anim.setReversed(presetReverse);
			}
		}	
	} 

	@Override
	public final void start() {
		boolean show = false;
		if (children.size() != 0) {
			for (Iterator i = children.iterator(); i.hasNext();) {
				ChildLink link = (ChildLink) i.next();
				link.child.start();
			}
		} else {
			finished = false;
			started = false;
			Frame frame = null;
			ArrayList paragraphIds = null;
			boolean byParagraph = false;
			// Each behavior is reset; frame, paragraph ids and byParagraph end up taken from the
			// last behavior, and stay null or false when there are none.
			for (Iterator iterator = behaviors.iterator(); iterator.hasNext();) {
				ShapeAnimation anim = (ShapeAnimation) iterator.next();
				anim.reset();
				frame = anim.getFrame();
				paragraphIds = anim.getParagraphIds();
				byParagraph = anim.byParagraph;
			}
			/*
			 * Nothing to do when there is no shape, or when the visibility of
			 * the shape (or of its animated paragraphs) has already been set.
			 */
			if (frame == null) {
				return;
			} else if (paragraphIds != null ? completedNodes.containsAll(paragraphIds) : completedNodes.contains(frame.getShapeId())) {
				return;
			}
			// An entrance hides its target first so the effect can reveal it; exit and other types
			// leave it shown.
			if ("entr".equals(presetType)) {
				show = false;
			} else if ("exit".equals(presetType)) {
				show = true;
			} else {
				show = true;
			}

			// Color animations set byParagraph, so for them, and for frames that are not
			// AbstractShape, only the whole draw item is toggled.
			if (byParagraph || !(frame instanceof AbstractShape) ) {
				frame.getDrawItem().setVisible(show);
				completedNodes.add(frame.getShapeId());
			} else {
				AbstractShape shape = (AbstractShape)frame;
				// Without paragraph ids the shape and each paragraph are set, and the shape id and
				// every paragraph uid go into the same completedNodes list.
				if(paragraphIds == null) {
					frame.getDrawItem().setVisible(show);
					completedNodes.add(frame.getShapeId());
					
					if(shape.getParagraphs() != null) {
						for(Paragraph paragraph : (List<Paragraph>) shape.getParagraphs()) {
							int uid = paragraph.uid;
							shape.getShapeDrawItem().setParagraphVisible(uid, show);
							completedNodes.add(uid);
						}
					}
				} else {
					for (Iterator iterator = paragraphIds.iterator(); iterator.hasNext();) {
						shape.getShapeDrawItem().setParagraphVisible((Integer) iterator.next(), show);
					} 
					completedNodes.addAll(paragraphIds);
				}				
			}
		}
	}

	public final void addBehaviors(ArrayList list) {
		behaviors.addAll(list);
	}

	@Override
	public final boolean isComplete() {
		// With no children and no behaviors both branches return true, so an empty group counts as
		// complete.
		if (children.size() != 0) {
			for (Iterator i = children.iterator(); i.hasNext();) {
				if (!((ChildLink) i.next()).child.isComplete()) {
					return false;
				}
			}
			return true;
		} else {
			//
			// An Effect Timing will only complete when all of the
			// EffectBehaviors
			// complete. Try and find one that is not complete and then
			// return false.
			for (Iterator i = behaviors.iterator(); i.hasNext();) {
				ShapeAnimation anim = (ShapeAnimation) i.next();
				if (!anim.isFinished()) {
					return false;
				}
			}
			return true;
		}
	}

	@Override
	public final boolean update(long time, int forced, float scaleFactor, float screenX) {
		boolean doPlay = true;
		// A condition delay later than the given time holds the group back unless forced is 1.
		if (conditions != null) {
			for (Iterator conditionIter = conditions.getConditions().iterator(); conditionIter.hasNext();) {
				Condition c = (Condition) conditionIter.next();
				if(c.getDelay() > time && forced != 1) {
					doPlay = false;
					break;
				}
			}
		}
		if (!doPlay) {
			return false;
		}
		// Times below are relative to the group's own start; time 1500 with a total delay of 500
		// gives actualTime 1000.
		long actualTime = time - (conditions == null ? 0 : conditions.getTotalDelay());
		// Recording the id lets conditionsMet in other nodes see onBegin triggers on this node.
		firedEvents.add(nodeId);

		if (finished) {
			/*
			 * We have finished as far as this node is concerned. All we can do
			 * is tell our parent that we are finished.
			 */
			return true;
		} else if (children.size() != 0) {
			//
			// If this Effect Timing Node has children then let them
			// prosecute the time update.
			Boolean isComplete = true;
			for (Iterator i = children.iterator(); i.hasNext();) {
				ChildLink link = (ChildLink) i.next();
				boolean childFinished = link.child.update(actualTime, forced, scaleFactor, screenX);
				isComplete = isComplete && childFinished;
			}
			return isComplete;
		} else {
			// Duration is the largest delay plus step count, the count doubled under hold-final;
			// delay 200, index 500 and holdFinal give 1200, and cumulative doubles that to 2400.
			int duration = 0;
			for (Iterator iterator = behaviors.iterator(); iterator.hasNext();) {
				ShapeAnimation anim = (ShapeAnimation) iterator.next();
				int stepCount = (anim.holdFinal ? 2 : 1);
				duration = Math.max(duration, anim.delay + (anim.getCurrentIndex() * stepCount));
			}
			duration = (cumulative ? duration * 2 : duration);
			// Each repeat shifts the clock back one duration so behaviors replay from zero.
			actualTime -= (repeatIndex * duration );
			if(forced == 1) {
				// Forcing jumps past the end so each started behavior is driven to its final
				// state.
				actualTime = duration + 1;
			}
			if (!started) {
				started = true;
				AppLog.verbose("TESTPOINT: animtion started id=[" + nodeId + "] presetID=[" + presetId + "] duration=[" + duration + "]");
			}
			int interval = 0;
			boolean holdFinal = false;
			for (Iterator iterator = behaviors.iterator(); iterator.hasNext();) {
				ShapeAnimation anim = (ShapeAnimation) iterator.next();
				interval = anim.delay;
				if(actualTime - interval >= 0) {
					if (anim.isActive()) {
						resetBehaviorsAt(interval);
					}
					int stepCount = anim.getCurrentIndex();
					if (stepCount == -1) {
						stepCount = 0;
					}
					holdFinal = anim.isHoldFinal() || cumulative;
					if (holdFinal) {
						stepCount *= 2;
					}
					// Past its span a behavior gets stepCount + 1 and lands at its end; delay 200,
					// step count 1000 and actualTime 1300 leave 100 over, so update receives 1001.
					if (actualTime - stepCount - interval > 0) { // animation complete
						if(!anim.isFinished()) {
							anim.update(stepCount + 1, holdFinal, scaleFactor, screenX); // use stepCount to run all animation to the end
						}
						continue;
					}
					if (!anim.isFinished()) {
						anim.update(actualTime - interval, holdFinal, scaleFactor, screenX); // time elapsed since the behavior's delay
					}
				}
			}
			// A forced pass marks the group finished, so later updates return true at the top.
			if (forced == 1) {
				AppLog.verbose("TESTPOINT: animation finished " + nodeId);
				finished = true;
				return true;
			} else if (isComplete()) {
				repeatIndex++;
				// With repeatCount 2 the second completion makes repeatIndex 2 and ends the group;
				// before that, completedNodes is cleared for every shape and start sets visibility
				// afresh.
				if (repeatCount != -1 && repeatCount <= repeatIndex) {
					AppLog.verbose("TESTPOINT: animation finished " + nodeId);
					return true;
				} else {
					completedNodes.clear();
					start();
					AppLog.verbose("TESTPOINT: repeat animation [" + repeatIndex + "] from {" + repeatCount + "}");
				}
			}
			return false;
		}
	}

	/**
	 * Checks whether the node is triggered by a click on the given frame.
	 */
	private static boolean isRightShape(AnimationNode node, Frame frame) {
		if (node.conditions != null && frame != null) {
			if (frame instanceof AbstractShape && !((AbstractShape) frame).getShapeDrawItem().isVisible()) {
				return false;
			}
			int shapeId = frame.getShapeId();
			for (Iterator iterator = node.conditions.getConditions().iterator(); iterator.hasNext();) {
				Condition condition = (Condition) iterator.next();
				if ("onClick".equals(condition.getEvt()) && condition.getTgtEl() != null
						&& condition.getTgtEl().getSpid() == shapeId) {
					return true;
				}
			}
			return false;
		}
		// Reached when conditions or frame is null: a node without conditions matches, one with
		// conditions but no frame does not.
		return node.conditions == null;
	}

	@Override
	public final boolean onClick(Frame frame, float scaleFactor, float screenX) {
		// Overwritten by each nested group asked; InteractiveSequence returns false once it has
		// taken the click.
		boolean isMainSequence = true;
		boolean found = false;
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			ChildLink link = (ChildLink) iterator.next();
			if (link.child instanceof EffectGroup) {
				isMainSequence = link.child.onClick(frame, scaleFactor, screenX);
			} else if (link.child instanceof InteractiveSequence) {
				// Only a non-main sequence whose onClick trigger targets this shape id takes the
				// click here.
				boolean isRightShape = isRightShape(link.child, frame);
				if (isRightShape && !link.child.isMainSequence()) {
					link.child.onClick(frame, scaleFactor, screenX);
					isMainSequence = false;
					found = true;	
				}
			}
		}
		if (!found) {
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				ChildLink link = (ChildLink) iterator.next();
				if (link.child instanceof InteractiveSequence) {
					if (link.child.isMainSequence()) {
						isMainSequence = link.child.onClick(frame, scaleFactor, screenX);
						break;
					}
				}
			}
		}
		return isMainSequence;
	}

	@Override
	public final void reset() {
		// Only the repeat counter and children are reset; behaviors are reset by start.
		repeatIndex = 0;
		for (Iterator i = children.iterator(); i.hasNext();) {
			((ChildLink) i.next()).child.reset();
		}
	}
}
