/*
 * Receives two FormatProperties values, passed as the old and the new paragraph style.
 */
package unnamed;

public interface Callback5 {
    void accept(FormatProperties oldParaStyle, FormatProperties newParaStyle);
}
