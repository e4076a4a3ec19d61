package com.wintertree.ssce;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import unnamed.SuggestionList;

/**
 * Replacement for the spell-checking engine's session (not served by any registry): checks words
 * against the lexicons that its properties name and suggests corrections.
 *
 * Properties: MainLexicon1, MainLexicon2, ... = "path,file" (a FileTextLexicon; a path that does
 * not exist is skipped); options IGNORE_ALL_CAPS_WORD_OPT, IGNORE_CAPPED_WORD_OPT,
 * IGNORE_MIXED_CASE_OPT, IGNORE_MIXED_DIGITS_OPT, CASE_SENSITIVE_OPT, SUGGEST_SPLIT_WORDS_OPT
 * ("true"/"false"); MinSuggestDepth (an Integer or a number): corrections two edits away are
 * looked for when fewer than that many are one edit away.
 *
 * With case sensitivity a lexicon word in lower case also matches its capitalized and all-capital
 * forms, and a capitalized lexicon word ("Paris") its all-capital form, but not the lower-case one.
 */
public class PropSpellingSession {
    /** a_4: the word is fine. */
    public static final int OK = 0;
    /** a_4: the word is in no lexicon. */
    public static final int MISSPELLED = 1;
    /** a_4: the word is in a lexicon only with capitals. */
    public static final int UNCAPPED = 2;

    public static final int IGNORE_ALL_CAPS_WORD_OPT = 1;
    public static final int IGNORE_CAPPED_WORD_OPT = 2;
    public static final int IGNORE_MIXED_CASE_OPT = 4;
    public static final int IGNORE_MIXED_DIGITS_OPT = 8;
    public static final int CASE_SENSITIVE_OPT = 16;
    public static final int SUGGEST_SPLIT_WORDS_OPT = 32;

    private static final String[] OPTION_NAMES = { "IGNORE_ALL_CAPS_WORD_OPT", "IGNORE_CAPPED_WORD_OPT",
            "IGNORE_MIXED_CASE_OPT", "IGNORE_MIXED_DIGITS_OPT", "CASE_SENSITIVE_OPT", "SUGGEST_SPLIT_WORDS_OPT" };

    private static final int MAX_SUGGESTIONS = 10;

    private final Lexicon[] lexicons;
    private final int options;
    private final int depth;
    private Set<String> lowerCaseWords;
    private char[] alphabet;

    public PropSpellingSession(Properties properties, byte flags) {
        List<Lexicon> found = new ArrayList<Lexicon>();
        for (int i = 1; properties.get("MainLexicon" + i) != null; i++) {
            String spec = String.valueOf(properties.get("MainLexicon" + i));
            int comma = spec.lastIndexOf(',');
            String path = comma >= 0 ? spec.substring(0, comma) : spec;
            // A dictionary that could not be put on disk comes as "null": the session goes on
            // without it.
            if (!new File(path).isFile())
                continue;
            try {
                found.add(new FileTextLexicon(path));
            } catch (IOException e) {
                // An unreadable lexicon is left out too.
            }
        }
        lexicons = found.toArray(new Lexicon[found.size()]);
        int opts = 0;
        for (int i = 0; i < OPTION_NAMES.length; i++)
            if ("true".equalsIgnoreCase(String.valueOf(properties.get(OPTION_NAMES[i]))))
                opts |= 1 << i;
        options = opts;
        Object minDepth = properties.get("MinSuggestDepth");
        depth = minDepth == null ? 5 : Integer.parseInt(String.valueOf(minDepth).trim());
    }

    /** The session's lexicons. */
    public Lexicon[] a() {
        return lexicons;
    }

    /** The suggestion depth, for a(String, int, int, SuggestionList). */
    public int a_3() {
        return depth;
    }

    /** The session's options, for a(String, int, int, SuggestionList). */
    public int a_5() {
        return options;
    }

    /**
     * Checks one word: OK when it is fine, else MISSPELLED or UNCAPPED.
     */
    public int a_4(String word) {
        word = word.replace('\u2019', '\'');
        if (word.length() == 0 || isNumber(word))
            return OK;
        boolean hasDigit = false;
        for (int i = 0; i < word.length(); i++)
            hasDigit |= Character.isDigit(word.charAt(i));
        if (hasDigit && (options & IGNORE_MIXED_DIGITS_OPT) != 0)
            return OK;
        if (isAllCaps(word) && (options & IGNORE_ALL_CAPS_WORD_OPT) != 0)
            return OK;
        if (Character.isUpperCase(word.charAt(0)) && (options & IGNORE_CAPPED_WORD_OPT) != 0)
            return OK;
        if (isMixedCase(word) && (options & IGNORE_MIXED_CASE_OPT) != 0)
            return OK;
        if (known(word, options))
            return OK;
        if (word.endsWith("'s") && word.length() > 2 && known(word.substring(0, word.length() - 2), options))
            return OK;
        if ((options & CASE_SENSITIVE_OPT) != 0 && known(word, options & ~CASE_SENSITIVE_OPT))
            return UNCAPPED;
        return MISSPELLED;
    }

