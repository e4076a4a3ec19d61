package unnamed;

import java.util.HashMap;

/**
 * Receiver for alpha, flags, integer bounds and a tag map.
 */
public interface RenderTarget
{
    void setStartDelay(int p0);

    int getStartDelay();

    void setBounds(final int p0, final int p1, final int p2, final int p3);

    HashMap getTags();
}
