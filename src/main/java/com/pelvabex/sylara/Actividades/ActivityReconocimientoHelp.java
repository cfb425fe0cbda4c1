/*
 * Five-slide intro for recognition, built on AppIntro. Each slide has a title string, a
 * description string, a drawable and the white_textcolor background. Skipping is allowed and
 * swiping stays unlocked. Both Skip and Done call super and then close the activity.
 */
package com.pelvabex.sylara.Actividades;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.pelvabex.sylara.R;

public class ActivityReconocimientoHelp extends AppIntro {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added; each pairs intr_title_N with intr_desc_N.
        addSlide(AppIntroFragment.newInstance(getString(R.string.intr_title_1), getString(R.string.intr_desc_1), R.drawable.intr_map_moneybook, getResources().getColor(R.color.white_textcolor)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intr_title_2), getString(R.string.intr_desc_2), R.drawable.intr_amontillado_magazine, getResources().getColor(R.color.white_textcolor)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intr_title_3), getString(R.string.intr_desc_3), R.drawable.intr_euro_money, getResources().getColor(R.color.white_textcolor)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intr_title_4), getString(R.string.intr_desc_4), R.drawable.intr_wallet_card, getResources().getColor(R.color.white_textcolor)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intr_title_5), getString(R.string.intr_desc_5), R.drawable.intr_oregano_tablet, getResources().getColor(R.color.white_textcolor)));
        // With skipping on and swipe lock off, the user can leave early or page freely.
        setSkipButtonEnabled(true);
        setSwipeLock(false);

    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        // super runs first so AppIntro handles the press; finish then closes the intro.
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        // Done closes the intro the same way Skip does, after super.
        super.onDonePressed(currentFragment);
        finish();
    }
}
