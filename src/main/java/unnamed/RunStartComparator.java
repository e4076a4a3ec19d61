/*
 * Orders character runs by ascending start offset by subtracting startAt values; a run starting at
 * 3 sorts before one starting at 10.
 */
package unnamed;

import java.util.Comparator;

import org.apache.poi.xwpf.usermodel.XCharacterRun;

public final class RunStartComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		XCharacterRun run1 = (XCharacterRun) obj;
		XCharacterRun run2 = (XCharacterRun) obj1;
		return run1.startAt - run2.startAt;
	}
}
