/*
 * Reads the default table styles from a raw resource, parses them through LayoutRegistry and
 * installs the first parsed list as TableStyleList's default.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

import java.io.InputStream;
import java.util.List;

import org.apache.poi.xslf.model.TableStyleList;

public final class LoadTableStylesTask implements Runnable
{
	private Quickpoint quickpoint;

	public LoadTableStylesTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		InputStream is = null;
		try
		{
			is = this.quickpoint.getResources().openRawResource(ResourceIds.rawId("table_styles_default_xml"));
			// Only element 0 is used, so an empty result throws here and the catch below logs it.
			List tableStyles = LayoutRegistry.getInstance().parse(is);
			TableStyleList.setDefaultList((TableStyleList) tableStyles.get(0));

		}
		catch (Exception e)
		{
			// Any failure while opening, parsing or installing is only logged under the Quickpoint
			// tag.
			AppLog.errorWithTag("Quickpoint", e.getMessage());
		}
		finally
		{
			// Runs after both success and failure; is is still null if opening the resource threw.
			EscherShapeUtils.closeInputStream(is);
		}
	}
}
