/*
 * Abstract node of an animation timing tree, extended by EffectGroup and InteractiveSequence,
 * whose start, update, onClick and reset calls pass down through children wrapped in ChildLink
 * records. The two static collections are shared by every node: update adds node ids to
 * firedEvents, and EffectGroup.start records shape ids and paragraph uids in completedNodes once
 * it has set their visibility.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Condition;
import org.apache.poi.xslf.usermodel.animation.ConditionsList;

public abstract class AnimationNode {

	public static Set firedEvents = new HashSet();
	protected static ArrayList completedNodes = new ArrayList();
	protected Integer nodeId;
	private String nodeType;
	ConditionsList conditions;
	protected ArrayList children;

	public AnimationNode(Integer nodeId, String nodeType, ConditionsList conditions) {
		this.nodeId = nodeId;
		this.nodeType = nodeType;
		this.conditions = conditions;
		children = new ArrayList();
	}
	
	public static void clearCompleted() {
		completedNodes.clear();
	}

	public static void clearFired() {
		firedEvents.clear();
	}

	public final ArrayList getChildren() {
		return children;
	}

	public abstract void start();

	/**
	 * The child is wrapped in a ChildLink in state 0, so children holds links rather than nodes.
	 */
	public final void addChild(AnimationNode node) {
		ChildLink l = new ChildLink(this, node);
		children.add(l);
	}

	public abstract boolean isComplete();

	public abstract boolean update(long time, int forced, final float scaleFactor, final float screenX);

	public abstract boolean onClick(Frame frame, float scaleFactor, float screenX);

	public abstract void reset();

	public final boolean isMainSequence() {
		return "mainSeq".equals(nodeType);
	}

	/**
	 * True when there are no conditions. Otherwise an onBegin condition whose trigger id is in
	 * firedEvents returns true at once, and failing that the result is false if any condition has
	 * delay -1. Example: conditions [delay -1, onBegin 5] give true only after node 5 has updated.
	 */
	protected final boolean conditionsMet() {
		boolean isChecked = true;
		if (conditions != null) {
			boolean isShown = false;
			for (Iterator i = conditions.getConditions().iterator(); i.hasNext();) {
				Condition condition = (Condition) i.next();
				if (condition.getDelay() == -1) {
					isShown = true;
				} else if (condition.getEvt() != null) {
					if ("onBegin".equals(condition.getEvt())) {
						int trigerID = Integer.parseInt(condition.getTn().getVal());
						if (firedEvents.contains(trigerID)) {
							return isChecked;
						}
					}
				}
			}
			isChecked = !isShown;
		}
		return isChecked;
	}
}
