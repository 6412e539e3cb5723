/*
 * Binds R.layout.xiangqinshouchanglist, a LinearLayout root holding five TextViews, to one object
 * with a final field per view. Both inflate overloads end in bind, which looks up each child ID
 * and throws on the first missing one. laylist is not searched for: it is taken to be the root
 * itself, so laylist and getRoot() return the same object.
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

/**
 * A view binding class for the layout file R.layout.xiangqinshouchanglist
 *
 * <p>Provides direct references to all the views in that layout.
 */
public final class XiangqinshouchanglistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adddate;

  @NonNull
  public final TextView dono;

  @NonNull
  public final TextView dotongyi;

  /**
   * Same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout laylist;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  private XiangqinshouchanglistBinding(@NonNull LinearLayout rootView, @NonNull TextView adddate,
      @NonNull TextView dono, @NonNull TextView dotongyi, @NonNull LinearLayout laylist,
      @NonNull TextView name, @NonNull TextView name2) {
    this.rootView = rootView;
    this.adddate = adddate;
    this.dono = dono;
    this.dotongyi = dotongyi;
    this.laylist = laylist;
    this.name = name;
    this.name2 = name2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XiangqinshouchanglistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XiangqinshouchanglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root that bind needs. A true
    // attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.xiangqinshouchanglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XiangqinshouchanglistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id keeps its ID for the error.
    int id;
    missingId: {
      id = R.id.adddate;
      // Only children of rootView and their subtrees are searched. A view with this ID that is not
      // a TextView throws ClassCastException on assignment.
      TextView adddate = ViewBindings.findChildViewById(rootView, id);
      if (adddate == null) {
        break missingId;
      }

      id = R.id.dono;
      TextView dono = ViewBindings.findChildViewById(rootView, id);
      if (dono == null) {
        break missingId;
      }

      id = R.id.dotongyi;
      TextView dotongyi = ViewBindings.findChildViewById(rootView, id);
      if (dotongyi == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root, which carries laylist's ID, is cast
      // and used directly. id is not updated because this step cannot break to the throw. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout laylist = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      // rootView goes in twice: once as the root and once as laylist.
      return new XiangqinshouchanglistBinding((LinearLayout) rootView, adddate, dono, dotongyi,
          laylist, name, name2);
    }
    // The message carries the full resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
