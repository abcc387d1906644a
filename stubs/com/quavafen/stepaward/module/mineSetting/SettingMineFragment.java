/* Stand-in for the settings-style "mine" tab (not in this repository): shows its name and title. */
package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.module.StandInFragment;

public class SettingMineFragment extends StandInFragment {
}
