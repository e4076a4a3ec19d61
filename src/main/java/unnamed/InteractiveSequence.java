/*
 * Plays its child blocks one after another, each ChildLink moving from state 0 waiting to 1
 * playing, then 2 when it finishes on its own or 3 when a forced update ends it. Only the main
 * sequence sets its clock in start; others stay idle until a click forces an update.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.ConditionsList;

public final class InteractiveSequence extends AnimationNode {
	private Long startTime = null;

	public InteractiveSequence(final Integer nodeId, final String nodeType, final ConditionsList conditions) {
		super(nodeId, nodeType, conditions);
	}

	/**
	 * True when no link is waiting or playing, including when there are no links.
	 */
	private boolean allChildrenDone() {
		boolean result = true;
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			ChildLink link = (ChildLink) iterator.next();
			if (link.state == 1 || link.state == 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	public final void start() {
		if (isMainSequence()) {
			startTime = AnimationClock.elapsedMillis();
		}
		for (Iterator i = children.iterator(); i.hasNext();) {
			ChildLink link = (ChildLink) i.next();
			link.child.start();
		}
	}

	@Override
	public final boolean isComplete() {
		return !isMainSequence() ? true : allChildrenDone();
	}

	@Override
	public final boolean update(long time, int forced, float scaleFactor, float screenX) {
		// Not started and not forced is reported as done.
		if (startTime == null && forced != 1) {
			return true;
		}
		firedEvents.add(nodeId);
		// Ended links are passed over, and only the first link still waiting or playing is handled
		// per call.
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			ChildLink link = (ChildLink) iterator.next();
			if (link.state == 3) {
				continue;
			} else if (link.state == 1 && forced == 1) {
				// A click during playback jumps the block to its end, marks it skipped and starts
				// the next one on a fresh clock.
				link.child.update(-1, forced, scaleFactor, screenX);
				link.state = 3;
				if (iterator.hasNext()) {
					ChildLink nextLink = (ChildLink) iterator.next();
					nextLink.state = 1;
					startTime = AnimationClock.elapsedMillis();
				}
				return false;
			} else if (link.state == 1) {
				boolean isFinished = link.child.update(time - startTime, forced, scaleFactor, screenX);
				if (isFinished) {
					AppLog.verbose("TESTPOINT: animation block is finished " + link.child.nodeId);
					link.state = 2;
				}
				return isFinished;
			} else if (link.state == 0 && forced == 1) {
				link.state = 1;
				startTime = AnimationClock.elapsedMillis();
				return false;
			} else if (link.state == 0) {
				// A waiting block starts only once its conditions are met; until then the sequence
				// reports true.
				if (link.child.conditionsMet()) {
					link.state = 1;
					startTime = AnimationClock.elapsedMillis();
					return false;
				}
				return true;
			}
		}
		return true;
	}

	@Override
	public final boolean onClick(Frame frame, float scaleFactor, float screenX) {
		boolean isMainSequence = true;
		if (isMainSequence() && allChildrenDone()) {
			return isMainSequence;
		}
		// A finished non-main sequence is rearmed so the next click replays every block.
		if (!isMainSequence() && allChildrenDone()) {
			for (Iterator i = children.iterator(); i.hasNext();) {
				ChildLink link = (ChildLink) i.next();
				link.state = 0;
				link.child.clearCompleted();
				link.child.start();
				link.child.reset();
			}
			startTime = null;
		}
		update(-1, 1, scaleFactor, screenX);
		return false;
	}

	@Override
	public final void reset() {
		for (Iterator i = children.iterator(); i.hasNext();) {
			((ChildLink) i.next()).child.reset();
		}
	}
}
