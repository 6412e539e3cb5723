/*
 * Binds R.layout.xiangqinshowtypelist to one object holding a final, non-null field for each of
 * its views. Most are TextViews, plus nested LinearLayouts, one ImageView and two views kept only
 * as plain View. The inflate overloads build the view tree and pass its root to bind. bind looks
 * up every child ID in a fixed order and calls the private constructor only when all are found;
 * otherwise it throws, naming the first absent ID. laylist is not looked up but is the root
 * itself, so it and getRoot() refer to the same LinearLayout.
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

/**
 * A view binding class for the layout file R.layout.xiangqinshowtypelist
 *
 * <p>Provides direct references to all the views in that layout.
 */
public final class XiangqinshowtypelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chakan;

  @NonNull
  public final TextView chezi;

  @NonNull
  public final TextView fangzi;

  @NonNull
  public final TextView huji;

  @NonNull
  public final TextView juli;

  /**
   * Refers to the root view, not a child; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout laylist;

  @NonNull
  public final LinearLayout laypiclist;

  @NonNull
  public final TextView para1;

  @NonNull
  public final TextView para2;

  @NonNull
  public final ImageView piclist;

  @NonNull
  public final TextView renzhen;

  /**
   * Typed only as View, so any view class under this ID is accepted and no cast can fail for it.
   */
  @NonNull
  public final View tuzhanweifu;

  @NonNull
  public final View tuzhanweifu2;

  @NonNull
  public final TextView uname;

  @NonNull
  public final LinearLayout xiangqing;

  @NonNull
  public final TextView xueli;

  @NonNull
  public final TextView zhiye;

  /**
   * Private and reached only from bind after every lookup succeeded, so no argument here is null.
   */
  private XiangqinshowtypelistBinding(@NonNull LinearLayout rootView, @NonNull TextView chakan,
      @NonNull TextView chezi, @NonNull TextView fangzi, @NonNull TextView huji,
      @NonNull TextView juli, @NonNull LinearLayout laylist, @NonNull LinearLayout laypiclist,
      @NonNull TextView para1, @NonNull TextView para2, @NonNull ImageView piclist,
      @NonNull TextView renzhen, @NonNull View tuzhanweifu, @NonNull View tuzhanweifu2,
      @NonNull TextView uname, @NonNull LinearLayout xiangqing, @NonNull TextView xueli,
      @NonNull TextView zhiye) {
    this.rootView = rootView;
    this.chakan = chakan;
    this.chezi = chezi;
    this.fangzi = fangzi;
    this.huji = huji;
    this.juli = juli;
    this.laylist = laylist;
    this.laypiclist = laypiclist;
    this.para1 = para1;
    this.para2 = para2;
    this.piclist = piclist;
    this.renzhen = renzhen;
    this.tuzhanweifu = tuzhanweifu;
    this.tuzhanweifu2 = tuzhanweifu2;
    this.uname = uname;
    this.xiangqing = xiangqing;
    this.xueli = xueli;
    this.zhiye = zhiye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XiangqinshowtypelistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XiangqinshowtypelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which bind needs; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.xiangqinshowtypelist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XiangqinshowtypelistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id keeps its ID for the error.
    int id;
    missingId: {
      id = R.id.chakan;
      // The search covers the children of rootView and their subtrees, not rootView itself; the
      // earliest child holding the ID wins. The typed assignment throws ClassCastException if that
      // view is not a TextView.
      TextView chakan = ViewBindings.findChildViewById(rootView, id);
      if (chakan == null) {
        break missingId;
      }

      id = R.id.chezi;
      TextView chezi = ViewBindings.findChildViewById(rootView, id);
      if (chezi == null) {
        break missingId;
      }

      id = R.id.fangzi;
      TextView fangzi = ViewBindings.findChildViewById(rootView, id);
      if (fangzi == null) {
        break missingId;
      }

      id = R.id.huji;
      TextView huji = ViewBindings.findChildViewById(rootView, id);
      if (huji == null) {
        break missingId;
      }

      id = R.id.juli;
      TextView juli = ViewBindings.findChildViewById(rootView, id);
      if (juli == null) {
        break missingId;
      }

      // The root carries laylist's ID, and findChildViewById never matches the root, so the root
      // is cast and used directly. id is left untouched because this step cannot break to the
      // throw. The cast still throws ClassCastException if the root is not a LinearLayout.
      LinearLayout laylist = (LinearLayout) rootView;

      id = R.id.laypiclist;
      LinearLayout laypiclist = ViewBindings.findChildViewById(rootView, id);
      if (laypiclist == null) {
        break missingId;
      }

      id = R.id.para1;
      TextView para1 = ViewBindings.findChildViewById(rootView, id);
      if (para1 == null) {
        break missingId;
      }

      id = R.id.para2;
      TextView para2 = ViewBindings.findChildViewById(rootView, id);
      if (para2 == null) {
        break missingId;
      }

      id = R.id.piclist;
      // piclist must be an ImageView; any other class under this ID fails on assignment.
      ImageView piclist = ViewBindings.findChildViewById(rootView, id);
      if (piclist == null) {
        break missingId;
      }

      id = R.id.renzhen;
      TextView renzhen = ViewBindings.findChildViewById(rootView, id);
      if (renzhen == null) {
        break missingId;
      }

      id = R.id.tuzhanweifu;
      // A plain View result needs no type match, unlike the typed lookups around it.
      View tuzhanweifu = ViewBindings.findChildViewById(rootView, id);
      if (tuzhanweifu == null) {
        break missingId;
      }

      id = R.id.tuzhanweifu2;
      View tuzhanweifu2 = ViewBindings.findChildViewById(rootView, id);
      if (tuzhanweifu2 == null) {
        break missingId;
      }

      id = R.id.uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      id = R.id.xiangqing;
      // xiangqing and laypiclist are nested LinearLayouts found by search, unlike laylist.
      LinearLayout xiangqing = ViewBindings.findChildViewById(rootView, id);
      if (xiangqing == null) {
        break missingId;
      }

      id = R.id.xueli;
      TextView xueli = ViewBindings.findChildViewById(rootView, id);
      if (xueli == null) {
        break missingId;
      }

      id = R.id.zhiye;
      TextView zhiye = ViewBindings.findChildViewById(rootView, id);
      if (zhiye == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Most arguments are TextViews, so a swap
      // compiles and silently binds the wrong view.
      return new XiangqinshowtypelistBinding((LinearLayout) rootView, chakan, chezi, fangzi, huji,
          juli, laylist, laypiclist, para1, para2, piclist, renzhen, tuzhanweifu, tuzhanweifu2,
          uname, xiangqing, xueli, zhiye);
    }
    // getResourceName gives the full resource name of id for the message, and itself throws
    // Resources.NotFoundException if the resources do not know id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
