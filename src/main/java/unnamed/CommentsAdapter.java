/*
 * Feeds the comment annotations held statically by CommentsScreen to a list view, one row per
 * annotation. Count and rows both read CommentsScreen.getComments() on each call, so they follow
 * that list's current size. getItem returns the boxed position, not the annotation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentsAdapter extends BaseAdapter
{
    public CommentsAdapter(CommentsScreen instance) 
    {
		commentsScreen = instance;
	}	

	@Override
    public final int getCount()
    {
        return CommentsScreen.getComments().size();
    }

    @Override
    public final Object getItem( int position )
    {
        return Integer.valueOf( position );
    }

    @Override
    public final long getItemId( int position )
    {
        return position;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        View v = convertView;
        if( v == null )
        {
            // Rows are inflated only when no recycled view is offered; recycled rows are
            // overwritten field by field below.
            LayoutInflater inflater = LayoutInflater.from( commentsScreen );
            v = inflater.inflate( ResourceIds.layoutId("cer_comment_row"), null );
        }
        // The title shows the annotation's page index through the "%1" placeholder of a format
        // string.
        Annotation comment = (Annotation)CommentsScreen.getComments().elementAt( position );
        ((TextView)v.findViewById( ResourceIds.viewId( "cer_title" ) )).setText(
        		PathOps.formatString( commentsScreen, "cer_misc_page_num", "%1", Integer.toString( comment.getPageIndex() ) ) );

        String details = comment.contents;
        TextView detailsText = (TextView)v.findViewById( ResourceIds.viewId( "cer_details" ) );
        // contents must be non-null here; when empty the subject is used, and when both are empty
        // the text is cleared so a recycled row keeps no old details.
        if( details.length() > 0 )
            detailsText.setText( details );
        else
            if( (details = comment.subject) != null && details.length() > 0 )
                detailsText.setText( details );
            else
                detailsText.setText( null );
        ((ImageView)v.findViewById( ResourceIds.viewId( "cer_icon" ) )).setImageDrawable( new CommentIconDrawable(commentsScreen, commentsScreen, comment.getTypeCode(), comment.getColor().toArgb() | 0xff000000 ) );
        return v;
    }
    
    private CommentsScreen commentsScreen;

}
