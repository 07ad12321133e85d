package androidx.databinding;

/**
 * Written by hand in place of the data-binding processor's output. The app declares no binding
 * adapters that need an instance, so the component has no getters.
 */
public interface DataBindingComponent {
}
