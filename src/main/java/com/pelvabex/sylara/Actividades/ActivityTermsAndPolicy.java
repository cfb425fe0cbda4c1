/*
 * Displays the activity_terms_and_policy layout and nothing else; it reads no extras and sets no
 * result.
 */
package com.pelvabex.sylara.Actividades;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvabex.sylara.R;

public class ActivityTermsAndPolicy extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_policy);
    }
}
