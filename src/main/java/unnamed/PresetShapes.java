/*
 * Turns a preset shape name into a new geometry object. createPreset finds the name's position in
 * PRESET_NAMES by binary search, and the switch uses that position to choose which class to
 * construct. Every call builds a fresh instance, so callers never share one geometry. A name that
 * is not in the table produces null.
 */
package unnamed;

import java.util.Arrays;

/**
 * The name table and the case numbers in createPreset have to be kept in step, because the case
 * numbers are positions in the table.
 */
public final class PresetShapes {
    // Array of allowed preset shape names
    private static final String[] PRESET_NAMES = {
            "accentBorderCallout1",
            "accentBorderCallout2",
            "accentBorderCallout3",
            "accentCallout1",
            "accentCallout2",
            "accentCallout3",
            "actionButtonBackPrevious",
            "actionButtonBeginning",
            "actionButtonBlank",
            "actionButtonDocument",
            "actionButtonEnd",
            "actionButtonForwardNext",
            "actionButtonHelp",
            "actionButtonHome",
            "actionButtonInformation",
            "actionButtonMovie",
            "actionButtonReturn",
            "actionButtonSound",
            "arc",
            "bentArrow",
            "bentConnector2",
            "bentConnector3",
            "bentConnector4",
            "bentConnector5",
            "bentUpArrow",
            "bevel",
            "blockArc",
            "borderCallout1",
            "borderCallout2",
            "borderCallout3",
            "bracePair",
            "bracketPair",
            "callout1",
            "callout2",
            "callout3",
            "can",
            "chartPlus",
            "chartStar",
            "chartX",
            "chevron",
            "chord",
            "circularArrow",
            "cloud",
            "cloudCallout",
            "corner",
            "cornerTabs",
            "cube",
            "curvedConnector2",
            "curvedConnector3",
            "curvedConnector4",
            "curvedConnector5",
            "curvedDownArrow",
            "curvedLeftArrow",
            "curvedRightArrow",
            "curvedUpArrow",
            "decagon",
            "diagStripe",
            "diamond",
            "dodecagon",
            "donut",
            "doubleWave",
            "downArrow",
            "downArrowCallout",
            "ellipse",
            "ellipseRibbon",
            "ellipseRibbon2",
            "flowChartAlternateProcess",
            "flowChartCollate",
            "flowChartConnector",
            "flowChartDecision",
            "flowChartDelay",
            "flowChartDisplay",
            "flowChartDocument",
            "flowChartExtract",
            "flowChartInputOutput",
            "flowChartInternalStorage",
            "flowChartMagneticDisk",
            "flowChartMagneticDrum",
            "flowChartMagneticTape",
            "flowChartManualInput",
            "flowChartManualOperation",
            "flowChartMerge",
            "flowChartMultidocument",
            "flowChartOfflineStorage",
            "flowChartOffpageConnector",
            "flowChartOnlineStorage",
            "flowChartOr",
            "flowChartPredefinedProcess",
            "flowChartPreparation",
            "flowChartProcess",
            "flowChartPunchedCard",
            "flowChartPunchedTape",
            "flowChartSort",
            "flowChartSummingJunction",
            "flowChartTerminator",
            "foldedCorner",
            "frame",
            "funnel",
            "gear6",
            "gear9",
            "halfFrame",
            "heart",
            "heptagon",
            "hexagon",
            "homePlate",
            "horizontalScroll",
            "irregularSeal1",
            "irregularSeal2",
            "leftArrow",
            "leftArrowCallout",
            "leftBrace",
            "leftBracket",
            "leftCircularArrow",
            "leftRightArrow",
            "leftRightArrowCallout",
            "leftRightCircularArrow",
            "leftRightRibbon",
            "leftRightUpArrow",
            "leftUpArrow",
            "lightningBolt",
            "line",
            "lineInv",
            "mathDivide",
            "mathEqual",
            "mathMinus",
            "mathMultiply",
            "mathNotEqual",
            "mathPlus",
            "moon",
            "noSmoking",
            "nonIsoscelesTrapezoid",
            "notchedRightArrow",
            "octagon",
            "parallelogram",
            "pentagon",
            "pie",
            "pieWedge",
            "plaque",
            "plaqueTabs",
            "plus",
            "quadArrow",
            "quadArrowCallout",
            "rect",
            "ribbon",
            "ribbon2",
            "rightArrow",
            "rightArrowCallout",
            "rightBrace",
            "rightBracket",
            "round1Rect",
            "round2DiagRect",
            "round2SameRect",
            "roundRect",
            "rtTriangle",
            "smileyFace",
            "snip1Rect",
            "snip2DiagRect",
            "snip2SameRect",
            "snipRoundRect",
            "squareTabs",
            "star10",
            "star12",
            "star16",
            "star24",
            "star32",
            "star4",
            "star5",
            "star6",
            "star7",
            "star8",
            "straightConnector1",
            "stripedRightArrow",
            "sun",
            "swooshArrow",
            "teardrop",
            "trapezoid",
            "triangle",
            "upArrow",
            "upArrowCallout",
            "upDownArrow",
            "upDownArrowCallout",
            "uturnArrow",
            "verticalScroll",
            "wave",
            "wedgeEllipseCallout",
            "wedgeRectCallout",
            "wedgeRoundRectCallout"};

