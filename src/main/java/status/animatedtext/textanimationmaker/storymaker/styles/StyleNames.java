/*
 * Maps style keys to the labels shown to users, e.g. "whoosh" to "In & Out". The map is built once
 * at class load and wrapped read-only, so put or remove throws UnsupportedOperationException, and
 * get on an unknown key returns null.
 */
package status.animatedtext.textanimationmaker.storymaker.styles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StyleNames {
    public static final Map<String, String> styleNames;

    static {
        // Keys and labels often differ, such as "mtv" shown as "Trend", so a label cannot be
        // turned back into its key without scanning the values.
        Map<String, String> _styleNames = new HashMap<>();
        _styleNames.put("bars", "Dash");
        _styleNames.put("blink", "Blink");
        _styleNames.put("cascade", "Point Blank");
        _styleNames.put("cross", "Lines");
        _styleNames.put("dandy", "Cast");
        _styleNames.put("falling", "Trailer");
        _styleNames.put("focus", "Focus");
        _styleNames.put("framed", "Framed");
        _styleNames.put("hatches", "Daring");
        _styleNames.put("stopmo", "Stopmo");
        _styleNames.put("initial", "Letter");
        _styleNames.put("label", "Tag");
        _styleNames.put("layered", "Joy");
        _styleNames.put("masking", "Mask");
        _styleNames.put("meme", "Meme");
        _styleNames.put("mtv", "Trend");
        _styleNames.put("number", "Number");
        _styleNames.put("quote", "Quoted");
        _styleNames.put("radical", "Display");
        _styleNames.put("slicing", "Sliced");
        _styleNames.put("spatter", "Splash");
        _styleNames.put("whoosh", "In & Out");

        styleNames = Collections.unmodifiableMap(_styleNames);

    }
}
