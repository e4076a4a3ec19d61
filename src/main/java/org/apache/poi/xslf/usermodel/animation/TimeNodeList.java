/*
 * Keeps the ordered render-target children of a time-node list and runs whole-list operations over
 * them: timing queries, cloning or removing a shape's tagged animations, text-range shifts,
 * node-type assignment and building render groups. Each node's tags map an integer spid to a list
 * of group ids, and these decide which nodes an operation touches. Cloning and removal build a new
 * list and swap it in after the loop, so the index walk over the old list is never disturbed.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Presentation;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AnimationUtils2;
import unnamed.EffectGroup;
import unnamed.InteractiveSequence;
import unnamed.RenderTarget;
import unnamed.RenderTargetExt;
import unnamed.ShapeAnimationFactory;

/**
 * Wrapper for tnLst
 */
public class TimeNodeList extends AnimationNode {
	private ArrayList<RenderTarget> animationTimeNodes;

	public TimeNodeList(XmlPullParser xpp) {
		super(xpp);
		this.animationTimeNodes = new ArrayList<>();
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if(child instanceof RenderTarget) {
			animationTimeNodes.add((RenderTarget) child);
		}
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		ArrayList al = new ArrayList();
		for (RenderTarget node : animationTimeNodes) {
			al.add(node);
		}
		return al;
	}

	/**
	 * Looks only at the first node. It returns that node's group id when it is an
	 * AnimationSequence; otherwise, or for an empty list, it returns null.
	 */
	public final Integer getGroupId(){
		Iterator<RenderTarget> it = animationTimeNodes.iterator();
		if(!it.hasNext()){
			return null;
		}
		RenderTarget nd = it.next();
		return nd instanceof AnimationSequence ?
				((AnimationSequence) nd).getGroupId() :
				null;
	}

	public final int getLatestEnd(){
		// m starts at 0, so an empty list or nodes of other types give 0; e.g. a sequence with
		// delay 500 and duration 1000 and a behavior with delay 0 and duration 2000 give 2000.
		int m = 0;
		for(int i = 0; i < animationTimeNodes.size(); i++){
			RenderTarget rd = animationTimeNodes.get(i);
			int a = 0;
			if(rd instanceof AnimationSequence){
				a = (((AnimationSequence) rd).getDuration() +
						((AnimationSequence) rd).getStartDelay());
			}else if(rd instanceof AnimationBehavior){
				a = (((AnimationBehavior) rd).getDuration() +
						((AnimationBehavior) rd).getStartDelay());
			}
			m = m < a ? a : m;
		}
		return m;
	}

	/**
	 * An AnimationSequence tagged with grpId under spid either recurses, if it has children, or
	 * gets c clones. Clone j, for j = 0 to c - 1, gets shiftTextRanges(spid, grpId, grpId + j,
	 * defaultCount) and a new id. Nodes that are neither AnimationSequence nor RenderTargetExt
	 * throw IllegalStateException.
	 */
	public final void cloneParagraphAnimations(int spid, int grpId, int c){
		ArrayList<RenderTarget> nodes1 = new ArrayList<>();
		for (int i = 0; i < animationTimeNodes.size(); i++) {
			RenderTarget node = animationTimeNodes.get(i);

			// The original goes in first, so its clones land right after it; e.g. c = 2 with only
			// A matching turns [A, B] into [A, A', A'', B].
			nodes1.add(node);
			if(!(node instanceof AnimationSequence) &&
				!(node instanceof RenderTargetExt)){
				throw new IllegalStateException("Something gone wrong. We could " +
						"remove only AnimationSequence but got " + node.getClass());
			}else{
				HashMap tag = node.getTags();
				ArrayList a = (ArrayList) tag.get(spid);
				if(a != null && a.contains(grpId)){
					if(!(node instanceof RenderTargetExt)) {
						AnimationSequence ref1 = (AnimationSequence) node;
						if (ref1.hasChildren()) {
							ref1.cloneParagraphAnimations(spid, grpId, c);
						} else {
							for (int j = 0; j < c; j++) {
								AnimationSequence ref2 = (AnimationSequence) ref1.clone();
								ref2.shiftTextRanges(spid, grpId, grpId + j, AnimationUtils2.defaultCount);
								ref2.setId(Presentation.nextSlideId());
								nodes1.add(ref2);
							}
						}
					}
				}
			}
		}
		animationTimeNodes = nodes1;
	}

	public final void shiftTextRanges(int spid, int start, int end, int diff){
		for (RenderTarget node : animationTimeNodes) {
			node.shiftTextRanges(spid, start, end, diff);
		}
	}
	
