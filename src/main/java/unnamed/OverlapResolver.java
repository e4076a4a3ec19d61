/*
 * Pushes apart visible handles whose centres lie closer than a fixed radius, moving the one with
 * the higher priority by that radius in its own anchor directions.
 */
package unnamed;

import java.util.ArrayList;

public final class OverlapResolver
{

    public OverlapResolver( float rad ) {
        radius = rad;
        radiusSquared = radius * radius;
    }

    public final void resolveOverlaps( ArrayList sprites )
    {
        // Every ordered pair is visited, so a pair can be checked from both sides; a shift made
        // here is not rechecked against pairs already passed.
        for( int i = 0; i < sprites.size(); i++ ) {
            ControlHandle s1 = (ControlHandle) sprites.get( i );
            if( !s1.visible )
                continue;
            for( int j = 0; j < sprites.size(); j++ ) {
                ControlHandle s2 = (ControlHandle) sprites.get( j );
                if( s2 == s1 || !s2.visible )
                    continue;

                float dx = s1.getCenterX() - s2.getCenterX();
                float dy = s1.getCenterY() - s2.getCenterY();
                // Squared distances: radius 20 gives 400, and dx 12, dy 15 gives 369, so those two
                // overlap. Equal priorities move s2.
                if( !(dx * dx + dy * dy < radiusSquared) )
                    continue;
                // the sprite with the higher priority is moved away
                if( s1.priority > s2.priority )
                    s1.shiftBy( radius );
                else
                    s2.shiftBy( radius );
            }

        }

    }

    private float           radius;
    private float           radiusSquared;
}
