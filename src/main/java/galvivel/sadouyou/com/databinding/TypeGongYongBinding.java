/*
 * Holds the type_gong_yong layout: a ConstraintLayout root with six required children, among them
 * a ListView and an EditText. inflate creates the tree and always goes through bind. bind finds
 * each child by id; it throws at the first one that is missing, and otherwise passes all six to
 * the private constructor. The fields are final and set only there, so they never change after
 * construction.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

public final class TypeGongYongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView dofunction;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout scroll;

  @NonNull
  public final EditText tname;

  @NonNull
  public final LinearLayout writesign;

  private TypeGongYongBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView dofunction, @NonNull ListView listview, @NonNull LinearLayout scroll,
      @NonNull EditText tname, @NonNull LinearLayout writesign) {
    this.rootView = rootView;
    this.bg = bg;
    this.dofunction = dofunction;
    this.listview = listview;
    this.scroll = scroll;
    this.tname = tname;
    this.writesign = writesign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeGongYongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeGongYongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's LayoutParams here. Adding to it is left to the
    // next step, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.type_gong_yong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeGongYongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups go bg, dofunction, listview, scroll, tname, writesign. For example, if listview
      // and tname were both absent, the exception would name listview, because the block stops at
      // the first null.
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dofunction;
      TextView dofunction = ViewBindings.findChildViewById(rootView, id);
      if (dofunction == null) {
        break missingId;
      }

      id = R.id.listview;
      // bind only tests that a ListView with this id exists, so an empty list with no adapter
      // still passes.
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.scroll;
      LinearLayout scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tname;
      EditText tname = ViewBindings.findChildViewById(rootView, id);
      if (tname == null) {
        break missingId;
      }

      id = R.id.writesign;
      LinearLayout writesign = ViewBindings.findChildViewById(rootView, id);
      if (writesign == null) {
        break missingId;
      }

      // Argument order here must match the constructor. Swapping two LinearLayouts such as bg and
      // scroll would still compile but would bind the wrong views.
      return new TypeGongYongBinding((ConstraintLayout) rootView, bg, dofunction, listview, scroll,
          tname, writesign);
    }
    // id still holds the lookup that failed, and its resource name completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