	public final int getNodeCount(){return animationTimeNodes.size();}
	
	/**
	 * Smallest getStartDelay() among sequences that have no entry for spid, or -1 if there are none. Other
	 * node types are skipped.
	 */
	private int getEarliestStartWithout(int spid) {
		// k = -1 means no match yet; the first match replaces it, and after that only smaller
		// delays do; e.g. delays 300, 100, 200 give 100.
		int k = -1;
		for(RenderTarget node : animationTimeNodes){
			if(!(node instanceof AnimationSequence)){
				continue;
			}
			AnimationSequence anim = (AnimationSequence) node;
			if(!anim.getTags().containsKey(spid)){
				k = k <= anim.getStartDelay() ?
						(k == -1 ?
								anim.getStartDelay() :
								k) :
						anim.getStartDelay();
			}
		}
		return k;
	}

	/**
	 * A node is affected when its tags hold spid and, if group_merges is non-null, its list for
	 * spid shares a group id with group_merges. Unaffected nodes are kept unchanged, and affected
	 * RenderTargetExt nodes are dropped.
	 */
	public final void removeShapeAnimations(int spid, ArrayList group_merges, BuildList bl){
		ArrayList<RenderTarget> newAnimTn = new ArrayList<>();
		for (int i = 0; i < animationTimeNodes.size(); i++) {
			RenderTarget node = animationTimeNodes.get(i);
			if(!(node instanceof AnimationSequence) &&
					!(node instanceof RenderTargetExt)){
				throw new IllegalStateException("Something gone wrong. We could " +
						"remove only AnimationSequence but got " + node.getClass());
			}else{
				HashMap tag = node.getTags();
				ArrayList a = (ArrayList) tag.get(spid);
				boolean contains = false;
				if(group_merges != null && a != null){
					for(Object o : group_merges){
						if(a.contains(o)){
							contains = true;
							break;
						}
					}
				}
				if(tag.containsKey(spid) &&
						(group_merges == null || contains)){
					if(node instanceof RenderTargetExt){
						continue;
					}
					AnimationSequence ref1 = (AnimationSequence) node;
					if(ref1.hasChildren()){
						// A getStartDelay() of -1 means the sequence is removed entirely when it becomes
						// empty, and its id goes back to the build list.
						if(ref1.getStartDelay() == -1){
							// The group id is read before removal, so it can still clear the
							// build-list entry if the sequence ends up empty.
							Integer d = ref1.getGroupId();
							ref1.removeShapeAnimations(spid, group_merges, bl);
							if(ref1.hasChildren()){
								newAnimTn.add(node);
							}else{
								if(bl != null){
									if(d != null){
										bl.removeBySpidAndGrpId(spid, d.intValue());
									}
								}
							}
						}else{
							// For example, a duration that shrinks from 3000 to 1000 moves each
							// later node 2000 earlier, clamped at 0.
							int duration = ref1.getDuration();
							ref1.removeShapeAnimations(spid, group_merges, bl);

							int alpha = ref1.hasChildren() ?
									ref1.getDuration() :
									0;
							// shift the start of every following node by the change in duration
							for(int j = i + 1; j < animationTimeNodes.size(); j++){
								RenderTarget nd = animationTimeNodes.get(j);
								nd.setStartDelay(Math.max(0, nd.getStartDelay() + alpha - duration));
							}
							if(ref1.hasChildren()){
								newAnimTn.add(node);
							}
						}
					}else{
						// An affected childless sequence is dropped. If its delay equals
						// getEarliestStartWithout(-1), every node's delay is reduced by k; e.g.
						// values of 0 and 500 reduce every delay by 500.
						if(ref1.getStartDelay() == getEarliestStartWithout(-1)){
							int earliest = getEarliestStartWithout(-1);
							int k = getEarliestStartWithout(spid) - earliest;
							for(int j = 0; j < animationTimeNodes.size(); j++){
								RenderTarget seq = animationTimeNodes.get(j);
								seq.setStartDelay(seq.getStartDelay() - k);
							}
						}
					}
				}else{
					newAnimTn.add(node);
				}
			}
		}
		animationTimeNodes = newAnimTn;
	}

	public final boolean startsWithSequence(){
		Iterator<RenderTarget> it = animationTimeNodes.iterator();
		return it.hasNext() && it.next() instanceof AnimationSequence;
	}

