// Stand-in for the data-binding runtime (not served by any registry): base of the binding classes.
package androidx.databinding;

public abstract class ViewDataBinding {
}
