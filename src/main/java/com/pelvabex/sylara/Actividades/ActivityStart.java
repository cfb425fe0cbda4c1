/*
 * Splash screen that fades in the logo, then picks the next step from two saved flags and the
 * Firebase sign-in state. On a first run it waits five seconds and hands off to a
 * StartDelayedRunnable. Later runs either open ActivityLoadData with "ModoAccion" 2 or return
 * RESULT_OK to the caller at once.
 */
package com.pelvabex.sylara.Actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import ui.StartDelayedRunnable;

public class ActivityStart extends AppCompatActivity {




    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_start);


        FinanzasDataBase database = FinanzasDataBase.getInstance(this);

        Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_long);
        Animation fadeinGif = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_image);

        RelativeLayout layoutLogotipo= (RelativeLayout) findViewById(R.id.layout_logotipo);
        layoutLogotipo.startAnimation(fadeinGif);


        // Both flags read false when their key is absent, so a fresh install always takes the
        // delayed first-load branch.
        SharedPreferences prefs = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        boolean firstLoadDone = prefs.getBoolean("FirstLoadDone", false);
        boolean runWithoutAccount = prefs.getBoolean("RunWithoutAccount", false);

        if(!firstLoadDone) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new StartDelayedRunnable(this, 4), 5000);
        }else if(runWithoutAccount || FirebaseAuth.getInstance().getCurrentUser() != null){
            Intent intent = new Intent(this, ActivityLoadData.class);
            intent.putExtra("ModoAccion", 2);
            startActivity(intent);
        }else{
            // Neither opted out of an account nor signed in: the caller gets RESULT_OK and the
            // splash closes without opening any screen itself.
            setResult(android.app.Activity.RESULT_OK);
            finish();
        }
    }
}