	/**
	 * A leaf sequence's type depends on its position. Index 0 becomes clickEffect on a single
	 * slide and afterEffect otherwise, and later indexes become withEffect. Nested
	 * SequenceTimeNodes recurse with (true, true). Other sequences with children count as
	 * single-slide only when is_single_slide holds and they are first or click_all is set.
	 */
	public final void setNodeTypes(boolean is_single_slide, boolean click_all){
		for(int i = 0; i < animationTimeNodes.size(); i++){
			if(animationTimeNodes.get(i) instanceof AnimationSequence){
				AnimationSequence anim = (AnimationSequence) animationTimeNodes.get(i);
				if(!anim.hasChildren()) {
					if(is_single_slide && i == 0){
						anim.cTn.setNodeType("clickEffect");
					}else if(!is_single_slide && i == 0){
						anim.cTn.setNodeType("afterEffect");
					}else{
						anim.cTn.setNodeType("withEffect");
					}
				}else if(anim instanceof SequenceTimeNode){
					anim.setNodeTypes(true, true);
				}else{
					anim.setNodeTypes(is_single_slide && (i == 0 || click_all), false);
				}
			}
		}
	}

	/**
	 * Behaviors become animations added to effectGroup, which must then be an EffectGroup.
	 * Parallel nodes become a new EffectGroup child and sequence nodes a new InteractiveSequence
	 * child, and each is filled recursively. Other node types are skipped.
	 */
	public final void applyTo(ShapeTree tree, unnamed.AnimationNode effectGroup){
		for (RenderTarget target : animationTimeNodes) {
			if(target instanceof AnimationBehavior){
				EffectGroup ref_eg = (EffectGroup) effectGroup;
				AnimationBehavior anim_b = (AnimationBehavior) target;
				ref_eg.addBehaviors(ShapeAnimationFactory.createAnimations(
						anim_b, tree));
			}else if(target instanceof ParallelTimeNode){
				ParallelTimeNode p_tn = (ParallelTimeNode) target;
				p_tn.getStartDelay();
				Iteration iterate = p_tn.getIteration();
				int type = 0, interval = 0;
				boolean isPercentageBased = false;
				// Without an iteration, type and interval stay 0 and the percentage flag stays
				// false.
				if(iterate != null){
					type = iterate.getType();
					interval = iterate.getTimeDuration();
					isPercentageBased = iterate.isTimeFlagged();
				}
				boolean autoRev = p_tn.isAutoRev();
				String nodeType = p_tn.getNodeType();
				Integer id = p_tn.getId();
				Integer repeatCount = p_tn.getRepeatCount();
				// A missing repeat count defaults to 1.
				if(repeatCount == null){
					repeatCount = 1;
				}
				String presetClass = p_tn.getPresetClass();
				Integer presetId = p_tn.getPresetId();
				ConditionsList conditions = p_tn.getConditions();

				EffectGroup effect = new EffectGroup(id, type, interval,
						isPercentageBased, nodeType, conditions, repeatCount, presetClass, autoRev, presetId);
				effectGroup.addChild(effect);
				p_tn.applyTo(tree, effect);
			}else if(target instanceof SequenceTimeNode){
				SequenceTimeNode seq_tn = (SequenceTimeNode) target;
				String nodeType = seq_tn.getNodeType();
				Integer id = seq_tn.getId();
				ConditionsList conditions = seq_tn.getConditions();
				InteractiveSequence seq = new InteractiveSequence(id, nodeType, conditions);
				effectGroup.addChild(seq);
				seq_tn.applyTo(tree, seq);
			}
		}
	}

	// Merges the tag lists of all child nodes by key.
	public final HashMap getTags(){
		// A spid found in several nodes gets their lists concatenated in node order, duplicates
		// kept; e.g. {5: [1]} and {5: [2], 7: [3]} give {5: [1, 2], 7: [3]}. A spid found once
		// maps to that node's own list.
		HashMap tags = new HashMap();
		new HashMap();
		for (RenderTarget node : animationTimeNodes) {
			HashMap nodeTags = node.getTags();
			for (Integer key : (Set<Integer>) nodeTags.keySet()) {
				int spid = key;
				if(tags.containsKey(spid)){
					ArrayList merged = new ArrayList((Collection) tags.get(spid));
					merged.addAll((Collection) nodeTags.get(Integer.valueOf(spid)));
					tags.put(spid, merged);
					continue;
				}
				tags.put(spid, nodeTags.get(spid));
			}
		}
		return tags;
	}

	@Override
	protected final void onCloned() {
		// A clone starts with an empty list instead of sharing the source's nodes.
		animationTimeNodes = new ArrayList<>();
	}
}
