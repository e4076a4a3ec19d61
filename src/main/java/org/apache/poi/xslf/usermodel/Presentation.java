/*
 * Holds the parsed presentation part and edits the package on disk by adding, duplicating, moving
 * and removing slides and by inserting images. Each edit writes numbered part files beside the
 * presentation part, then saves the relationship lists and content types. The slide and master
 * queries read what parseBody collected: the id lists, the slide size, default level properties
 * and embedded font names. Editing methods reach the owning document set by setXslfDocument for
 * the package file, content types and slide objects, so that must be set first. Slide duplication
 * copies related parts through copyRelationships and copyRelatedPart, which call each other to
 * follow nested relationships. Static counters issue shape and slide ids shared by every instance.
 */
package org.apache.poi.xslf.usermodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.EmbeddedFont;
import org.apache.poi.xslf.model.HandoutMasterIdList;
import org.apache.poi.xslf.model.NotesMasterIdList;
import org.apache.poi.xslf.model.SlideIdList;
import org.apache.poi.xslf.model.SlideMasterIdList;
import org.apache.poi.xslf.model.SlideSize;
import org.apache.poi.xslf.model.TableStyle;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.ContentTypes;
import unnamed.ContentTypesSaver;
import unnamed.DefaultSerializer;
import unnamed.DocumentOutput;
import unnamed.PackagePart;
import unnamed.PackageItem;
import unnamed.PackageUtil;
import unnamed.XmlMarshaller;
import unnamed.SlideXmlWriter;
import unnamed.PresentationDocument2;

public class Presentation extends XSLFRootObject {
    
    /**
     * Shared by every Presentation in the JVM; holds the highest shape id seen or issued, so
     * nextShapeId returns one above it.
     */
    private static int shapeIdCounter = 0;
    /**
     * Same scheme as shapeIdCounter, used for slide ids.
     */
    private static int slideIdCounter = 0;
    
    private SlideIdList slideIdList;
    private HandoutMasterIdList handoutMasterIdList;
    private NotesMasterIdList notesMasterIdList;
    private SlideMasterIdList slideMasterIdList;
    /**
     * In the units SlideSize reports; both stay 0 until parseBody meets a SlideSize child.
     */
    private int slideWidth;
    private int slideHeight;
    /**
     * Embedded font names gathered by parseBody; being a set, a name listed twice is kept once.
     */
    private HashSet fonts = new HashSet();
    /**
     * Default paragraph properties keyed by paragraph level, filled by parseBody and read by
     * getLevelProperties.
     */
    private HashMap defaultLevelProperties = new HashMap();
    
    /**
     * Back reference to the owning document.  Used to access
     * other parts of the document (such as required content types).
     */
    PresentationDocument2 xslfDocument;
    
    /**
     * Creates a new Presentation that parses the given xml data.
     */
    public Presentation(XmlPullParser parser) {
        super(parser);
    }
    
    /**
     *  Creates and returns a new package part for a slide.
     */
    private PackageItem createSlidePart() {
        return createPart("slides", "slide", "xml");
    }
    
