package cz.dorvezo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Inflates the layout of every ViewBinding class in the build under the app's theme and binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private static final String[] PACKAGES = {
            "cz.dorvezo.gui.databinding",
            "cz.dorvezo.gui.softphone.databinding",
            "cz.dorvezo.cloudsoftphone.common.databinding"};

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.quavinor.phone.android.R.style.AppTheme));
        List<String> bound = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String pkg : PACKAGES) {
            File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) continue;
                Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                try {
                    bind(inflater, cls);
                    bound.add(cls.getSimpleName());
                } catch (Throwable t) {
                    Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                    failed.add(cls.getSimpleName() + ": " + cause);
                }
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        assertTrue(bound.toString(), bound.size() >= 210);
    }

    private static void bind(LayoutInflater inflater, Class<?> cls) throws Exception {
        ViewGroup parent = new FrameLayout(inflater.getContext());
        ViewBinding binding;
        try {
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException merge) {   // a <merge> layout: inflated into its parent
            binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
            assertEquals(parent, binding.getRoot());
        }
        assertNotNull(cls.getName(), binding.getRoot());
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) assertNotNull(cls + "." + field.getName(), field.get(binding));
        }
    }
}
