package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;

/**
 * Converts the character properties of one run into XCharacterProperties; every property left null
 * on the source is left untouched on the target.
 */
public final class CharacterRunConverter2
    extends ElementContextHandler
{
    private CharacterRun run;


    /**
     * Leaves run null, so this instance can only be used through applyCharacterProperties, not
     * convert.
     */
    public CharacterRunConverter2(ParseContext2 context, ParseContext partReader)
    {
        super(context, partReader);
    }


    public CharacterRunConverter2(ParseContext2 context,
                                  ParseContext partReader,
                                  CharacterRun run)
    {
        super(context, partReader);
        this.run = run;
    }


    /**
     * The element must be an XCharacterProperties, and run must have been set by the
     * three-argument constructor, or the cast or the dereference throws.
     */
    @Override
    public final void processDocument(Object element)
    {
        XCharacterProperties xchprops = (XCharacterProperties)element;
        applyCharacterProperties(run.a_8(), xchprops);
    }


    public final void applyCharacterProperties(CharacterProperties chprops, XCharacterProperties props)
    {
        String fontId = null;
        FontTable ft = partReader.fontTable;

        short fontIndex = -1;

        Style2 style = null;

        // fontIndex stays -1 when no font is set, which fails both range checks below and leaves
        // fontId null.
        if (chprops.m_2() != null)
        {
            fontIndex = chprops.m_2();
            if (fontIndex >= 0 && fontIndex < ft.getCount())
            {
                style = ft.getStyle(fontIndex);
            }
        }

        // A display name with an id mapping is replaced by that id; otherwise the font name itself
        // is used.
        if (style != null)
        {
            
            if (StyleSheet2.displayToId.get(style.getName()) != null)
            {
                fontId = (String)StyleSheet2.displayToId.get(style.getName());
            }
            else
            {
                fontId = style.getName();
            }
        }
        else
        {

            // Reached also when the index was out of range for the font table; an index within
            // DEFAULT_STYLE_NAMES still yields a name, or null when the map has no entry for it.
            if (fontIndex >= 0 && fontIndex < StyleSheet2.DEFAULT_STYLE_NAMES.length)
            {
                fontId = (String)StyleSheet2.displayToId.get(StyleSheet2.DEFAULT_STYLE_NAMES[(int)fontIndex]);
            }
        }


        // Called even when fontId is null, so a null font is written whenever no font could be
        // resolved.
        props.setStyleId(fontId);

        if (chprops.d() != null)
        {
            props.setBold(chprops.d());
        }

        if (chprops.c() != null)
        {
            props.setRtl(chprops.c());
        }


        if (chprops.e() != null)
        {
            props.setItalic(chprops.e());
        }

        if (chprops.n() != null)
        {
            props.setStrike(chprops.n());
        }


        // Codes not listed here, such as 2, 5 or 8, set no underline at all.
        if (chprops.b_3() != null)
        {
            switch (chprops.b_3())
            {
                case 0:
                    props.setUnderline("none");
                    break;
                case 1:
                    props.setUnderline("single");
                    break;
                case 3:
                    props.setUnderline("double");
                    break;
                case 4:
                    props.setUnderline("dotted");
                    break;
                case 6:
                    props.setUnderline("thick");
                    break;
                case 7:
                    props.setUnderline("dash");
                    break;
                case 9:
                    props.setUnderline("dotDash");
                    break;
                case 10:
                    props.setUnderline("dotDotDash");
                    break;
                case 11:
                    props.setUnderline("wave");
                    break;
            }
        }


        if (chprops.e_5() != null)
        {
            short fs = chprops.e_5().shortValue();

            props.setFontSize(fs);
        }

        if (chprops.f_5() != null)
        {
            short fs = chprops.f_5().shortValue();

            props.setFontSizeBi(fs);
        }



        ColorRef colorRef = chprops.a_11();
        if (colorRef != null)
        {
            // The flag on the colour reference selects the constant from XCharacterProperties
            // instead of a hex value.
            if (colorRef.a_4())
            {
                props.setFontColor(XCharacterProperties.AUTO);
            }
            else
            {
                props.setFontColor(HexUtils.toHexColor(colorRef.b(), true));
            }
        }

        // The presence check is on v() but the value switched on is f_3(); any code outside 0..16
        // falls back to "auto".
        if (chprops.v() != null)
        {
            String highlight = null;
            switch (chprops.f_3())
            {
                case 0:
                    highlight = "auto";
                    break;
                case 1:
                    highlight = "black";
                    break;
                case 2:
                    highlight = "blue";
                    break;
                case 3:
                    highlight = "cyan";
                    break;
                case 4:
                    highlight = "green";
                    break;
                case 5:
                    highlight = "magenta";
                    break;
                case 6:
                    highlight = "red";
                    break;
                case 7:
                    highlight = "yellow";
                    break;
                case 8:
                    highlight = "white";
                    break;
                case 9:
                    highlight = "darkBlue";
                    break;
                case 10:
                    highlight = "darkCyan";
                    break;
                case 11:
                    highlight = "darkGreen";
                    break;
                case 12:
                    highlight = "darkMagenta";
                    break;
                case 13:
                    highlight = "darkRed";
                    break;
                case 14:
                    highlight = "darkYellow";
                    break;
                case 15:
                    highlight = "darkGray";
                    break;
                case 16:
                    highlight = "lightGray";
                    break;
                default:
                    highlight = "auto";
                    break;
            }
            props.setHighlightColor(highlight);
        }

        
        // Shading is written only when the shading object reports its flag set.
        if ((chprops.a_8() != null) && (chprops.a_8().a_4()))
        {
            int foregroundColorShadow;
            // A foreground of 0 is kept as -1 instead of being converted, so it reaches toHexColor
            // as -1.
            if (chprops.a_8().b() != 0)
            {
                foregroundColorShadow = PathOps.toRgb(chprops.a_8().b(), 0xffffff);
            }
            else
            {
                foregroundColorShadow = -1;
            }
            int backgroundColorShadow = PathOps.toRgb(chprops.a_8().a(), 0xffffff);

            Shading shd = new Shading();
            String fill = HexUtils.toHexColor(foregroundColorShadow, false);
            shd.setFill(fill);
            // The shading pattern value is written as its decimal string, e.g. 12 becomes "12".
            String val = "" + chprops.a_8().c();
            shd.setVal(val);
            String color = HexUtils.toHexColor(backgroundColorShadow, false);
            shd.setColor(color);
            props.setShading(shd);
        }

        // Negative indices are skipped; non-negative ones are looked up in the document colour
        // table.
        if (chprops.a_5() != null)
        {
            short icoFore = chprops.a_5();
            if (icoFore >= 0)
            {
                props.setAsciiFont(partReader.getFontName(icoFore));
            }
        }

        if (chprops.b_5() != null)
        {
            short icoBack = chprops.b_5();
            if (icoBack >= 0)
            {
                props.setEastAsiaFont(partReader.getFontName(icoBack));
            }
        }

        if (chprops.d_4() != null)
        {
            short icoUnd = chprops.d_4();
            if (icoUnd >= 0)
            {
                props.setHAnsiFont(partReader.getFontName(icoUnd));
            }
        }

        if (chprops.c_4() != null)
        {
            short color = chprops.c_4();
            if (color >= 0)
            {
                props.setComplexScriptFont(partReader.getFontName(color));
            }
        }

        if (chprops.a_3() != null)
        {
            // Casting through byte keeps only the low 8 bits, so e.g. 257 becomes 1 and matches
            // the first branch.
            short manner = (short)(byte)chprops.a_3();
            if (manner == 1)
            {
                props.setVerticalAlign(XCharacterProperties.SUPERSCRIPT);
            }
            if (manner == 2)
            {
                props.setVerticalAlign(XCharacterProperties.SUBSCRIPT);
            }
            if (manner == 0)
            {
                props.setVerticalAlign(XCharacterProperties.BASELINE);
            }
        }

        if (chprops.j() != null)
        {
            props.setBoldBi(chprops.j());
        }

        if (chprops.s() != null)
        {
            props.setItalicBi(chprops.s());
        }

        // When this flag is true the colour is forced to red with a single underline, overriding
        // the colour and underline set above.
        if (chprops.l() != null && chprops.l().booleanValue() == true)
        {
            props.setFontColor("red");
            props.setUnderline("single");
        }

        // When this flag is true the colour is also forced to red; coming later, it wins over
        // every earlier colour.
        if (chprops.f() != null && chprops.f().booleanValue() == true)
        {
            props.setFontColor("red");
            props.setStrike(Boolean.valueOf(true));
        }

        if (chprops.t() != null)
        {
            props.setOutline(Boolean.valueOf(chprops.t().booleanValue()));
        }

        if (chprops.u() != null)
        {
            props.setDoubleStrike(chprops.u());
        }

        if (chprops.g() != null)
        {
            props.setShadow(chprops.g());
        }

        if (chprops.p() != null)
        {
            props.setEmboss(chprops.p());
        }

        if (chprops.i() != null)
        {
            props.setEngrave(chprops.i());
        }

        if (chprops.k() != null)
        {
            props.setVanish(chprops.k());
        }

        if (chprops.g_3() != null)
        {
            props.setPosition(Integer.valueOf(chprops.g_3().shortValue()));
        }

        if (chprops.k_2() != null)
        {
            props.setLanguage(chprops.k_2());
        }

        if (chprops.j_3() != null)
        {
            props.setEastAsiaLanguage(chprops.j_3());
        }

        if (chprops.i_3() != null)
        {
            props.setBidiLanguage(chprops.i_3());
        }

        if (chprops.a() != null)
        {
            props.setNoProof(chprops.a());
        }

        if (chprops.b() != null)
        {
            props.setComplexScript(chprops.b());
        }

        if (chprops.a_4() != null)
        {
            props.setEastAsiaFont(chprops.a_4());
        }

        if (chprops.q() != null)
        {
            props.setMath(chprops.q());
        }

        if (chprops.b_4() != null)
        {
            props.setHAnsiFont(chprops.b_4());
        }

        if (chprops.m() != null)
        {
            props.setSpecVanish(chprops.m());
        }

        if (chprops.r() != null)
        {
            props.setWebHidden(chprops.r());
        }

        if (chprops.o() != null)
        {
            props.setSnapToGrid(chprops.o());
        }

    }
}
