/*
 * Builds text paint settings from a font description. The constructor decodes a zero-terminated
 * face name from raw bytes, as UTF-16LE or windows-1252, resolves it to a Typeface and turns the
 * size into a magnitude. applyToPaint then pushes typeface, decorations, boldness and size onto
 * the shared paint. charsetName separately maps the stored character-set code to a Java charset
 * name, falling back on the device's default language for codes 0 and 1.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class TextStyle2 extends BasePaintable implements LifecycleListener {
  int flags;
  private int weight;
  private boolean italic;
  private boolean underline;
  private boolean strikeThrough;
  private int charSet;
  private int textSize;
  int colorValue;
  private int pitch;
  private int family;
  private int tableIndex;
  private int nameOffset;
  private int variant;
  private byte[] nameBytes;
  private Typeface typeface = null;

  /**
   * nameBytes must be non-null because its length is read directly; an empty array decodes to an
   * empty name, which then goes through the same typeface lookup.
   */
  public TextStyle2(
      int textSize,
      int pitch,
      int flags,
      int family,
      int weight,
      boolean italic,
      boolean underline,
      boolean strikeThrough,
      int charSet,
      int variant,
      int color,
      int tableIndex,
      int nameOffset,
      byte[] nameBytes,
      boolean unicode) {
    this.textSize = textSize;
    this.pitch = pitch;
    this.flags = flags;
    this.family = family;
    this.weight = weight;
    this.italic = italic;
    this.underline = underline;
    this.strikeThrough = strikeThrough;
    this.charSet = charSet;
    this.variant = variant;
    this.colorValue = color;
    this.tableIndex = tableIndex;
    this.nameOffset = nameOffset;
    this.nameBytes = nameBytes;

    // the face name ends at the first zero character
    int nameLength;
    // In UTF-16 mode the scan moves two bytes at a time and stops at a zero pair, so 41 00 72 00
    // 00 00 gives a length of 4 and the name "Ar"; a trailing odd byte is never included.
    if (unicode) {
      for (nameLength = 0;
          nameLength + 1 < nameBytes.length && (nameBytes[nameLength] != 0 || nameBytes[nameLength + 1] != 0);
          nameLength += 2) {}
    } else {
      // Single-byte mode counts up to the first zero byte or the end of the array, so a name with
      // no terminator uses every byte.
      for (nameLength = 0; nameLength < nameBytes.length && nameBytes[nameLength] != 0; ++nameLength) {}
    }

    // Stays "Arial" only if the platform lacks the charset; otherwise the decoded name replaces
    // it.
    String fontName = "Arial";
    try {
      fontName = unicode ? new String(nameBytes, 0, nameLength, "UTF-16LE")
          : new String(nameBytes, 0, nameLength, "windows-1252");
    } catch (UnsupportedEncodingException e) {
    }

    // Load typeface
    if (TypefaceLoader.isKnownFont(fontName)) {
      this.typeface = TypefaceLoader.loadTypeface(fontName);
      if (italic && this.typeface != null) {
        this.typeface = Typeface.create(this.typeface, Typeface.ITALIC);
      }
    } else if (italic) {
      typeface = Typeface.create(fontName, Typeface.ITALIC);
    } else {
      typeface = Typeface.create(fontName, Typeface.NORMAL);
    }

    // Any null result falls back to the platform sans-serif face in the same italic or normal
    // style.
    if (this.typeface == null) {
      this.typeface = Typeface.create(Typeface.SANS_SERIF, italic ? Typeface.ITALIC : Typeface.NORMAL);
    }

    // Negative sizes are used by magnitude, so -12 and 12 both give a paint text size of 12.
    if (this.textSize < 0) {
      this.textSize = -this.textSize;
    }
  }

  /**
   * Codes 0 and 1 share one branch, since case 0 falls through, and that branch chooses by the
   * default locale's language: a device set to Russian gives windows-1251 and one set to French
   * gives windows-1252. Each comparison builds a Locale, so every language code is normalized the
   * same way as the default locale's language.
   */
  public final String charsetName() {
    String charsetName;
    switch (this.charSet) {
      case 0:

      case 1:
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();

        if (language.equals(Locale.KOREAN.getLanguage())) {
          charsetName = "EUC-KR";
        } else if (language.equals(Locale.CHINESE.getLanguage())) {
          charsetName = "Big5";
        } else if (language.equals(Locale.JAPANESE.getLanguage())) {
          charsetName = "Shift_JIS";
        } else {
          if (language.equals(new Locale("el", "", "").getLanguage())) {
            charsetName = "windows-1253";
          } else if (language.equals(new Locale("tr", "", "").getLanguage())) {
            charsetName = "windows-1254";
          } else if (language.equals(new Locale("vi", "", "").getLanguage())) {
            charsetName = "windows-1258";
          } else if (!language.equals(new Locale("ar", "", "").getLanguage())
              && !language.equals(new Locale("fa", "", "").getLanguage())
              && !language.equals(new Locale("ur", "", "").getLanguage())) {
            if (language.equals(new Locale("he", "", "").getLanguage())) {
              charsetName = "windows-1255";
            } else if (!language.equals(new Locale("lt", "", "").getLanguage())
                && !language.equals(new Locale("lv", "", "").getLanguage())
                && !language.equals(new Locale("et", "", "").getLanguage())) {
              if (!language.equals(new Locale("az", "", "").getLanguage())
                  && !language.equals(new Locale("bg", "", "").getLanguage())
                  && !language.equals(new Locale("mk", "", "").getLanguage())
                  && !language.equals(new Locale("kk", "", "").getLanguage())
                  && !language.equals(new Locale("mn", "", "").getLanguage())
                  && !language.equals(new Locale("tt", "", "").getLanguage())
                  && !language.equals(new Locale("uk", "", "").getLanguage())
                  && !language.equals(new Locale("uz", "", "").getLanguage())
                  && !language.equals(new Locale("ru", "", "").getLanguage())) {
                if (language.equals(new Locale("th", "", "").getLanguage())) {
                  charsetName = "ISO-8859-11";
                } else if (!language.equals(new Locale("sr", "", "").getLanguage())
                    && !language.equals(new Locale("sl", "", "").getLanguage())
                    && !language.equals(new Locale("sk", "", "").getLanguage())
                    && !language.equals(new Locale("hr", "", "").getLanguage())
                    && !language.equals(new Locale("cs", "", "").getLanguage())
                    && !language.equals(new Locale("pl", "", "").getLanguage())
                    && !language.equals(new Locale("sq", "", "").getLanguage())
                    && !language.equals(new Locale("ro", "", "").getLanguage())
                    && !language.equals(new Locale("hu", "", "").getLanguage())) {
                  charsetName = "windows-1252";
                } else {
                  charsetName = "windows-1250";
                }
              } else {
                charsetName = "windows-1251";
              }
            } else {
              charsetName = "windows-1257";
            }
          } else {
            charsetName = "windows-1256";
          }
        }
        break;
      // The remaining codes map one to one to a charset; 129 and 130 both give EUC-KR, and any
      // code not listed falls to windows-1252.
      case 2:
        charsetName = "windows-1252";
        break;
      case 77:
        charsetName = "macintosh";
        break;
      case 128:
        charsetName = "Shift_JIS";
        break;
      case 129:
        charsetName = "EUC-KR";
        break;
      case 130:
        charsetName = "EUC-KR";
        break;
      case 134:
        charsetName = "GBK";
        break;
      case 136:
        charsetName = "Big5";
        break;
      case 161:
        charsetName = "windows-1253";
        break;
      case 162:
        charsetName = "windows-1254";
        break;
      case 163:
        charsetName = "windows-1258";
        break;
      case 177:
        charsetName = "windows-1255";
        break;
      case 178:
        charsetName = "windows-1256";
        break;
      case 186:
        charsetName = "windows-1257";
        break;
      case 204:
        charsetName = "windows-1251";
        break;
      case 222:
        charsetName = "ISO-8859-11";
        break;
      case 238:
        charsetName = "windows-1250";
        break;
      case 255:
        charsetName = "ISO-8859-5";
        break;
      default:
        charsetName = "windows-1252";
    }

    return charsetName;
  }

  @Override
  public final void applyToPaint(Paint paint, int unused, int unused2, int unused3) {
    paint.setTypeface(typeface);
    paint.setUnderlineText(underline);
    paint.setStrikeThruText(strikeThrough);

    // Weights of 700 or more use fake bold; the flag is cleared for lighter fonts on a
    // reused paint.
    paint.setFakeBoldText(weight >= 700);

    paint.setTextSize((float) this.textSize);
    // Fill-and-stroke with a zero stroke width adds a hairline outline around each glyph's fill.
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeWidth(0.0F);
    paint.setSubpixelText(true);
  }
}
