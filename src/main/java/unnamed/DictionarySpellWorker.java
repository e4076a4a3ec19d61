/*
 * Spell-check worker backed by the Wintertree SSCE library. On each request it first makes sure a
 * spelling session exists for the chosen language, copying lexicon files from the app's raw
 * resources into the dictionary directory. It then checks words, gathers suggestions or adds a
 * word to the user lexicon, and passes the outcome through handleRequest to the cache and its
 * listeners. The session is static, so all instances share the one built last, while each instance
 * tracks which language it loaded.
 */
package unnamed;

import fileutil.FileTimes;

import android.content.Context;

import com.wintertree.ssce.FileTextLexicon;
import com.wintertree.ssce.Lexicon;
import com.wintertree.ssce.LexiconUpdateException;
import com.wintertree.ssce.PropSpellingSession;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public final class DictionarySpellWorker extends SpellCheckWorker {
	/**
	 * Shared by every instance, and replaced whenever an instance finds its language differs from
	 * the one it loaded.
	 */
	private static PropSpellingSession session = null;
	/**
	 * Null until the first request, so the first processRequest always builds the session.
	 */
	private String loadedLanguage = null;
	private String language = "english";
	private Context context;

	public DictionarySpellWorker(SpellCheckCache cache, Context context) {
		super(cache);
		this.context = context;
	}

	/**
	 * Returns the absolute path of the target file, or null when any step throws; the failure is
	 * only logged.
	 */
	private String copyDictionaryFile(String targetName, boolean external, boolean overwrite) {
		String result = null;
		try {
			String dirPath = DiskCache.getDictionaryDir(external);
			File targetFile = new File(dirPath + File.separator + targetName);
			InputStream is = this.context.getResources().openRawResource(ResourceIds.rawId(targetName));
			// A copy is written when the file is missing, or, with overwrite false, when its
			// length differs from the resource stream's available() count. With overwrite true an
			// existing file is left as it is.
			if (!targetFile.exists() || !overwrite && FileTimes.length(targetFile) != is.available()) {
				BufferedInputStream bis = new BufferedInputStream(is);
				FileOutputStream fos = new FileOutputStream(targetFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				int ch;
				// Copies one byte at a time; the buffered streams keep this from costing one I/O
				// call per byte.
				while ((ch = bis.read()) != -1) {
					bos.write(ch);
				}

				bis.close();
				bos.close();

				result = targetFile.getAbsolutePath();
				return result;
			}

			result = targetFile.getAbsolutePath();
		} catch (Exception ex) {
			AppLog.logError("Couldn`t create a dictionary file " + targetName, ex);
		}

		return result;
	}

	/**
	 * Adds the lowercased word to the first FileTextLexicon in the session whose a_3() value ends
	 * with the user lexicon name, then stops. A failed update and a missing user lexicon are only
	 * logged.
	 */
	private static void addWordToUserLexicon(String word) {
		Lexicon[] alex = session.a();
		int alexLength = alex.length;
		int i = 0;

		while (i < alexLength) {
			Lexicon lex = alex[i];
			if (lex instanceof FileTextLexicon && ((FileTextLexicon) lex).a_3().endsWith("ssceusr_tlx")) {
				try {
					((FileTextLexicon) lex).a(word.toLowerCase());
				} catch (LexiconUpdateException ex) {
					AppLog.logError("Couldn`t add the word " + word + " to the lexicon.", ex);
				}

				return;
			}

			i++;
		}

		AppLog.errorMessage("Couldn`t add the word " + word
				+ " to the lexicon. Couldn`t locate user lexicon file.");
	}

	@Override
	protected final void processRequest(SpellCheckRequest request) {

		// Rebuilds the session only when the language changed since the last load, so setLanguage
		// takes effect at the next request.
		if (!this.language.equals(this.loadedLanguage)) {
			String language = this.language;
			Properties props = new Properties();
			// A language outside these five sets no main lexicons, leaving only the user lexicon.
			if ("english".equals(language)) {
				props.put("MainLexicon1", this.copyDictionaryFile("ssceam_tlx", false, false) + ",file");
				props.put("MainLexicon2", this.copyDictionaryFile("ssceam2_clx", false, false) + ",file");
			} else if ("french".equals(language)) {
				props.put("MainLexicon1", this.copyDictionaryFile("sscefr_tlx", false, false) + ",file");
				props.put("MainLexicon2", this.copyDictionaryFile("sscefr2_clx", false, false) + ",file");
			} else if ("german".equals(language)) {
				props.put("MainLexicon1", this.copyDictionaryFile("sscegn_tlx", false, false) + ",file");
				props.put("MainLexicon2", this.copyDictionaryFile("sscegn2_clx", false, false) + ",file");
			} else if ("italian".equals(language)) {
				props.put("MainLexicon1", this.copyDictionaryFile("ssceit_tlx", false, false) + ",file");
				props.put("MainLexicon2", this.copyDictionaryFile("ssceit2_clx", false, false) + ",file");
			} else if ("spanish".equals(language)) {
				props.put("MainLexicon1", this.copyDictionaryFile("sscesp_tlx", false, false) + ",file");
				props.put("MainLexicon2", this.copyDictionaryFile("sscesp2_clx", false, false) + ",file");
			}

			// The user lexicon lives in the external dictionary directory and is copied only when
			// missing, so words added to it survive later loads.
			props.put("MainLexicon3", this.copyDictionaryFile("ssceusr_tlx", true, true) + ",file");
			props.put("IGNORE_CAPPED_WORD_OPT", "false");
			props.put("REPORT_MIXED_CASE_OPT", "true");
			props.put("REPORT_DOUBLED_WORD_OPT", "true");
			props.put("IGNORE_ALL_CAPS_WORD_OPT", "false");
			props.put("IGNORE_MIXED_CASE_OPT", "false");
			props.put("REPORT_MIXED_DIGITS_OPT", "true");
			props.put("REPORT_UNCAPPED_OPT", "true");
			props.put("SUGGEST_SPLIT_WORDS_OPT", "true");
			props.put("IGNORE_DOMAIN_NAMES_OPT", "false");
			props.put("IGNORE_MIXED_DIGITS_OPT", "false");
			props.put("SPLIT_HYPHENATED_WORDS_OPT", "true");
			props.put("CASE_SENSITIVE_OPT", "true");
			props.put("Suggestions", "typographical");
			props.put("MinSuggestDepth", Integer.valueOf(5));
			session = new PropSpellingSession(props, (byte) 0);
			this.loadedLanguage = this.language;
		}

		// Type 0 expects words and wordFlags already filled by splitWords. Each word for which a_4
		// returns 0 has its offset replaced by IGNORED_MARKER, and ignoredCount ends as the number
		// of unmarked words, which handleRequest uses to size its arrays. Three words with one
		// marked give 2.
		if (request.type == 0) {
			int wordsChecked = request.words.size();

			for (int i = 0; i < request.words.size(); i++) {
				String word = (String) request.words.get(i);
				if (session.a_4(word) == 0) {
					request.wordFlags.set(i, SpellCheckCache.IGNORED_MARKER);
					wordsChecked--;
				}
			}

			request.ignoredCount = wordsChecked;
			this.handleRequest(request);
		} else if (request.type == 1) {
			SuggestionList suggestions = new SuggestionList();
			session.a(request.word, session.a_3(), session.a_5(), suggestions);
			String[] array = new String[suggestions.items.size()];

			for (int i = 0; i < suggestions.items.size(); i++) {
				array[i] = suggestions.get(i);
			}

			request.suggestions = array;
			this.handleRequest(request);
		} else if (request.type == 2) {
			addWordToUserLexicon(request.word);
			this.handleRequest(request);
		}
	}

	@Override
	public final void setLanguage(String language) {
		this.language = language;
	}
}
