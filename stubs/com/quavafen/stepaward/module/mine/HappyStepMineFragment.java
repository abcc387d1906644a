/* Stand-in for another flavour's "mine" tab (not in this repository): shows its name and title. */
package com.quavafen.stepaward.module.mine;

import com.quavafen.stepaward.module.StandInFragment;

public class HappyStepMineFragment extends StandInFragment {
}
