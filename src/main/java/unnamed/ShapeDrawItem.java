package unnamed;

import org.apache.poi.xslf.usermodel.Frame;

public class ShapeDrawItem extends ShapeFormat
{
    public ShapeDrawItem(Frame frame)
    {
        super(frame);
    }
}