    /**
     * Puts into the list the words of the lexicons closest to the given word, best first: the
     * word with a capital where the lexicon has one, the words one edit away (two letters
     * swapped, a letter left out, changed or added, in that order), the word split in two known
     * words of two letters or more, and, while fewer than depth were found, the words two edits
     * away. The case of the word is kept (capitalized or all capitals); lexicon words with a
     * capital come after the others of their kind.
     */
    public void a(String word, int depth, int options, SuggestionList list) {
        word = word.replace('\u2019', '\'');
        String lower = word.toLowerCase();
        Set<String> found = new LinkedHashSet<String>();
        if (!capitalize(lower).equals(word) && known(capitalize(lower), options))
            found.add(capitalize(lower));
        Set<String> edits1 = edits(lower);
        addKnown(edits1, word, options, found);
        if ((options & SUGGEST_SPLIT_WORDS_OPT) != 0)
            for (int i = 2; i + 1 < lower.length(); i++) {
                String left = word.substring(0, i);
                String right = lower.substring(i);
                if (known(left, options) && known(right, options))
                    found.add(left + " " + right);
            }
        if (found.size() < depth) {
            Set<String> edits2 = new TreeSet<String>();
            for (String e : edits1)
                edits2.addAll(edits(e));
            edits2.removeAll(edits1);
            addKnown(edits2, word, options, found);
        }
        int n = 0;
        for (String s : found) {
            if (n++ == MAX_SUGGESTIONS)
                break;
            list.add(s);
        }
    }

    private void addKnown(Set<String> candidates, String word, int options, Set<String> into) {
        List<String> capitalized = new ArrayList<String>();
        for (String c : candidates) {
            String cased = applyCase(word, c);
            if (known(cased, options)) {
                if (!cased.equals(word))
                    into.add(cased);
            } else if (!capitalize(c).equals(word) && known(capitalize(c), options)) {
                capitalized.add(capitalize(c));
            }
        }
        into.addAll(capitalized);
    }

    private static String capitalize(String word) {
        return word.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    private static String applyCase(String model, String word) {
        if (word.length() == 0)
            return word;
        if (model.length() > 1 && isAllCaps(model))
            return word.toUpperCase();
        return Character.isUpperCase(model.charAt(0)) ? capitalize(word) : word;
    }

    /** The strings one edit away from w, by kind: swaps, deletions, changes, insertions. */
    private Set<String> edits(String w) {
        char[] letters = alphabet();
        Set<String> out = new LinkedHashSet<String>();
        for (int i = 0; i + 1 < w.length(); i++)
            out.add(w.substring(0, i) + w.charAt(i + 1) + w.charAt(i) + w.substring(i + 2));
        for (int i = 0; i < w.length(); i++)
            out.add(w.substring(0, i) + w.substring(i + 1));
        for (int i = 0; i < w.length(); i++)
            for (char c : letters)
                out.add(w.substring(0, i) + c + w.substring(i + 1));
        for (int i = 0; i <= w.length(); i++)
            for (char c : letters)
                out.add(w.substring(0, i) + c + w.substring(i));
        out.remove(w);
        out.remove("");
        return out;
    }

    /** The lower-case letters of the lexicons' words. */
    private char[] alphabet() {
        if (alphabet == null) {
            TreeSet<Character> letters = new TreeSet<Character>();
            for (Lexicon lex : lexicons)
                for (String s : lex.words())
                    for (int i = 0; i < s.length(); i++) {
                        char c = Character.toLowerCase(s.charAt(i));
                        if (Character.isLetter(c) || c == '\'')
                            letters.add(c);
                    }
            alphabet = new char[letters.size()];
            int i = 0;
            for (Character c : letters)
                alphabet[i++] = c;
        }
        return alphabet;
    }

    private boolean inLexicons(String word) {
        for (Lexicon lex : lexicons)
            if (lex.contains(word))
                return true;
        return false;
    }

    private boolean known(String word, int options) {
        if (inLexicons(word))
            return true;
        String lower = word.toLowerCase();
        if ((options & CASE_SENSITIVE_OPT) == 0)
            return lowerCaseWords().contains(lower);
        boolean allCaps = word.length() > 1 && isAllCaps(word);
        if ((allCaps || Character.isUpperCase(word.charAt(0)) && word.substring(1).equals(lower.substring(1)))
                && inLexicons(lower))
            return true;
        return allCaps && inLexicons(capitalize(lower));
    }

    private Set<String> lowerCaseWords() {
        if (lowerCaseWords == null) {
            lowerCaseWords = new HashSet<String>();
            for (Lexicon lex : lexicons) {
                Collection<String> words = lex.words();
                for (String s : words)
                    lowerCaseWords.add(s.toLowerCase());
            }
        }
        return lowerCaseWords;
    }

    private static boolean isNumber(String word) {
        for (int i = 0; i < word.length(); i++)
            if (!Character.isDigit(word.charAt(i)))
                return false;
        return true;
    }

    private static boolean isAllCaps(String word) {
        boolean letter = false;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (Character.isLowerCase(c))
                return false;
            letter |= Character.isLetter(c);
        }
        return letter;
    }

    private static boolean isMixedCase(String word) {
        for (int i = 1; i < word.length(); i++)
            if (Character.isUpperCase(word.charAt(i)) && !isAllCaps(word))
                return true;
        return false;
    }
}
