/*
 * Wizard page that shows a QuestionListLayout and passes its single pass-or-fail answer on as the
 * page result.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.view.QuestionListLayout;

public class QuestionListFragment extends ResultFragment {



    public QuestionListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.fragment_question_asker, container, false);
        bindView(v);
        return v;
    }

    private void bindView(View v){
        final QuestionListLayout layout = v.findViewById(R.id.question_list_layout);
        // A pass reports success with null data, so the activity adds the hardware selection and
        // moves on; a fail reports failure, which finishes setup.
        layout.setResultHandler( pass -> {
            if(pass) {
                reportSuccess(null);
            } else {
                reportFailure();
            }
        });
    }

}
