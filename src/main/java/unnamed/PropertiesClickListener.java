/*
 * Click listener attached to the chart properties tab, holding the ChartTabletPresenter that
 * created it.
 */
package unnamed;

import android.view.View;

final class PropertiesClickListener
  implements View.OnClickListener
{
  private ChartTabletPresenter presenter;

  PropertiesClickListener(ChartTabletPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View v)
  {
  }

}
