/*
 * A shared singleton that, while enabled, records sinks by path in a synchronized map; readers use
 * contains and lookup.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * While enabled, keeps a copy in memory of each part unpacked from a package, so that reading the
 * part back does not go to the file. The copies are dropped when the document has loaded.
 */
public final class ChecksumRegistry
{
	public static final ChecksumRegistry instance = new ChecksumRegistry();

	public boolean enabled;
	public final Cache cache = new Cache();

	/**
	 * A sink that keeps the bytes unpacked for the path; null while the registry is off.
	 */
	public ChecksumSink forPath(String path)
	{
		// When disabled, nothing is recorded and callers get null, so they must check for it.
		if (!enabled)
			return null;
		ChecksumSink sink = new ChecksumSink();
		// A second call for the same path replaces the earlier sink.
		cache.entries.put(path, sink);
		return sink;
	}

	public boolean contains(String path)
	{
		return cache.entries.containsKey(path);
	}

	public ChecksumSink lookup(String path)
	{
		return (ChecksumSink) cache.entries.get(path);
	}

	public static final class Cache
	{
		public final Map entries = Collections.synchronizedMap(new HashMap());
	}
}
