/* Stand-in for the social module's screen (not in this repository): shows its name and title. */
package com.obraren.sociallib.fragment;

import com.quavafen.stepaward.module.StandInFragment;

public class SocialNewFragment extends StandInFragment {
}
