package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.Scene3d;
import org.apache.poi.xslf.model.Sp3D;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * This class represents body properties of a text body.
 */
public class BodyProperties extends XSLFFullRoundtripContainer {
    private String anchor;
    private Boolean anchorCtr;
    private Integer bIns;
    private Boolean compatLnSpc;
    private ExtLst extLst;
    private FlatText flatText;
    private Boolean forceAA;
    private Boolean fromWordArt;
    private String horzOverflow;
    private Integer lIns;
    private NoAutoFit noAutofit;
    private NormalAutoFit normAutofit;
    private Integer numCol;
    private PresetTextWarp prstTxWarp;
    private Integer rIns;
    private Integer rot;
    private Boolean rtlCol;
    private Scene3d scene3d;
    private ShapeAutoFit shapeAutoFit;
    private Sp3D sp3d;
    private Integer spcCol;
    private Boolean spcFirstLastPara;
    private Integer tIns;
    private Boolean upright;
    private String vert;
    private String vertOverflow;
    private String wrap;

    public BodyProperties() {
        super(DrawingMlNames.bodyPrName);
    }

    public BodyProperties(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Gets an optional font scale.
     * <p>
     * The font scale is taken from the normal autofit element.
     *
     * @return an optional font scale, or null if there is no normal autofit element
     */
    public final Integer getFontScale() {
        // Font scale and line spacing reduction exist only on the normal autofit child, so both
        // read as null when the body uses no autofit or another autofit kind.
        return (normAutofit == null) ? null : normAutofit.getFontScale();
    }

    /**
     * Gets an optional value describing textVertical orientation.
     *
     * @return an optional value describing textVertical orientation
     */
    public final String getVert() {
        return vert;
    }

    /**
     * Returns the attributes written for this element.
     */
    @Override
    public final Hashtable getAttributes() {
        // Only non-null attributes are written; Boolean and Integer values are written through
        // toString, so a parsed "1" is written back as "true".
        final Hashtable attrs = new Hashtable();
        if (anchor != null)
            attrs.put("anchor", anchor);
        if (anchorCtr != null)
            attrs.put("anchorCtr", anchorCtr.toString());
        if (bIns != null)
            attrs.put("bIns", bIns.toString());
        if (compatLnSpc != null)
            attrs.put("compatLnSpc", compatLnSpc.toString());
        if (forceAA != null)
            attrs.put("forceAA", forceAA.toString());
        if (fromWordArt != null)
            attrs.put("fromWordArt", fromWordArt.toString());
        if (horzOverflow != null)
            attrs.put("horzOverflow", horzOverflow);
        if (lIns != null)
            attrs.put("lIns", lIns.toString());
        if (numCol != null)
            attrs.put("numCol", numCol.toString());
        if (rIns != null)
            attrs.put("rIns", rIns.toString());
        if (rot != null)
            attrs.put("rot", rot.toString());
        if (rtlCol != null)
            attrs.put("rtlCol", rtlCol.toString());
        if (spcCol != null)
            attrs.put("spcCol", spcCol.toString());
        if (spcFirstLastPara != null)
            attrs.put("spcFirstLastPara", spcFirstLastPara.toString());
        if (tIns != null)
            attrs.put("tIns", tIns.toString());
        if (upright != null)
            attrs.put("upright", upright.toString());
        if (vert != null)
            attrs.put("vert", vert);
        if (vertOverflow != null)
            attrs.put("vertOverflow", vertOverflow);
        if (wrap != null)
            attrs.put("wrap", wrap);
        return attrs;
    }

    /**
     * Returns the child elements written for this element.
     */
    @Override
    public final List getChildren() {
        // Child order here sets the output order: text warp, the autofit variants, flat text, 3D
        // scene, 3D shape, extension list. Nothing prevents more than one autofit child being set
        // at once; each present one is written.
        final List content = new ArrayList();
        if (prstTxWarp != null)
            content.add(prstTxWarp);
        if (noAutofit != null)
            content.add(noAutofit);
        if (normAutofit != null)
            content.add(normAutofit);
        if (shapeAutoFit != null)
            content.add(shapeAutoFit);
        if (flatText != null)
            content.add(flatText);
        if (scene3d != null)
            content.add(scene3d);
        if (sp3d != null)
          content.add(sp3d);
        if (extLst != null)
          content.add(extLst);
        return content;
    }

    /**
     * Sets the bottom inset in EMU. Also known as bIns in DrawingML.
     *
     * @param inset the bottom inset in EMU
     */
    public final void setBottomInset(Integer inset) {
        // Null clears the attribute, so it is left out when writing.
        bIns = inset;
    }

    /** Sets whether the columns run right to left (rtlCol). */
    public final void setRtlCol(boolean rightToLeft) {
        rtlCol = Boolean.valueOf(rightToLeft);
    }

    /**
     * Sets the anchor of a TextBox in Presentations
     *
     * @param anchor
     */
    public final void setAnchor(String anchor) {
        // Stored as given with no check; null removes the attribute from the output.
        this.anchor = anchor;
    }

    @Override
    protected final void applyAttribute(String name, String value, String elementName) {
        // Boolean attributes accept only "true" or "1"; any other value, including "TRUE", reads
        // as false. Integer attributes go through Integer.parseInt, which throws
        // NumberFormatException on a non-numeric or overflowing value. Unknown names are ignored.
        if (name.equals("anchor")) anchor = value;
        else if (name.equals("anchorCtr")) anchorCtr = (value.equals("true") || value.equals("1"));
        else if (name.equals("bIns")) bIns = Integer.parseInt(value);
        else if (name.equals("compatLnSpc")) compatLnSpc = (value.equals("true") || value.equals("1"));
        else if (name.equals("forceAA")) forceAA = (value.equals("true") || value.equals("1"));
        else if (name.equals("fromWordArt")) fromWordArt = (value.equals("true") || value.equals("1"));
        else if (name.equals("horzOverflow")) horzOverflow = value;
        else if (name.equals("lIns")) lIns = Integer.parseInt(value);
        else if (name.equals("numCol")) numCol = Integer.parseInt(value);
        else if (name.equals("rIns")) rIns = Integer.parseInt(value);
        else if (name.equals("rot")) rot = Integer.parseInt(value);
        else if (name.equals("rtlCol")) rtlCol = (value.equals("true") || value.equals("1"));
        else if (name.equals("spcCol")) spcCol = Integer.parseInt(value);
        else if (name.equals("spcFirstLastPara")) spcFirstLastPara = (value.equals("true") || value.equals("1"));
        else if (name.equals("tIns")) tIns = Integer.parseInt(value);
        else if (name.equals("upright")) upright = (value.equals("true") || value.equals("1"));
        else if (name.equals("vert")) vert = value;
        else if (name.equals("vertOverflow")) vertOverflow = value;
        else if (name.equals("wrap")) wrap = value;
    }

    /**
     * Sets the autofit element.
     *
     * @param autofit
     */
    public final void setShapeAutoFit(ShapeAutoFit autofit) {
        // Only the shape autofit child is replaced; a parsed no-autofit or normal-autofit child
        // stays and is still written.
        shapeAutoFit = autofit;
    }

    /**
     * Returns whether a flat text element is present.
     */
    public final boolean hasFlatText() {
        // Returns only presence; the flat text child's own values are not read here.
        return flatText != null;
    }

    /**
     * Stores a parsed child element in the matching field.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // Children are matched by type; a later child of the same type replaces the earlier one,
        // and unmatched children are dropped from the written output.
        if (child instanceof ExtLst) {
            extLst = (ExtLst) child;
        }
        else if (child instanceof FlatText) {
            flatText = (FlatText) child;
        }
        else if (child instanceof NoAutoFit) {
            noAutofit = (NoAutoFit) child;
        }
        else if (child instanceof NormalAutoFit) {
            normAutofit = (NormalAutoFit) child;
        }
        else if (child instanceof PresetTextWarp) {
            prstTxWarp = (PresetTextWarp) child;
        }
        else if (child instanceof Scene3d) {
            scene3d = (Scene3d) child;
        }
        else if (child instanceof Sp3D) {
          sp3d = (Sp3D) child;
        }
        else if (child instanceof ShapeAutoFit) {
            shapeAutoFit = (ShapeAutoFit)child;
        }
    }

    /**
     * Gets an optional line spacing reduction.
     * <p>
     * The value is taken from the normal autofit element.
     *
     * @return an optional line spacing reduction, or null if there is no normal autofit element
     */
    public final Integer getLnSpcReduction() {
        return (normAutofit == null) ? null : normAutofit.getLnSpcReduction();
    }

    /**
     * Gets the anchor of a TextBox in Presentations
     *
     * @return the anchor
     */
    public final String getAnchor() {
        return anchor;
    }

    /**
    * Sets the left inset in EMU. Also known as lIns in DrawingML.
    * 
    * @param inset
    *            the left inset in EMU
    */
    public final void setLeftInset(Integer inset) {
        lIns = inset;
    }

    /**
     * Set whether the text in this text frame should wrap at word boundaries.
     *
     * @param wrap
     */
    public final void setWrap(String wrap) {
        // Stored as given with no check; null removes the attribute from the output.
        this.wrap = wrap;
    }

    /**
     * Gets the bottom inset in EMU. Also known as bIns in DrawingML.
     * 
     * @return the bottom inset in EMU
     */
    public final Integer getBottomInset() {
        return bIns;
    }

    /**
     * Get the wrap attribute of a TextBox in Presentations
     *
     * @return the wrap option
     */
    public final String getWrap() {
        return wrap;
    }

    /**
     * Sets the right inset in EMU. Also known as rIns in DrawingML.
     * 
     * @param inset
     *            the right inset in EMU
     */
    public final void setRightInset(Integer inset) {
        rIns = inset;
    }

    /**
     * Gets the left inset in EMU. Also known as lIns in DrawingML.
     * 
     * @return the left inset in EMU
     */
    public final Integer getLeftInset() {
        return lIns;
    }

    /**
     * Sets the top inset in EMU. Also known as tIns in DrawingML.
     * 
     * @param inset
     *            the top inset in EMU
     */
    public final void setTopInset(Integer inset) {
        tIns = inset;
    }

    /**
     * Gets the right inset in EMU. Also known as rIns in DrawingML.
     * 
     * @return the right inset in EMU
     */
    public final Integer getRightInset() {
        return rIns;
    }

    /**
     * Gets the top inset in EMU. Also known as tIns in DrawingML.
     * 
     * @return the top inset in EMU
     */
    public final Integer getTopInset() {
        return tIns;
    }
}
