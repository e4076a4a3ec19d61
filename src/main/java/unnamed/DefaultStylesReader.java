/*
 * Sets up the element handlers for a style definitions part. The constructor first installs the
 * shared run, paragraph and table handlers from StyleRegistry, then adds the style-level ones: the
 * style and docDefaults containers, numbering references, table property groups and tabs. Handlers
 * are matched by namespace plus local name.
 */
package unnamed;

import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor;
import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor.Methods;

public final class DefaultStylesReader extends StyleRegistry {
    public DefaultStylesReader() {
        // The shared handlers are registered before any of the style-level handlers below.
        this.registerStyleProcessors();
        this.registerHandler(new StyleHandler());
        this.registerHandler(new DocDefaultsHandler());
        // uiPriority, basedOn, name and link each copy their val attribute onto the current style
        // through the named reflective setter.
        this.registerHandler(new XPOIFillReflectProcessor(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uiPriority"), Methods.setUiPriority, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "basedOn"), Methods.setBasedOn, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name"), Methods.setName, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "link"), Methods.setLink, "val"));
        // qFormat is an on/off element, so it uses the boolean handler instead of reading an
        // attribute.
        this.registerHandler(new BooleanPropertyHandler(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "qFormat"), Methods.setQFormat));
        this.registerHandler(new ListLevelStyleHandler());
        this.registerHandler(new NumIdStyleHandler());
        this.registerHandler(new NumPrStyleReader());
        this.registerHandler(new TablePropertiesHandler());
        this.registerHandler(new TableStylePropertiesHandler());
        this.registerHandler(new TableCellPropertiesHandler());
        this.registerHandler(new TableRowPropertiesHandler());
        this.registerHandler(new TabHandler());
    }
}
