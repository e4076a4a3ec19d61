/*
 * Converts one font-table entry between three forms: a binary FontTableEntry, parsed w:font XML,
 * and generated w:font XML. The binary constructor and parse fill the same string fields: hex text
 * for charset, panose and signature, and names for family and pitch. toFontData and toXml read
 * those fields back. The signature is kept as six 8-digit hex strings whose bytes are reversed
 * relative to the binary layout, and toFontData reverses them again, so a binary round trip
 * restores the original byte order. Setters let callers adjust fields between parsing and writing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A w:font entry of a font table.
 *
 */
public final class FontInfo {

    private String fontName;
    /**
     * Only the binary constructor sets this; parse leaves it at 0, and toFontData passes it
     * through unchanged.
     */
    private byte fontTypeCode;
    private String altName;
    /**
     * Concatenated two-digit hex bytes, so ten panose bytes give a 20-character string.
     */
    private String panose1;
    /**
     * Two-digit uppercase hex text such as "0A"; toFontData parses it back in base 16.
     */
    private String charset;
    private String family;
    private String pitch;
    private boolean trueType;
    /**
     * Six hex strings in SIGNATURE_KEYS order; a null or "null" entry makes toXml leave out the
     * w:sig element.
     */
    private String[] signature;

    /**
     * Attribute names for w:sig, in the order toXml writes them; its length also fixes the size of
     * the signature array.
     */
    private static final String[] SIGNATURE_KEYS = {"usb0", "usb1", "usb2", "usb3", "csb0", "csb1" };

    /**
     * Default constructor.
     */
    public FontInfo() {
        // Entries start null, so hasSignature is false and toXml omits w:sig until a signature is
        // set.
        this.signature = new String[SIGNATURE_KEYS.length];
        // Fonts count as TrueType unless w:notTrueType is parsed or markNotTrueType is called, so
        // by default toXml writes no w:notTrueType.
        this.trueType = true;
    }

    /**
     * Construct FontInfo from binary data.
     * 
     * @param aFontData
     */
    public FontInfo(FontTableEntry aFontData) {
        this.signature = new String[SIGNATURE_KEYS.length];

        this.fontTypeCode = aFontData.getFontTypeCode();
        this.fontName = aFontData.getFontName();
        this.altName = aFontData.getAltName();
        this.charset = toHex(aFontData.getCharset());

        // Family codes 0 to 5 map to names; any other code falls back to "auto", which toFontData
        // maps back to 0.
        switch (aFontData.getFamily()) {
        case 0:
            this.family = "auto";
            break;
        case 1:
            this.family = "roman";
            break;
        case 2:
            this.family = "swiss";
            break;
        case 3:
            this.family = "modern";
            break;
        case 4:
            this.family = "script";
            break;
        case 5:
            this.family = "decorative";
            break;
            default: this.family = "auto";
        }

        // Pitch codes 0 to 2 map to names; any other code falls back to "default", which
        // toFontData maps back to 0.
        switch (aFontData.getPitch()) {
        case 0:
            this.pitch = "default";
            break;
        case 1:
            this.pitch = "fixed";
            break;
        case 2:
            this.pitch = "variable";
            break;
            default: this.pitch = "default";
        }

        // Only a stored value of exactly 1 counts as TrueType.
        this.trueType = aFontData.getTrueType() == 1 ? true : false;

        // The buffer is reused: first for panose, then cleared for each signature group.
        StringBuffer theBuffer = new StringBuffer(10);
        byte[] panose = aFontData.getPanose();
        // Each byte becomes two hex digits, so bytes 02 0B 06 give "020B06".
        for (int i = 0; i < panose.length; i++) {
            theBuffer.append(toHex(panose[i]));
        }

        this.panose1 = theBuffer.toString();

        byte[] signatureBytes = aFontData.getSignature();
        // Reads 24 bytes as six 4-byte groups; within a group, bytes are appended from offset 3
        // down to 0, so bytes 01 02 03 04 become "04030201".
        for (int i = 0; i < this.signature.length; i++) {
            // Clears the text left by panose or by the previous group.
            theBuffer.setLength(0);

            for (int j = 3; j >= 0; j--) {
                theBuffer.append(toHex (signatureBytes[(i * 4) + j]));                
            }
            
            this.signature[i] = theBuffer.toString();
        }
    }

