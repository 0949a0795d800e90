// Stand-in for the data-binding runtime (not served by any registry): sets an activity's layout and hands it to
// the project's binding class for that layout (<package>.databinding.<LayoutNameInCamelCase>Binding, through its
// static bind(View)), as the generated mapper does; a layout without a binding class gives null.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.InvocationTargetException;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        StringBuilder className = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        className.append("Binding");
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(className.toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        try {
            return (T) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot bind " + className, e);
        }
    }
}
