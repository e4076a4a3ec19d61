/*
 * Immutable pair of an alias font name and the standard font name used in its place.
 */
package unnamed;

/**
 * A font name often used in PDF files and the standard font that stands for it.
 */
final class FontAlias {
    final String name;
    final String standardName;

    FontAlias(String name, String standardName) {
        this.name = name;
        this.standardName = standardName;
    }
}
