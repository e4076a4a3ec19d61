/*
 * Checked MxException that records a Service.Action together with a repository name; only the
 * repository name has a getter.
 */
package com.lormelio.mx.exceptions;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.engine.remote.Service.Action;

public class UnsupportedActionException extends MxException {
	
	private static final long serialVersionUID = 2056516452056415065L;
	
	private final Action m_action;
	private final String m_repositoryName;
	
	public UnsupportedActionException(Action action, String repositoryName) {
		super();
		m_action = action;
		m_repositoryName = repositoryName;
	}

	public final String getRepositoryName() {
		
		return m_repositoryName;
	}

}
