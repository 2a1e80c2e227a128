/*
 * Holds two generated integer resource id constants for this package.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
   public static final int view_tree_saved_state_registry_owner = 2131231497;
   public static final int view_tree_view_model_store_owner = 2131231498;
}
