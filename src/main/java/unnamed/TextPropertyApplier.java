/*
 * Applies an animated text property to one run's properties at progress dot.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;

public interface TextPropertyApplier {

	public void applyToRun(CharacterRunProperties cnfg, float dot);
}
