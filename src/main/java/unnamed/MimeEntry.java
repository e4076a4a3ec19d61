/*
 * Holds one MIME type's lowercase extensions, split from a comma list in registration order, plus
 * its icon resource id.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

final class MimeEntry {

	final Set extensions;
	final int iconId;

	MimeEntry(String extension, int iconId) {
		extensions = new LinkedHashSet();
		if (extension != null)
			extensions.addAll(Arrays.asList(extension.toLowerCase().split(",")));
		this.iconId = iconId;
	}
}
