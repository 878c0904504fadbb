/*
 * Finds every source file under src/main/java whose name ends in Binding.java and turns its path
 * into a class name. Each binding is then inflated through its static inflate method with the app
 * theme applied. Failures are collected instead of thrown, so one run lists every broken binding
 * together with its cause. The final count check guards against a walk that quietly finds few
 * bindings.
 */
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Inflates the layout of every ViewBinding source (src/main/java) under the app's theme and binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        // The app theme is applied so theme attributes that layouts refer to resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.quavinor.phone.android.R.style.AppTheme));
        Path sources = Paths.get("src/main/java");
        List<Path> bindings;
        try (Stream<Path> files = Files.walk(sources)) {
            bindings = files.filter(f -> f.toString().endsWith("Binding.java")).collect(Collectors.toList());
        }
        List<String> failed = new ArrayList<>();
        for (Path source : bindings) {
            // For example, a/b/FooBinding.java becomes a.b.FooBinding.java, and the substring
            // below drops the five characters of .java.
            String name = sources.relativize(source).toString().replace(File.separatorChar, '.');
            try {
                bind(inflater, Class.forName(name.substring(0, name.length() - 5)));
            } catch (Throwable t) {
                // Reflection wraps what inflate throws in InvocationTargetException; the cause
                // says why the layout failed.
                Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                failed.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        // More than 200 sources must be found, so an empty or partial walk cannot pass.
        assertTrue(bindings.size() > 200);
    }

    private static void bind(LayoutInflater inflater, Class<?> cls) throws Exception {
        // A FrameLayout is given as parent so the root's layout params resolve; with attach set to
        // false it stays empty.
        ViewGroup parent = new FrameLayout(inflater.getContext());
        ViewBinding binding;
        try {
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException merge) {   // a <merge> layout: inflated into its parent
            binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
            // For a merge layout, the binding's root is the parent itself.
            assertEquals(parent, binding.getRoot());
        }
        assertNotNull(cls.getName(), binding.getRoot());
        // getFields returns public fields only, and every instance field must be set, which
        // catches a view missing from the inflated layout.
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) assertNotNull(cls + "." + field.getName(), field.get(binding));
        }
    }
}
