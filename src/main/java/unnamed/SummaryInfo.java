/*
 * Read access to a document's descriptive properties: title, subject, keywords, description,
 * creator and last editor; creation and modification dates; template, application and company
 * names; counts of pages, words, lines, paragraphs and characters; and flags for shared documents
 * and link state.
 */
package unnamed;

import java.util.Date;

/**
 * A document's summary properties (core and extended). Only the created date has a setter.
 */
public interface SummaryInfo {
    int getRevision();

    String getTitle();

    Date getCreated();

    void setCreated(Date date);

    boolean isLinksUpToDate();

    int getTotalTime();

    String getSubject();

    Date getModified();

    boolean isSharedDoc();

    int getPages();

    String getCreator();

    boolean isHyperlinksChanged();

    int getWords();

    String getKeywords();

    int getCharacters();

    String getDescription();

    int getDocSecurity();

    String getLastModifiedBy();

    int getLines();

    String getApplication();

    int getParagraphs();

    String getCompany();

    int getScaleCrop();

    String getAppVersion();

    int getCharactersWithSpaces();

    String getTemplate();
}