    /**
     * Picks a free numbered file name in a directory beside the presentation part and wraps it in
     * a new PackagePart; no file is written here, the caller writes or moves the content into it.
     */
    private PackageItem createPart(String partDirectory, String namePrefix, String extension) {
        // With the presentation part at pkg/ppt/presentation.xml and partDirectory "charts", this
        // is pkg/ppt/charts, created if absent.
        File slidesDirFile = new File(xslfDocument.getOfficeDocument().getFile().getParentFile().getAbsolutePath() + "/" + partDirectory + "/");
        if (!slidesDirFile.exists()) {
            slidesDirFile.mkdirs();
        }
        
        // Matches names such as slide3.xml regardless of case and captures the number; other files
        // in the directory do not count.
        Pattern p = Pattern.compile("^" + namePrefix + "(\\d+)\\." + extension + "$", Pattern.CASE_INSENSITIVE);
        int highestSlideId = 0;
        String[] slidesDirFiles = slidesDirFile.list();
        for (int i = 0; i < slidesDirFiles.length; i++) {
            Matcher m = p.matcher(slidesDirFiles[i]);
            if (m.matches()) {
                highestSlideId = Math.max(highestSlideId, Integer.parseInt(m.group(1)));
            }
        }
        
        // Example: with slide1.xml, slide3.xml and Slide7.XML present the highest number is 7 and
        // the new name ends in slide8.xml, so gaps below the highest are not reused; an empty
        // directory yields slide1.xml.
        String newSlideName = String.valueOf(slidesDirFile) + "/" + namePrefix + (highestSlideId + 1) + "." + extension;
        
        // Create the new part with the next free number in the directory,
        // sharing the part source of the root package
        PackagePart rootPart = (PackagePart)xslfDocument.getOfficeDocument();
        return new PackagePart(newSlideName, rootPart.getPartSource());
    }
    
