/*
 * Reads a theme's XML into a Theme2 holding its name and font scheme, then answers which typeface
 * a theme font attribute refers to. parse walks the start tags in document order: majorFont and
 * minorFont each create a FontSet and make it current, and the latin, ea, cs and font tags that
 * follow write into whichever set is current. resolveFont reads the stored major and minor sets,
 * so it needs an instance produced by parse from a theme whose font scheme contains both groups.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Support class for a 2007 theme.
 *
 */

public final class Theme2 {

    private String themeName;

    private FontScheme fontScheme;

    public static Theme2 parse(InputStream input) {
        Theme2 theme;

        FontSet font;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names without a prefix, and
            // attributes are then looked up with a null namespace.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(input, "UTF-8"); //$NON-NLS-1$

            theme = null;
            font = null;

            int eventType = 0;
            // Elements are matched by local name alone, whatever their parent. A theme tag must
            // come before fontScheme, and a major or minor font tag must come before latin, ea, cs
            // and font, since those branches write into theme and font.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();

                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("theme")) { //$NON-NLS-1$
                        theme = new Theme2();
                        theme.themeName = xpp.getAttributeValue(null, "name"); //$NON-NLS-1$
                    } else if (xpp.getName().equals("fontScheme")) { //$NON-NLS-1$
                        theme.fontScheme = new FontScheme();
                        theme.fontScheme.name = xpp
                                                                .getAttributeValue(null,
                                                                                         "name"); //$NON-NLS-1$
                    } else if (xpp.getName().equals("majorFont")) { //$NON-NLS-1$
                        font = new FontSet();
                        theme.fontScheme.majorFont = font;
                    } else if (xpp.getName().equals("latin")) { //$NON-NLS-1$
                        font.latin = xpp.getAttributeValue(null, "typeface"); //$NON-NLS-1$
                    } else if (xpp.getName().equals("ea")) { //$NON-NLS-1$
                        font.ea = xpp.getAttributeValue(null, "typeface"); //$NON-NLS-1$
                    } else if (xpp.getName().equals("cs")) { //$NON-NLS-1$
                        font.cs = xpp.getAttributeValue(null, "typeface"); //$NON-NLS-1$
                    } else if (xpp.getName().equals("font")) { //$NON-NLS-1$
                        // Only font tags carrying a script attribute are recorded; if a script
                        // repeats, the last typeface wins.
                        if (xpp.getAttributeValue(null, "script") != null) { //$NON-NLS-1$
                            String script = xpp.getAttributeValue(null, "script"); //$NON-NLS-1$
                            String typeface = xpp.getAttributeValue(null,
                                                                          "typeface"); //$NON-NLS-1$

                            font.scriptFonts.put(script, typeface);
                        }
                    } else if (xpp.getName().equals("minorFont")) { //$NON-NLS-1$
                        font = new FontSet();
                        theme.fontScheme.minorFont = font;
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing failure is rethrown as a RuntimeException that carries the original
            // cause.
            throw new RuntimeException("Error Theme parsing", e);
        } finally {
            // The stream is closed whether or not parsing succeeded; a failure to close is logged
            // rather than thrown, so it cannot replace the parse result or exception.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    AppLog
                                 .logError(
                                                 "IOException in parse2007Theme() -- on input stream closed ", e);
                }
            }
        }

        return theme;
    }

    public String resolveFont(String fontAttr) {
        String fontName;

        // The Ascii and HAnsi variants both resolve to the latin typeface, EastAsia uses ea and
        // Bidi uses cs; any other value gives null.
        if (fontAttr.equals("majorAscii") || fontAttr.equals("majorHAnsi")) { //$NON-NLS-1$ //$NON-NLS-2$
            fontName = this.fontScheme.majorFont.latin;
        } else if (fontAttr.equals("majorEastAsia")) { //$NON-NLS-1$
            fontName = this.fontScheme.majorFont.ea;
        } else if (fontAttr.equals("majorBidi")) { //$NON-NLS-1$
            fontName = this.fontScheme.majorFont.cs;
        } else if (fontAttr.equals("minorAscii") || fontAttr.equals("minorHAnsi")) { //$NON-NLS-1$ //$NON-NLS-2$
            fontName = this.fontScheme.minorFont.latin;
        } else if (fontAttr.equals("minorEastAsia")) { //$NON-NLS-1$
            fontName = this.fontScheme.minorFont.ea;
        } else if (fontAttr.equals("minorBidi")) { //$NON-NLS-1$
            fontName = this.fontScheme.minorFont.cs;
        } else {
            // not a theme font attribute
            fontName = null;
        }

        return fontName;
    }
}
