/*
 * View binding for the layout_bottom_flow_ad_style layout, whose root must be a RelativeLayout.
 * Callers either inflate a fresh tree, optionally attaching it to a parent, or pass an existing
 * root to bind. bind looks up three text views, an image view and a RoundLayout by ID in a fixed
 * order and stores them in public final fields. The first child it cannot find aborts the lookups
 * with an exception naming that ID.
 */
package com.obraren.stepaward.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.sceneadsdk.adcore.ad.view.RoundLayout;
import com.obraren.stepaward.business.R;

public final class LayoutBottomFlowAdStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adSubtitle;

  @NonNull
  public final ImageView adTag;

  @NonNull
  public final RoundLayout advancedViewContainer;

  @NonNull
  public final TextView tvAdBtn;

  @NonNull
  public final TextView tvAdTitle;

  private LayoutBottomFlowAdStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adSubtitle, @NonNull ImageView adTag,
      @NonNull RoundLayout advancedViewContainer, @NonNull TextView tvAdBtn,
      @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.adSubtitle = adSubtitle;
    this.adTag = adTag;
    this.advancedViewContainer = advancedViewContainer;
    this.tvAdBtn = tvAdBtn;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomFlowAdStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomFlowAdStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so inflation only uses parent for layout params; attaching
    // is done by the explicit addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_flow_ad_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomFlowAdStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labeled block by break reaches the throw below; completing every lookup returns
    // from inside it, so the throw is reached only on a miss.
    missingId: {
      id = R.id.ad_subtitle;
      TextView adSubtitle = rootView.findViewById(id);
      if (adSubtitle == null) {
        break missingId;
      }

      id = R.id.ad_tag;
      ImageView adTag = rootView.findViewById(id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.advanced_view_container;
      RoundLayout advancedViewContainer = rootView.findViewById(id);
      if (advancedViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_ad_btn;
      TextView tvAdBtn = rootView.findViewById(id);
      if (tvAdBtn == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, and only after all five
      // child lookups have passed.
      return new LayoutBottomFlowAdStyleBinding((RelativeLayout) rootView, adSubtitle, adTag,
          advancedViewContainer, tvAdBtn, tvAdTitle);
    }
    // id still holds the ID of the lookup that broke out, e.g. R.id.tv_ad_btn if only the button
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
