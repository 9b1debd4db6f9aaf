/*
 * Finds each Binding class by listing compiled class folders on the test classpath and calls its
 * static inflate reflectively with the app theme; any exception from inflate fails the test,
 * wrapped as an InvocationTargetException.
 */
package base;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.welsaza.android.wuerth.wuerthapp.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Each binding's layout holds every view it binds, of the type it binds it as. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app theme lets theme attributes in the layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int checked = 0;
        for (String pkg : new String[] {"databinding", "app/databinding", "app/binding/forms", "app/binding/screens", "app/camera"}) {
            // Turns a class folder on the classpath into a File, which only works while classes
            // sit in directories rather than a jar.
            File dir = new File(getClass().getClassLoader().getResource(pkg).toURI());
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) {
                    continue;
                }
                Class<?> binding = Class.forName(pkg.replace('/', '.') + "." + name.replace(".class", ""));
                Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                inflate.invoke(null, inflater, new FrameLayout(context), true);
                checked++;
            }
        }
        // The lower bound keeps the test from passing when the folders hold fewer bindings than
        // expected, for example none at all.
        assertTrue(checked >= 35);
    }
}
