/*
 * Abstract paragraph source backed by a list of integer keys into StoreInstance.instance, serving
 * those paragraphs as blocks for parsing and saving. It iterates over itself, and its numbering,
 * hyperlink and block-store lookups return null. Saving hands this object to a DocumentTask or an
 * XmlPartWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.SummaryInformation;
import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XParagraph;

public abstract class ParagraphList implements PackageSaver,
		ParseContext2, Iterator {
	protected transient PackageContext model;
	protected transient DocumentReader editorState;
	private StyleSheet2 paragraphProps;
	private FieldMarkTracker characterProps;
	private DocumentOutput tableProps;
	private SectionList numberingProps;
	/**
	 * Each entry is a key into StoreInstance.instance, not a paragraph; position i holds the key
	 * for block i.
	 */
	protected ArrayList paragraphIndices;
	protected int iterIndex;
	/**
	 * Raised and lowered by changeDepth; a value above zero means nested.
	 */
	private byte nestingDepth;

	public ParagraphList() {
		paragraphProps = new StyleSheet2();
		characterProps = new FieldMarkTracker();
		tableProps = new DocumentOutput();
		numberingProps = new SectionList();
		paragraphIndices = new ArrayList();
	}

	@Override
	public final byte getDepth() {
		return nestingDepth;
	}

	@Override
	public final int getBlockCount() {
		return paragraphIndices.size();
	}

	@Override
	public final PackageItem getPackagePart() {
		// Needs editorState and its document to be set.
		return editorState.document.getPackagePart();
	}

	@Override
	public final PackageContext getConfig() {
		return model;
	}

	@Override
	public final BlockStore getBlockStore() {
		return null;
	}

	@Override
	public final StyleSheet2 getStyleSheet() {
		return paragraphProps;
	}

	@Override
	public final FieldMarkTracker getFieldTracker() {
		return characterProps;
	}

	@Override
	public final AbstractNumbering getAbstractNumbering(Integer obj) {
		return null;
	}

	@Override
	public final Numbering getNumbering(Integer obj) {
		return null;
	}

	@Override
	public final XPOIBlock getBlock(int index) {
		return getParagraph(index);
	}

	@Override
	public final int mapIndex(int index) {
		// Returns the store key held at the given position.
		return ((Integer) paragraphIndices.get(index)).intValue();
	}

	@Override
	public final Object getCachedObject(int index) {
		return getParagraph(index);
	}

	@Override
	public final ItemList getHyperLinks() {
		return null;
	}

	public final XParagraph getParagraph(int index) {
		// Looks up the key at index, then the store entry for that key; an index outside the list
		// throws.
		return (XParagraph) StoreInstance.instance
				.get(Integer.valueOf(((Integer) paragraphIndices.get(index))
						.intValue()));
	}

	@Override
	public final void addBlock(int i) {
	}

	@Override
	public final void putAbstractNumbering(Integer obj,
			AbstractNumbering abstractnumbering) {
	}

	@Override
	public final void putNumbering(Integer obj, Numbering numbering) {
	}

	
	/**
	 * obj must be a DocumentTask, which then processes this list.
	 */
	@Override
	public final void save(Object obj) throws IOException {
		((DocumentTask) obj).processDocument(this);
	}

	/**
	 * obj must be an XmlPartWriter, which writes this list to outputstream.
	 */
	@Override
	public final void save(Object obj, OutputStream outputstream)
			throws IOException {
		((XmlPartWriter) obj).write(this, outputstream);
	}

	@Override
	public final void setSummaryInfo(SummaryInformation summaryinformation) {
		
	}	 

	@Override
	public final void changeDepth(boolean flag) {
		// The byte counter wraps: one increment past 127 gives -128, at which point isNested
		// reports false.
		if (flag) {
			nestingDepth++;
		} else {
			nestingDepth--;
		}
	}

	@Override
	public final boolean isNested() {
		return nestingDepth > 0;
	}

	public final void addParagraphIndex(int i) {
		paragraphIndices.add(Integer.valueOf(i));
	}

	@Override
	public final void setTrackingChanges(boolean flag) {
	}

	@Override
	public boolean hasNext() {
		return iterIndex < paragraphIndices.size();
	}

	@Override
	public Iterator iterator() {
		// The list is its own iterator, so calling iterator restarts any traversal already in
		// progress.
		iterIndex = 0;
		return this;
	}

	@Override
	public Object next() {
		XParagraph p = null;
		// Past the end, next returns null instead of throwing.
		if(this.hasNext()) {
			p = getParagraph(iterIndex);
			iterIndex++;
		}
		
		return p;
	}

	@Override
	public void remove() {
		
	}

}
