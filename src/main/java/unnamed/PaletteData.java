package unnamed;

import java.util.List;

/**
 * The colours a workbook's palette record holds; the list is null when the record gives none.
 */
public final class PaletteData {
    public final List<PaletteColor> list;

    public PaletteData(List<PaletteColor> list) {
        this.list = list;
    }
}
