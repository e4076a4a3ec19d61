/*
 * Hands the widget list a HomeWidgetFactory built from the application context and the intent that
 * bound the list.
 */
package com.qo.android.widgets.homewidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.HomeWidgetFactory;

public class QOHomeWidgetService extends RemoteViewsService
{

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        return new HomeWidgetFactory(this.getApplicationContext(), intent);
    }

}
