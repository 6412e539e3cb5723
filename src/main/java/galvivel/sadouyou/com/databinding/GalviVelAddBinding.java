/*
 * Inflates the xiang_qin_add layout and exposes 28 of its child views as typed final fields, next
 * to the ConstraintLayout root. Callers either use inflate to build a new view tree or use bind to
 * wrap a tree that already exists, and inflate ends in bind as well. bind looks up every id in a
 * fixed order and passes the results to the private constructor. An instance therefore exists only
 * when every listed view was found, which is why each field is NonNull. The object holds view
 * references and keeps no other state.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

public final class GalviVelAddBinding implements ViewBinding {
  /**
   * This is the same View object that was passed to bind, cast to ConstraintLayout, and it is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView chezi;

  @NonNull
  public final TextView dofunction;

  @NonNull
  public final TextView fangzi;

  @NonNull
  public final TextView gongzi;

  @NonNull
  public final GridLayout gridpic1;

  @NonNull
  public final EditText huji;

  @NonNull
  public final TextView hunyan;

  @NonNull
  public final EditText juzhu;

  @NonNull
  public final LinearLayout layhunyan;

  @NonNull
  public final LinearLayout laylianxiren;

  @NonNull
  public final LinearLayout laysex;

  @NonNull
  public final LinearLayout layxueli;

  @NonNull
  public final TextView lianlin;

  @NonNull
  public final TextView lianxiren;

  @NonNull
  public final EditText note;

  @NonNull
  public final EditText note2;

  @NonNull
  public final TextView notenumber;

  @NonNull
  public final TextView notenumber2;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView shengao;

  @NonNull
  public final TextView tizhong;

  @NonNull
  public final EditText uname;

  @NonNull
  public final EditText weixin;

  @NonNull
  public final TextView xueli;

  @NonNull
  public final TextView zhiye;

  /**
   * Private, so an instance comes only from bind after every lookup has succeeded. It stores the
   * references without checking them, so the argument order must match the call at the end of
   * bind.
   */
  private GalviVelAddBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView chezi, @NonNull TextView dofunction, @NonNull TextView fangzi,
      @NonNull TextView gongzi, @NonNull GridLayout gridpic1, @NonNull EditText huji,
      @NonNull TextView hunyan, @NonNull EditText juzhu, @NonNull LinearLayout layhunyan,
      @NonNull LinearLayout laylianxiren, @NonNull LinearLayout laysex,
      @NonNull LinearLayout layxueli, @NonNull TextView lianlin, @NonNull TextView lianxiren,
      @NonNull EditText note, @NonNull EditText note2, @NonNull TextView notenumber,
      @NonNull TextView notenumber2, @NonNull EditText phone, @NonNull ScrollView scroll,
      @NonNull TextView sex, @NonNull TextView shengao, @NonNull TextView tizhong,
      @NonNull EditText uname, @NonNull EditText weixin, @NonNull TextView xueli,
      @NonNull TextView zhiye) {
    this.rootView = rootView;
    this.bg = bg;
    this.chezi = chezi;
    this.dofunction = dofunction;
    this.fangzi = fangzi;
    this.gongzi = gongzi;
    this.gridpic1 = gridpic1;
    this.huji = huji;
    this.hunyan = hunyan;
    this.juzhu = juzhu;
    this.layhunyan = layhunyan;
    this.laylianxiren = laylianxiren;
    this.laysex = laysex;
    this.layxueli = layxueli;
    this.lianlin = lianlin;
    this.lianxiren = lianxiren;
    this.note = note;
    this.note2 = note2;
    this.notenumber = notenumber;
    this.notenumber2 = notenumber2;
    this.phone = phone;
    this.scroll = scroll;
    this.sex = sex;
    this.shengao = shengao;
    this.tizhong = tizhong;
    this.uname = uname;
    this.weixin = weixin;
    this.xueli = xueli;
    this.zhiye = zhiye;
  }

  /**
   * Returns the root that bind received, so a caller that adds this view to a container or sets it
   * as content works on the very tree the fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML get no LayoutParams and the view
   * stays detached, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static GalviVelAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalviVelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. The parent, when given, only supplies the root's
    // LayoutParams, and the inflater then returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.xiang_qin_add, parent, false);
    // Attaching happens before bind. If a required view turns out to be missing, the root is
    // already in parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, not a parent or a child. The lookups search below it and
   * the final step casts it to ConstraintLayout.
   */
  @NonNull
  public static GalviVelAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup one shared exit. A null result breaks out with
    // id still holding the failed id, and the code after the block reports it. The block's only
    // return is its last statement, so leaving the block always means a view was missing.
    missingId: {
      // Lookups run in field order and stop at the first failure, so when several views are absent
      // only the earliest one is named. For example, with both huji and phone missing, the message
      // names huji.
      id = R.id.bg;
      // findChildViewById searches the children of rootView. The assignment casts the result, so a
      // view with this id that is not a LinearLayout ends in ClassCastException rather than null.
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chezi;
      TextView chezi = ViewBindings.findChildViewById(rootView, id);
      if (chezi == null) {
        break missingId;
      }

      id = R.id.dofunction;
      TextView dofunction = ViewBindings.findChildViewById(rootView, id);
      if (dofunction == null) {
        break missingId;
      }

      id = R.id.fangzi;
      TextView fangzi = ViewBindings.findChildViewById(rootView, id);
      if (fangzi == null) {
        break missingId;
      }

      id = R.id.gongzi;
      TextView gongzi = ViewBindings.findChildViewById(rootView, id);
      if (gongzi == null) {
        break missingId;
      }

      id = R.id.gridpic1;
      GridLayout gridpic1 = ViewBindings.findChildViewById(rootView, id);
      if (gridpic1 == null) {
        break missingId;
      }

      id = R.id.huji;
      EditText huji = ViewBindings.findChildViewById(rootView, id);
      if (huji == null) {
        break missingId;
      }

      id = R.id.hunyan;
      TextView hunyan = ViewBindings.findChildViewById(rootView, id);
      if (hunyan == null) {
        break missingId;
      }

      id = R.id.juzhu;
      EditText juzhu = ViewBindings.findChildViewById(rootView, id);
      if (juzhu == null) {
        break missingId;
      }

      id = R.id.layhunyan;
      LinearLayout layhunyan = ViewBindings.findChildViewById(rootView, id);
      if (layhunyan == null) {
        break missingId;
      }

      id = R.id.laylianxiren;
      LinearLayout laylianxiren = ViewBindings.findChildViewById(rootView, id);
      if (laylianxiren == null) {
        break missingId;
      }

      id = R.id.laysex;
      LinearLayout laysex = ViewBindings.findChildViewById(rootView, id);
      if (laysex == null) {
        break missingId;
      }

      id = R.id.layxueli;
      LinearLayout layxueli = ViewBindings.findChildViewById(rootView, id);
      if (layxueli == null) {
        break missingId;
      }

      id = R.id.lianlin;
      TextView lianlin = ViewBindings.findChildViewById(rootView, id);
      if (lianlin == null) {
        break missingId;
      }

      id = R.id.lianxiren;
      TextView lianxiren = ViewBindings.findChildViewById(rootView, id);
      if (lianxiren == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note2;
      EditText note2 = ViewBindings.findChildViewById(rootView, id);
      if (note2 == null) {
        break missingId;
      }

      id = R.id.notenumber;
      TextView notenumber = ViewBindings.findChildViewById(rootView, id);
      if (notenumber == null) {
        break missingId;
      }

      id = R.id.notenumber2;
      TextView notenumber2 = ViewBindings.findChildViewById(rootView, id);
      if (notenumber2 == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.shengao;
      TextView shengao = ViewBindings.findChildViewById(rootView, id);
      if (shengao == null) {
        break missingId;
      }

      id = R.id.tizhong;
      TextView tizhong = ViewBindings.findChildViewById(rootView, id);
      if (tizhong == null) {
        break missingId;
      }

      id = R.id.uname;
      EditText uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      id = R.id.weixin;
      EditText weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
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

      // Reached only when all 28 lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, even when every child was found.
      return new GalviVelAddBinding((ConstraintLayout) rootView, bg, chezi, dofunction, fangzi,
          gongzi, gridpic1, huji, hunyan, juzhu, layhunyan, laylianxiren, laysex, layxueli, lianlin,
          lianxiren, note, note2, notenumber, notenumber2, phone, scroll, sex, shengao, tizhong,
          uname, weixin, xueli, zhiye);
    }
    // getResourceName turns the failed id into its package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is the fixed prefix followed
    // by that resource name, so the message says which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
