/*
 * Checks capitalizeFirst: null and "" give "", only the first char is uppercased, and input that
 * already starts uppercase comes back as the same instance.
 */
package status.animatedtext.textanimationmaker.storymaker.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringCaseUtilsTest {
    @Test
    public void capitalizesOnlyTheFirstChar() {
        assertEquals("", StringCaseUtils.capitalizeFirst(null));
        assertEquals("", StringCaseUtils.capitalizeFirst(""));
        assertEquals("Hello", StringCaseUtils.capitalizeFirst("hello"));
        assertEquals("HELLO", StringCaseUtils.capitalizeFirst("hELLO"));
        String s = "Hello";
        assertSame(s, StringCaseUtils.capitalizeFirst(s));
    }
}
