/*
 * Sound-target element that holds four optional attributes and no children; each attribute is
 * written back only when it was read.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SoundTarget extends AnimationNode{
	public SoundTarget() {
		super(PresentationElements.sndTgt);
	}

	public SoundTarget(XmlPullParser xpp) {
		super(xpp);
	}

	private Boolean builtIn;
	private String embed;
	private String name;
	private String link;

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if(name.equals("builtIn")) {
			// Only "1" or "true" give true; any other value, including "0", "false" or "TRUE",
			// stores false.
			if(value.equals("1") || value.equals("true")) {
				this.builtIn = true;
			} else {
				this.builtIn = false;
			}
		} else if(name.equals("embed")) {
			this.embed = value;
		} else if(name.equals("name")) {
			this.name = value;
		} else if(name.equals("link")) {
			this.link = value;
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) { }

	@Override
	public final Hashtable getAttributes() {
		Hashtable ht = new Hashtable();
		if(builtIn != null) {
			// Boolean.toString writes "true" or "false", so an input of "1" is written back as
			// "true".
			ht.put("builtIn", builtIn.toString());
		}
		if(embed != null) {
			// embed and link are matched by local name on read but written under the r: prefix.
			ht.put("r:embed", embed);
		}
		if(name != null) {
			ht.put("name", name);
		}
		if(link != null) {
			ht.put("r:link", link);
		}
		return ht;
	}

	@Override
	public final List getChildren() {
		return null;
	}
}
