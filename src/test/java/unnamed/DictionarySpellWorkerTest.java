/*
 * Runs a SpellCheckCache with a DictionarySpellWorker on the Robolectric application: DiskCache is
 * initialised, a listener registered, then the worker set and started. Checks are submitted by key
 * and read back from the cache, suggestions arrive through the listener, and an added word is
 * looked for in the user dictionary file.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

/**
 * Spell checking with the built-in dictionaries, as the word screen's SpellCheckController drives
 * it: text checked on the worker thread, suggestions for a word, a word added to the user
 * dictionary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictionarySpellWorkerTest {

    /**
     * Polls every 50 ms for at most 2400 rounds, about 120 seconds, and returns null if no result
     * came in that time.
     */
    private static SpellCheckEntry awaitResult(SpellCheckCache cache, String key) throws InterruptedException {
        for (int i = 0; i < 2400 && cache.getResult(key) == null; i++)
            Thread.sleep(50);
        return cache.getResult(key);
    }

    @Test
    public void checksTextSuggestsAndLearnsWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache.init(context, "qw");
        SpellCheckCache cache = new SpellCheckCache();
        // Holds one answer, so each request is polled before the next one is made.
        final BlockingQueue<String[]> suggestions = new ArrayBlockingQueue<String[]>(1);
        // Registered before startWorker, so it is in place before any answer can come.
        cache.addListener(new SpellCheckListener() {
            @Override
            public void onResult(String word, String[] found) {
                suggestions.add(found);
            }
        });
        cache.setWorker(new DictionarySpellWorker(cache, context));
        cache.startWorker();

        cache.submitCheck("The quick brwon fox jumped over Paris and paris.", "p1");
        // The worker answers in order: once the next text has a result, the first one is final.
        cache.submitCheck("", "p2");
        awaitResult(cache, "p2");
        SpellCheckEntry entry = cache.getResult("p1");
        assertNotNull(entry);
        assertArrayEquals(new String[] { "brwon", "paris" }, entry.words);
        // Offsets are positions in the submitted text: "brwon" follows "The quick " at 10 and
        // lowercase "paris" is at 42, while capitalised "Paris" at 32 passes.
        assertArrayEquals(new int[] { 10, 42 }, entry.offsets);

        cache.requestSuggestions("brwon");
        String[] found = suggestions.poll(120, TimeUnit.SECONDS);
        assertNotNull(found);
        assertEquals("brown", found[0]);
        cache.requestSuggestions("paris");
        assertEquals("Paris", suggestions.poll(120, TimeUnit.SECONDS)[0]);

        cache.addToUserDictionary("Qwerp");
        File user = new File(DiskCache.getDictionaryDir(true), "ssceusr_tlx");
        // Up to 100 rounds of 50 ms; the added "Qwerp" is expected in lower case, on a line of its
        // own.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(user.toPath())).contains("qwerp"); i++)
            Thread.sleep(50);
        assertTrue(Arrays.asList(new String(Files.readAllBytes(user.toPath())).split("\n")).contains("qwerp"));
    }
}
