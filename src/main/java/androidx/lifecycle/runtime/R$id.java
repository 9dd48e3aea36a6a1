package androidx.lifecycle.runtime;

/**
 * Generated resource ID class. The field is a compile-time constant and gets copied into every
 * class that reads it.
 */
public final class R$id {
    /**
     * Must equal com.nortafen.common R$id.view_tree_lifecycle_owner, because both name one merged
     * resource.
     */
    public static final int view_tree_lifecycle_owner = 2131427930;
}
