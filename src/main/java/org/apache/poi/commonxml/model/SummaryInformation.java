/*
 * Collects document summary properties such as title, subject, creator, dates and counts, and
 * exposes them to SummaryInfo through plain getters and setters. parseBody walks the already
 * parsed children. Under an extended-properties Properties element it reads Paragraphs, and under
 * a coreProperties element it reads the title, subject, creator and the created and modified
 * dates, each from the child's text attribute. Dates go through one shared ISO 8601 formatter
 * fixed to GMT, and a failed parse stores null. Fields that parseBody does not read keep their
 * initial values, such as the template and application defaults.
 */
package org.apache.poi.commonxml.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.QualifiedName;
import unnamed.SummaryInfo;

public class SummaryInformation 
		extends XPOIStubObject 
		implements SummaryInfo
{	
	private String m_title;
	/**
	 * Both dates start at construction time and are replaced only when parsing finds the matching
	 * element.
	 */
	private Date m_created = new Date(System.currentTimeMillis());
	private Date m_modified = new Date(System.currentTimeMillis());
	private int m_pages, m_words, m_characters;

	@Override
	public final int getRevision() { return m_revision; }
	@Override
	public final String getTitle() { return m_title; }
	@Override
	public final Date getCreated() 
	{
		// Reached only after setCreated(null) or a failed parse has stored null; the formatter's
		// calendar time is then returned in its place and kept.
		if(m_created==null)
		{
			iso8601Format.setTimeZone(TimeZone.getTimeZone("GMT"));
			m_created = iso8601Format.getCalendar().getTime();
		}
		return m_created;
	}
	@Override
	public final void parseBody()
	{
		super.parseBody();
		if(children!=null)
		{
			for(XPOIStubObject o : (List<XPOIStubObject>) children)
			{
				if(QualifiedName.intern("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", "Properties").equals(o.getQualifiedName())
						&& o.getChildren()!=null)
				{
					for(XPOIStubObject o2 : (List<XPOIStubObject>) o.getChildren()) 
					{
						if(QualifiedName.intern("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", "Paragraphs").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							// A missing attribute leaves the count unchanged, while a non-numeric
							// value makes Integer.parseInt throw NumberFormatException out of
							// parseBody.
							if(s!=null)
								m_paragraphs = Integer.parseInt(s);
						}
					}
				}
				if(QualifiedName.intern("http://schemas.openxmlformats.org/package/2006/metadata/core-properties", "coreProperties").equals(o.getQualifiedName())
						&& o.getChildren()!=null)
				{
					for(XPOIStubObject o2 : (List<XPOIStubObject>) o.getChildren()) 
					{
						if(QualifiedName.intern("http://purl.org/dc/elements/1.1/", "title").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							if(s!=null)
								m_title = s;
						}
						if(QualifiedName.intern("http://purl.org/dc/elements/1.1/", "subject").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							if(s!=null)
								this.m_subject = s;
						}
						if(QualifiedName.intern("http://purl.org/dc/elements/1.1/", "creator").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							if(s!=null)
								this.m_creator = s;
						}
						// A value without the trailing Z or without whole seconds fails to parse
						// and is logged, and the field becomes null instead of keeping its
						// construction-time default.
						if(QualifiedName.intern("http://purl.org/dc/terms/", "created").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							if(s!=null)
								this.m_created = parseIso8601Date(s);
						}
						if(QualifiedName.intern("http://purl.org/dc/terms/", "modified").equals(o2.getQualifiedName()))
						{
							String s = o2.getAttribute("text");
							if(s!=null)
								this.m_modified = parseIso8601Date(s);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null after printing the stack trace when the text does not match the pattern.
	 * Setting the zone on each call keeps it GMT for both users of the shared formatter.
	 */
	private Date parseIso8601Date(String date)
	{
		Date v=null;
    iso8601Format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try
		{
			v = iso8601Format.parse(date);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		return v;
	}

	public final void setRevision(int revision) { this.m_revision = revision; }
	public final void setTitle(String title) { this.m_title = title; }
	@Override
	public final void setCreated(Date created) { this.m_created = created; }
	@Override
	public final boolean isLinksUpToDate() { return m_linksUpToDate; }
	@Override
	public final int getTotalTime() { return m_totalTime; }
	@Override
	public final String getSubject() { return m_subject; }
	@Override
	public final Date getModified() { return m_modified; }
	public final void setParagraphs(int paragraphs) { this.m_paragraphs = paragraphs; }
	public final void setSubject(String subject) { this.m_subject = subject; }
	public final void setModified(Date modified) { this.m_modified = modified; }
	@Override
	public final boolean isSharedDoc() { return m_sharedDoc; }
	@Override
	public final int getPages() { return m_pages; }
	@Override
	public final String getCreator() { return m_creator; }
	public final void setCreator(String creator) { this.m_creator = creator; }
	@Override
	public final boolean isHyperlinksChanged() { return m_hyperlinksChanged; }
	@Override
	public final int getWords() { return m_words; }
	@Override
	public final String getKeywords() { return m_keywords; }
	public final void setKeywords(String keywords) { this.m_keywords = keywords; }
	@Override
	public final int getCharacters() { return m_characters; }
	@Override
	public final String getDescription() { return m_description; }
	public final void setLastModifiedBy(String lastModifiedBy) { this.m_lastModifiedBy = lastModifiedBy; }
	@Override
	public final int getDocSecurity() { return m_docSecurity; }
	@Override
	public final String getLastModifiedBy() { return m_lastModifiedBy; }
	@Override
	public final int getLines() { return m_lines; }
	@Override
	public final String getApplication() { return m_application; }
	@Override
	public final int getParagraphs() { return m_paragraphs; }
	@Override
	public final String getCompany() { return m_company; }
	@Override
	public final int getScaleCrop() { return m_scaleCrop; }
	@Override
	public final String getAppVersion() { return m_appVersion; }
	@Override
	public final int getCharactersWithSpaces() { return m_charactersWithSpaces; }
	@Override
	public final String getTemplate() { return m_template; }
	
	private String m_subject;
	/**
	 * No code here changes the template, application or app version after construction, so their
	 * getters return these initial values.
	 */
	private String m_template = "Normal.dotm";
	private boolean m_sharedDoc;
	private int m_paragraphs;
	private String m_keywords;
	private String m_description;
	private String m_application = "Microsoft Office Word";
	private int m_docSecurity;
	private String m_creator;
	private String m_company;
	private boolean m_linksUpToDate;
	private int m_charactersWithSpaces;
	/**
	 * The revision is set only through setRevision; parseBody reads no revision element.
	 */
	private int m_scaleCrop, m_lines, m_revision;
	private String m_appVersion = "12.0000", m_lastModifiedBy;
	private int m_totalTime;
	private boolean m_hyperlinksChanged;
	
  /**
   * Package-private and shared by getCreated and parseIso8601Date. The quoted T and Z are
   * literals, so parsing expects UTC text with whole seconds and no fraction or offset.
   */
  SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
}
