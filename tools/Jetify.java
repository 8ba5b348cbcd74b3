/*
 * Rewrites every .class file under the directory given as the first argument, in place, so that
 * type names beginning with one of the support-library prefixes point at the matching AndroidX or
 * Material type. The anonymous Remapper holds the prefix lookup, and ClassRemapper applies it to
 * each class's type references while ClassReader copies the class into a fresh ClassWriter. Names
 * that match no prefix pass through unchanged.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/**
 * Points the support-library types that a pre-AndroidX library's classes use at their AndroidX
 * equivalents, in place, as Gradle's Jetifier does. Usage: java Jetify.java DIR (see tools/aapt.sh).
 */
public class Jetify {
    /**
     * Only the first matching entry is used, so a longer prefix must come before a shorter one it
     * starts with: android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager,
     * while android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
     */
    private static final String[][] PREFIXES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // No target starts with android/support/, so running the tool twice on the same
                // directory leaves already converted classes as they are.
                for (String[] prefix : PREFIXES) {
                    if (name.startsWith(prefix[0])) {
                        return prefix[1] + name.substring(prefix[0].length());
                    }
                }
                return name;
            }
        };
        List<Path> classes;
        // The file list is collected and the walk closed before any class is rewritten.
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            // Flags 0 keep the existing frames and maximum stack sizes, because only names change
            // and the bytecode keeps its shape.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            // Each file is overwritten directly, so if the run fails partway the directory is left
            // partly converted.
            Files.write(file, writer.toByteArray());
        }
    }
}
