/* Stand-in for the step module's page (not in this repository): shows its name and title. */
package com.quavafen.stepaward.module.steppage;

import com.quavafen.stepaward.module.StandInFragment;

public class StepFragment extends StandInFragment {
}
