/*
 * Loads key/value properties from a fixed file on external storage into a map the first time get
 * is called, and answers later lookups from that map. A missing file, an empty file or a read
 * error leaves the map empty, so get then returns null for every key. The file is never read again
 * after that first load.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

/**
 * Reads the app's config properties from a file on the sdcard
 */
public final class ConfigStore {
    private static ConfigStore instance;
    private HashMap<String, String> values = new HashMap<String, String>();

    private synchronized static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
            instance.load();
        }
        return instance;
    }

    public static String get(final String key) {
        return getInstance().values.get(key);
    }
    private synchronized void load(){

        // The existence check runs once, so a file created later is not picked up while the
        // process lives.
        File file = new File("/sdcard/.Lormelio/properties.props");
        if (!file.exists()) {
            return;
        }
        try {
            final FileInputStream in = new FileInputStream(file);
            final Properties props = new Properties();
            props.load(in);
            if (props.size() == 0){
                return;
            }
            Set<Object> keys = props.keySet();
            for (Object key : keys) {
                String keyString = (String)key;
                values.put(keyString, props.getProperty(keyString));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
