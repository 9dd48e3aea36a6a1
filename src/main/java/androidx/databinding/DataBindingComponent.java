package androidx.databinding;

/**
 * Component handed to the binding classes. The app's binding adapters are all static, so it
 * supplies no adapter instances.
 */
public interface DataBindingComponent {
}
