/* Stand-in for the idiom module's page (not in this repository): shows its name and title. */
package com.quavafen.stepaward.module.fragment;

import com.quavafen.stepaward.module.StandInFragment;

public class IdiomFragment extends StandInFragment {
}
