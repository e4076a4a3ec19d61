/*
 * Describes one tab stop: a position, a leader string and a kind value that the boolean tests
 * match as exact strings.
 */
package org.apache.poi.commonxml.model;

public class Tab extends XPOIStubObject
{
	private static final long serialVersionUID = 1342422236L;
	private int positionTw;
	private String leader;
	private String value;
	
	public Tab() {}
	public Tab(String value, int position)
	{
		this.value = value;
		this.positionTw = position;
	}
	
	public final int getPositionTw() { return positionTw; }
	public final String getLeader() { return leader; }
	public final void setPositionTw(int positionTw) {
		this.positionTw = positionTw;
	}
	public final void setLeader(String leader) { this.leader = leader; }
	/**
	 * Each of these tests compares the stored value exactly and case-sensitively, so a null or
	 * unrecognized value makes all five return false.
	 */
	public final boolean isLeft() {
		return "left".equals(this.value);
	}
	public final String getValue() { return value; }
	public final void setValue(String value) {
		this.value = value;
	}
	public final boolean isRight() {
		return "right".equals(this.value);
	}
	public final boolean isCenter() {
		return "center".equals(this.value);
	}
	public final boolean isDecimal() {
		return "decimal".equals(this.value);
	}
	public final boolean isClear() {
		return "clear".equals(this.value);
	}
}
