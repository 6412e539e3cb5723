/*
 * Binds the toptitle layout, whose root is a LinearLayout, and exposes btngoto, titlename and
 * topline as typed fields. inflate creates the tree and passes it to bind. bind can also wrap a
 * tree that is already part of another hierarchy, as long as it is given this layout's root.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

public final class ToptitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btngoto;

  @NonNull
  public final TextView titlename;

  @NonNull
  public final LinearLayout topline;

  private ToptitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView btngoto,
      @NonNull TextView titlename, @NonNull LinearLayout topline) {
    this.rootView = rootView;
    this.btngoto = btngoto;
    this.titlename = titlename;
    this.topline = topline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToptitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToptitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent. Any
    // attaching is done by the addView call that follows.
    View root = inflater.inflate(R.layout.toptitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToptitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The three lookups run in declaration order, and the first one to return null leaves its id
      // in id and exits the block.
      id = R.id.btngoto;
      ImageView btngoto = ViewBindings.findChildViewById(rootView, id);
      if (btngoto == null) {
        break missingId;
      }

      id = R.id.titlename;
      TextView titlename = ViewBindings.findChildViewById(rootView, id);
      if (titlename == null) {
        break missingId;
      }

      id = R.id.topline;
      LinearLayout topline = ViewBindings.findChildViewById(rootView, id);
      if (topline == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. A root of another type fails here even when
      // all three children were found.
      return new ToptitleBinding((LinearLayout) rootView, btngoto, titlename, topline);
    }
    // Turns the failing id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
