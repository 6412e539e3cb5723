/*
 * Wraps the set_member layout. inflate builds the tree and hands it to bind, which checks for six
 * child views by id and stores them, with the ConstraintLayout root, in final fields. bind returns
 * a binding only when all six are present and throws otherwise, so callers can use every field
 * without null checks.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

public final class SetMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LinearLayout gaimima;

  @NonNull
  public final TextView gpsset;

  @NonNull
  public final TextView loginout;

  @NonNull
  public final LinearLayout scroll;

  @NonNull
  public final LinearLayout zhuxiao;

  /**
   * Private, so only bind creates instances. Parameters must stay in the same order as the
   * arguments bind passes, since several share the LinearLayout type.
   */
  private SetMemberBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull LinearLayout gaimima, @NonNull TextView gpsset, @NonNull TextView loginout,
      @NonNull LinearLayout scroll, @NonNull LinearLayout zhuxiao) {
    this.rootView = rootView;
    this.bg = bg;
    this.gaimima = gaimima;
    this.gpsset = gpsset;
    this.loginout = loginout;
    this.scroll = scroll;
    this.zhuxiao = zhuxiao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. Attaching, when
    // requested, follows as a separate addView call.
    View root = inflater.inflate(R.layout.set_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run bg, gaimima, gpsset, loginout, scroll, zhuxiao in that order, and the first
      // null leaves the block with id set to that view. For example, if gpsset and zhuxiao were
      // both missing, the message would name gpsset.
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.gaimima;
      LinearLayout gaimima = ViewBindings.findChildViewById(rootView, id);
      if (gaimima == null) {
        break missingId;
      }

      id = R.id.gpsset;
      TextView gpsset = ViewBindings.findChildViewById(rootView, id);
      if (gpsset == null) {
        break missingId;
      }

      id = R.id.loginout;
      TextView loginout = ViewBindings.findChildViewById(rootView, id);
      if (loginout == null) {
        break missingId;
      }

      id = R.id.scroll;
      // In this layout scroll must be a LinearLayout. Each field's type is fixed by its layout,
      // and a view of another type under this id throws ClassCastException at this assignment.
      LinearLayout scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.zhuxiao;
      LinearLayout zhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (zhuxiao == null) {
        break missingId;
      }

      return new SetMemberBinding((ConstraintLayout) rootView, bg, gaimima, gpsset, loginout,
          scroll, zhuxiao);
    }
    // Reached only through a break, so id holds the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
