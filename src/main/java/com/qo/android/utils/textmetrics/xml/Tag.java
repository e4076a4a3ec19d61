/*
 * Base for the metrics records; as Externalizable types, subclasses need a public no-arg
 * constructor.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.Externalizable;

public abstract class Tag implements Externalizable {
}
