package com.wintertree.ssce;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Replacement for the spell-checking engine's text lexicon: a UTF-8 file with one word a line.
 * Words added are appended to the file. A file that does not exist is an empty lexicon, made
 * when the first word is added.
 */
public class FileTextLexicon extends Lexicon {
    private final String fileName;
    private final Set<String> words = new HashSet<String>();

    public FileTextLexicon(String fileName) throws IOException {
        this.fileName = fileName;
        File file = new File(fileName);
        if (!file.exists())
            return;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0)
                    words.add(line);
            }
        } finally {
            in.close();
        }
    }

    /** The lexicon's file name. */
    public String a_3() {
        return fileName;
    }

    /** Adds a word to the lexicon and its file. */
    public void a(String word) throws LexiconUpdateException {
        if (words.contains(word))
            return;
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(fileName, true), StandardCharsets.UTF_8);
            try {
                out.write(word);
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new LexiconUpdateException("cannot write to " + fileName, e);
        }
        words.add(word);
    }

    @Override
    public boolean contains(String word) {
        return words.contains(word);
    }

    @Override
    public Collection<String> words() {
        return words;
    }
}
