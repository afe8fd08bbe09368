/*
 * Turns a loosely typed map of edit settings into one FilterParams value. The crop rectangle,
 * vignette and mask come from nested maps, the HSL bands from a list of maps, and the remaining
 * values from top-level numbers and booleans. Every value is read the same way: a missing key or a
 * value of the wrong type quietly yields a default instead of an error. getFloat is the shared
 * reader for the top-level numbers. No state is kept, so calls are independent.
 */
package app.support;

import app.zaltezo.plugins.CropRect;
import app.zaltezo.plugins.FilterParams;
import app.zaltezo.plugins.HslBand;
import app.zaltezo.plugins.Mask;
import app.zaltezo.plugins.MaskType;
import app.zaltezo.plugins.Vignette;
import util.Lists;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CropEditParser {

    /**
     * Parses map of edits to FilterParams object.
     * @param edits Map of editing parameters.
     * @return Parsed FilterParams object.
     */
    public static FilterParams parseEdits(Map edits) {
        // Stays null when "cropRect" is absent or not a map, so FilterParams gets no crop. A
        // present but empty map gives the full rectangle (0, 0, 1, 1).
        CropRect cropRect = null;
        // A null edits map fails here with NullPointerException; any other malformed input is
        // tolerated.
        Object mapObj = edits.get("cropRect");
        Map cropMap = (mapObj instanceof Map) ? (Map) mapObj : null;
        if (cropMap != null) {
            float x = 0.0f;
            Object posXObj = cropMap.get("x");
            // Any Number subtype is accepted and narrowed with floatValue, so an Integer 1 becomes
            // 1.0f, while a String "1" is ignored and the default stays.
            Number numberX = (posXObj instanceof Number) ? (Number) posXObj : null;
            if (numberX != null) x = numberX.floatValue();
            float y = 0.0f;
            Object posYObj = cropMap.get("y");
            Number numberY = (posYObj instanceof Number) ? (Number) posYObj : null;
            if (numberY != null) y = numberY.floatValue();
            float width = 1.0f;
            Object posW = cropMap.get("width");
            Number numberW = (posW instanceof Number) ? (Number) posW : null;
            if (numberW != null) width = numberW.floatValue();
            float height = 1.0f;
            Object posH = cropMap.get("height");
            Number numberH = (posH instanceof Number) ? (Number) posH : null;
            if (numberH != null) height = numberH.floatValue();
            cropRect = new CropRect(x, y, width, height);
        }
        List hslBands;
        Object obj = edits.get("hsl");
        // A value under "hsl" that is not a List counts as missing and yields Lists.EMPTY.
        Object hslList = (obj instanceof List) ? (List) obj : null;
        if (hslList != null) {
            List<HslBand> list = new ArrayList<>();
            for (Object elem : (Iterable) hslList) {
                HslBand band = null;
                // Elements that are not maps leave band null and are skipped, so the result can be
                // shorter than the input; for example [map, "x", map] yields two bands.
                Map hslMap = (elem instanceof Map) ? (Map) elem : null;
                if (hslMap != null) {
                    // A missing or non-numeric hue, sat or lum entry defaults to 0.
                    float hodnota = 0.0f;
                    Object hueObj = hslMap.get("hue");
                    Number n = (hueObj instanceof Number) ? (Number) hueObj : null;
                    if (n != null) hodnota = n.floatValue();
                    float hodnotuTu = 0.0f;
                    Object satObj = hslMap.get("sat");
                    Number ns = (satObj instanceof Number) ? (Number) satObj : null;
                    if (ns != null) hodnotuTu = ns.floatValue();
                    float hodnotuJe = 0.0f;
                    Object lumObj = hslMap.get("lum");
                    Number nl = (lumObj instanceof Number) ? (Number) lumObj : null;
                    if (nl != null) hodnotuJe = nl.floatValue();
                    band = new HslBand(hodnota, hodnotuTu, hodnotuJe);
                }
                if (band != null) list.add(band);
            }
            hslBands = list;
        } else {
            hslBands = Lists.EMPTY;
        }
        // The vignette is never null. Without a "vignette" map it uses amount 0, midpoint 0.5,
        // feather 0.5 and roundness 0, and a partial map overrides only the keys it has.
        Vignette vignette = new Vignette(0.0f, 0.5f, 0.5f, 0.0f);
        Object vObj = edits.get("vignette");
        Map vignetteMap = (vObj instanceof Map) ? (Map) vObj : null;
        if (vignetteMap != null) {
            float amount = 0.0f;
            Object amtObj = vignetteMap.get("amount");
            Number na = (amtObj instanceof Number) ? (Number) amtObj : null;
            if (na != null) amount = na.floatValue();
            float midpoint = 0.5f;
            Object mpObj = vignetteMap.get("midpoint");
            Number nm = (mpObj instanceof Number) ? (Number) mpObj : null;
            if (nm != null) midpoint = nm.floatValue();
            float feather = 0.5f;
            Object fObj = vignetteMap.get("feather");
            Number ff = (fObj instanceof Number) ? (Number) fObj : null;
            if (ff != null) feather = ff.floatValue();
            float roundness = 0.0f;
            Object rObj = vignetteMap.get("roundness");
            Number rn = (rObj instanceof Number) ? (Number) rObj : null;
            if (rn != null) roundness = rn.floatValue();
            vignette = new Vignette(amount, midpoint, feather, roundness);
        }
        // Unlike the vignette, the mask stays null unless "mask" holds a map.
        Mask mask = null;
        Object mObj = edits.get("mask");
        Map maskMap = (mObj instanceof Map) ? (Map) mObj : null;
        if (maskMap != null) {
            String typeStr = null;
            Object tsObj = maskMap.get("type");
            MaskType maskType;
            if (tsObj instanceof String) {
                typeStr = (String) tsObj;
            }
            // Only the exact, case-sensitive string "radial" selects RADIAL. A missing type, a
            // non-string, or other text such as "Radial" falls back to LINEAR.
            String typeStr2 = "linear";
            if (typeStr != null) typeStr2 = typeStr;
            if (typeStr2.equals("radial")) {
                maskType = MaskType.RADIAL;
            } else {
                maskType = MaskType.LINEAR;
            }
            // The default geometry runs from (0.5, 0.5) to (0.5, 1.0) with radius 0.5, and the
            // adjustments default to 0. All of them are read whatever the mask type.
            float startX = 0.5f;
            Object sxObj = maskMap.get("startX");
            Number sx = (sxObj instanceof Number) ? (Number) sxObj : null;
            if (sx != null) startX = sx.floatValue();
            float startY = 0.5f;
            Object syObj = maskMap.get("startY");
            Number sy = (syObj instanceof Number) ? (Number) syObj : null;
            if (sy != null) startY = sy.floatValue();
            float endX = 0.5f;
            Object exObj = maskMap.get("endX");
            Number ex = (exObj instanceof Number) ? (Number) exObj : null;
            if (ex != null) endX = ex.floatValue();
            float endY = 1.0f;
            Object eyObj = maskMap.get("endY");
            Number ey = (eyObj instanceof Number) ? (Number) eyObj : null;
            if (ey != null) endY = ey.floatValue();
            float radius = 0.5f;
            Object rObj = maskMap.get("radius");
            Number rn = (rObj instanceof Number) ? (Number) rObj : null;
            if (rn != null) radius = rn.floatValue();
            float exposure = 0.0f;
            Object eObj = maskMap.get("exposure");
            Number ex2 = (eObj instanceof Number) ? (Number) eObj : null;
            if (ex2 != null) exposure = ex2.floatValue();
            float contrast = 0.0f;
            Object cObj = maskMap.get("contrast");
            Number cn = (cObj instanceof Number) ? (Number) cObj : null;
            if (cn != null) contrast = cn.floatValue();
            float saturation = 0.0f;
            Object sObj = maskMap.get("saturation");
            Number sn = (sObj instanceof Number) ? (Number) sObj : null;
            if (sn != null) saturation = sn.floatValue();
            float temperature = 0.0f;
            Object tObj = maskMap.get("temperature");
            Number tn = (tObj instanceof Number) ? (Number) tObj : null;
            if (tn != null) temperature = tn.floatValue();
            mask = new Mask(maskType, startX, startY, endX, endY, radius, exposure, contrast, saturation, temperature);
        }
        // These top-level adjustments each default to 0 through getFloat.
        float exposure = getFloat("exposure", edits);
        float contrast = getFloat("contrast", edits);
        float highlights = getFloat("highlights", edits);
        float shadows = getFloat("shadows", edits);
        float whites = getFloat("whites", edits);
        float blacks = getFloat("blacks", edits);
        float temperature = getFloat("temperature", edits);
        float tint = getFloat("tint", edits);
        float saturation = getFloat("saturation", edits);
        float vibrance = getFloat("vibrance", edits);
        float rotation = getFloat("rotation", edits);
        // The flip flags accept only Boolean values; a string "true" or a number 1 leaves the flag
        // false.
        boolean flipH = false;
        Object fhObj = edits.get("flipH");
        Boolean fh = (fhObj instanceof Boolean) ? (Boolean) fhObj : null;
        if (fh != null) flipH = fh.booleanValue();
        boolean flipV = false;
        Object fvObj = edits.get("flipV");
        Boolean fv = (fvObj instanceof Boolean) ? (Boolean) fvObj : null;
        if (fv != null) flipV = fv.booleanValue();
        // The arguments are positional and many share the float type, so reordering them here
        // would swap fields without any compile error.
        return new FilterParams(exposure, contrast, highlights, shadows, whites, blacks, temperature, tint, saturation, vibrance, cropRect, rotation, flipH, flipV, hslBands, vignette, mask);
    }

    /**
     * Returns the value under key as a float, or 0 when the key is missing, maps to null or holds
     * a non-Number. For example, 2.5d gives 2.5f and "2.5" gives 0.
     */
    public static final float getFloat(String key, Map edits) {
        Object obj = edits.get(key);
        Number val = (obj instanceof Number) ? (Number) obj : null;
        if (val != null) return val.floatValue();
        return 0.0f;
    }

}
