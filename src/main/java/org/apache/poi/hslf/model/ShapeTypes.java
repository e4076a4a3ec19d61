/*
 * Maps between .ppt shape type numbers and DrawingML preset names through one array indexed by
 * type number, with 201 entries covering types 0 to 200. Each name's position in the array is its
 * type number, for example "ellipse" at 3 and "sun" at 183, so inserting or removing an entry
 * shifts every later type. getPresetName looks a name up by index, and getShapeType scans the same
 * array for a name, so the two directions agree. Types whose slot holds null have no preset and
 * cannot round-trip: getShapeType gives 1 for them.
 */
package org.apache.poi.hslf.model;

/**
 * The preset shape types of a .ppt drawing (the shape record's instance, MS-ODRAW MSOSPT) and
 * the DrawingML presets that draw them, for the types both formats have.
 */
public final class ShapeTypes
{
    /** The preset name of each shape type, by type number; null where DrawingML has none. */
    private static final String[] PRESETS = {
        null, "rect", "roundRect", "ellipse", "diamond", "triangle",
        "rtTriangle", "parallelogram", "trapezoid", "hexagon", "octagon", "plus",
        "star5", "rightArrow", null, "homePlate", "cube", null,
        null, "arc", "line", "plaque", "can", "donut",
        null, null, null, null, null, null,
        null, null, "straightConnector1", "bentConnector2", "bentConnector3", "bentConnector4",
        "bentConnector5", "curvedConnector2", "curvedConnector3", "curvedConnector4", "curvedConnector5", "callout1",
        "callout2", "callout3", "accentCallout1", "accentCallout2", "accentCallout3", "borderCallout1",
        "borderCallout2", "borderCallout3", "accentBorderCallout1", "accentBorderCallout2", "accentBorderCallout3", "ribbon",
        "ribbon2", "chevron", "pentagon", "noSmoking", "star8", "star16",
        "star32", "wedgeRectCallout", "wedgeRoundRectCallout", "wedgeEllipseCallout", "wave", "foldedCorner",
        "leftArrow", "downArrow", "upArrow", "leftRightArrow", "upDownArrow", "irregularSeal1",
        "irregularSeal2", "lightningBolt", "heart", null, "quadArrow", "leftArrowCallout",
        "rightArrowCallout", "upArrowCallout", "downArrowCallout", "leftRightArrowCallout", "upDownArrowCallout", "quadArrowCallout",
        "bevel", "leftBracket", "rightBracket", "leftBrace", "rightBrace", "leftUpArrow",
        "bentUpArrow", "bentArrow", "star24", "stripedRightArrow", "notchedRightArrow", "blockArc",
        "smileyFace", "verticalScroll", "horizontalScroll", "circularArrow", null, "uturnArrow",
        "curvedRightArrow", "curvedLeftArrow", "curvedUpArrow", "curvedDownArrow", "cloudCallout", "ellipseRibbon",
        "ellipseRibbon2", "flowChartProcess", "flowChartDecision", "flowChartInputOutput", "flowChartPredefinedProcess", "flowChartInternalStorage",
        "flowChartDocument", "flowChartMultidocument", "flowChartTerminator", "flowChartPreparation", "flowChartManualInput", "flowChartManualOperation",
        "flowChartConnector", "flowChartPunchedCard", "flowChartPunchedTape", "flowChartSummingJunction", "flowChartOr", "flowChartCollate",
        "flowChartSort", "flowChartExtract", "flowChartMerge", "flowChartOfflineStorage", "flowChartOnlineStorage", "flowChartMagneticTape",
        "flowChartMagneticDisk", "flowChartMagneticDrum", "flowChartDisplay", "flowChartDelay", null, null,
        null, null, null, null, null, null,
        null, null, null, null, null, null,
        null, null, null, null, null, null,
        null, null, null, null, null, null,
        null, null, null, null, null, null,
        null, null, null, null, null, null,
        null, null, "flowChartAlternateProcess", "flowChartOffpageConnector", null, null,
        null, null, "leftRightUpArrow", "sun", "moon", "bracketPair",
        "bracePair", "star4", "doubleWave", "actionButtonBlank", "actionButtonHome", "actionButtonHelp",
        "actionButtonInformation", "actionButtonForwardNext", "actionButtonBackPrevious", "actionButtonEnd", "actionButtonBeginning", "actionButtonReturn",
        "actionButtonDocument", "actionButtonSound", "actionButtonMovie",
    };

    private ShapeTypes()
    {
    }

    /** The DrawingML preset that draws this .ppt shape type, or null. */
    public static String getPresetName(int shapeType)
    {
        // Checks the bounds first, so a negative number or one above 200 gives null instead of
        // throwing, the same answer as a type whose slot holds null.
        return shapeType >= 0 && shapeType < PRESETS.length ? PRESETS[shapeType] : null;
    }

    /** The .ppt shape type of this DrawingML preset; 1 (a rectangle) for a preset the format lacks. */
    public static int getShapeType(String presetName)
    {
        // Scans linearly from 0 and returns the first index whose name matches, so "ellipse" gives
        // 3.
        for (int type = 0; type < PRESETS.length; type++)
        {
            // The null check skips empty slots. A null presetName never equals a stored name, so
            // it also falls through to the default.
            if (PRESETS[type] != null && PRESETS[type].equals(presetName))
                return type;
        }
        // Unknown names get the same answer as "rect", so callers cannot tell a real rectangle
        // from a preset the table lacks.
        return 1;
    }
}