    /**
     * The lookup is exact and case-sensitive, as defined by String.compareTo, so "Arc" does not
     * match "arc". Each class constructed below must extend TrigShapeGeometry for the assignment
     * to compile.
     */
    public static TrigShapeGeometry createPreset(String preset) {
        // Starts as null, so a name that matches no case falls through the switch and the method
        // returns null.
        TrigShapeGeometry shapeGeom = null;
        // binarySearch requires PRESET_NAMES to stay in ascending String order; a name placed out
        // of order can make lookups miss. It returns a negative value for a missing name.
        // Inserting a name shifts every later index by one, so every later case number must move
        // with it.
        switch (Arrays.binarySearch(PRESET_NAMES, preset)) {
            // Case numbers are positions in PRESET_NAMES. Positions 0 to 2 hold
            // "accentBorderCallout1", "accentBorderCallout2" and "accentBorderCallout3".
            case 0:
                shapeGeom = new FrameShape();
                break;
            case 1:
                shapeGeom = new SixAdjustFrameShape();
                break;
            case 2:
                shapeGeom = new EightAdjustFrameShape();
                break;
            // Positions 3, 4 and 5 hold "accentCallout1", "accentCallout2" and "accentCallout3".
            case 3:
                shapeGeom = new FourAdjustBracketShape();
                break;
            case 4:
                shapeGeom = new SixAdjustBracketShape();
                break;
            case 5:
                shapeGeom = new EightAdjustBracketShape();
                break;
            // Position 6 is "actionButtonBackPrevious", 7 is "actionButtonBeginning", 8 is
            // "actionButtonBlank" and 9 is "actionButtonDocument".
            case 6:
                shapeGeom = new TriangleArrowShape();
                break;
            case 7:
                shapeGeom = new FourPathArrowShape();
                break;
            case 8:
                shapeGeom = new RectangleShape();
                break;
            case 9:
                shapeGeom = new FivePathShape();
                break;
            // Position 10 is "actionButtonEnd", 11 is "actionButtonForwardNext", 12 is
            // "actionButtonHelp" and 13 is "actionButtonHome".
            case 10:
                shapeGeom = new TriangleCutoutsShape();
                break;
            case 11:
                shapeGeom = new TriangleCutoutShape();
                break;
            case 12:
                shapeGeom = new SmileyShape();
                break;
            case 13:
                shapeGeom = new NotchedShape();
                break;
            // Position 14 is "actionButtonInformation", 15 is "actionButtonMovie", 16 is
            // "actionButtonReturn" and 17 is "actionButtonSound", the last of the action buttons.
            case 14:
                shapeGeom = new RingShape();
                break;
            case 15:
                shapeGeom = new PlusShapeGeometry();
                break;
            case 16:
                shapeGeom = new ArrowShapeGeometry();
                break;
            case 17:
                shapeGeom = new ChevronShapeGeometry();
                break;
            // Position 18 is "arc" and 19 is "bentArrow".
            case 18:
                shapeGeom = new ArcShapeGeometry();
                break;
            case 19:
                shapeGeom = new FoldedCornerShapeGeometry();
                break;
            // Positions 20 to 23 are "bentConnector2" to "bentConnector5"; the digit in each name
            // is not its index.
            case 20:
                shapeGeom = new OpenArcShapeGeometry();
                break;
            case 21:
                shapeGeom = new StepShapeGeometry();
                break;
            case 22:
                shapeGeom = new StairStepShape();
                break;
            case 23:
                shapeGeom = new StairStepThreeShape();
                break;
            // Position 24 is "bentUpArrow", 25 is "bevel" and 26 is "blockArc".
            case 24:
                shapeGeom = new SplitArrowShape();
                break;
            case 25:
                shapeGeom = new CrossedSquareShape();
                break;
            case 26:
                shapeGeom = new BlockArcShape();
                break;
            // Positions 27 to 29 are "borderCallout1" to "borderCallout3"; 30 is "bracePair" and
            // 31 is "bracketPair".
            case 27:
                shapeGeom = new LineRectShape();
                break;
            case 28:
                shapeGeom = new MultiLineRectShape();
                break;
            case 29:
                shapeGeom = new OctoLineRectShape();
                break;
            case 30:
                shapeGeom = new RoundedFrameShape();
                break;
            case 31:
                shapeGeom = new BracketPairShape();
                break;
            // Positions 32 to 34 are "callout1" to "callout3", and 35 is "can".
            case 32:
                shapeGeom = new Callout1Shape();
                break;
            case 33:
                shapeGeom = new Callout2Shape();
                break;
            case 34:
                shapeGeom = new Callout3Shape();
                break;
            case 35:
                shapeGeom = new CanShape();
                break;
            // Position 36 is "chartPlus", 37 is "chartStar", 38 is "chartX" and 39 is "chevron".
            case 36:
                shapeGeom = new ChartPlusShape();
                break;
            case 37:
                shapeGeom = new ChartStarShape();
                break;
            case 38:
                shapeGeom = new ChartXShape();
                break;
            case 39:
                shapeGeom = new ChevronPresetShape();
                break;
            // Position 40 is "chord", 41 is "circularArrow", 42 is "cloud" and 43 is
            // "cloudCallout".
            case 40:
                shapeGeom = new ChordPresetShape();
                break;
            case 41:
                shapeGeom = new CloudShape();
                break;
            case 42:
                shapeGeom = new SmileyFaceShape();
                break;
            case 43:
                shapeGeom = new CloudCalloutShape();
                break;
            // Position 44 is "corner", 45 is "cornerTabs" and 46 is "cube".
            case 44:
                shapeGeom = new FoldedCornerShape();
                break;
            case 45:
                shapeGeom = new CornerTriangles();
                break;
            case 46:
                shapeGeom = new FramePreset();
                break;
            // Positions 47 to 50 are "curvedConnector2" to "curvedConnector5".
            case 47:
                shapeGeom = new QuarterArc();
                break;
            case 48:
                shapeGeom = new CubicCurveShape();
                break;
            case 49:
                shapeGeom = new DoubleCurveShape();
                break;
            case 50:
                shapeGeom = new TripleCurveShape();
                break;
            // Position 51 is "curvedDownArrow", 52 is "curvedLeftArrow", 53 is "curvedRightArrow"
            // and 54 is "curvedUpArrow".
            case 51:
                shapeGeom = new ArcBandShape();
                break;
            case 52:
                shapeGeom = new ArcRingShape();
                break;
            case 53:
                shapeGeom = new CurvedRightArrowShape();
                break;
            case 54:
                shapeGeom = new ArcSwoopShape();
                break;
            // Position 55 is "decagon", 56 is "diagStripe", 57 is "diamond" and 58 is "dodecagon".
            case 55:
                shapeGeom = new CrossShape();
                break;
            case 56:
                shapeGeom = new RightTriangleShape();
                break;
            case 57:
                shapeGeom = new DiamondShape();
                break;
            case 58:
                shapeGeom = new OctagonShape();
                break;
            // Position 59 is "donut", 60 is "doubleWave", 61 is "downArrow" and 62 is
            // "downArrowCallout".
            case 59:
                shapeGeom = new DonutArcShape();
                break;
            case 60:
                shapeGeom = new WaveShape();
                break;
            case 61:
                shapeGeom = new ArrowDownShape();
                break;
            case 62:
                shapeGeom = new DownArrowCallout();
                break;
            // Position 63 is "ellipse", 64 is "ellipseRibbon" and 65 is "ellipseRibbon2".
            case 63:
                shapeGeom = new Ellipse();
                break;
            case 64:
                shapeGeom = new CurvedDownRibbon();
                break;
            case 65:
                shapeGeom = new CurvedUpRibbon();
                break;
            // The flowChart names run from 66 to 94. Position 66 is "flowChartAlternateProcess",
            // 67 is "flowChartCollate", 68 is "flowChartConnector" and 69 is "flowChartDecision".
            case 66:
                shapeGeom = new RoundRect();
                break;
            case 67:
                shapeGeom = new BowTie();
                break;
            case 68:
                shapeGeom = new FlowChartConnector();
                break;
            case 69:
                shapeGeom = new Diamond2();
                break;
            // Position 70 is "flowChartDelay", 71 is "flowChartDisplay", 72 is "flowChartDocument"
            // and 73 is "flowChartExtract".
            case 70:
                shapeGeom = new RightTriangle();
                break;
            case 71:
                shapeGeom = new Teardrop();
                break;
            case 72:
                shapeGeom = new CurvedBottomCornerShape();
                break;
            case 73:
                shapeGeom = new IsoscelesTriangleShape();
                break;
            // Position 74 is "flowChartInputOutput", 75 is "flowChartInternalStorage", 76 is
            // "flowChartMagneticDisk" and 77 is "flowChartMagneticDrum".
            case 74:
                shapeGeom = new TrapezoidShape2();
                break;
            case 75:
                shapeGeom = new FramedGridShape();
                break;
            case 76:
                shapeGeom = new ArcedBandShape();
                break;
            case 77:
                shapeGeom = new DoubleArcShape();
                break;
            // Position 78 is "flowChartMagneticTape", 79 is "flowChartManualInput", 80 is
            // "flowChartManualOperation" and 81 is "flowChartMerge".
            case 78:
                shapeGeom = new ArchShape();
                break;
            case 79:
                shapeGeom = new ParallelogramShape();
                break;
            case 80:
                shapeGeom = new SlantedTrapezoidShape();
                break;
            case 81:
                shapeGeom = new TopTriangleShape();
                break;
            // Position 82 is "flowChartMultidocument", 83 is "flowChartOfflineStorage", 84 is
            // "flowChartOffpageConnector" and 85 is "flowChartOnlineStorage".
            case 82:
                shapeGeom = new FoldedScrollShape();
                break;
            case 83:
                shapeGeom = new TriangleArrowShape2();
                break;
            case 84:
                shapeGeom = new PentagonTagShape();
                break;
            case 85:
                shapeGeom = new BracketShape();
                break;
            // Position 86 is "flowChartOr", 87 is "flowChartPredefinedProcess", 88 is
            // "flowChartPreparation" and 89 is "flowChartProcess".
            case 86:
                shapeGeom = new CircleCrossShape();
                break;
            case 87:
                shapeGeom = new TwoBarFrameShape();
                break;
            case 88:
                shapeGeom = new HexagonShape();
                break;
            case 89:
                shapeGeom = new SquareShape();
                break;
            // Position 90 is "flowChartPunchedCard", 91 is "flowChartPunchedTape", 92 is
            // "flowChartSort" and 93 is "flowChartSummingJunction".
            case 90:
                shapeGeom = new PentagonShape();
                break;
            case 91:
                shapeGeom = new ScrollShape();
                break;
            case 92:
                shapeGeom = new DiamondShape2();
                break;
            case 93:
                shapeGeom = new CircleXShape();
                break;
            // Position 94 is "flowChartTerminator", 95 is "foldedCorner", 96 is "frame" and 97 is
            // "funnel".
            case 94:
                shapeGeom = new RibbonShape();
                break;
            case 95:
                shapeGeom = new CutCornerShape();
                break;
            case 96:
                shapeGeom = new FrameShape2();
                break;
            case 97:
                shapeGeom = new HeartShape();
                break;
            // Position 98 is "gear6", 99 is "gear9", 100 is "halfFrame" and 101 is "heart".
            case 98:
                shapeGeom = new WaveShape2();
                break;
            case 99:
                shapeGeom = new DoubleWaveShape();
                break;
            case 100:
                shapeGeom = new TriangleCornerShape();
                break;
            case 101:
                shapeGeom = new HeartShape2();
                break;
            // Position 102 is "heptagon", 103 is "hexagon", 104 is "homePlate" and 105 is
            // "horizontalScroll".
            case 102:
                shapeGeom = new UpArrowCalloutShape();
                break;
            case 103:
                shapeGeom = new LeftRightArrowShape();
                break;
            case 104:
                shapeGeom = new HomePlateShape();
                break;
            case 105:
                shapeGeom = new NoSmokingShape();
                break;
            // Position 106 is "irregularSeal1" and 107 is "irregularSeal2".
            case 106:
                shapeGeom = new Star24Shape();
                break;
            case 107:
                shapeGeom = new Star32Shape();
                break;
            // Position 108 is "leftArrow", 109 is "leftArrowCallout", 110 is "leftBrace", 111 is
            // "leftBracket" and 112 is "leftCircularArrow".
            case 108:
                shapeGeom = new LeftBracketRectShape();
                break;
            case 109:
                shapeGeom = new StripedRightArrowShape();
                break;
            case 110:
                shapeGeom = new CrescentShape();
                break;
            case 111:
                shapeGeom = new FoldedCornerShape2();
                break;
            case 112:
                shapeGeom = new GearShape();
                break;
            // Position 113 is "leftRightArrow", 114 is "leftRightArrowCallout", 115 is
            // "leftRightCircularArrow", 116 is "leftRightRibbon" and 117 is "leftRightUpArrow".
            case 113:
                shapeGeom = new CrossShape2();
                break;
            case 114:
                shapeGeom = new CornerCutCrossShape();
                break;
            case 115:
                shapeGeom = new TangentArcShape();
                break;
            case 116:
                shapeGeom = new ArcPairShape();
                break;
            case 117:
                shapeGeom = new StarBurstShape3();
                break;
            // Position 118 is "leftUpArrow", 119 is "lightningBolt", 120 is "line" and 121 is
            // "lineInv".
            case 118:
                shapeGeom = new StarFourPointShape();
                break;
            case 119:
                shapeGeom = new FixedPolygonShape();
                break;
            case 120:
                shapeGeom = new DiagonalLine();
                break;
            case 121:
                shapeGeom = new AntiDiagonalLine();
                break;
            // Positions 122 to 127 hold the math names in sorted order: "mathDivide", "mathEqual",
            // "mathMinus", "mathMultiply", "mathNotEqual" and "mathPlus".
            case 122:
                shapeGeom = new MathNotEqual();
                break;
            case 123:
                shapeGeom = new MathEqual();
                break;
            case 124:
                shapeGeom = new MathMinus();
                break;
            case 125:
                shapeGeom = new Star12();
                break;
            case 126:
                shapeGeom = new Gear();
                break;
            case 127:
                shapeGeom = new Cross();
                break;
            case 128:
                shapeGeom = new Chord();
                break;
            // Position 128 is "moon", 129 is "noSmoking", 130 is "nonIsoscelesTrapezoid" and 131
            // is "notchedRightArrow". "noSmoking" sorts first because an uppercase S comes before
            // a lowercase n.
            case 129:
                shapeGeom = new Moon();
                break;
            case 130:
                shapeGeom = new Trapezoid();
                break;
            case 131:
                shapeGeom = new LeftRightArrow();
                break;
            // Position 132 is "octagon", 133 is "parallelogram", 134 is "pentagon", 135 is "pie"
            // and 136 is "pieWedge".
            case 132:
                shapeGeom = new Octagon();
                break;
            case 133:
                shapeGeom = new Trapezoid2();
                break;
            case 134:
                shapeGeom = new Pentagon();
                break;
            case 135:
                shapeGeom = new Pie();
                break;
            case 136:
                shapeGeom = new Chord2();
                break;
            // Position 137 is "plaque", 138 is "plaqueTabs", 139 is "plus", 140 is "quadArrow" and
            // 141 is "quadArrowCallout".
            case 137:
                shapeGeom = new RoundRect2();
                break;
            case 138:
                shapeGeom = new CornerBrackets();
                break;
            case 139:
                shapeGeom = new Plus2();
                break;
            case 140:
                shapeGeom = new Cross2();
                break;
            case 141:
                shapeGeom = new ThickCross();
                break;
            // Position 142 is "rect", 143 is "ribbon", 144 is "ribbon2", 145 is "rightArrow" and
            // 146 is "rightArrowCallout".
            case 142:
                shapeGeom = new Rectangle();
                break;
            case 143:
                shapeGeom = new RibbonUpShape();
                break;
            case 144:
                shapeGeom = new RibbonDownShape();
                break;
            case 145:
                shapeGeom = new RightArrowShape();
                break;
            case 146:
                shapeGeom = new FourAdjustArrowShape();
                break;
            // Position 147 is "rightBrace", 148 is "rightBracket", 149 is "round1Rect", 150 is
            // "round2DiagRect", 151 is "round2SameRect" and 152 is "roundRect". Digits sort before
            // capital letters, so "round2SameRect" comes before "roundRect".
            case 147:
                shapeGeom = new CylinderShape();
                break;
            case 148:
                shapeGeom = new SingleCylinderShape();
                break;
            case 149:
                shapeGeom = new RoundedCornerShape();
                break;
            case 150:
                shapeGeom = new RoundedRectangleShape();
                break;
            case 151:
                shapeGeom = new Round2DiagRect();
                break;
            case 152:
                shapeGeom = new RoundRect3();
                break;
            // Position 153 is "rtTriangle", 154 is "smileyFace", 155 is "snip1Rect", 156 is
            // "snip2DiagRect", 157 is "snip2SameRect", 158 is "snipRoundRect" and 159 is
            // "squareTabs".
            case 153:
                shapeGeom = new RightTriangle2();
                break;
            case 154:
                shapeGeom = new SmileyFace();
                break;
            case 155:
                shapeGeom = new Snip1Rect();
                break;
            case 156:
                shapeGeom = new Snip2DiagRect();
                break;
            case 157:
                shapeGeom = new Snip2SameRect();
                break;
            case 158:
                shapeGeom = new SnipRoundRect();
                break;
            case 159:
                shapeGeom = new QuadRects();
                break;
            // Positions 160 to 164 are "star10", "star12", "star16", "star24" and "star32". Names
            // are compared character by character, so "star32" comes before "star4".
            case 160:
                shapeGeom = new Star10();
                break;
            case 161:
                shapeGeom = new Starburst12();
                break;
            case 162:
                shapeGeom = new Starburst16();
                break;
            case 163:
                shapeGeom = new Starburst24();
                break;
            case 164:
                shapeGeom = new Starburst32();
                break;
            // Positions 165 to 169 are "star4", "star5", "star6", "star7" and "star8".
            case 165:
                shapeGeom = new Octagon2();
                break;
            case 166:
                shapeGeom = new Star102();
                break;
            case 167:
                shapeGeom = new Star122();
                break;
            case 168:
                shapeGeom = new Star14();
                break;
            case 169:
                shapeGeom = new Star16();
                break;
            // Position 170 is "straightConnector1", 171 is "stripedRightArrow", 172 is "sun" and
            // 173 is "swooshArrow".
            case 170:
                shapeGeom = new DiagonalLine2();
                break;
            case 171:
                shapeGeom = new Ribbon();
                break;
            case 172:
                shapeGeom = new Sunburst();
                break;
            case 173:
                shapeGeom = new Teardrop2();
                break;
            // Position 174 is "teardrop", 175 is "trapezoid" and 176 is "triangle".
            case 174:
                shapeGeom = new ArcBulgeShape();
                break;
            case 175:
                shapeGeom = new TrapezoidShape3();
                break;
            case 176:
                shapeGeom = new IsoscelesTriangleShape2();
                break;
            // Position 177 is "upArrow", 178 is "upArrowCallout", 179 is "upDownArrow", 180 is
            // "upDownArrowCallout" and 181 is "uturnArrow".
            case 177:
                shapeGeom = new CrossShape3();
                break;
            case 178:
                shapeGeom = new DoubleArrowShape();
                break;
            case 179:
                shapeGeom = new CrossArrowShape();
                break;
            case 180:
                shapeGeom = new FourArrowShape();
                break;
            case 181:
                shapeGeom = new RoundedCornerFrameShape();
                break;
            // Position 182 is "verticalScroll" and 183 is "wave".
            case 182:
                shapeGeom = new CurvedBlockShape();
                break;
            case 183:
                shapeGeom = new WaveShape3();
                break;
            // Position 184 is "wedgeEllipseCallout", 185 is "wedgeRectCallout" and 186 is
            // "wedgeRoundRectCallout", the last entry. The table holds 187 names, one for each
            // case.
            case 184:
                shapeGeom = new ChordShape();
                break;
            case 185:
                shapeGeom = new CrossShape4();
                break;
            case 186:
                shapeGeom = new RoundedCrossShape();
                break;
        }
        // Each successful call returns a newly constructed object, so changing its adjustments or
        // rectangle does not affect other results.
        return shapeGeom;
    }
}
