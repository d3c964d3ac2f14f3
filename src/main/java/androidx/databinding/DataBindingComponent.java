package androidx.databinding;

/**
 * The app's binding component. None of the app's binding adapters is an instance method, so the
 * generated bindings ask it for no adapter holder and it has no getters.
 */
public interface DataBindingComponent {
}
