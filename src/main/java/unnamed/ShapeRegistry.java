package unnamed;

/**
 * The registry EscherShapeFactory keeps a field of (its field {@code registry}, carried over with
 * the .ppt shape building from EscherShapeUtils); no code reads or fills it.
 */
public final class ShapeRegistry {
}
