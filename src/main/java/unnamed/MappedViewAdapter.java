/*
 * SimpleAdapter that binds rows itself from a list of maps. For each target id it finds the view,
 * reads the value under the matching key, and lets a set ViewBinder claim it first, otherwise
 * binds by view type. It keeps its own references to the constructor arguments and the binder
 * because bindView reads them directly. Rows come from one layout and recycled views are reused as
 * they are.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class MappedViewAdapter extends SimpleAdapter {
    private List            data;
    private SimpleAdapter.ViewBinder viewBinder;
    private String[]        fromKeys;
    private int[]           toIds;
    private LayoutInflater  inflater;
    private int             layoutResource;

    public MappedViewAdapter( Context context, List data, int resource, String[] from, int[] to )
    {
        super( context, data, resource, from, to );

        layoutResource = resource;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        toIds = to;
        fromKeys = from;
        this.data = data;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        int resource = layoutResource;

        View v;
        // A recycled view is reused as is; bindView overwrites each bound child.
        if( convertView == null )
            v = inflater.inflate( resource, parent, false );
        else
            v = convertView;

        bindView( position, v );
        return v;
    }

    @Override
    public final void setViewBinder( SimpleAdapter.ViewBinder viewBinder )
    {
        super.setViewBinder( viewBinder );
        this.viewBinder = viewBinder;
    }

    private void bindView( int position, View view )
    {
        // A null map leaves the row untouched, so a recycled view shows its previous values.
        Map dataSet = (Map) data.get( position );
        if( dataSet == null )
            return;

        SimpleAdapter.ViewBinder binder = viewBinder;
        String[] from = fromKeys;
        int[] to = toIds;
        // Driven by the id array; fromKeys must be at least as long or the key lookup fails.
        int count = to.length;
        for( int i = 0; i < count; i++ )
        {
            View v = view.findViewById( to[i] );
            if( v == null )
                continue;

            Object data = dataSet.get( from[i] );
            // A missing value binds as empty text.
            String text = data == null ? "" : data.toString();
            // Guards a toString that returns null.
            if( text == null )
                text = "";

            boolean bound = false;
            // A binder returning true skips all default binding for that view.
            if( binder != null )
                bound =  binder.setViewValue( v, data, text );

            if( !bound )
            {
                // Checkable is tested before TextView: a Boolean sets the checked state, a
                // checkable TextView otherwise gets the text, and any other Checkable throws.
                if( v instanceof Checkable )
                {
                    if( data instanceof Boolean )
                        ((Checkable) v).setChecked( (Boolean) data );
                    else
                    if( v instanceof TextView )
                        setViewText( (TextView) v, text );
                    else
                        throw new IllegalStateException( (new StringBuilder()).append( v.getClass().getName() ).append( " should be bound to a Boolean, not a " ).append( data != null ? data.getClass() : "<unknown type>" ).toString() );
                }
                else
                if( v instanceof TextView )
                    setViewText( (TextView) v, text );
                else
                if( v instanceof ImageView )
                {
                    // An Integer is used as an image resource id; anything else goes through
                    // SimpleAdapter's string form.
                    if( data instanceof Integer )
                        setViewImage( (ImageView) v, ((Integer) data).intValue() );
                    else
                        setViewImage( (ImageView) v, text );
                }
                else
                {
                    // Any other view type cannot be bound and fails the whole row.
                    throw new IllegalStateException( (new StringBuilder()).append( v.getClass().getName() ).append( " is not a  view that can be bounds by this SimpleAdapter" ).toString() );
                }
            }
        }

    }
}
