/* Stand-in base for the screens of other modules that the main screen only constructs: a tab showing its own name and the texts it was given (its title). */
package com.quavafen.stepaward.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.business.fragment.BaseFragment;

public class StandInFragment extends BaseFragment {

    @Override
    public void firstInit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        for (String key : requireArguments().keySet()) {
            if (requireArguments().get(key) instanceof String) {
                text.append('\n').append(requireArguments().get(key));
            }
        }
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        return view;
    }
}
