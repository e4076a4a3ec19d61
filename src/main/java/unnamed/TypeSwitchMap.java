/*
 * Fills a table indexed by Type ordinal when the class loads: QW maps to 1, QP to 2, QS to 3, and
 * any other type stays 0.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Maps OfficeActivity.Type ordinals to switch case indices.
 */
public final class TypeSwitchMap
{
	public static final int[] $SwitchMap$com$qo$android$quickcommon$OfficeActivity$Type = new int[OfficeActivity.Type.values().length];

	static
	{
		// Each assignment has its own guard, so a constant missing at run time leaves just its own
		// slot at 0.
		try
		{
			$SwitchMap$com$qo$android$quickcommon$OfficeActivity$Type[OfficeActivity.Type.QW.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$qo$android$quickcommon$OfficeActivity$Type[OfficeActivity.Type.QP.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$qo$android$quickcommon$OfficeActivity$Type[OfficeActivity.Type.QS.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
