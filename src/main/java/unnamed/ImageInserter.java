/*
 * Inserts an image file into the paragraph at the cursor once resize settings arrive through
 * onMarginsChanged. It copies the file into the temp directory, scales it by the given percentages
 * and wraps it in an XPicture inside a one-character run. It then splices that run into the
 * paragraph content at the cursor and moves the cursor past it.
 */
package unnamed;

import android.widget.Toast;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.xwpf.model.XInternalObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XPicture;

final class ImageInserter implements MarginsListener {
	private File file;

	ImageInserter(File file) {
		this.file = file;
	}

	@Override
	public final void onMarginsChanged(PageMargins margins) {
	    Quickword app;
		try {
            String tmpPath = DiskCache.getTempDirectory() + "/" + file.getName();
            FileChannel src = new FileInputStream(file).getChannel();
            FileChannel dest = new FileOutputStream(tmpPath).getChannel();
            // The image is copied into the temp directory under its own name, and the picture
            // refers to that copy.
            src.transferTo(0, src.size(), dest);
            dest.close();
            src.close();

            File fileToProcess = new File(tmpPath);

            app = Quickword.getInstance();
            app.getPageControl().getFormatController().endSelection();
            TextPosition pos = app.getPageControl().getSelectionManager().getCursor();
            // Records the cursor on the undo stack before the paragraph is replaced.
            Quickword.getUndoStack().setSelection(pos);
            
            
            ImageUtils utils = new ImageUtils(Quickword.getInstance());
            
            utils.app.getPageControl().hideFloatingToolbar();
            //image resizing
    		int width_percent = margins.marginTop;
    		int height_percent = margins.marginBottom;
    		
            short rotation = (short) margins.marginLeft;

    	int[] origin_size = ImageUtils.getImageSize(fileToProcess);
    	// Integer division truncates: a width of 301 pixels at 33 percent gives 9933 / 100 = 99.
    	int newWidth = width_percent * origin_size[0] / 100;
    	int newHeight = height_percent * origin_size[1] / 100;
            
    	XPicture normalImageType = new XPicture();
    	normalImageType.setFileName(fileToProcess.getAbsolutePath());
    	normalImageType.setAspectRatioX(1000.0F);
    	normalImageType.setAspectRatioY(1000.0F);
    	// sizes in EMU
    	normalImageType.setWidth((int) (newWidth * 12700.0F));
    	normalImageType.setHeight((int) (newHeight * 12700.0F));
    	normalImageType.setRotation(rotation);
            
    	 XParagraph oldParagraph = MVBaseEditor.createParagraph(Quickword.getInstance().getPageControl().getParagraphLayout(pos));
         Object[] contents = oldParagraph.getContents();

         // get run properties from selection
         XCharacterProperties properties = utils.app.getPageControl().getSelectionManager().getCurrentStyle().toCharacterProperties();
         
         XCharacterRun newObjectRun = new XCharacterRun("", properties);
         newObjectRun.setStartAt(0);
         newObjectRun.setInternalObject(new XInternalObject((CharacterProperties) null, normalImageType));
         
         // Paragraph content is a pair of a char array and a run array; the image takes one
         // placeholder character, \001, whose run holds the picture.
         Object[] newText = new Object[] { new char[]{ '\001' }, new XCharacterRun[]{ newObjectRun } };

         // The content before and after the cursor offset is joined around the new character.
         Object[] first = MVBaseEditor.sliceContent(0, pos.getCursorPos(), contents);
         Object[] last = MVBaseEditor.sliceContentFrom(pos.getCursorPos(), contents);
         
         Object[] all = MVBaseEditor.joinContent(first, newText);
         all = MVBaseEditor.joinContent(all, last);
         
         XParagraph newParagraph = MVBaseEditor.paragraphFromContent(all, oldParagraph);

         // The cursor moves one position past the inserted character.
         TextPosition newCursorPosition = new TextPosition(pos, pos.getCursorPos() + 1);
         MVBaseEditor.replaceParagraph(pos, newParagraph, newCursorPosition);

         // update and show selection
         utils.app.getPageControl().getSelectionManager().setCursor(newCursorPosition);
         utils.app.getPageControl().showSelectionPopup();
         utils.app.getPageControl().getSelectionManager().markSaved(true);
         
         app = Quickword.getInstance();
         Quickword.pinToFavorites();
        } catch (IOException e) {
             ToastUtils.makeToast(
                    Quickword.getInstance(), 
                    Quickword.getInstance().getString(
                            ResourceIds.stringId("qw_toast_unable_to_paste_image"),
                            file.getName()
                            ), Toast.LENGTH_LONG
                    ).show();
        }
	}
}
