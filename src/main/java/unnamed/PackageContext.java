/*
 * Holds the package's root folder and an id generator. register and getBlock go straight to the
 * static ObjectSlots store, so every context reads and writes one shared store. register also
 * calls countNext, which does nothing here, like the progress, disable and flush hooks.
 */
package unnamed;

import java.io.Serializable;

import org.apache.poi.commonxml.model.XPOICachedObject;

/**
 * The settings and shared state of one open document package: the folder the package is unpacked
 * into (rootPath), the generator of shared ids and the objects registered under them. Shared ids
 * are slots of the process-wide store (ObjectSlots, read through StoreInstance), so an id met in a
 * layout, the clipboard or an editor finds the same object. Subclasses hear of each registered
 * object (countNext) to report reading progress.
 */
public class PackageContext
{
	public final String rootPath;
	public final IdGenerator idGenerator = new IdGenerator();

	public PackageContext(String rootPath)
	{
		this.rootPath = rootPath;
	}

	/**
	 * Keeps the object under its shared id, replacing one registered before under the same id.
	 */
	public final void register(XPOICachedObject object, int id)
	{
		// The slot is written before countNext runs, so a subclass that reads the id back from
		// countNext already finds the object.
		ObjectSlots.setSlot(Integer.valueOf(id), object);
		countNext(object, Integer.valueOf(id));
	}

	/**
	 * The object registered under the id, or null.
	 */
	public final Object getBlock(Integer id)
	{
		return ObjectSlots.getSlot(id);
	}

	/**
	 * Hears of each object registered while a document is read; a subclass reports progress from
	 * here.
	 */
	public void countNext(Serializable element, Integer serial) {}

	/**
	 * Reports reading progress; this context reports to nobody.
	 */
	public void updatePercent(int count, int totalSteps) {}

	/**
	 * Stops progress reports; this context makes none.
	 */
	public void disable() {}

	/**
	 * Called once a document has been written. The registered objects are held in memory, so there
	 * is nothing to write out.
	 */
	public void flush() {}

	/**
	 * Hands out shared ids: each is a new slot of the shared store, never slot 0, since 0 is the
	 * share id of a sheet not read yet (XPOISheetID), which must find nothing.
	 */
	public static final class IdGenerator
	{
		public int nextId()
		{
			// A slot of 0 is discarded and the next allocation is returned instead; if the store
			// yields 0 and then 1, the id is 1.
			int slot = ObjectSlots.allocateSlot();
			return slot != 0 ? slot : ObjectSlots.allocateSlot();
		}
	}
}
