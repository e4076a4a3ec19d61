/*
 * Holds one section's page setup (size, margins, columns, borders, note settings, title-page flag)
 * and the header and footer parts it uses. parseBody picks the typed children out of the parsed
 * element, then loads each header or footer whose reference is already set, reading it through the
 * shared DocumentContext. writeHeadersAndFooters goes the other way. Each header or footer object
 * present is written to its package part, and one without a part first gets a new relationship,
 * content-type override, file and reference. The no-argument constructor gives a next-page section
 * with default page size and margins, for sections that are built rather than parsed.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.endnotes.XEndnoteProperties;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.DocumentContext;
import unnamed.DocumentOutput;
import unnamed.HeaderFooterParser;
import unnamed.HeaderFooterWriter;
import unnamed.PackageItem;
import unnamed.QualifiedName;

public class XSectionProperties extends XPOIStubObject {

    /**
     * Fields stay unset until parseBody reads the element's children; no page size, margin or type
     * defaults are applied on this path.
     */
    public XSectionProperties(XmlPullParser element){
        super(element);       
    }

    /**
     * Sizes are in twentieths of a point, so the page is 12240 by 15840 (8.5 by 11 inches), with
     * 1440 (one inch) margins, a 720 (half inch) header and footer distance and no gutter. No
     * header, footer, column or border settings are created.
     */
    public XSectionProperties(){
        type = "nextPage";
        pageSizeInfo = new PageSizeInfo();        
        pageSizeInfo.setHeight(15840);
        pageSizeInfo.setWidth(12240);        
        
        pageMarginsInfo = new PageMarginsInfo();
        pageMarginsInfo.setBottomMargin( Integer.valueOf(1440));
        pageMarginsInfo.setFooter( Integer.valueOf(720));
        pageMarginsInfo.setGutter( Integer.valueOf(0));
        pageMarginsInfo.setHeader( Integer.valueOf(720));
        pageMarginsInfo.setLeftMargin( Integer.valueOf(1440));
        pageMarginsInfo.setRightMargin( Integer.valueOf(1440));
        pageMarginsInfo.setTopMargin( Integer.valueOf(1440));          
    }
    
    /**
     * Resolves the reference id against the main document's relationships and parses that part
     * into a new XHeaderFooter, which also keeps the part so a later write can reuse it. IO and
     * XML errors are printed and the object is returned anyway, possibly empty or only partly
     * filled.
     */
    private static XHeaderFooter loadHeaderFooter(XHeaderFooterReference xheaderfooterreference){
        DocumentContext context = DocumentContext.getInstance();
        XHeaderFooter xheaderfooter = new XHeaderFooter(context);               
        try {
            PackageItem packageitem = context.getOfficeDocument().findRelationshipById(xheaderfooterreference.getReferenceId());            
            xheaderfooter.setPackageItem(packageitem);
            HeaderFooterParser headerfooterparser = new HeaderFooterParser(xheaderfooter);
            headerfooterparser.parse(packageitem.open());
        }catch(IOException ioexception){
            ioexception.printStackTrace();
        }catch(XmlPullParserException xmlpullparserexception){
            xmlpullparserexception.printStackTrace();
        }
        return xheaderfooter;
    }
    
    /**
     * Writes one header object; s becomes the type of a newly created reference. The shared
     * context's output file points at the header part while it is written and is set back to the
     * main document at the end, so later output goes to the document again.
     */
    private void writeHeader(XHeaderFooter xheaderfooter, String s) throws IOException {
        DocumentContext context = DocumentContext.getInstance();        
        if(xheaderfooter.getPackageItem() == null){            
            // a new header part gets its own relationship, content type and reference
            DocumentOutput updateoutput = context.getOfficeDocument().getRelationships(); 
            // Example: if nextHeaderNumber gives 3, the part is header3.xml, registered with the
            // override /word/header3.xml and written to rootPath/tmpooxml/word/header3.xml.
            String headerNumber = String.valueOf(updateoutput.nextHeaderNumber());
            String headerName = "header" + headerNumber +".xml";            
            String headerRefId = updateoutput.createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/header", headerName, false).getId();
            context.getContentTypes().addOverride("/word/" + headerName, "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml");
            String s3 = context.getConfig().rootPath + "/tmpooxml/word/" + headerName;
            PackageItem packageitem = new PackageItem(s3);
            // The part is stored on the object before writing, so the writer and the relationship
            // save below see it, and a later write of this object goes through the else branch.
            xheaderfooter.setPackageItem(packageitem);
            context.setOutputFile(packageitem);
            OutputStream updateoutputstream = packageitem.openOutputStream();
            HeaderFooterWriter.write(xheaderfooter, HeaderFooterWriter.HEADER_MODE, updateoutputstream);            
            updateoutputstream.close();
            XHeaderFooterReference xheaderfooterreference = new XHeaderFooterReference("headerReference", s, headerRefId);
            // Only "default", "even" and "first" are stored, and "default" goes into the odd
            // field; any other type string leaves every reference field unchanged even though the
            // part and relationship were created.
            if(xheaderfooterreference.getType().equals("default"))
                oddHeaderReference = xheaderfooterreference;
            if(xheaderfooterreference.getType().equals("even"))
                evenHeaderReference = xheaderfooterreference;
            if(xheaderfooterreference.getType().equals("first"))
                firstHeaderReference = xheaderfooterreference;
        }else{
            context.setOutputFile(xheaderfooter.getPackageItem());
            OutputStream updateoutputstream1 = xheaderfooter.getPackageItem().openOutputStream();
            HeaderFooterWriter.write(xheaderfooter, HeaderFooterWriter.HEADER_MODE, updateoutputstream1);
            updateoutputstream1.close();
        }        
        // Runs on both branches: after the content, the header part's own relationships are saved.
        xheaderfooter.getPackageItem().getRelationships().save();
        context.setOutputFile(context.getOfficeDocument());        
    }
    
    /**
     * Same steps as writeHeader for a footer: footerN.xml, the footer relationship and content
     * type, FOOTER_MODE, and the footer reference fields.
     */
    private void writeFooter(XHeaderFooter xheaderfooter, String s) throws IOException {
        DocumentContext context = DocumentContext.getInstance();        
        if(xheaderfooter.getPackageItem() == null){            
            // a new footer part gets its own relationship, content type and reference
            DocumentOutput updateoutput = context.getOfficeDocument().getRelationships(); 
            String footerNumber = String.valueOf(updateoutput.nextFooterNumber());
            String footerName = "footer" + footerNumber +".xml";            
            String footerRefId = updateoutput.createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer", footerName, false).getId();
            context.getContentTypes().addOverride("/word/" + footerName, "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml");
            String s3 = context.getConfig().rootPath + "/tmpooxml/word/" + footerName;
            PackageItem packageitem = new PackageItem(s3);
            xheaderfooter.setPackageItem(packageitem);
            context.setOutputFile(packageitem);
            OutputStream updateoutputstream = packageitem.openOutputStream();
            HeaderFooterWriter.write(xheaderfooter, HeaderFooterWriter.FOOTER_MODE, updateoutputstream);
            updateoutputstream.close();
            XHeaderFooterReference xheaderfooterreference = new XHeaderFooterReference("footerReference", s, footerRefId);
            if(xheaderfooterreference.getType().equals("default"))
                oddFooterReference = xheaderfooterreference;
            if(xheaderfooterreference.getType().equals("even"))
                evenFooterReference = xheaderfooterreference;
            if(xheaderfooterreference.getType().equals("first"))
                firstFooterReference = xheaderfooterreference;
        }else{
            context.setOutputFile(xheaderfooter.getPackageItem());
            OutputStream updateoutputstream1 = xheaderfooter.getPackageItem().openOutputStream();
            HeaderFooterWriter.write(xheaderfooter, HeaderFooterWriter.FOOTER_MODE, updateoutputstream1);
            updateoutputstream1.close();
        }        
        xheaderfooter.getPackageItem().getRelationships().save();
        context.setOutputFile(context.getOfficeDocument());     
    }

    /**
     * Returns 0 when no page size is set, which is the case for a parsed section without a page
     * size child.
     */
    public final int getPageWidth(){
        return pageSizeInfo != null ? pageSizeInfo.getWidth() : 0;
    }

    public final String getType(){
        return type;
    }

    public final ColumnDefinition getColumnDefinition(){
        return columnDefinition;
    }

    public final PageBorders getPageBorders(){
        return pageBorders;
    }

    public final PageMarginsInfo getPageMarginsInfo(){
        return pageMarginsInfo;
    }

    public final PageSizeInfo getPageSizeInfo(){
        return pageSizeInfo;
    }

    public final XFootnoteProperties getFootnoteProperties(){
        return footnoteProperties;
    }

    public final XHeaderFooter getFirstHeader(){
        return firstHeader;
    }

    public final XHeaderFooterReference getOddHeaderReference(){
        return oddHeaderReference;
    }

    public final XEndnoteProperties getEndnoteProperties(){
        return endnoteProperties;
    }

    @Override
    public final void parseBody(){
		String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        QualifiedName nmqname = QualifiedName.intern(namespace, "titlePg");
        QualifiedName nmqname1 = QualifiedName.intern(namespace, "pgSz");
        QualifiedName nmqname2 = QualifiedName.intern(namespace, "pgMar");
        QualifiedName nmqname3 = QualifiedName.intern(namespace, "cols");
        QualifiedName nmqname4 = QualifiedName.intern(namespace, "pgBorders");
        QualifiedName nmqname5 = QualifiedName.intern(namespace, "footnotePr");
        QualifiedName nmqname6 = QualifiedName.intern(namespace, "endnotePr");
        QualifiedName.intern(namespace, "numRestart");        
        if(children != null){
            for(XPOIStubObject iterator : (List<XPOIStubObject>) children) {            
                if(iterator != null && iterator.getQualifiedName() != null){                    
                    if( nmqname1.equals(iterator.getQualifiedName()))
                        pageSizeInfo = (PageSizeInfo)iterator;
                    else if( nmqname2.equals(iterator.getQualifiedName()))
                        pageMarginsInfo = (PageMarginsInfo)iterator;
                    else if( nmqname.equals(iterator.getQualifiedName())){                        
                        // The element's presence alone sets the flag; a w:val attribute then
                        // decides, ignoring case, with "1", "true" and "on" meaning true. Example:
                        // w:val="ON" gives true, w:val="0" gives false.
                        titlePg = true;
                        String s1 = iterator.getAttribute("w:val");
                        if(s1 != null){
                            s1 = s1.toLowerCase();
                            titlePg = "1".equals(s1) || "true".equals(s1) || "on".equals(s1);
                        }                        
                    }else if(nmqname3.equals(iterator.getQualifiedName()))
                        columnDefinition = (ColumnDefinition)iterator;
                    else if( nmqname4.equals(iterator.getQualifiedName()))
                        pageBorders = (PageBorders)iterator;
                    else if( nmqname5.equals(iterator.getQualifiedName()))
                        footnoteProperties = (XFootnoteProperties)iterator;
                    else if( nmqname6.equals(iterator.getQualifiedName()))
                        endnoteProperties = (XEndnoteProperties)iterator;
                }                
            }
        }

        // Headers and footers are loaded only for references already set on this object when
        // parseBody runs, since the loop above never sets any reference field.
        if(firstHeaderReference != null)
            firstHeader = loadHeaderFooter(firstHeaderReference);
        if(oddHeaderReference != null)
            oddHeader = loadHeaderFooter(oddHeaderReference);
        if(evenHeaderReference != null)
            evenHeader = loadHeaderFooter(evenHeaderReference);
        if(firstFooterReference != null)
            firstFooter = loadHeaderFooter(firstFooterReference);
        if(oddFooterReference != null)
            oddFooter = loadHeaderFooter(oddFooterReference);
        if(evenFooterReference != null)
            evenFooter = loadHeaderFooter(evenFooterReference);
        super.parseBody();        
    }    

    public final void setType(String s){
        type = s;
    }

    public final void setColumnDefinition(ColumnDefinition columndefinition){
        columnDefinition = columndefinition;
    }

    public final void setPageMarginsInfo(PageMarginsInfo pagemarginsinfo){
        pageMarginsInfo = pagemarginsinfo;
    }

    public final void setPageSizeInfo(PageSizeInfo pagesizeinfo){
        pageSizeInfo = pagesizeinfo;
    }

    public final void setFirstHeader(XHeaderFooter xheaderfooter){
        firstHeader = xheaderfooter;
    }

    public final void setOddHeaderReference(XHeaderFooterReference xheaderfooterreference){
        oddHeaderReference = xheaderfooterreference;
    }

    public final void setTitlePg(boolean flag){
        titlePg = flag;
    }

    public final boolean isTitlePg(){
        return titlePg;
    }

    /**
     * Returns 0 when no page size is set.
     */
    public final int getPageHeight(){
        return pageSizeInfo != null ? pageSizeInfo.getHeight() : 0;
    }

    public final String getVAlign(){
        return vAlign;
    }

    public final XHeaderFooter getFirstFooter(){
        return firstFooter;
    }

    public final XHeaderFooterReference getFirstHeaderReference(){
        return firstHeaderReference;
    }

    /**
     * Writes the parts in a fixed order, first, default and even headers, then footers in the same
     * order; the string passed decides which reference field a newly created part fills. Null
     * objects are skipped, and an IOException from one part stops the rest.
     */
    public final void writeHeadersAndFooters() throws IOException {
        if(firstHeader != null)
            writeHeader(firstHeader, "first");
        if(oddHeader != null)
            writeHeader(oddHeader, "default");
        if(evenHeader != null)
            writeHeader(evenHeader, "even");
        if(firstFooter != null)
            writeFooter(firstFooter, "first");
        if(oddFooter != null)
            writeFooter(oddFooter, "default");
        if(evenFooter != null)
            writeFooter(evenFooter, "even");
    }

    public final void setVAlign(String s){
        vAlign = s;
    }

    public final void setFirstFooter(XHeaderFooter xheaderfooter){
        firstFooter = xheaderfooter;
    }

    public final void setFirstHeaderReference(XHeaderFooterReference xheaderfooterreference){
        firstHeaderReference = xheaderfooterreference;
    }

    public final int getMarginRight(){
        return pageMarginsInfo != null && pageMarginsInfo.getLeftMargin() != null ? pageMarginsInfo.getLeftMargin().intValue() : 0;
    }

    public final XHeaderFooter getOddHeader(){
        return oddHeader;
    }

    public final XHeaderFooterReference getEvenHeaderReference(){
        return evenHeaderReference;
    }

    public final void setOddHeader(XHeaderFooter xheaderfooter){
        oddHeader = xheaderfooter;
    }

    public final void setEvenHeaderReference(XHeaderFooterReference xheaderfooterreference){
        evenHeaderReference = xheaderfooterreference;
    }
    
    public final int getMarginBottom(){
        return pageMarginsInfo != null && pageMarginsInfo.getTopMargin() != null ? pageMarginsInfo.getTopMargin().intValue() : 0;
    }

    public final XHeaderFooter getOddFooter(){
        return oddFooter;
    }

    public final XHeaderFooterReference getOddFooterReference(){
        return oddFooterReference;
    }

    public final void setOddFooter(XHeaderFooter xheaderfooter){
        oddFooter = xheaderfooter;
    }

    public final void setOddFooterReference(XHeaderFooterReference xheaderfooterreference){
        oddFooterReference = xheaderfooterreference;
    }

    public final int getMarginLeft(){
        return pageMarginsInfo != null && pageMarginsInfo.getRightMargin() != null ? pageMarginsInfo.getRightMargin().intValue() : 0;
    }

    public final XHeaderFooter getEvenHeader(){
        return evenHeader;
    }

    public final XHeaderFooterReference getFirstFooterReference(){
        return firstFooterReference;
    }

    public final void setNoEndnote(){
        noEndnote = true;
    }

    public final void setEvenHeader(XHeaderFooter xheaderfooter){
        evenHeader = xheaderfooter;
    }

    public final void setFirstFooterReference(XHeaderFooterReference xheaderfooterreference){
        firstFooterReference = xheaderfooterreference;
    }

    public final int getMarginTop(){
        return pageMarginsInfo != null && pageMarginsInfo.getBottomMargin() != null ? pageMarginsInfo.getBottomMargin().intValue() : 0;
    }

    public final XHeaderFooter getEvenFooter(){
        return evenFooter;
    }

    public final XHeaderFooterReference getEvenFooterReference(){
        return evenFooterReference;
    }

    public final void setEvenFooter(XHeaderFooter xheaderfooter){
        evenFooter = xheaderfooter;
    }

    public final void setEvenFooterReference(XHeaderFooterReference xheaderfooterreference){
        evenFooterReference = xheaderfooterreference;
    }
    
    private ColumnDefinition columnDefinition;
    private XEndnoteProperties endnoteProperties;
    /**
     * Each XHeaderFooter field holds the content of one header or footer, and the reference field
     * with the same prefix points at its part; the odd pair belongs to type "default".
     */
    private XHeaderFooter evenFooter;
    private XHeaderFooterReference evenFooterReference;
    private XHeaderFooter evenHeader;
    private XHeaderFooterReference evenHeaderReference;
    private XHeaderFooter firstFooter;
    private XHeaderFooterReference firstFooterReference;
    private XHeaderFooter firstHeader;
    private XHeaderFooterReference firstHeaderReference;
    private XFootnoteProperties footnoteProperties;
    private boolean noEndnote;
    private XHeaderFooter oddFooter;
    private XHeaderFooterReference oddFooterReference;
    private XHeaderFooter oddHeader;
    private XHeaderFooterReference oddHeaderReference;
    private PageBorders pageBorders;
    /**
     * Set by parseBody from the title-page child or by setTitlePg; false until then.
     */
    private boolean titlePg;
    private String vAlign;
    /**
     * Section break type: the no-argument constructor sets "nextPage", and a parsed section leaves
     * it null unless setType is called.
     */
    private String type;
    private PageSizeInfo pageSizeInfo;
    private PageMarginsInfo pageMarginsInfo;


}
