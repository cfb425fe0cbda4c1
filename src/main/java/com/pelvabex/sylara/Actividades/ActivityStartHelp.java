/*
 * Four-slide onboarding built on AppIntro, each slide a custom layout. Done and Skip both close
 * the activity with RESULT_OK, so the caller cannot tell which one the user chose.
 */
package com.pelvabex.sylara.Actividades;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroCustomLayoutFragment;
import com.pelvabex.sylara.R;

public class ActivityStartHelp extends AppIntro {

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        setResult(android.app.Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        setResult(android.app.Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides are shown in the order they are added, p1 through p4.
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_start_help_p1));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_start_help_p2));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_start_help_p3));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_start_help_p4));
        // Skip is shown and swiping stays unlocked, so the user can page freely or leave from any
        // slide.
        setSkipButtonEnabled(true);
        setSwipeLock(false);
    }
}
