/*
 * Reads the current selection aloud line by line with Android TextToSpeech through a single static
 * instance. speak clears the queue while speaking, creates the instance when there is none, and
 * otherwise checks the host locale, then either offers the market dialog or queues the selection's
 * lines. Locales and texts are parallel queues whose head is spoken. onUtteranceCompleted drops
 * the head and speaks the next line. Listeners hear a start per line and a finish when the queue
 * empties or is cleared. setHost must be called before the first speak.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class TextToSpeechManager implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	/**
	 * Entry 0 is null; isSupportedLocale starts at index 1 to skip it.
	 */
	public static final Locale[]		SUPPORTED_LOCALES				= {
			null, 
			Locale.ENGLISH, 
			Locale.FRENCH, 
			Locale.GERMAN,
			Locale.ITALIAN, 
			new Locale("es") 
			};
	/**
	 * Static, so callbacks stay registered when the instance is dropped and rebuilt.
	 */
	private static final HashSet		listeners						= new HashSet();
	private static TextToSpeechManager	instance;
	/**
	 * Parallel to pendingTexts: entry i of each belongs together, and entry 0 is the line being
	 * spoken.
	 */
	private ArrayList					pendingLocales;
	private ArrayList					pendingTexts;
	/**
	 * Passed to every speak call; its utterance id "end speak" is the id onUtteranceCompleted acts
	 * on.
	 */
	private HashMap						utteranceParams;
	static Quickword					host;
	private TextToSpeech				engine;
	/**
	 * Static, so the market dialog's button listeners can dismiss it.
	 */
	static Dialog		marketDialog;

	private TextToSpeechManager() {
		pendingLocales = new ArrayList();
		pendingTexts = new ArrayList();
		utteranceParams = new HashMap();
		utteranceParams.put("utteranceId", "end speak");
		// The engine reports readiness through onInit on this object.
		engine = new TextToSpeech(TextToSpeechManager.host, this);
	}

	private int checkLanguage(Locale locale) {
		// Returns the engine's language code; TextToSpeech uses -1 for missing data and -2 for an
		// unsupported language.
		return engine.isLanguageAvailable(locale);
	}

	public static void stop() {
		if (TextToSpeechManager.instance != null && isSpeaking()) {
			TextToSpeechManager.instance.clearQueue();
		}
	}

	public static void addListener(TextToSpeechCallback callback) {
		listeners.add(callback);
	}

	public static void speak(PageControl control) {
		// A call made while speaking acts as stop.
		if (TextToSpeechManager.instance != null && isSpeaking()) {
			TextToSpeechManager.instance.clearQueue();
		}
		else if (TextToSpeechManager.instance == null) {
			TextToSpeechManager.instance = new TextToSpeechManager();
		}
		else {
			Locale locale = TextToSpeechManager.host.getTtsLocale();
			// Dropping the instance means the next speak builds a fresh engine.
			if (instance.checkLanguage(locale) == -1 || instance.checkLanguage(locale) == -2) {
				TextToSpeechManager.instance = null;
				marketDialog = new AlertDialog.Builder(TextToSpeechManager.host)
						.setTitle(ResourceIds.stringId("tts_market_title"))
						.setMessage(ResourceIds.stringId("tts_market"))
						.setPositiveButton(android.R.string.ok, new MarketDialogInstallListener())
						.setNegativeButton(android.R.string.cancel, new MarketDialogCancelListener())
						.create();

				marketDialog.show();
			}
			else {
				try {
					SelectionRange range = control.getFormatController().getSelectionState();
					SelectedTextReader reader = new SelectedTextReader(range);
					BufferedReader bufferReader = new BufferedReader(reader);
					// Each line of the selection becomes one queued utterance.
					while (true) {
						String line = bufferReader.readLine();
						if (line == null) {
							break;
						}
						TextToSpeechManager manager = TextToSpeechManager.instance;
						manager.pendingLocales.add(locale);
						manager.pendingTexts.add(line);
						// Only the line that fills an empty queue is spoken at once; the others
						// wait for completion callbacks. For three lines, speakNext runs for the
						// first, and lines two and three follow from onUtteranceCompleted.
						if (manager.pendingLocales.size() == 1) {
							manager.speakNext();
						}
					}
				} catch (IOException exception) {}
			}
		}
	}

	public static void setHost(Quickword host) {
		TextToSpeechManager.host = host;
	}

	public static boolean isSpeaking() {
		// Counts as speaking while the engine talks or any line is still queued.
		return instance != null && instance.engine != null && instance.pendingLocales != null && (instance.engine.isSpeaking() || instance.pendingLocales.size() > 0);
	}

	public static boolean isSupportedLocale(Locale locale) {
		boolean found = true;
		// Uses equals, so Locale.FRENCH matches but a locale with language fr and country FR does
		// not.
		for (int i = 1; i < SUPPORTED_LOCALES.length; ++i) {
			if (!SUPPORTED_LOCALES[i].equals(locale)) {
				continue;
			}
			return found;
		}
		found = false;
		return found;
	}

	public static void removeListener(TextToSpeechCallback callback) {
		listeners.remove(callback);
	}

	private void speakNext() {
		if (this.pendingLocales.size() > 0) {
			Locale locale = (Locale) this.pendingLocales.get(0);
			String text = (String) this.pendingTexts.get(0);
			engine.setOnUtteranceCompletedListener(this);
			engine.setLanguage(locale);
			// QUEUE_FLUSH replaces whatever the engine holds; ordering comes from this class's own
			// lists.
			engine.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);
			Iterator<TextToSpeechCallback> iter = listeners.iterator();
			while (iter.hasNext()) {
				TextToSpeechCallback next = iter.next();
				if (next != null) {
					next.onSpeechStarted();
				}
			}
		} else {
			Iterator<TextToSpeechCallback> iter = listeners.iterator();
			while (iter.hasNext()) {
				TextToSpeechCallback next = iter.next();
				if (next != null) {
					next.onSpeechFinished();
				}
			}
		}
	}

	private void clearQueue() {
		pendingLocales.clear();
		pendingTexts.clear();
		// Errors from stop are ignored, so listeners still receive onSpeechFinished.
		try {
			if (engine != null) {
				engine.stop();
			}
		} catch (Exception e) {
		}
		Iterator<TextToSpeechCallback> iter = listeners.iterator();
		while (iter.hasNext()) {
			TextToSpeechCallback next = iter.next();
			if (next != null) {
				next.onSpeechFinished();
			}
		}
	}

	@Override
	public final void onInit(int status) {
		// 0 is TextToSpeech.SUCCESS; on any other status the host is not started.
		if (status == 0) {
			TextToSpeechManager.host.startTextToSpeech();
		}
	}

	@Override
	public final void onUtteranceCompleted(String id) {
		if (id.equals("end speak")) {
			// Size checks keep removal from failing when clearQueue has already emptied the lists.
			if (this.pendingLocales.size() > 0) {
				this.pendingLocales.remove(0);
			}
			if (this.pendingTexts.size() > 0) {
				this.pendingTexts.remove(0);
			}
			this.speakNext();
		}
	}
}
