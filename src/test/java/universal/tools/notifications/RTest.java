/*
 * Checks by reflection that the two R classes agree with themselves and with each other. The
 * constants and innerClasses helpers turn a class into name-sorted maps, and both tests work only
 * on those maps. The first test requires every int constant in a styleable inner class to be a
 * valid index into the int array whose name is its longest prefix, with that element equal to the
 * matching attr constant. The second requires both R classes to have the same inner classes
 * holding equal constants.
 */
package universal.tools.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {

    /**
     * The first test walks both classes. The second compares element 0 against element 1, so the
     * order here only decides which side is reported as expected.
     */
    private static final Class<?>[] R_CLASSES = {R.class, universal.tools.notifications.res.R.class};

    /** The public static constants of a class, by name. */
    private static Map<String, Object> constants(Class<?> type) throws IllegalAccessException {
        Map<String, Object> values = new TreeMap<>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())) {
                // A null receiver is enough because only static fields reach this point;
                // non-public fields are skipped entirely.
                values.put(field.getName(), field.get(null));
            }
        }
        return values;
    }

    /** The inner classes of an R class, by simple name. */
    private static Map<String, Class<?>> innerClasses(Class<?> r) {
        Map<String, Class<?>> types = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            types.put(type.getSimpleName(), type);
        }
        return types;
    }

    @Test
    public void eachStyleableIndexPicksItsAttrOutOfItsArray() throws Exception {
        for (Class<?> r : R_CLASSES) {
            Map<String, Object> attrs = constants(innerClasses(r).get("attr"));
            Map<String, Object> styleable = constants(innerClasses(r).get("styleable"));
            for (Map.Entry<String, Object> index : styleable.entrySet()) {
                // Only int indices are checked; the int[] arrays themselves are matched below as
                // candidates.
                if (!(index.getValue() instanceof Integer)) {
                    continue;
                }
                String name = index.getKey();
                String array = null;
                // The longest matching array name wins. For index A_B_c with arrays A and A_B,
                // both prefixes match, but A_B_ is longer, so A_B is kept and the attr name left
                // over is c.
                for (Map.Entry<String, Object> candidate : styleable.entrySet()) {
                    String prefix = candidate.getKey() + "_";
                    if (candidate.getValue() instanceof int[] && name.startsWith(prefix)
                            && (array == null || prefix.length() > array.length() + 1)) {
                        array = candidate.getKey();
                    }
                }
                String where = r.getName() + ".styleable." + name;
                assertNotNull(where + " belongs to no styleable array", array);
                // Strips the array name and its underscore, so A_B_c under A_B looks up attr c.
                Object attr = attrs.get(name.substring(array.length() + 1));
                assertNotNull(where + " names no attr", attr);
                int[] values = (int[]) styleable.get(array);
                int position = (Integer) index.getValue();
                assertTrue(where + " is out of its array", position >= 0 && position < values.length);
                // Compares the boxed attr value with the array element at the index.
                assertEquals(where, attr, values[position]);
            }
        }
    }

    @Test
    public void bothRClassesHoldTheSameConstants() throws Exception {
        Map<String, Class<?>> innerOfFirst = innerClasses(R_CLASSES[0]);
        Map<String, Class<?>> innerOfSecond = innerClasses(R_CLASSES[1]);
        // Both classes must declare the same set of inner class names before any constants are
        // compared.
        assertEquals(innerOfFirst.keySet(), innerOfSecond.keySet());
        for (String simpleName : innerOfFirst.keySet()) {
            Map<String, Object> expected = constants(innerOfFirst.get(simpleName));
            Map<String, Object> actual = constants(innerOfSecond.get(simpleName));
            assertEquals(simpleName, expected.keySet(), actual.keySet());
            for (String name : expected.keySet()) {
                String where = simpleName + "." + name;
                // Arrays are compared element by element, because equals on two distinct int[]
                // objects is false even when their contents match.
                if (expected.get(name) instanceof int[]) {
                    assertArrayEquals(where, (int[]) expected.get(name), (int[]) actual.get(name));
                } else {
                    assertEquals(where, expected.get(name), actual.get(name));
                }
            }
        }
    }
}
