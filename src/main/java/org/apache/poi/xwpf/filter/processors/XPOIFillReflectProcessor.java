/*
 * Turns one attribute of a small property element into a setter call on the enclosing properties
 * object. parseElement reads the element through the base handler, takes the configured attribute
 * and passes it to fill. fill resolves the setter by name on the target's runtime class with
 * findSetter, converts the text to the setter's parameter type with convert, and invokes it. Any
 * failure is logged and leaves the target unchanged, and the element itself is never returned.
 */
package org.apache.poi.xwpf.filter.processors;

import java.lang.reflect.Method;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.ElementHandler;
import unnamed.QualifiedName;

/**
 * Reads one attribute of a property element (such as w:jc/@w:val) and hands it to a setter of the
 * enclosing properties object, found by name through reflection: the method named as the
 * Methods constant, or that name without its type word (setBooleanBold calls setBold,
 * setFloatFontSize calls setFontSize, setBidiBoolean calls setBidi). The text is converted to the
 * setter's parameter type; an absent attribute switches a boolean on, as OOXML on/off properties
 * do. The element itself is not kept.
 */
public class XPOIFillReflectProcessor extends ElementHandler
{
	/**
	 * These are the setter names a handler may be configured with; a name holding a type word is
	 * reduced by findSetter to the plain setter name of the target.
	 */
	public enum Methods
	{
		setAdjustRightInd, setAlignment, setAutoSpaceDE, setAutoSpaceDN, setBasedOn, setBidiBoolean,
		setBooleanBold, setBooleanCaps, setBooleanDoubleStrike, setBooleanEmboss, setBooleanEngrave,
		setBooleanItalic, setBooleanOutline, setBooleanShadow, setBooleanSmallCaps, setBooleanStrike,
		setBooleanVanish, setCnfStyle, setContextualSpacing, setDivID, setFloatFontSize,
		setFloatFontSizeBi, setKeepLines, setKeepWithNext, setKerning, setKinsoku, setLigature, setLink,
		setMirrorIndents, setName, setNumForm, setNumSpacing, setOutlineLvl, setOverflowPunct,
		setPageBreakBefore, setPosition, setQFormat, setRtl, setScale, setStringFontColor,
		setStringHighlightColor, setStringUnderline, setStringVerticalAlign, setStyleId, setUiPriority,
		setVerticalAlignment, setWidow
	}

	/**
	 * These are the type words findSetter strips, tried in this order, either just after "set" or
	 * at the end of a name.
	 */
	private static final String[] TYPE_WORDS = { "Boolean", "Float", "String" };

	private final QualifiedName tagName;
	private final Methods method;
	private final String attributeName;

	public XPOIFillReflectProcessor(QualifiedName tagName, Methods method, String attributeName)
	{
		this.tagName = tagName;
		this.method = method;
		this.attributeName = attributeName;
	}

	@Override
	public QualifiedName getTagName()
	{
		return tagName;
	}

	@Override
	public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
	{
		// The base handler parses the element so that its attributes can be read; since this
		// method returns null, only the parent keeps any effect of it.
		XPOIStubObject element = super.parseElement(parser, parent);
		// With no parent there is nothing to set, and the attribute is dropped.
		if (parent != null)
			fill(parent, method, element.getAttribute(attributeName));
		return null;
	}

	/**
	 * Calls the setter on the target with the value converted to its parameter type. A target
	 * without such a setter, or a value that does not convert, is logged and left unchanged.
	 */
	protected static void fill(Object target, Methods method, String value)
	{
		// The lookup runs anew for every attribute and is not cached.
		Method setter = findSetter(target.getClass(), method.name());
		if (setter == null)
		{
			AppLog.errorMessage("No " + method + " on " + target.getClass().getName());
			return;
		}
		try
		{
			// Only the first parameter type matters, because findOneArgument accepts one-argument
			// methods only. A conversion failure, such as Integer.valueOf("abc"), lands in the
			// catch below.
			setter.invoke(target, convert(setter.getParameterTypes()[0], value));
		}
		catch (Exception e)
		{
			AppLog.errorMessage("Can't " + method + "(" + value + ") on " + target.getClass().getName() + ": " + e);
		}
	}

	private static Method findSetter(Class type, String name)
	{
		// The exact name is tried first, so a target that really has setBooleanBold takes it
		// rather than setBold.
		Method found = findOneArgument(type, name);
		for (int i = 0; found == null && i < TYPE_WORDS.length; i++)
		{
			String word = TYPE_WORDS[i];
			// Example: setFloatFontSize starts with "setFloat" and is longer than 8 characters, so
			// "FontSize" is kept and setFontSize is tried. The length check stops a bare setFloat
			// from becoming "set".
			if (name.startsWith("set" + word) && name.length() > 3 + word.length())
				found = findOneArgument(type, "set" + name.substring(3 + word.length()));
			else if (name.endsWith(word) && name.length() > word.length() + 3)
				found = findOneArgument(type, name.substring(0, name.length() - word.length()));
		}
		return found;
	}

	private static Method findOneArgument(Class type, String name)
	{
		// getMethods covers public methods only, inherited ones included. Among overloads, the
		// first one-argument method the reflection API lists is taken.
		for (Method m : type.getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == 1)
				return m;
		return null;
	}

	private static Object convert(Class type, String value)
	{
		if (type == String.class)
			return value;
		// A null value, as from an absent attribute such as a bare <w:b/>, gives true. Only "0",
		// "false" and "off" give false, so "1", "on" and any other text give true.
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(value == null || !("0".equals(value) || "false".equals(value) || "off".equals(value)));
		// Non-numeric text throws here, and fill logs the failure.
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(value);
		if (type == float.class || type == Float.class)
			return Float.valueOf(value);
		if (type == short.class || type == Short.class)
			return Short.valueOf(value);
		// Any other parameter type, such as a Locale, is refused here and reported by fill's
		// catch.
		throw new IllegalArgumentException(type.getName());
	}
}
