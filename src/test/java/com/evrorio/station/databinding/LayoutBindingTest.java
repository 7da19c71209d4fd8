/*
 * Finds every generated ViewBinding class by listing the compiled classes directory, then calls
 * each class's static inflate method with an inflater using the app theme. A layout that fails to
 * inflate, or lacks an id its binding expects, fails the test under that binding's name.
 */
package com.evrorio.station.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.evrorio.station.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Each layout that a ViewBinding class binds inflates and binds: bind() throws when a bound id is missing. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // The theme wrapper lets AppCompat widgets and theme attributes in the layouts resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory; if it does not exist, list returns null
        // and the length check throws.
        File dir = new File(System.getProperty("user.dir"), "target/classes/com/evrorio/station/databinding");
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class"));
        // The count is fixed at 25, so adding or removing a binding class fails here until the
        // number is changed.
        assertEquals(25, names.length);
        for (String name : names) {
            Class<?> type = Class.forName("com.evrorio.station.databinding." + name.replace(".class", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // The FrameLayout parent supplies layout params while false keeps the view
                // detached; the receiver is null because inflate is static.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                assertTrue(name, binding.getRoot() != null);
            } catch (InvocationTargetException e) {
                // Reflection wraps the binding's exception, so its cause is rethrown under the
                // binding's name.
                throw new AssertionError(name, e.getCause());
            }
        }
    }
}
