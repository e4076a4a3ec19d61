/*
 * Adjusts packed ARGB int colors by applying a list of DrawingML color effects, and converts RGB
 * to integer HSL. applyColorEffects walks the list once, and each effect starts from the color the
 * previous one left, so list order changes the result. The luminance effects round-trip through
 * PathOps HSL conversion, while saturation, shade and tint work on the RGB channels directly. Each
 * effect except Alpha rebuilds the color from the existing top byte; Alpha replaces that byte.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xslf.model.effect.Tint;
import org.apache.poi.xslf.model.effect.color.Alpha;
import org.apache.poi.xslf.model.effect.color.ColorEffect;
import org.apache.poi.xslf.model.effect.color.LuminanceModulation;
import org.apache.poi.xslf.model.effect.color.LuminanceOffset;
import org.apache.poi.xslf.model.effect.color.SaturationModulation;
import org.apache.poi.xslf.model.effect.color.Shade;

public final class ColorUtils
{
    /**
     * Subtracting 0x1000000 from 0x4F81BD gives the int whose bits are 0xFF4F81BD, so the top byte
     * is 0xFF.
     */
    public static final int accent1Color = Integer.decode("0x4F81BD") - 0x1000000;
    /**
     * The same subtraction gives -1, whose bits are 0xFFFFFFFF.
     */
    public static final int whiteColor = Integer.decode("0xFFFFFF") - 0x1000000;
    
    /**
     * Applies the color effects to the given color.
     * @param color the base color value
     * @param colorMods A list of color modifiers to be applied
     * @return a new color value 
     */
    @SuppressWarnings("unchecked")
    public static Integer applyColorEffects(int color, ArrayList colorMods){
        // The raw list is cast per element, so any element that is not a ColorEffect throws
        // ClassCastException here.
        for(ColorEffect colorMod: (ArrayList<ColorEffect>) colorMods){
            if(colorMod instanceof Alpha){
                // 100000 maps to 255; for example, 50000*255/100000 = 127 after integer division,
                // and that value becomes the new top byte.
                int alpha = colorMod.getVal() * 255 / 100000;
                color &= 0x00FFFFFF;
                color |= (alpha << 24);
            }
            if(colorMod instanceof LuminanceModulation){
                int mod = colorMod.getVal();
                // Unpacks red, green and blue from bits 23..16, 15..8 and 7..0.
                short r = (short) ((color >> 16) & 0xFF);
                short g = (short) ((color >> 8) & 0xFF);
                short b = (short) (color & 0xFF);
                double[] hsl = PathOps.rgbToHsl(r,g,b);
                // Scales lightness; for example, a value of 75000 multiplies it by 0.75.
                hsl[2] = hsl[2] * mod / 1e5;
                short[] rgb = PathOps.hslToRgb(hsl[0],hsl[1],hsl[2]);
                // Reassembles the color from the old top byte and the converted channels.
                color = (color >> 24 & 0xFF) << 24 | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
            }
            if(colorMod instanceof LuminanceOffset){
                // Divides the value by 1000 before adding it to lightness, so 10000 adds 10.0.
                double luminanceOffset = colorMod.getVal()/1000f;
                short r = (short) ((color >> 16) & 0xFF);
                short g = (short) ((color >> 8) & 0xFF);
                short b = (short) (color & 0xFF);
                double[] hsl = PathOps.rgbToHsl(r,g,b);
                hsl[2] += luminanceOffset;                
                short[] rgb = PathOps.hslToRgb(hsl[0],hsl[1],hsl[2]);
                color = (color >> 24 & 0xFF) << 24 | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
            }
            if(colorMod instanceof SaturationModulation){
               int sat = colorMod.getVal();
               short r = (short) ((color >> 16) & 0xFF);
               short g = (short) ((color >> 8) & 0xFF);
               short b = (short) (color & 0xFF);
               // Each channel gains 128*val/1e6; for example, 500000 adds 64, and clampChannels
               // then pulls the results back into 0..255.
               float satF = sat/1e6f;
               r = (short) (r + (128f*satF));
               g = (short) (g + (128f*satF));
               b = (short) (b + (128f*satF));
               short[] channels = new short[]{r, g, b};
               clampChannels(channels);
               color = (color >> 24 & 0xFF) << 24 | channels[0] << 16 | channels[1] << 8 | channels[2];
            }
            if(colorMod instanceof Shade){
                int shade = colorMod.getVal();
                short r = (short) ((color >> 16) & 0xFF);
                short g = (short) ((color >> 8) & 0xFF);
                short b = (short) (color & 0xFF);
                // Weights each channel by val/1e5 and adds 1-val/1e5; for example, with 50000 a
                // channel of 200 becomes 0.5*200+0.5*1 = 100.5, which truncates to 100.
                float shadeF  = shade/1e5f;
                float shadeF1 = (1f-shadeF);
                r =(short) ((shadeF*r)+(shadeF1*1));
                g =(short) ((shadeF*g)+(shadeF1*1));
                b =(short) ((shadeF*b)+(shadeF1*1));
                short[] channels = new short[]{r, g, b};
                clampChannels(channels);
                color = (color >> 24 & 0xFF) << 24 | channels[0] << 16 | channels[1] << 8 | channels[2];
            }
            if(colorMod instanceof Tint){
                int tint = colorMod.getVal();
                short r = (short) ((color >> 16) & 0xFF);
                short g = (short) ((color >> 8) & 0xFF);
                short b = (short) (color & 0xFF);
                // Blends each channel toward 255; for example, 25000 turns 100 into
                // 0.25*100+0.75*255 = 216.25, which truncates to 216, and no clamping follows.
                float tintF  = tint/1e5f;
                float tintF1 = (1f-tintF);
                r =(short) ((tintF*r)+(tintF1*0xFF));
                g =(short) ((tintF*g)+(tintF1*0xFF));
                b =(short) ((tintF*b)+(tintF1*0xFF));
                color = (color >> 24 & 0xFF) << 24 | r << 16 | g << 8 | b;
            }   
        }
        return color;
    }
    
    // clamps each channel in place to the range 0..255
    private static void clampChannels(short[] ar){
        for(int i = 0; i < ar.length; i++){
            if(ar[i] > 0xFF){
                ar[i] = 0xFF;
            } else if(ar[i] < 0){
                ar[i] = 0;
            }
        }
    }
        
    /**
     * Returns {hue in whole degrees, saturation percent, lightness percent}, each truncated toward
     * zero; for example, pure red (255,0,0) gives {0,100,50}.
     */
    public static int[] rgbToHsl(int r, int g, int b){
        int[] hsl = new int[3];
        float var_R = (r/255f);
        float var_G = (g/255f);
        float var_B = (b/255f);
        float var_Min;
        float var_Max;

        // Two comparisons find the max and min of the normalised channels; on a tie the else
        // branch picks equal values, so either choice gives the same result.
        if ( var_R > var_G ){
            var_Max=var_R;
            var_Min=var_G;
        } else {
            var_Max=var_G;
            var_Min=var_R;
        }
        if(var_B>var_Max){
            var_Max=var_B;
        }
        if(var_B<var_Min){
            var_Min=var_B;
        } 

        float var_Delta = var_Max - var_Min;
        float H = 0;
        float L = (var_Max + var_Min) / 2;
        
        // gray colors have no saturation
        float S = 0;

        if ( var_Delta != 0 ){
            // Divides the spread by max+min for dark colors and by 2-max-min for light ones; for
            // red, L is 0.5, so S = 1/(2-1-0) = 1.
            S = (float) (L < 0.5 ? var_Delta / (var_Max+var_Min) : var_Delta / (2-var_Max-var_Min));
            // Each del_ term measures how far a channel sits below the max, relative to the
            // spread; for red, del_R is 0.5 and del_G and del_B are both 0.6667, so H = 0.
            float del_R = ( ( ( var_Max - var_R ) / 6f ) + ( var_Delta / 2 ) ) / var_Delta;
            float del_G = ( ( ( var_Max - var_G ) / 6f ) + ( var_Delta / 2 ) ) / var_Delta;
            float del_B = ( ( ( var_Max - var_B ) / 6f ) + ( var_Delta / 2 ) ) / var_Delta;

            if( var_R == var_Max ){
                H = del_B - del_G;
            }
            else if( var_G == var_Max){
                H = ( 1f / 3f ) + del_R - del_B;
            } 
            else if( var_B == var_Max){
                H = ( 2f / 3f ) + del_G - del_R;
            }
            // Wraps the hue back into 0..1 after the third-of-circle offsets.
            if(H<0)H+=1;
            if(H>1)H-=1;
        }
        // Scales the 0..1 fractions to degrees and percentages.
        hsl[0] = (int) (H*360f);
        hsl[1] = (int) (S*100f);
        hsl[2] = (int) (L*100f);
        return hsl;
    }

}