    /**
     * Create instance using parsed xwpf XML data.
     * 
     * @param xmlData
     * @return
     */
    public static FontInfo parse(String xmlData) {
        FontInfo fontInfo;

        try {
            XmlPullParserFactory factory;
            XmlPullParser xpp;

            // A factory left at its defaults is not namespace aware, so getName returns prefixed
            // names such as "w:font", which the comparisons below rely on.
            factory = XmlPullParserFactory.newInstance();
            xpp = factory.newPullParser();

            StringReader sr = new StringReader(xmlData);
            xpp.setInput(sr);

            fontInfo = null;

            int eventType = 0;
            // Each w:font start tag creates a new instance, and later child tags fill whichever
            // instance was created last. For input holding several fonts, only the last one is
            // returned; for input with no w:font and no child tags, null is returned.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();

                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("w:font")) {
                        fontInfo = new FontInfo();

                        // Attributes are read by position, not by name: the first attribute of
                        // each element is taken as its value.
                        fontInfo.fontName = xpp.getAttributeValue(0);
                    } else if (xpp.getName().equals("w:altName")) {
                        fontInfo.altName = xpp.getAttributeValue(0);
                    } else if (xpp.getName().equals("w:panose1")) {
                        fontInfo.panose1 = xpp.getAttributeValue(0);
                    }  else if (xpp.getName().equals("w:charset")) {
                        fontInfo.charset = xpp.getAttributeValue(0);
                    }  else if (xpp.getName().equals("w:family")) {
                        fontInfo.family = xpp.getAttributeValue(0);
                    }  else if (xpp.getName().equals("w:pitch")) {
                        fontInfo.pitch = xpp.getAttributeValue(0);
                    }  else if (xpp.getName().equals("w:notTrueType")) {
                        // The mere presence of this element marks the font as not TrueType; its
                        // attribute is not read.
                        fontInfo.trueType = false;
                    }  else if (xpp.getName().equals("w:sig")) {
                        // The six attributes are taken by position and stored in SIGNATURE_KEYS
                        // order, so they must appear in the order usb0 to csb1.
                        fontInfo.signature = new String[]{xpp.getAttributeValue(0), xpp.getAttributeValue(1), xpp.getAttributeValue(2),
                                                           xpp.getAttributeValue(3), xpp.getAttributeValue(4), xpp.getAttributeValue(5),};
                     }
                }
            } 
        } catch (Exception e) {
            // Any failure while parsing surfaces as a RuntimeException.
            throw new RuntimeException("Error XFFN parseXML");
        }

        return fontInfo;
    }

    /**
     * Convert unsigned byte to 8-bit hex value.
     * 
     * @param aByte
     * @return
     */
    private static String toHex(byte aByte) {
        // Masking with 0xFF treats the byte as unsigned, so -1 gives "FF" and 10 gives "0A".
        String hexString = String.format("%1$02X", (aByte & 0xFF));

        return hexString;
    }

    /**
     * Escape a value for use inside an XML attribute.
     */
    private static String escapeXml(String value) {
        // Ampersands are replaced first so the entities added afterwards are not escaped twice;
        // String.valueOf turns a null value into the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Answer true when no signature entry is missing or "null".
     * 
     * @return
     */
    private boolean hasSignature() {
        boolean hasSignature = false;

        // Returns false at the first null or "null" entry; all six entries must be present for the
        // answer to be true.
        for (String sigByte : this.signature) {
            if (sigByte == null || "null".equals(sigByte)) {
                return hasSignature;
            }
        }

        hasSignature = true;

        return hasSignature;
    }

    /**
     * Construct FontTableEntry from xwpf/xml data.
     * 
     * @return
     */
    public FontTableEntry toFontData() {
        byte charset;
        byte pitch;
        byte family;
        byte trueType;
        short width;
        byte[] panose;

        // Reverses toHex: "0A" gives 10, and "FF" parses to 255 and casts to -1.
        charset = (byte)Integer.parseInt(this.charset, 16);

        // Unrecognised pitch names keep 0, the same code as "default".
        pitch = 0;
        if (this.pitch.equals("default")) {
            pitch = 0;
        } 

        if (this.pitch.equals("fixed")) {
            pitch = 1;
        } 

        if (this.pitch.equals("variable")) {
            pitch = 2;
        }

        // Unrecognised family names keep 0, the code for "auto".
        family = 0;
        if (this.family.equals("auto")) {
            family = 0;
        } 

        if (this.family.equals("roman")) {
            family = 1;
        } 

        if (this.family.equals("swiss")) {
            family = 2;
        } 

        if (this.family.equals("modern")) {
            family = 3;
        }

        if (this.family.equals("script")) {
            family = 4;
        } 

        if (this.family.equals("decorative")) {
            family = 5;
        }

        trueType = 0;
        if (this.trueType) {
            trueType = 1;
        }

        if (this.panose1 != null) {
            // panose is kept as a string of hex byte values
            ByteBuffer bbBytes = ByteBuffer.allocate(this.panose1.length() / 2);

            // Reads two hex digits per byte; a trailing odd digit is dropped by the integer
            // division.
            for (int i = 0; i < this.panose1.length() / 2; i++) {
                String aByteType = this.panose1.substring(i * 2, i * 2 + 2);
                int aByte = Integer.parseInt(aByteType, 16);
                bbBytes.put((byte)aByte);
            }

            panose = bbBytes.array();
        } else {
            // no panose: ten zero bytes
            panose = new byte[10];
        }

        // for the weight of the font
        byte weightClass = panose[2];
        // The byte at panose index 2 selects the width: 7 gives 600, 9 to 11 give 900, and any
        // value not listed gives 400.
        switch (weightClass) {
        case 2:
            width = 200;
            break;
        case 7:
            width = 600;
            break;
        case 8:
            width = 700;
            break;
        case 9:
            width = 900;
            break;
        case 10:
            width = 900;
            break;
        case 11:
            width = 900;
            break;
            default:
                // any other weight class maps to the normal weight
                width = 400;
        }

        // Six 4-byte groups make 24 bytes.
        ByteBuffer signatureBuf = ByteBuffer.allocate(24);
        
        // Undoes the constructor's reversal: digit pair j goes to position length-1-j, so
        // "04030201" yields bytes 01 02 03 04 again.
        for (int i = 0; i < this.signature.length; i++) {
            String aSig = this.signature[i];
            byte[] sigBytes = new byte[aSig.length() / 2];
            
            for (int j = 0; j < aSig.length() / 2; j++) {
                String aByteType = aSig.substring(j * 2, j * 2 + 2);
                int aBaseByte = Integer.parseInt(aByteType, 16);
                byte aByte = (byte)aBaseByte;
                
                sigBytes[sigBytes.length - 1 - j] = aByte;
            }
            
            // Now signature buf for the piece
            signatureBuf.put(sigBytes);
        }
        
        byte[] signature = signatureBuf.array();
        
        // fontTypeCode is passed through exactly as stored.
        return new FontTableEntry(this.fontName, this.altName, charset, pitch, family, trueType, this.fontTypeCode, width, panose, signature);
    }

    public String getFontName() {
        return this.fontName;
    }

    public void markNotTrueType() {
        this.trueType = false;
    }

    public void write(OutputStream out) throws IOException {
        // String.getBytes() without a charset argument uses the platform default encoding.
        out.write(toXml().getBytes());
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public void setSignature(String[] signature) {
        this.signature = signature;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setPanose1(String panose1) {
        this.panose1 = panose1;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String toXml() {
        StringBuffer xml = new StringBuffer();

        // Only the font name and the alternate name are escaped; all other values are written as
        // stored.
        xml.append("<w:font w:name=\"" + escapeXml(this.fontName) + "\">");

        if (this.altName != null) {
            xml.append("<w:altName w:val=\"" + escapeXml(this.altName) + "\"/>");            
        }

        if (this.panose1 != null) {
            xml.append("<w:panose1 w:val=\"" + this.panose1 + "\"/>");
        }

        if (this.charset != null) {
            xml.append("<w:charset w:val=\"" + this.charset + "\"/>");
        }

        if (this.family != null) {
            xml.append("<w:family w:val=\"" + this.family + "\"/>");
        }

        if (this.pitch != null) {
            xml.append("<w:pitch w:val=\"" + this.pitch + "\"/>");
        }

        // The element is written only when the flag is false, which matches parse, where its
        // presence alone sets false.
        if (!this.trueType) {
            xml.append("<w:notTrueType w:val=\"true\"/>");
        }

        if (this.hasSignature()) {
            xml.append("<w:sig");

            // Keys and signature entries are paired by index.
            for(int i = 0; i < FontInfo.SIGNATURE_KEYS.length; i++) {
                xml.append(" w:" + FontInfo.SIGNATURE_KEYS[i] + "=\"" + this.signature[i] + "\"");
            }

            xml.append("/>");
        }

        xml.append("</w:font>");

        return xml.toString();
    }
}
