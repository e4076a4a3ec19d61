/*
 * Base for a labelled choice whose apply performs its effect; getLabels copies the labels in array
 * order, and an empty array gives an empty array.
 */
package unnamed;

public abstract class SelectorChoice {
	
	String label;
	public SelectorChoice(String label_) {
		this.label = label_;
	}
	
	public static String[] getLabels(SelectorChoice[] mChoices) {
		final String[] mLabels = new String[mChoices.length];
		for (int i = 0; i < mChoices.length; i++) {
			mLabels[i] = mChoices[i].label;
		}
		return mLabels;
	}
	
	public abstract void apply();
}
