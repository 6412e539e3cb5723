/*
 * Binds the wangjimima layout: a ConstraintLayout root whose eight required children are three
 * EditTexts, two TextViews, an ImageView, a ScrollView and a LinearLayout. Every instance comes
 * from bind, which looks up the children in declaration order. It either throws at the first
 * missing one or returns an instance whose fields all refer to views in that tree.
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

public final class WangjimimaBinding implements ViewBinding {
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
   * The Java name is camel case while the XML id keeps its underscores, as the R.id.mima_show_hide
   * lookup in bind shows.
   */
  @NonNull
  public final ImageView mimaShowHide;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView zhuche;

  private WangjimimaBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView getlianzhenma, @NonNull EditText lianzhenma, @NonNull EditText mima,
      @NonNull ImageView mimaShowHide, @NonNull EditText mobile, @NonNull ScrollView scroll,
      @NonNull TextView zhuche) {
    this.rootView = rootView;
    this.bg = bg;
    this.getlianzhenma = getlianzhenma;
    this.lianzhenma = lianzhenma;
    this.mima = mima;
    this.mimaShowHide = mimaShowHide;
    this.mobile = mobile;
    this.scroll = scroll;
    this.zhuche = zhuche;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WangjimimaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WangjimimaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root. That is the view bind expects,
    // whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.wangjimima, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WangjimimaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order decides which id a failure names. For example, if mima and mobile were both absent,
      // the message would name mima, because it is checked first.
      id = R.id.bg;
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

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.scroll;
      // Here scroll must be a ScrollView. A view of another type under this id throws
      // ClassCastException at the assignment instead of reaching the null check.
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.zhuche;
      TextView zhuche = ViewBindings.findChildViewById(rootView, id);
      if (zhuche == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The root must be a ConstraintLayout for
      // the cast to pass.
      return new WangjimimaBinding((ConstraintLayout) rootView, bg, getlianzhenma, lianzhenma, mima,
          mimaShowHide, mobile, scroll, zhuche);
    }
    // Only a break reaches this point, so id is the missing view's id, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
