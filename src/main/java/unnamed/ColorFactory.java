/*
 * Turns color elements, and the color transforms nested inside them, into model objects, choosing
 * the class from the element name the parser reports. The six base color kinds (sysClr, srgbClr,
 * schemeClr, prstClr, hslClr and scrgbClr) come from the model package, while transforms such as
 * shade, tint, lumMod or satOff come from the effect packages. All of them go through the one
 * parseElement call, so a single factory instance can serve every element beneath a color.
 * Unrecognized names produce null rather than an exception.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.PresetColor;
import org.apache.poi.xslf.model.SchemeColor;
import org.apache.poi.xslf.model.ScrgbColor;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.SystemColor;
import org.apache.poi.xslf.model.effect.Hsl;
import org.apache.poi.xslf.model.effect.Rgb;
import org.apache.poi.xslf.model.effect.Tint;
import org.apache.poi.xslf.model.effect.color.Blue;
import org.apache.poi.xslf.model.effect.color.BlueModification;
import org.apache.poi.xslf.model.effect.color.BlueOffset;
import org.apache.poi.xslf.model.effect.color.Complement;
import org.apache.poi.xslf.model.effect.color.Gamma;
import org.apache.poi.xslf.model.effect.color.Gray;
import org.apache.poi.xslf.model.effect.color.Green;
import org.apache.poi.xslf.model.effect.color.GreenModification;
import org.apache.poi.xslf.model.effect.color.GreenOffset;
import org.apache.poi.xslf.model.effect.color.Hue;
import org.apache.poi.xslf.model.effect.color.HueModulate;
import org.apache.poi.xslf.model.effect.color.HueOffset;
import org.apache.poi.xslf.model.effect.color.Inverse;
import org.apache.poi.xslf.model.effect.color.InverseGamma;
import org.apache.poi.xslf.model.effect.color.Lum;
import org.apache.poi.xslf.model.effect.color.LuminanceModulation;
import org.apache.poi.xslf.model.effect.color.LuminanceOffset;
import org.apache.poi.xslf.model.effect.color.Red;
import org.apache.poi.xslf.model.effect.color.RedModulation;
import org.apache.poi.xslf.model.effect.color.RedOffset;
import org.apache.poi.xslf.model.effect.color.Saturation;
import org.apache.poi.xslf.model.effect.color.SaturationModulation;
import org.apache.poi.xslf.model.effect.color.SaturationOffset;
import org.apache.poi.xslf.model.effect.color.Shade;
import org.xmlpull.v1.XmlPullParser;

public final class ColorFactory extends StubFactory {
	/**
	 * The qualified name is passed straight to StubFactory; the name checks in parseElement read
	 * the parser, not this value.
	 */
	public ColorFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		// Tests run left to right with exact, case-sensitive equals on getName(), and only that
		// name is checked, not its namespace. The parser must sit on an element, or getName()
		// returns null and the first test throws NullPointerException. Exact equality keeps near
		// names apart: hsl gives the effect-package Hsl while hslClr gives HslColor, and hue,
		// hueMod and hueOff each get their own class. Example: srgbClr matches the second test and
		// returns SrgbColor; lumMod fails twenty-five earlier tests, then returns a new
		// LuminanceModulation; LUMMOD matches nothing and returns null.
		return parser.getName().equals("sysClr") ? new SystemColor(parser) : parser.getName().equals("srgbClr") ? new SrgbColor(parser) : parser.getName().equals("schemeClr") ? new SchemeColor(parser) : parser.getName().equals("prstClr") ? new PresetColor(parser) : parser.getName().equals("hslClr") ? new HslColor(parser) : parser.getName().equals("scrgbClr") ? new ScrgbColor(parser) : parser.getName().equals("hsl") ? new Hsl(parser) : parser.getName().equals("rgb") ? new Rgb(parser) : parser.getName().equals("shade") ? new Shade(parser) : parser.getName().equals("tint") ? new Tint(parser) : parser.getName().equals("blue") ? new Blue(parser) : parser.getName().equals("blueMod") ? new BlueModification(parser) : parser.getName().equals("blueOff") ? new BlueOffset(parser) : parser.getName().equals("comp") ? new Complement(parser) : parser.getName().equals("gamma") ? new Gamma(parser) : parser.getName().equals("gray") ? new Gray(parser) : parser.getName().equals("green") ? new Green(parser) : parser.getName().equals("greenMod") ? new GreenModification(parser) : parser.getName().equals("greenOff") ? new GreenOffset(parser) : parser.getName().equals("hue") ? new Hue(parser) : parser.getName().equals("hueMod") ? new HueModulate(parser) : parser.getName().equals("hueOff") ? new HueOffset(parser) : parser.getName().equals("inv") ? new Inverse(parser) : parser.getName().equals("invGamma") ? new InverseGamma(parser) : parser.getName().equals("lum") ? new Lum(parser) : parser.getName().equals("lumMod") ? new LuminanceModulation(parser) : parser.getName().equals("lumOff") ? new LuminanceOffset(parser) : parser.getName().equals("red") ? new Red(parser) : parser.getName().equals("redMod") ? new RedModulation(parser) : parser.getName().equals("redOff") ? new RedOffset(parser) : parser.getName().equals("sat") ? new Saturation(parser) : parser.getName().equals("satMod") ? new SaturationModulation(parser) : parser.getName().equals("satOff") ? new SaturationOffset(parser) : null;
	}
}
