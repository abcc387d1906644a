/*
 * View binding for the header_leaf layout. inflate builds the tree unattached, optionally adds it
 * to a parent, and hands the root to bind. bind finds a GIF image view, a plain view and a text
 * view by ID and keeps them in final fields beside the LinearLayout root. Any missing ID makes
 * bind throw.
 */
package com.obraren.stepaward.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifImageView;

public final class HeaderLeafBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView ivRefreshIcon;

  @NonNull
  public final View topEmptyView;

  @NonNull
  public final TextView tvRefreshContent;

  private HeaderLeafBinding(@NonNull LinearLayout rootView, @NonNull GifImageView ivRefreshIcon,
      @NonNull View topEmptyView, @NonNull TextView tvRefreshContent) {
    this.rootView = rootView;
    this.ivRefreshIcon = ivRefreshIcon;
    this.topEmptyView = topEmptyView;
    this.tvRefreshContent = tvRefreshContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLeafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLeafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means that a null parent with attachToParent
    // true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.header_leaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLeafBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first absent view and
    // skips the later lookups.
    missingId: {
      id = R.id.iv_refresh_icon;
      GifImageView ivRefreshIcon = rootView.findViewById(id);
      if (ivRefreshIcon == null) {
        break missingId;
      }

      id = R.id.top_empty_view;
      View topEmptyView = rootView.findViewById(id);
      if (topEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_refresh_content;
      TextView tvRefreshContent = rootView.findViewById(id);
      if (tvRefreshContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new HeaderLeafBinding((LinearLayout) rootView, ivRefreshIcon, topEmptyView,
          tvRefreshContent);
    }
    // Resolves the numeric ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
