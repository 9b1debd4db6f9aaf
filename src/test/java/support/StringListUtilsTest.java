/*
 * Requires `split` of an empty string to give an empty, modifiable list, so that a joined result
 * has no leading separator. New ids must be appended after the stored ones, in order.
 */
package support;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class StringListUtilsTest {

    @Test
    public void seenIdsAreAddedToTheStoredListWithoutAnEmptyFirstEntry() {
        List<String> none = StringListUtils.split("");
        none.add("q1");
        assertEquals("q1", StringListUtils.join(none, ";"));

        List<String> seen = StringListUtils.split("q1;q2");
        seen.add("q3");
        assertEquals("q1;q2;q3", StringListUtils.join(seen, ";"));
    }
}
