/*
 * Adds helpers for screen tests: waiting for a fragment type, calling a WebView's JavaScript
 * interface by reflection, and writing a small image file for a picker to return.
 */
package zty.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;


import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Base64;


/** Helpers of UserCenterTest and LoginSideTest. */
public abstract class ScreenTestCase extends SdkTestCase {

    protected static void await(FragmentActivity a, Class<?> frag) throws Exception {
        waitFor(() -> frag.isInstance(shown(a)));
    }

    /** Plays the page: calls its JavaScript interface. */
    protected static Object js(WebView web, String name, String method, Object... args) throws Exception {
        // Takes the first public method with a matching name, whatever its parameters, so args
        // must fit that method.
        Object page = shadowOf(web).getJavascriptInterface(name);
        for (Method m : page.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the interface object's class is not public, which would otherwise
                // make invoke throw IllegalAccessException.
                m.setAccessible(true);
                return m.invoke(page, args);
            }
        }
        throw new AssertionError("no " + name + "." + method);
    }

    /** A 1x1 PNG file, as a gallery would hold it. */
    protected static File png(File dir) throws Exception {
        // The file name is always the same, so a second call with the same dir overwrites the
        // first file.
        File f = new File(dir, "pick.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        return f;
    }
}
