/* Stand-in for the welfare module's dynamic page (not in this repository): shows its name and title. */
package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.StandInFragment;

public class DynamicFuLiFragment extends StandInFragment {
}
