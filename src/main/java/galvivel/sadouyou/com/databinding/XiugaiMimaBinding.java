/*
 * Binds R.layout.xiugai_mima, whose root is a ConstraintLayout, to one object holding two
 * EditTexts, two ImageViews, two TextViews, a ScrollView and a LinearLayout. inflate creates the
 * tree and hands its root to bind. bind searches the root's children for each ID in turn and
 * builds the binding only once all eight are found. A missing ID ends in a NullPointerException
 * naming it.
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
 * A view binding class for the layout file R.layout.xiugai_mima
 *
 * <p>Provides direct references to all the views in that layout.
 */
public final class XiugaiMimaBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so getRoot returns that type and bind casts the passed root to
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView dofunction;

  @NonNull
  public final EditText mima;

  /**
   * Field names are camelCase forms of the snake_case IDs: mimaShowHide holds R.id.mima_show_hide
   * and oldMimaShowHide holds R.id.old_mima_show_hide.
   */
  @NonNull
  public final ImageView mimaShowHide;

  @NonNull
  public final ImageView oldMimaShowHide;

  @NonNull
  public final EditText oldmima;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView wangjimima;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private XiugaiMimaBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView dofunction, @NonNull EditText mima, @NonNull ImageView mimaShowHide,
      @NonNull ImageView oldMimaShowHide, @NonNull EditText oldmima, @NonNull ScrollView scroll,
      @NonNull TextView wangjimima) {
    this.rootView = rootView;
    this.bg = bg;
    this.dofunction = dofunction;
    this.mima = mima;
    this.mimaShowHide = mimaShowHide;
    this.oldMimaShowHide = oldMimaShowHide;
    this.oldmima = oldmima;
    this.scroll = scroll;
    this.wangjimima = wangjimima;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XiugaiMimaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XiugaiMimaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.xiugai_mima, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XiugaiMimaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id keeps its ID for the error.
    int id;
    missingId: {
      id = R.id.bg;
      // Only rootView's children and their subtrees are searched; a view under this ID that is not
      // a LinearLayout throws ClassCastException on assignment.
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dofunction;
      TextView dofunction = ViewBindings.findChildViewById(rootView, id);
      if (dofunction == null) {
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

      id = R.id.old_mima_show_hide;
      ImageView oldMimaShowHide = ViewBindings.findChildViewById(rootView, id);
      if (oldMimaShowHide == null) {
        break missingId;
      }

      id = R.id.oldmima;
      EditText oldmima = ViewBindings.findChildViewById(rootView, id);
      if (oldmima == null) {
        break missingId;
      }

      // scroll is found as a child of the root, so it must sit below the ConstraintLayout rather
      // than be the root.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.wangjimima;
      TextView wangjimima = ViewBindings.findChildViewById(rootView, id);
      if (wangjimima == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new XiugaiMimaBinding((ConstraintLayout) rootView, bg, dofunction, mima, mimaShowHide,
          oldMimaShowHide, oldmima, scroll, wangjimima);
    }
    // Builds the message from the resource name of the ID that was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
