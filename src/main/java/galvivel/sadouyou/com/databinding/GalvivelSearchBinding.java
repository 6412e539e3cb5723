/*
 * Gives typed access to the views of R.layout.galvivel_search: four RadioGroups with their
 * RadioButtons, five EditTexts, a CheckBox and three TextViews, all held in final fields of one
 * object. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up every view under the root
 * and only then calls the private constructor. If any ID is absent, bind throws instead of
 * returning a partly filled binding, so every public field is non-null once an instance exists.
 */
package galvivel.sadouyou.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvivel.sadouyou.com.R;

/**
 * A view binding class for the layout file R.layout.galvivel_search
 *
 * <p>Provides direct references to all the views in that layout.
 */
public final class GalvivelSearchBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and exposed only through getRoot, whose return type
   * fixes the root as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from what bind found, so it points
   * into the same view tree as rootView.
   */
  @NonNull
  public final RadioGroup chezigroup;

  @NonNull
  public final RadioButton cheziradiobutton1;

  @NonNull
  public final RadioButton cheziradiobutton2;

  @NonNull
  public final TextView docancle;

  @NonNull
  public final TextView dosearch;

  /**
   * Each RadioGroup is bound separately from its buttons; the buttons are found by their own IDs,
   * not through the group.
   */
  @NonNull
  public final RadioGroup fangzigroup;

  @NonNull
  public final RadioButton fangziradiobutton1;

  @NonNull
  public final RadioButton fangziradiobutton2;

  @NonNull
  public final EditText maxshengao;

  @NonNull
  public final EditText maxyear;

  @NonNull
  public final EditText minshengao;

  @NonNull
  public final EditText minyear;

  @NonNull
  public final TextView radio01;

  @NonNull
  public final EditText searchkey;

  @NonNull
  public final CheckBox searchsavesign;

  /**
   * sexgroup is the only group here bound with three buttons, sexradiobutton1 to sexradiobutton3.
   */
  @NonNull
  public final RadioGroup sexgroup;

  @NonNull
  public final RadioButton sexradiobutton1;

  @NonNull
  public final RadioButton sexradiobutton2;

  @NonNull
  public final RadioButton sexradiobutton3;

  @NonNull
  public final RadioGroup xiangpiangroup;

  @NonNull
  public final RadioButton xiangpianradiobutton1;

  @NonNull
  public final RadioButton xiangpianradiobutton2;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup. The
   * constructor itself does no checks and only stores the references in parameter order.
   */
  private GalvivelSearchBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup chezigroup,
      @NonNull RadioButton cheziradiobutton1, @NonNull RadioButton cheziradiobutton2,
      @NonNull TextView docancle, @NonNull TextView dosearch, @NonNull RadioGroup fangzigroup,
      @NonNull RadioButton fangziradiobutton1, @NonNull RadioButton fangziradiobutton2,
      @NonNull EditText maxshengao, @NonNull EditText maxyear, @NonNull EditText minshengao,
      @NonNull EditText minyear, @NonNull TextView radio01, @NonNull EditText searchkey,
      @NonNull CheckBox searchsavesign, @NonNull RadioGroup sexgroup,
      @NonNull RadioButton sexradiobutton1, @NonNull RadioButton sexradiobutton2,
      @NonNull RadioButton sexradiobutton3, @NonNull RadioGroup xiangpiangroup,
      @NonNull RadioButton xiangpianradiobutton1, @NonNull RadioButton xiangpianradiobutton2) {
    this.rootView = rootView;
    this.chezigroup = chezigroup;
    this.cheziradiobutton1 = cheziradiobutton1;
    this.cheziradiobutton2 = cheziradiobutton2;
    this.docancle = docancle;
    this.dosearch = dosearch;
    this.fangzigroup = fangzigroup;
    this.fangziradiobutton1 = fangziradiobutton1;
    this.fangziradiobutton2 = fangziradiobutton2;
    this.maxshengao = maxshengao;
    this.maxyear = maxyear;
    this.minshengao = minshengao;
    this.minyear = minyear;
    this.radio01 = radio01;
    this.searchkey = searchkey;
    this.searchsavesign = searchsavesign;
    this.sexgroup = sexgroup;
    this.sexradiobutton1 = sexradiobutton1;
    this.sexradiobutton2 = sexradiobutton2;
    this.sexradiobutton3 = sexradiobutton3;
    this.xiangpiangroup = xiangpiangroup;
    this.xiangpianradiobutton1 = xiangpianradiobutton1;
    this.xiangpianradiobutton2 = xiangpianradiobutton2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvivelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so LayoutInflater has no container to build the root's layout
    // params from, and the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalvivelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Attaching here
    // would make inflate return the parent instead of the layout root, and bind must get the root.
    // The parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.galvivel_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required IDs, including one inflated elsewhere. The
   * root itself must be a LinearLayout, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static GalvivelSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id keeps its ID for the error.
    int id;
    // The labelled block is the error path: each break skips the return and lands on the throw
    // after the block, with id still holding the ID that was just tried.
    missingId: {
      id = R.id.chezigroup;
      // findChildViewById searches the children of rootView and their subtrees, never rootView
      // itself. If two children hold the same ID, the match from the earlier child wins. The
      // result is cast to RadioGroup on assignment, so a view of another class with this ID throws
      // ClassCastException rather than giving null.
      RadioGroup chezigroup = ViewBindings.findChildViewById(rootView, id);
      if (chezigroup == null) {
        break missingId;
      }

      id = R.id.cheziradiobutton1;
      RadioButton cheziradiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (cheziradiobutton1 == null) {
        break missingId;
      }

      id = R.id.cheziradiobutton2;
      RadioButton cheziradiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (cheziradiobutton2 == null) {
        break missingId;
      }

      id = R.id.docancle;
      TextView docancle = ViewBindings.findChildViewById(rootView, id);
      if (docancle == null) {
        break missingId;
      }

      id = R.id.dosearch;
      TextView dosearch = ViewBindings.findChildViewById(rootView, id);
      if (dosearch == null) {
        break missingId;
      }

      id = R.id.fangzigroup;
      RadioGroup fangzigroup = ViewBindings.findChildViewById(rootView, id);
      if (fangzigroup == null) {
        break missingId;
      }

      id = R.id.fangziradiobutton1;
      RadioButton fangziradiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (fangziradiobutton1 == null) {
        break missingId;
      }

      id = R.id.fangziradiobutton2;
      RadioButton fangziradiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (fangziradiobutton2 == null) {
        break missingId;
      }

      id = R.id.maxshengao;
      EditText maxshengao = ViewBindings.findChildViewById(rootView, id);
      if (maxshengao == null) {
        break missingId;
      }

      id = R.id.maxyear;
      EditText maxyear = ViewBindings.findChildViewById(rootView, id);
      if (maxyear == null) {
        break missingId;
      }

      id = R.id.minshengao;
      EditText minshengao = ViewBindings.findChildViewById(rootView, id);
      if (minshengao == null) {
        break missingId;
      }

      id = R.id.minyear;
      EditText minyear = ViewBindings.findChildViewById(rootView, id);
      if (minyear == null) {
        break missingId;
      }

      id = R.id.radio01;
      TextView radio01 = ViewBindings.findChildViewById(rootView, id);
      if (radio01 == null) {
        break missingId;
      }

      id = R.id.searchkey;
      EditText searchkey = ViewBindings.findChildViewById(rootView, id);
      if (searchkey == null) {
        break missingId;
      }

      id = R.id.searchsavesign;
      // The lookup order sets which ID the error reports when several are missing. For example, if
      // both searchkey and searchsavesign were absent, the message would name searchkey.
      CheckBox searchsavesign = ViewBindings.findChildViewById(rootView, id);
      if (searchsavesign == null) {
        break missingId;
      }

      id = R.id.sexgroup;
      RadioGroup sexgroup = ViewBindings.findChildViewById(rootView, id);
      if (sexgroup == null) {
        break missingId;
      }

      id = R.id.sexradiobutton1;
      RadioButton sexradiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (sexradiobutton1 == null) {
        break missingId;
      }

      id = R.id.sexradiobutton2;
      RadioButton sexradiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (sexradiobutton2 == null) {
        break missingId;
      }

      id = R.id.sexradiobutton3;
      RadioButton sexradiobutton3 = ViewBindings.findChildViewById(rootView, id);
      if (sexradiobutton3 == null) {
        break missingId;
      }

      id = R.id.xiangpiangroup;
      RadioGroup xiangpiangroup = ViewBindings.findChildViewById(rootView, id);
      if (xiangpiangroup == null) {
        break missingId;
      }

      id = R.id.xiangpianradiobutton1;
      RadioButton xiangpianradiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (xiangpianradiobutton1 == null) {
        break missingId;
      }

      id = R.id.xiangpianradiobutton2;
      RadioButton xiangpianradiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (xiangpianradiobutton2 == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list. Many arguments share a type,
      // such as the RadioButtons and EditTexts, so a swap would still compile and bind the wrong
      // view.
      return new GalvivelSearchBinding((LinearLayout) rootView, chezigroup, cheziradiobutton1,
          cheziradiobutton2, docancle, dosearch, fangzigroup, fangziradiobutton1,
          fangziradiobutton2, maxshengao, maxyear, minshengao, minyear, radio01, searchkey,
          searchsavesign, sexgroup, sexradiobutton1, sexradiobutton2, sexradiobutton3,
          xiangpiangroup, xiangpianradiobutton1, xiangpianradiobutton2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