    /**
     * Copies every relationship of a source part onto a new part as a clone. For the listed types
     * the related file is also copied to a new numbered part and the clone is retargeted at the
     * copy. A slide relationship is pointed at newSlideFileName, and any other type keeps its
     * original target, so that part is shared. Through copyRelatedPart this recurses into the
     * copied parts' own relationships, so a copied notes slide links back to the new slide.
     */
    private void copyRelationships(DocumentOutput slide, PackageItem slidePart, String newSlideFileName) throws IOException, CloneNotSupportedException {
        for (int i = 0; i < slide.getRelationships().size(); i++) {
            XPOIRelationship r = (XPOIRelationship) slide.getRelationships().get(i);
            XPOIRelationship nr = (XPOIRelationship) r.clone();
            
            // Handle relationship matching a part type and create a related part in the new slide
            if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide")) {
                nr.setTarget("../slides/" + newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide")) {
                copyRelatedPart("notesSlides", "notesSlide", "xml", r, nr, "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart")) {
                copyRelatedPart("charts", "chart", "xml", r, nr, "application/vnd.openxmlformats-officedocument.drawingml.chart+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("drawings", baseName(r.getTarget()), extension, r, nr, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package") || r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("embeddings", baseName(r.getTarget()), extension, r, nr, null, newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing")) {
                copyRelatedPart("drawings", "vmlDrawing", "vml", r, nr, null, newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("diagrams", baseName(r.getTarget()), extension, r, nr, "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("diagrams", baseName(r.getTarget()), extension, r, nr, "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("diagrams", baseName(r.getTarget()), extension, r, nr, "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("diagrams", baseName(r.getTarget()), extension, r, nr, "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing")) {
                String extension = extension(r.getTarget());
                copyRelatedPart("diagrams", baseName(r.getTarget()), extension, r, nr, "application/vnd.ms-office.drawingml.diagramDrawing+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags")) {
                copyRelatedPart("tags", "tag", "xml", r, nr, "application/vnd.openxmlformats-officedocument.presentationml.tags+xml", newSlideFileName);
            } else if (r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride")) {
                copyRelatedPart("theme", "themeOverride", "xml", r, nr, "application/vnd.openxmlformats-officedocument.themeOverride+xml", newSlideFileName);                
            }
            
            // Added whether or not it was retargeted, so the new part gets one relationship per
            // source relationship.
            slidePart.getRelationships().add(nr);
        }
        
        // Nothing is saved for a source part without relationships.
        if (slide.getRelationships().size() > 0) {
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(slidePart.getRelationships());
        }
    }

    /**
     * Copies the file behind relationship r into a new numbered part under partDirectory and
     * points nr at it. It then copies the source part's own relationships onto the copy, and
     * registers contentType as an override unless it is null.
     */
    private void copyRelatedPart(String partDirectory, String namePrefix, String extension, XPOIRelationship r, XPOIRelationship nr, String contentType, String newSlideFileName)
            throws IOException, CloneNotSupportedException {
        PackageItem note = createPart(partDirectory, namePrefix, extension);
        // nr now reads like ../charts/chart3.xml, relative to the slide's folder.
        nr.setTarget("../" + partDirectory + "/" + note.getFileName());
        
        String rootFileName = xslfDocument.getOfficeDocument().getFile().getParentFile().getAbsolutePath();
        // Targets must begin with ".."; dropping those two characters leaves e.g.
        // /charts/chart2.xml, which appended to the presentation part's directory gives the file
        // path.
        String rTarget = r.getTarget().substring(2).replace("/", File.separator);
        String nrTarget = nr.getTarget().substring(2).replace("/", File.separator);
        
        String rFileName = rootFileName + rTarget;
        String nrFileName = rootFileName + nrTarget;
        // Both resolved paths must lie below the presentation part's directory, otherwise an
        // IOException ends the copy before any file is opened.
        checkInsideDirectory(rootFileName, rFileName, r.getTarget());
        checkInsideDirectory(rootFileName, nrFileName, nr.getTarget());
        
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            // Create channel on the source
            srcChannel = new FileInputStream(rFileName).getChannel();
            
            // Create channel on the destination
            dstChannel = new FileOutputStream(nrFileName).getChannel();
            
            // Copy file contents from source to destination
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        } finally {
            // Each channel is closed on its own and close failures are ignored, so a failing
            // source close does not stop the destination from closing.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                }
            }
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                } catch (IOException e) {
                }
            }
        }
        
        // Reads the source part's relationships, and copying them with the same newSlideFileName
        // duplicates nested parts such as a chart's user shapes.
        PackageItem noteSlide = new PackageItem(rootFileName + rTarget);
        copyRelationships(noteSlide.getRelationships(), note, newSlideFileName);
        
        if (contentType != null) {
            // The part name is /ppt followed by the target without its leading "..", e.g.
            // /ppt/charts/chart3.xml.
            xslfDocument.getContentTypes().addOverride("/ppt" + nr.getTarget().substring(2), contentType);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. Requiring a
     * separator after base also rejects the directory itself and siblings such as /a/ppt2 next to
     * /a/ppt.
     */
    private static void checkInsideDirectory(String directory, String fileName, String target) throws IOException {
        String base = new File(directory).getCanonicalPath();
        String path = new File(fileName).getCanonicalPath();
        if (!path.startsWith(base + File.separator)) {
            throw new IOException("Relation target outside of package directory: " + target);
        }
    }

    /**
     * Returns the file name's prefix before its trailing number, e.g.
     * ../embeddings/oleObject12.bin gives oleObject, which createPart then numbers afresh. A name
     * with no dot, or only digits before its last dot, throws IllegalArgumentException.
     */
    private static String baseName(String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        for (int b = name.lastIndexOf('.') - 1; b >= 0; b--) {
            if (!Character.isDigit(name.charAt(b))) {
                return name.substring(0, b + 1);
            }
        }
        throw new IllegalArgumentException("Invalid relation target: " + fileName);
    }
    
    /**
     * Raises the shared counter to shapeId only if higher, never lowering it; e.g. after
     * setMaxShapeId(10) nextShapeId returns 11.
     */
    public static void setMaxShapeId(int shapeId) {
        if (shapeId > Presentation.shapeIdCounter) {
            Presentation.shapeIdCounter = shapeId;
        }
    }
    
    /**
     * Text after the last dot, e.g. bin for oleObject12.bin; a name without a dot comes back
     * whole.
     */
    private static String extension(String fileName) {
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }
    
    public static void setMaxSlideId(int slideId) {
        if (slideId > Presentation.slideIdCounter) {
            Presentation.slideIdCounter = slideId;
        }
    }
    
    /**
     * Increments first, so the result is one above the last id seen or issued.
     */
    public static int nextShapeId() {
        shapeIdCounter += 1;
        return shapeIdCounter;
    }
    
    /**
     * Same as nextShapeId, for the slide counter.
     */
    public static int nextSlideId() {
        slideIdCounter += 1;
        return slideIdCounter;
    }
    
    /**
     * Retrieves the number of slides in the presentation.
     * 
     * @return integer count of the number of slides in the presentation.
     */
    public final int getSlideCount() {
        // 0 when parseBody found no slide id list.
        return slideIdList != null ? slideIdList.getSlideCount() : 0;
    }
    
    /**
     * Returns an Iterable for the slides of the presentation
     * 
     * @return iterable of slides.
     */
    public final Iterable getSlides() {
        return slideIdList.getSlideIds();
    }
    
    /**
     * Inserts a new image to this presentation.
     * 
     * @param slide - slide that references the image.
     * @param imageFile - input file containing the image.
     * @param contentType - mime type of the image.
     * @return relationship id for this image, or null if the image could not
     * be added.
     */
    public final String insertImage(Slide slide, File imageFile, String contentType) {
        // Lower-cased extension, e.g. Photo.JPG gives jpg; it names both the new media part and
        // the default content type entry.
        String name = imageFile.getName().substring(imageFile.getName().lastIndexOf(".") + 1).toLowerCase();
        
        String imageId = null;
        
        try {
            PackageItem imagePart = createPart("media", "image", name);
            
            // The image is moved rather than copied, so on success it is no longer at imageFile.
            // renameTo can fail, for example across file systems, and that becomes an IOException,
            // making the method return null.
            if (!imageFile.renameTo(imagePart.getFile())) {
                throw new IOException("Cannot move image file: " + imageFile);
            }
            
            ContentTypes ct = xslfDocument.getContentTypes();
            
            // Target is relative to the slide folder, e.g. ../media/image4.jpg.
            XPOIRelationship r = slide.getRelationshipManager().createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "../media/" + imagePart.getFileName(), false);
            slide.putImage(r.getId(), imagePart.getName());
            
            // A default is keyed by extension and so covers every part with that extension.
            ct.addDefault(name, contentType);
            DefaultSerializer.getInstance();
            
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(slide.getRelationshipManager());
            
            ContentTypesSaver.getInstance();
            ContentTypesSaver.save(ct);
            
            // Reached only after relationships and content types are saved; an IOException earlier
            // leaves imageId null.
            imageId = r.getId();
        } catch (IOException e) {
            AppLog.errorMessage("Cannot insert image exception:" + e.toString());
        }
        return imageId;
    }   

    /** The table style of this id, or null; a package needs no table styles part. */
    public final TableStyle getTableStyle(String id) {
        return xslfDocument.getTableStyles() == null ? null : xslfDocument.getTableStyles().getStyle(id);
    }
    
    /**
     * Gets default text properties for a specific level.  May return null if
     * no default text properties are available.
     * 
     * @param level level to retrieve properties for.
     * @return text properties, or null.
     */
    public final LevelParagraphProperties getLevelProperties(int level) {
        // Looks up the entry parseBody stored under that paragraph level; null when none was
        // parsed.
        return (LevelParagraphProperties) defaultLevelProperties.get(new Integer(level));
    }
    
    /**
     * Collects stub objects and other required data of the presentation.
     */
    @Override
    public final void parseBody() {
        // For the list types a repeated child replaces the earlier one, and a second default for
        // the same level replaces the first.
        for (XPOIStubObject child: (Iterable<XPOIStubObject>) this) {
            if (child instanceof SlideIdList) {
                this.slideIdList = (SlideIdList) child;
            } else if (child instanceof SlideMasterIdList) {
                this.slideMasterIdList = (SlideMasterIdList) child;
            } else if (child instanceof SlideSize) {
                SlideSize presSize = (SlideSize) child;
                slideWidth = presSize.getWidth();
                slideHeight = presSize.getHeight();
            } else if (child instanceof LevelParagraphProperties) {
                LevelParagraphProperties def =
                    (LevelParagraphProperties) child;
                
                defaultLevelProperties.put(def.getParagraphLevel(), def);
            } else if (child instanceof NotesMasterIdList) {
                this.notesMasterIdList = (NotesMasterIdList) child;
            } else if (child instanceof HandoutMasterIdList) {
                this.handoutMasterIdList = (HandoutMasterIdList) child;
            } else if (child instanceof EmbeddedFont) {
                EmbeddedFont font = (EmbeddedFont) child;
                String fontName = font.getFontAttribute();
                // Fonts without the attribute are skipped.
                if (fontName != null) {
                    fonts.add(fontName);
                }
            }
        }
    }

    /**
     * getSlide receives slideIndex - 1 and the copy is inserted at slideIndex, so with zero-based
     * positions slideIndex 3 copies the slide at 2 and places the copy right after it.
     */
    public final void duplicateSlide(int slideIndex) {        
        try {
            Slide slide1 = xslfDocument.getSlide(slideIndex - 1);
            Slide slide2 = (Slide)slide1.clone();
            // Saves the source notes first so the notes file that copyRelatedPart copies from disk
            // holds the current content.
            if (slide1.getNotes() != null) slide1.getNotes().save();
            
 
            PackageItem packageSlide2 = this.createSlidePart();
            // Writes the cloned slide XML into the new part before its relationships are copied.
            XmlMarshaller.getInstance().writeTo(slide2, packageSlide2);
            
            PackageItem packagePresentation = xslfDocument.getOfficeDocument();
            // Links the presentation to the new slide; this relationship's id is what the slide id
            // list and the document receive at the end.
            XPOIRelationship nrps = packagePresentation.getRelationships().createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", "slides/" + packageSlide2.getFileName(), false);
            
            // Copies notes, charts and other related parts; the notes copy's slide link is pointed
            // at the new slide's file name.
            copyRelationships(slide2.getRelationshipManager(), packageSlide2, packageSlide2.getFileName());
            
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(packagePresentation.getRelationships());
            
            ContentTypes ct = xslfDocument.getContentTypes();
            ct.addOverride("/ppt/slides/" + packageSlide2.getFileName(), "application/vnd.openxmlformats-officedocument.presentationml.slide+xml");
            ContentTypesSaver.getInstance();
            ContentTypesSaver.save(ct);
            
            // The id list and the document get the same position and id, and only after every file
            // has been saved.
            slideIdList.insertSlide(slideIndex, nrps.getId());
            
            xslfDocument.insertSlide(slideIndex, nrps.getId());
            AppLog.verbose("TESTPOINT: Slide is duplicated at index [{" + slideIndex + "}]");
        } catch (Exception exception) {
            AppLog.verbose("TESTPOINT: Error. Slide is not duplicated at index [{" + slideIndex + "}]");
            throw new RuntimeException(exception);
        }
    }

    public final void moveSlide(int pos, int newPos) {
        // Equal positions change nothing; otherwise the id list and the document are moved with
        // the same arguments so they stay aligned.
        if (pos != newPos) {
            try {
                slideIdList.moveSlide(pos, newPos);
                xslfDocument.moveSlide(pos, newPos);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }    
    
    /**
     * Creates a slide from the layout's shapes at position pos. It writes the slide XML, links the
     * slide from the presentation and to the layout, and registers its content type. Both
     * relationship lists and the content types are saved before the id list and the document are
     * updated.
     */
    public final void addSlide(int pos, SlideLayout layout) {
        
        try {
            PackageItem rps = xslfDocument.getOfficeDocument();
            PackageItem packageSlide = this.createSlidePart();
            ContentTypes ct = xslfDocument.getContentTypes();
            
            if (SlideXmlWriter.instance == null) SlideXmlWriter.instance = new SlideXmlWriter();
            SlideXmlWriter slideXmlWriter = SlideXmlWriter.instance;
            
            List shapes = layout.getShapes();
            OutputStream stream = packageSlide.openOutputStream();
            SlideXmlWriter.writePresentation(shapes, stream);
            stream.close();
            
            XPOIRelationship nrps = rps.getRelationships().createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", "slides/" + packageSlide.getFileName(), false);
            // The layout target is built from getHumanReadableName, so that name has to be the
            // layout's file name in slideLayouts.
            packageSlide.getRelationships().createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout", "../slideLayouts/" + layout.getHumanReadableName(), false);
            
            ct.addOverride("/ppt/slides/" + packageSlide.getFileName(), "application/vnd.openxmlformats-officedocument.presentationml.slide+xml");
            
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(packageSlide.getRelationships());
            
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(rps.getRelationships());
            
            ContentTypesSaver.getInstance();
            ContentTypesSaver.save(ct);
            
            // The same pos and id go to both the id list and the document so their order matches.
            slideIdList.insertSlide(pos, nrps.getId());
            xslfDocument.insertSlide(pos, nrps.getId());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Sets the back reference to the built xslfDocument.
     * 
     * @param doc - xslfDocument to be the parent of this presentation.
     */
    public final void setXslfDocument(PresentationDocument2 doc) {
        this.xslfDocument = doc;
    }
    
    /**
     * Retrieves all of the fonts in the presentation.
     * 
     * @return list of fonts for the presentation.
     */
    public final String[] getFonts() {
        // Order follows HashSet iteration, which is not specified.
        String[] res = new String[fonts.size()];
        fonts.toArray(res);
        return res;
    }
    
    /**
     * Retrieves the number of slide masters in the presentation.
     * 
     * @return integer count of the number of slide masters in the presentation.
     */
    public final int getSlideMasterCount() {
        return slideMasterIdList.getSlideMasterCount();
    }
    
    /**
     * Returns an Iterable for the slide masters of the presentation
     * 
     * @return iterable of slide masters.
     */
    public final Iterable getSlideMasters() {
        return slideMasterIdList.getSlideMasterIds();
    }
    
    /**
     * Removes a slide from a presentation
     *
     * @param slideIndex - zero based index of the slide to be removed
     */
    public final void removeSlide(int slideIndex)
    {
        try
        {
            // slideIndex is zero based for both the document and the slide id list.
            Slide slide = xslfDocument.getSlide(slideIndex);

            // Remove all relationships
            slide.unloadImages();
            slide.getRelationshipManager().getRelationships().clear();

            // Get the ID of the slide (in the slide ID list) that will be deleted
            String slideId = slideIdList.getRelIdAt(slideIndex);
            // Remove the slide ID from the slide ID list
            slideIdList.removeSlide(slideId);

            PackageItem rps = xslfDocument.getOfficeDocument();
            // Read before the relationship is removed, since its target (e.g. slides/slide3.xml)
            // gives the override /ppt/slides/slide3.xml to drop.
            String partName = rps.getRelationships().getTargetById(slideId);
            rps.getRelationships().removeRelationship(slideId);
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(rps.getRelationships());
            
            ContentTypes ct = xslfDocument.getContentTypes();
            ct.removeOverride("/ppt/" + partName);
            ContentTypesSaver.getInstance();
            ContentTypesSaver.save(ct);
            
            (new File(slide.path)).delete();
            // Deletes the slide's relationship file as well as the slide file.
            slide.getRelationshipManager().getFile().delete();
            
            // The document's own slide list is updated last, after the package files.
            xslfDocument.removeSlide(slideIndex);
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Retrieves the width of slides in the presentation.
     * 
     * @return slide width
     */
    public final int getSlideWidth() {
        return slideWidth;
    }
    
    /**
     * Retrieves the height of slides in the presentation.
     * 
     * @return slide height
     */
    public final int getSlideHeight() {
        return slideHeight;
    }
}
