package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This utility maintains a list of activities across the suite that
 * support multi-document
 *
 */
public final class ActivityRegistry {
    // private constructor; instances are created through ActivityRegistryHolder
    private ActivityRegistry() {
        // Every registry starts with the "FileManager" entry, so entries is never empty after
        // construction.
        entries.add("FileManager");
    }

    /**
     * Package-visible constructor used by ActivityRegistryHolder; the byte argument is ignored.
     */
    ActivityRegistry(byte dummy) {
        this();
    }

    public List   entries  = new ArrayList();

    /**
     * map holding key value pairs of the registered activities
     */
    public Map activityMap = new HashMap();

    /**
     * get value of an activity from key to value map
     *
     * @param key
     *            , the key to look up
     * @return the value stored for the key
     */
    public final String getValue(String key) {
        return (String) this.activityMap.get(key);
    }

    /**
     * get key of an activity from value to key map
     *
     * @param value
     *            , the value to look up
     * @return the first key mapped to the value, or null
     */
    public final String getKey(String value) {
        // Linear reverse lookup: with several keys mapped to the same value, whichever the HashMap
        // iterates first wins, so the result is not stable across maps.
        String Key = null;
        if (this.activityMap.values().contains(value)) {
            for (Iterator it = this.activityMap.keySet().iterator(); it.hasNext();) {
                Key = (String) it.next();
                // Throws NullPointerException if any key earlier in iteration maps to null.
                if (((String) this.activityMap.get(Key)).equals(value)) { return Key; }
            }
        }
        return null;
    }
}
