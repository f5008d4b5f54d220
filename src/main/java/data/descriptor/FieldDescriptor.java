/*
 * Describes a named field together with annotations keyed by their annotation type. of(name) gives
 * a descriptor with no annotations, while Builder collects annotations through addAnnotation and
 * build takes a copy of them. equals and hashCode use both the name and the annotation map, so two
 * descriptors with the same name but different annotations are not equal.
 */
package data.descriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    /**
     * Builder stores each annotation under its own annotationType, which is what lets
     * getAnnotation cast the value to the requested type.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
        // Returns null when no annotation of that type was added.
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) obj;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + properties.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", properties="
                + properties.values()
                + "}";
    }

    public static final class Builder {
        private final String name;

        /**
         * Stays null until the first annotation is added, so a builder with no annotations builds
         * with the shared empty map.
         */
        private Map<Class<?>, Object> annotations = null;

        Builder(String name) {
            this.name = name;
        }

        @NonNull
        public FieldDescriptor build() {
            // The map is copied into a fresh unmodifiable one, so later addAnnotation calls on
            // this builder do not change descriptors that were already built.
            return new FieldDescriptor(name, annotations == null ? Collections.<Class<?>, Object>emptyMap() : Collections.unmodifiableMap(new HashMap<>(annotations)));
        }

        @NonNull
        public <T extends Annotation> Builder addAnnotation(@NonNull T annotation) {
            if (annotations == null) {
                annotations = new HashMap<>();
            }
            // A second annotation of the same type replaces the first.
            annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
