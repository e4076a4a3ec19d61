/*
 * Copies one Word binary character run's formatting (CharacterProperties) onto an
 * XCharacterProperties target. processDocument reads the formatting from the run passed to the
 * three-argument constructor. Callers that already hold the properties can call
 * applyCharacterProperties directly, as ListLevelConverter does. The method first resolves a style
 * id through the parse context's font table and StyleSheet2.displayToId. It then copies each
 * property only when its getter returns non-null, so a missing value leaves the target field as it
 * was. The two revision flags are applied after colour, underline and strike, so they override
 * those values.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;

public final class CharacterRunConverter2
    extends ElementContextHandler
{
    /**
     * Set only by the three-argument constructor; processDocument reads its properties, so
     * instances built with the two-argument form are meant for direct calls to
     * applyCharacterProperties.
     */
    private CharacterRun run;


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


    @Override
    public final void processDocument(Object element)
    {
        // The target is passed as an untyped element and must be an XCharacterProperties,
        // otherwise the cast throws ClassCastException.
        XCharacterProperties xchprops = (XCharacterProperties)element;
        applyCharacterProperties(run.getProperties(), xchprops);
    }


    public final void applyCharacterProperties(CharacterProperties chprops, XCharacterProperties props)
    {
        String fontId = null;
        FontTable ft = partReader.fontTable;

        // Stays -1 when there is no style index, which also keeps the default-name fallback below
        // from running.
        short fontIndex = -1;

        Style2 style = null;

        if (chprops.getStyleIndex() != null)
        {
            fontIndex = chprops.getStyleIndex();
            // The index is used only if it lies inside the table; an index of 5 with getCount() of
            // 3 leaves style null and falls through to the default-name lookup.
            if (fontIndex >= 0 && fontIndex < ft.getCount())
            {
                style = ft.getStyle(fontIndex);
            }
        }

        if (style != null)
        {
            
            // A style whose display name has an entry in displayToId is written as that mapped id;
            // an unmapped name is written as the name itself.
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

            // Built-in style slots are covered by DEFAULT_STYLE_NAMES; if the index is outside
            // both tables, fontId stays null.
            if (fontIndex >= 0 && fontIndex < StyleSheet2.DEFAULT_STYLE_NAMES.length)
            {
                fontId = (String)StyleSheet2.displayToId.get(StyleSheet2.DEFAULT_STYLE_NAMES[(int)fontIndex]);
            }
        }


        // Called even when nothing resolved, so the target's style id is set to null in that case.
        props.setStyleId(fontId);

        if (chprops.getBold() != null)
        {
            props.setBold(chprops.getBold());
        }

        if (chprops.getRtl() != null)
        {
            props.setRtl(chprops.getRtl());
        }


        if (chprops.getItalic() != null)
        {
            props.setItalic(chprops.getItalic());
        }

        if (chprops.getStrike() != null)
        {
            props.setStrike(chprops.getStrike());
        }


        if (chprops.getUnderline() != null)
        {
            // Only the listed codes are mapped; 2, 5, 8 and anything above 11 leave underline
            // unset. For example, code 3 gives "double" and code 7 gives "dash".
            switch (chprops.getUnderline())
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


        if (chprops.getFontSize() != null)
        {
            // The size is narrowed to short and passed through without unit conversion.
            short fs = chprops.getFontSize().shortValue();

            props.setFontSize(fs);
        }

        if (chprops.getFontSizeBi() != null)
        {
            short fs = chprops.getFontSizeBi().shortValue();

            props.setFontSizeBi(fs);
        }



        ColorRef colorRef = chprops.getColor();
        if (colorRef != null)
        {
            // An automatic colour becomes the AUTO constant; any other colour goes through
            // HexUtils.toHexColor with true as its second argument.
            if (colorRef.isAuto())
            {
                props.setFontColor(XCharacterProperties.AUTO);
            }
            else
            {
                props.setFontColor(HexUtils.toHexColor(colorRef.getValue(), true));
            }
        }

        // The presence check is on getHighlighted() but the value switched on is getHighlight();
        // any code outside 0..16 falls back to "auto".
        if (chprops.getHighlighted() != null)
        {
            String highlight = null;
            switch (chprops.getHighlight())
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
            // Inside this branch the switch always produces a non-null name, so a highlight colour
            // is always written.
            props.setHighlightColor(highlight);
        }

        
        if ((chprops.getShading() != null) && (chprops.getShading().hasShading()))
        {
            int foregroundColorShadow;
            // The fill comes from the background colour index and the color attribute from the
            // foreground index. A background index of 0 skips the lookup and uses -1 instead. Both
            // lookups pass 0xffffff as the second argument to PathOps.toRgb.
            if (chprops.getShading().getBackgroundColorIndex() != 0)
            {
                foregroundColorShadow = PathOps.toRgb(chprops.getShading().getBackgroundColorIndex(), 0xffffff);
            }
            else
            {
                foregroundColorShadow = -1;
            }
            int backgroundColorShadow = PathOps.toRgb(chprops.getShading().getForegroundColorIndex(), 0xffffff);

            Shading shd = new Shading();
            String fill = HexUtils.toHexColor(foregroundColorShadow, false);
            shd.setFill(fill);
            // The pattern number is written as its decimal text, so pattern 5 becomes "5".
            String val = "" + chprops.getShading().getPattern();
            shd.setVal(val);
            String color = HexUtils.toHexColor(backgroundColorShadow, false);
            shd.setColor(color);
            props.setShading(shd);
        }

        if (chprops.getAsciiFontIndex() != null)
        {
            short icoFore = chprops.getAsciiFontIndex();
            // Negative indices are skipped. The same rule applies to the East Asian, other and
            // bidi font indices below, each resolved through partReader.getFontName.
            if (icoFore >= 0)
            {
                props.setAsciiFont(partReader.getFontName(icoFore));
            }
        }

        if (chprops.getEastAsiaFontIndex() != null)
        {
            short icoBack = chprops.getEastAsiaFontIndex();
            if (icoBack >= 0)
            {
                props.setEastAsiaFont(partReader.getFontName(icoBack));
            }
        }

        if (chprops.getOtherFontIndex() != null)
        {
            short icoUnd = chprops.getOtherFontIndex();
            if (icoUnd >= 0)
            {
                props.setHAnsiFont(partReader.getFontName(icoUnd));
            }
        }

        if (chprops.getBidiFontIndex() != null)
        {
            short color = chprops.getBidiFontIndex();
            if (color >= 0)
            {
                props.setComplexScriptFont(partReader.getFontName(color));
            }
        }

        if (chprops.getPosition() != null)
        {
            // The value is narrowed to a byte and widened back. Only 1, 2 and 0 select
            // superscript, subscript and baseline; any other value leaves vertical alignment
            // unchanged.
            short manner = (short)(byte)chprops.getPosition();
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

        if (chprops.getBoldBi() != null)
        {
            props.setBoldBi(chprops.getBoldBi());
        }

        if (chprops.getItalicBi() != null)
        {
            props.setItalicBi(chprops.getItalicBi());
        }

        // Runs after the colour and underline copies above, so an inserted revision always ends up
        // red with a single underline.
        if (chprops.getRevisionInserted() != null && chprops.getRevisionInserted().booleanValue() == true)
        {
            props.setFontColor("red");
            props.setUnderline("single");
        }

        // Placed after the inserted check, so a run flagged both inserted and deleted ends up red,
        // single-underlined and struck.
        if (chprops.getRevisionDeleted() != null && chprops.getRevisionDeleted().booleanValue() == true)
        {
            props.setFontColor("red");
            props.setStrike(Boolean.valueOf(true));
        }

        if (chprops.getOutline() != null)
        {
            props.setOutline(Boolean.valueOf(chprops.getOutline().booleanValue()));
        }

        if (chprops.getDoubleStrike() != null)
        {
            props.setDoubleStrike(chprops.getDoubleStrike());
        }

        if (chprops.getShadow() != null)
        {
            props.setShadow(chprops.getShadow());
        }

        if (chprops.getEmboss() != null)
        {
            props.setEmboss(chprops.getEmboss());
        }

        if (chprops.getImprint() != null)
        {
            props.setEngrave(chprops.getImprint());
        }

        if (chprops.getVanish() != null)
        {
            props.setVanish(chprops.getVanish());
        }

        if (chprops.getHpsPosition() != null)
        {
            // The short is boxed as an Integer without any scaling.
            props.setPosition(Integer.valueOf(chprops.getHpsPosition().shortValue()));
        }

        if (chprops.getLanguage() != null)
        {
            props.setLanguage(chprops.getLanguage());
        }

        if (chprops.getEastAsiaLanguage() != null)
        {
            props.setEastAsiaLanguage(chprops.getEastAsiaLanguage());
        }

        if (chprops.getBidiLanguage() != null)
        {
            props.setBidiLanguage(chprops.getBidiLanguage());
        }

        if (chprops.getNoProof() != null)
        {
            props.setNoProof(chprops.getNoProof());
        }

        if (chprops.getComplexScript() != null)
        {
            props.setComplexScript(chprops.getComplexScript());
        }

        // Runs after the index-based font lookups, so a non-null value here replaces the East
        // Asian font set from getEastAsiaFontIndex.
        if (chprops.getHAnsiFont() != null)
        {
            props.setEastAsiaFont(chprops.getHAnsiFont());
        }

        if (chprops.getMath() != null)
        {
            props.setMath(chprops.getMath());
        }

        // Likewise replaces the font set from getOtherFontIndex whenever getEastAsiaFont is
        // non-null.
        if (chprops.getEastAsiaFont() != null)
        {
            props.setHAnsiFont(chprops.getEastAsiaFont());
        }

        if (chprops.getSpecVanish() != null)
        {
            props.setSpecVanish(chprops.getSpecVanish());
        }

        if (chprops.getWebHidden() != null)
        {
            props.setWebHidden(chprops.getWebHidden());
        }

        if (chprops.getSnapToGrid() != null)
        {
            props.setSnapToGrid(chprops.getSnapToGrid());
        }

    }
}
