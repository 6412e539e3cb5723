/*
 * Binds R.layout.zhu_xiao, rooted in a ConstraintLayout, to one object with final fields for its
 * two EditTexts, two TextViews, an ImageView, a ScrollView and a LinearLayout. Both inflate
 * overloads funnel into bind, which checks each child ID in sequence and constructs the binding
 * only once every lookup has succeeded. Otherwise it throws a NullPointerException carrying the
 * resource name of the first ID it could not find.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

/**
 * A view binding class for the layout file R.layout.zhu_xiao
 *
 * <p>Provides direct references to all the views in that layout.
 */
public final class ZhuXiaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView getlianzhenma;

  @NonNull
  public final EditText lianzhenma;

  @NonNull
  public final EditText mima;

  /**
   * Bound from R.id.mima_show_hide, the same ID name XiugaiMimaBinding uses. Both classes look up
   * that constant, each in its own view tree.
   */
  @NonNull
  public final ImageView mimaShowHide;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView zhuche;

  /**
   * Private; bind is the only caller and has already ruled out null for every argument.
   */
  private ZhuXiaoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView getlianzhenma, @NonNull EditText lianzhenma, @NonNull EditText mima,
      @NonNull ImageView mimaShowHide, @NonNull ScrollView scroll, @NonNull TextView zhuche) {
    this.rootView = rootView;
    this.bg = bg;
    this.getlianzhenma = getlianzhenma;
    this.lianzhenma = lianzhenma;
    this.mima = mima;
    this.mimaShowHide = mimaShowHide;
    this.scroll = scroll;
    this.zhuche = zhuche;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZhuXiaoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZhuXiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.zhu_xiao, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent for this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZhuXiaoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id keeps its ID for the error.
    int id;
    missingId: {
      id = R.id.bg;
      // Each lookup searches only rootView's children and their subtrees. If two children hold the
      // same ID, the one from the earlier child is returned.
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.getlianzhenma;
      TextView getlianzhenma = ViewBindings.findChildViewById(rootView, id);
      if (getlianzhenma == null) {
        break missingId;
      }

      id = R.id.lianzhenma;
      EditText lianzhenma = ViewBindings.findChildViewById(rootView, id);
      if (lianzhenma == null) {
        break missingId;
      }

      // The typed assignment throws ClassCastException if the view under this ID is not an
      // EditText.
      id = R.id.mima;
      EditText mima = ViewBindings.findChildViewById(rootView, id);
      if (mima == null) {
        break missingId;
      }

      id = R.id.mima_show_hide;
      ImageView mimaShowHide = ViewBindings.findChildViewById(rootView, id);
      if (mimaShowHide == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.zhuche;
      TextView zhuche = ViewBindings.findChildViewById(rootView, id);
      if (zhuche == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several arguments share a type, so a swap would
      // compile and bind the wrong view.
      return new ZhuXiaoBinding((ConstraintLayout) rootView, bg, getlianzhenma, lianzhenma, mima,
          mimaShowHide, scroll, zhuche);
    }
    // getResourceName gives the full name of the missing ID for the message, and throws
    // Resources.NotFoundException itself if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
