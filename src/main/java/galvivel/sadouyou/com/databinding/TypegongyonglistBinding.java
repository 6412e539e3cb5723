/*
 * Binds the typegongyonglist layout, a LinearLayout root with a single required TextView,
 * typename. bind performs one lookup and either builds the binding or throws with the missing id's
 * name.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

public final class TypegongyonglistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView typename;

  private TypegongyonglistBinding(@NonNull LinearLayout rootView, @NonNull TextView typename) {
    this.rootView = rootView;
    this.typename = typename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypegongyonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypegongyonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build the root's LayoutParams without
    // adding the root to it. The returned view is the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.typegongyonglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypegongyonglistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.typename;
      // The search covers only the views below rootView. Passing the TextView itself instead of
      // its parent LinearLayout would not find it and would throw.
      TextView typename = ViewBindings.findChildViewById(rootView, id);
      if (typename == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new TypegongyonglistBinding((LinearLayout) rootView, typename);
    }
    // With a single lookup, id here can only be typename's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
