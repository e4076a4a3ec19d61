/*
 * Pairs a child node with a state that InteractiveSequence moves from 0 to 3.
 */
package unnamed;

public final class ChildLink {

	private AnimationNode parent;
	public AnimationNode child;
	public int state;

	public ChildLink(AnimationNode parent, AnimationNode child) {
		this.parent = parent;
		this.child = child;
		state = 0;
	}

}
