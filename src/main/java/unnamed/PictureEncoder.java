/*
 * Turns a document picture into PNG bytes. Metafiles are drawn into a bitmap sized from the
 * picture's extent, other images are decoded directly, and the resulting bitmap is compressed at
 * quality 100.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.xwpf.usermodel.XPicture;

public final class PictureEncoder
{
    public static byte[] toPngBytes(XPicture pic)
    {
        byte[] result = null;
        final String imagePath = pic.getImagePath();
        try
        {
            Bitmap bmp;
            if (ImageLoader.isMetafile(imagePath))
            {
                FileInputStream fileInput = new FileInputStream(imagePath);
                // EMUs to points
                int width = (int) (pic.getWidth() / 12700f);
                int height = (int) (pic.getHeight() / 12700f);

                // Width and height come from dividing the EMU extent by 12700 and truncating, so
                // an extent of 1,270,000 EMUs gives 100.
                bmp = ImageLoader.pictureToBitmap(ImageLoader.loadPicture(fileInput, width, height),
                    new Rect(0, 0, width, height));
            }
            else
                bmp = ImageLoader.decodeBitmap(imagePath, -1, -1, 1.0f);

            // The result stays null when no bitmap is produced or an IOException occurs; the
            // exception is logged, not thrown.
            if (bmp != null)
            {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(65536);
                OutputStream bufferedOutput = new BufferedOutputStream(bos);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutput);
                // Closing the buffered stream flushes it into the byte array before toByteArray
                // reads it; without this the tail of the PNG could be missing.
                bufferedOutput.close();
                result = bos.toByteArray();
            }
        }
        catch (IOException e)
        {
            AppLog.logException(e);
        }
        return result;
    }
}
