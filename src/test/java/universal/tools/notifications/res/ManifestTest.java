/*
 * Parses the manifest XML with a namespace-aware DOM parser and collects the android-namespace
 * name of every permission element. It then requires that set to equal the set of static String
 * constants in Manifest.permission. Both sides are sets, so order and duplicates do not matter.
 */
package universal.tools.notifications.res;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestTest {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void manifestDeclaresExactlyThePermissionsThatManifestPermissionNames() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getAttributeNS would not match the android-qualified name
        // attribute.
        factory.setNamespaceAware(true);
        // The path is relative, so the test depends on running from the project root.
        NodeList permissions = factory.newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"))
                .getElementsByTagName("permission");
        Set<String> declared = new TreeSet<>();
        for (int i = 0; i < permissions.getLength(); i++) {
            declared.add(((Element) permissions.item(i)).getAttributeNS(ANDROID, "name"));
        }

        Set<String> named = new TreeSet<>();
        for (Field field : Manifest.permission.class.getDeclaredFields()) {
            // Static String fields are collected whatever their access modifier.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                named.add((String) field.get(null));
            }
        }
        assertEquals(named, declared);
    }
}
