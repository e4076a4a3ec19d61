/*
 * Checked MxException raised with an archive name, which it keeps and hands back through
 * getArchiveName.
 */
package com.lormelio.mx.exceptions;

public class ArchiveCreationException extends MxException {
	
	private static final long serialVersionUID = 9211257135462536829L;
	
	private String m_archiveName;
	
	
	public ArchiveCreationException(String archiveName) {
		super();
		m_archiveName = archiveName;
	}

	public final String getArchiveName() {
		
		return m_archiveName;
	}

}
