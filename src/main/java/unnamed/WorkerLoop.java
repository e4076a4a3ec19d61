/*
 * Body of a worker thread. It waits on the worker's queue until a request arrives or the worker is
 * stopped, takes the pending suggestion request ahead of queued ones, and hands each request to
 * processRequest outside the lock. For text checks it first splits the text and stores a
 * provisional entry listing every word not already ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class WorkerLoop implements Runnable {
	private SpellCheckWorker worker;

	WorkerLoop(SpellCheckWorker worker) {
		this.worker = worker;
	}

	@Override
	public final void run() {
		while (!this.worker.stopped) {
			SpellCheckRequest request;

			synchronized (this.worker.queue) {
				// The condition is rechecked after every wake and interrupts are swallowed. Only
				// stopped ends the thread, which leaves any queued requests unprocessed.
				while (!this.worker.stopped && this.worker.queue.size() == 0
						&& this.worker.pending == null) {
					try {
						this.worker.queue.wait();
					} catch (InterruptedException ex) {
						// ignore
					}
				}

				if (this.worker.stopped) {
					break;
				}

				request = this.worker.pending;

				if (request != null) {
					this.worker.pending = null;
				} else {
					request = (SpellCheckRequest) this.worker.queue.remove(0);
				}
			}

			// The provisional entry lists each word not yet ignored as flagged. For
			// DictionarySpellWorker, processRequest then overwrites it under the same key with the
			// checked result.
			if (request.type == 0) {
				SpellCheckCache.splitWords(this.worker.cache, request);

				SpellCheckCache cache = this.worker.cache;
				List offsetList = new ArrayList();
				List wordList = new ArrayList();

				for (int i = 0; i < request.wordFlags.size(); i++) {
					String word = (String) request.words.get(i);
					if (!cache.sessionIgnored.contains(word.toLowerCase())
							&& !cache.ignoredWords.contains(word.toLowerCase())) {
						offsetList.add(request.wordFlags.get(i));
						wordList.add(word);
					}
				}

				int[] offsets = new int[offsetList.size()];

				for (int i = 0; i < offsets.length; i++) {
					offsets[i] = (Integer) offsetList.get(i);
				}

				SpellCheckEntry entry = cache.buildResult(request.key, offsets,
						(String[]) wordList.toArray(new String[wordList.size()]));
				cache.resultCache.put(entry.key, entry);
				String key = request.key;
				SpellCheckListener[] entryList = cache.listeners;
			}


			this.worker.processRequest(request);
		}
	}
}
