/*
 * Shows the signed-in user's account screen. onCreate binds the views and sets mAuth, and onStart
 * fills those views from the current FirebaseUser and from the MisFinanzasPref preferences. The
 * licence status comes from one ladder of checks that is repeated in onCreateOptionsMenu,
 * onOptionsItemSelected and onStart: buy-once first, then an active subscription, then not
 * unlocked (expired or free), and otherwise temporary. The unlink action opens a confirmation
 * dialog, and a positive onConfirmResult clears the local data and preferences, signs out and
 * finishes with RESULT_OK.
 */
package com.pelvabex.sylara.Actividades;

import app.nav.CodeHelper;

import H0.p_2;

import app.helpers.AppUtils;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountSelectionListener;
import app.dialogs.ConfirmDeleteDialogFragment;
import app.dialogs.UserScreen;
import app.listeners.UserAccountActionListener;
import app.recognition.TagDao;
import app.ui2.AppCompatActivityBase;
import androidx.appcompat.app.ActionBar;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.l_2;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import de.hdodenhof.circleimageview.CircleImageView;

import finance.AppSettings;
import finance.Payee;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class ActivityUsuario extends AppCompatActivityBase implements AccountSelectionListener, UserScreen {

    /**
     * Assigned only in onCreate, while onStart and both menu callbacks dereference it, so they
     * depend on the lifecycle running onCreate first.
     */
    public FirebaseAuth mAuth;
    public TextView titleText;
    public EditText mailField;
    public TextView resendTextLink, primaryLink, verifyText, userNick;
    public CircleImageView thumbnailPortrait;
    public ImageView limitedFeatures, libreroImg;
    public TextView limitedFeaturesText, fechaText, fechaTitulo;

    /**
     * Walks the user's provider entries in order and loads a photo for the first one that is
     * Facebook or Google. It does nothing when the user or the target view is null.
     */
    public static void loadProfilePicture(
            Context context,
            FirebaseUser user,
            CircleImageView imageView
    ) {
        if (user == null || imageView == null)
            return;

        for (UserInfo provider : user.getProviderData()) {
            String providerId = provider.getProviderId();

            // For Facebook, the photo URL is built from the provider uid, so no stored photo URL
            // is needed.
            if (providerId.equals(FacebookAuthProvider.PROVIDER_ID)) {
                String photoUrl = CodeHelper.concatThree(
                        "https://graph.facebook.com/",
                        provider.getUid(),
                        "/picture?type=large"
                );
                l_2 glide = b_2.e(context);
                ((j_2) new j_2(glide.a, glide, Drawable.class, glide.b)
                        .D(photoUrl)
                        .k(R.drawable.ic_launcher_foreground))
                        .C(imageView);
                imageView.setVisibility(View.VISIBLE);
                // The break makes the first Facebook entry final, so no later provider is examined
                // after it.
                break;
            }

            // A Google entry loads only when it has a photo URI. Unlike the Facebook branch it
            // does not break, so a Facebook entry later in the list can still load into the same
            // view afterwards.
            if (providerId.equals(GoogleAuthProvider.PROVIDER_ID)) {
                Uri photoUri = provider.getPhotoUrl();
                if (photoUri != null) {
                    l_2 glide = b_2.e(context);
                    j_2 builder = new j_2(glide.a, glide, Drawable.class, glide.b);
                    j_2 request = builder.D(photoUri);

                    if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(photoUri.getScheme())) {
                        request = builder.y(request); // las URI android.resource se procesan aparte
                    }

                    ((j_2) request
                            .k(R.drawable.ic_photo))
                            .C(imageView);
                    // The view becomes visible only when a Google photo URI exists, and otherwise
                    // keeps whatever visibility it had.
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public ActivityUsuario() {

    }

    /**
     * requestCode is ignored, and nothing happens unless the user confirmed. The steps run in this
     * order: accounts, payees, tags, preferences, then sign-out and finish.
     */
    @Override
    public final void onConfirmResult(int requestCode, boolean result) {
        if ( result) {
            // Every account returned with its currency is passed to AppUtils.deleteAccount one at
            // a time.
            for(AppSettings cuenta:(ArrayList<AppSettings>) FinanzasDataBase.getInstance(this).getCuentaDao().getAllWithCurrency()) {
                AppUtils.deleteAccount(this,cuenta);
            }


            // Each payee from getCategoriaDao().getAll() is passed to d_2.n with this activity.
            ArrayList<Payee> lstProv = (ArrayList<Payee>)(FinanzasDataBase.getInstance(this).getCategoriaDao().getAll());
            for(Payee proveedor:lstProv) {
                com.bumptech.glide.d_2.n(this,proveedor);
            }

            // leer todas las etiquetas
            TagDao tagDao = FinanzasDataBase.getInstance(this).getEtiquetaDao();
            // Tags are read with a raw SELECT on the Etiqueta table and mapped by hand into
            // DTEtiqueta objects.
            H0.r query = H0.r.r(0, "SELECT * FROM Etiqueta e");
            p_2 database = (p_2) tagDao.database;
            database.b();
            Cursor cursor = a.a_2.q(database, query, false);
            ArrayList<DTEtiqueta> lstTags;
            try {
                // Columns are looked up by name once, before the loop, so the per-row reads do not
                // depend on column order.
                int idxId = Y5.b_2.l(cursor, "EtiquetaId");
                int idxNombre = Y5.b_2.l(cursor, "EtiquetaNombre");
                int idxColor = Y5.b_2.l(cursor, "EtiquetaColor");
                int idxFSId = Y5.b_2.l(cursor, "EtiquetaFSId");
                int idxEstado = Y5.b_2.l(cursor, "EtiquetaEstado");
                // The list is pre-sized to the row count, and an empty table simply yields an
                // empty list.
                lstTags = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DTEtiqueta etiqueta = new DTEtiqueta();
                    etiqueta.setEtiquetaId(cursor.getInt(idxId));
                    // Nullable text columns become null rather than empty strings. The id and
                    // estado columns are read as ints without a null check.
                    etiqueta.setEtiquetaNombre(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                    etiqueta.setEtiquetaColor(cursor.isNull(idxColor) ? null : cursor.getString(idxColor));
                    etiqueta.setEtiquetaFSId(cursor.isNull(idxFSId) ? null : cursor.getString(idxFSId));
                    etiqueta.setEtiquetaEstado(cursor.getInt(idxEstado));
                    lstTags.add(etiqueta);
                }
            } catch (Throwable e) {
                cursor.close();
                query.release();
                throw e;
            }

            // The tag list is iterated through whatever firebase_auth_api.a_2.q returns when given
            // the cursor, the query and the list.
            Iterator iterator = com.google.android.gms.internal.firebase_auth_api.a_2.q(cursor, query, lstTags);
            while (iterator.hasNext()) {
                DTEtiqueta tag = (DTEtiqueta) iterator.next();
                // For each tag, the relation rows and the assignment rows keyed by its id are
                // removed before the tag row itself.
                FinanzasDataBase.getInstance(this).getEtiquetaRelacionDao().deleteByEtiquetaId(tag.getEtiquetaId());
                FinanzasDataBase.getInstance(this).getEtiquetaAsignacionDao().deleteByEtiquetaId(tag.getEtiquetaId());
                FinanzasDataBase.getInstance(this).getEtiquetaDao().deleteEtiqueta(tag.getEtiquetaId());
            }

            // The keys below are put back to their starting state, which includes marking FirstRun
            // true and clearing the selected accounts and the purchase data.
            SharedPreferences prefs = this.getSharedPreferences(
                    "MisFinanzasPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            //borrar las preferencias de usuario
            editor.putBoolean("FirstRun", true);
            editor.putBoolean("FirstLoadDone", false);
            editor.putString("CuentasSeleccionadas", "");
            editor.putInt("CuentaPresupuestoIdSeleccionado", 0);

            // Every lastUpdate key below gets this same fixed date from 2000, formatted as a full
            // date-time.
            Date fecha = DateUtils.makeNoonDate(1,1,2000);
            editor.putString("purchaseDateExpiration", null);
            editor.putString("purchaseLicenseType", null);
            editor.putBoolean("EsProAnual", false);
            editor.putBoolean("EsProMonthly", false);
            editor.putBoolean("EsBuyOnce", false);

            editor.putString("lastUpdateCategorias", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateCuentas", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateEtiquetas", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateMovProg", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdatePresupuesto", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateReconocimiento", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateTarjetaCierre", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateTransferencia", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateTipoCambio", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateMovimientos", DateUtils.formatDateTimeFull(fecha));
            editor.putString("lastUpdateMPExclusion", DateUtils.formatDateTimeFull(fecha));
            // SharedPreferences keys are case-sensitive, so this and lastUpdateMovimientos are two
            // separate entries and both are reset.
            editor.putString("LastUpdateMovimientos", DateUtils.formatDateTimeFull(fecha));
            editor.putString("fsUserId", null);
            editor.putBoolean("SubirAdjuntos", true);
            editor.putInt("CuentaDefecto", 0);
            editor.putInt("MonedaDefecto", 0);
            // apply() writes asynchronously, so sign-out and finish go ahead without waiting for
            // the disk write.
            editor.apply();
            mAuth.signOut();
            // RESULT_OK tells the calling activity that the account was unlinked, because a plain
            // back press does not set it.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The unlink item is hidden unless there is a signed-in user who is also buy-once or
     * subscribed.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        String status = null;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_actions, menu);

        boolean esBuyOnce = SylaraUtils.isBuyOnce(this);
        boolean esSubscripto = SylaraUtils.hasActiveSubscription(this);
        boolean esExtendido = SylaraUtils.isFeatureUnlocked(this, null);

        if (esBuyOnce) {
            status = getString(R.string.txt_buy_once);
        }
        else {
            SharedPreferences pref = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
            Date dtDate = SylaraUtils.getDatePref(pref, "purchaseDateExpiration", null);
            if (esSubscripto) {
                Boolean esAnual = pref.getBoolean("EsProAnual", false);

                status = getString(esAnual ? R.string.txt_plan_anual : R.string.txt_plan_mensual);
            }
            else if (!esExtendido) {
                Date ahora = DateUtils.getUtcNow();
                // A stored expiration date counts as expired when it is at or before the current
                // UTC time, so a date equal to now is already expired. A missing date reads as the
                // free plan.
                boolean isExpired = dtDate != null && dtDate.compareTo(ahora) <= 0;
                status = getString(isExpired ? R.string.txt_licencia_vencida : R.string.txt_free_plan);

            }
            else {
                status = getString(R.string.txt_licencia_temporal);
            }
        }
        // This is the same condition that onOptionsItemSelected checks before it shows the dialog.
        if (mAuth.getCurrentUser() == null || !(esSubscripto ||esBuyOnce)) {
            menu.findItem(R.id.action_unlink_account).setVisible(false);
        }


        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            // After finish() the method does not return here, and the item still reaches the
            // checks below and super.
            ActivityUsuario.this.finish();
        }

        // The tier ladder from onCreateOptionsMenu is run again here, and only its esBuyOnce and
        // esSubscripto flags affect the guard below.
        if (id == R.id.action_unlink_account) {
            boolean esBuyOnce = SylaraUtils.isBuyOnce(this);
            boolean esSubscripto = SylaraUtils.hasActiveSubscription(this);
            boolean esExtendido = SylaraUtils.isFeatureUnlocked(this, null);

            if (esBuyOnce) {
                String status = getString(R.string.txt_buy_once);
            }
            else {
                SharedPreferences pref = this.getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
                Date dtDate = SylaraUtils.getDatePref(pref, "purchaseDateExpiration", null);

                if (esSubscripto) {
                    Boolean esAnual = pref.getBoolean("EsProAnual",false);
                    String status = this.getString(esAnual? R.string.txt_plan_anual:R.string.txt_plan_mensual);
                }
                else if (!esExtendido ) {
                    Date ahora = DateUtils.getUtcNow();
                    boolean isExpired = dtDate != null && dtDate.compareTo(ahora)<=0;
                    String status = this.getString(isExpired? R.string.txt_licencia_vencida:R.string.txt_free_plan);

                }
                else {
                    String status = this.getString( R.string.txt_licencia_temporal);
                }
            }

            // The dialog is shown only when the unlink item would be visible: a signed-in user who
            // is buy-once or subscribed.
            boolean isLoggedIn = mAuth.getCurrentUser() != null && (esSubscripto ||esBuyOnce) ;
            if (isLoggedIn) {
                String dialogTitulo = getResources().getString(R.string.dialogo_logoff_title);
                String dialogMensaje = getResources().getString(R.string.dialogo_logoff_text);
                String dialogAction = getResources().getString(R.string.dialogo_logoff_action);

                // Request code 0, with the logoff title, message and action text.
                ConfirmDeleteDialogFragment dialogFragment = new ConfirmDeleteDialogFragment(
                        0,
                        dialogTitulo,
                        dialogMensaje,
                        dialogAction);
                dialogFragment.show(getSupportFragmentManager(),"Confirmar");

            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the screen on every start, so a change to verification or licence status shows up when
     * the user returns here.
     */
    @Override
    public final void onStart() {
        super.onStart();

        SharedPreferences prefs;
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // The user is read again after reload() is called, and the rest of the method uses that
        // second read.
        if (currentUser != null) {
            mAuth.getCurrentUser().reload();
            currentUser = mAuth.getCurrentUser();
        }

        if (currentUser != null) {
            if (currentUser.isEmailVerified()) {
                verifyText.setText(R.string.txt_cuenta_verificada);
                resendTextLink.setVisibility(View.GONE);
            }
            else {
                verifyText.setText(R.string.txt_cuenta_not_verified);
                // The resend link is shown and wired only for an unverified email, and a verified
                // account hides it.
                resendTextLink.setVisibility(View.VISIBLE);

                resendTextLink.setOnClickListener(new UserAccountActionListener(this,2));
            }

            String userMail = currentUser.getEmail();
            // A null email becomes an empty string, so the '@' search and the greeting below never
            // see null.
            if (userMail == null) {
                userMail = "";
            }
            mailField.setEnabled(false);

            mailField.setText(userMail);

            //obtener el nombre de usuario del mail
            int fin = userMail.indexOf('@');
            // "abc@xyz" gives "abc", and an email without '@' is used whole.
            String usuario = fin >= 0 ? userMail.substring(0, fin) : userMail;

            // The profile image is loaded from the provider data, using the rules in
            // loadProfilePicture.
            loadProfilePicture(this, mAuth.getCurrentUser(), thumbnailPortrait);

            String greeting = getResources().getString(R.string.txt_saludos_nuevo_usr);

            titleText.setText(greeting + " " + usuario);


            prefs = this.getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
            String apodo = prefs.getString("usuarioNick", "");
            // The nickname is seeded from the email prefix only when none is stored. After that
            // the stored value wins even if the email changes.
            if (apodo.compareTo("") == 0) {
                SharedPreferences.Editor editor = this.getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
                editor.putString("usuarioNick", usuario);
                editor.apply();

                userNick.setText(usuario);
            } else
                userNick.setText(apodo);

            boolean esBuyOnce = SylaraUtils.isBuyOnce(this);
            boolean esSubscripto = SylaraUtils.hasActiveSubscription(this);
            Date dtDate = null;
            boolean esExtendido = SylaraUtils.isFeatureUnlocked(this, null);


            String status = null;
            int imgResource = 0;
            int banderaatributo = 0;


            // Each tier sets a status text, an image, a flag for whether the images are shown, and
            // a date that is set only for subscribed and expired tiers.
            if (esBuyOnce) {
                status = getString(R.string.txt_buy_once);
                imgResource = R.drawable.ic_unlimited_24;
                banderaatributo = 1;
            }
            else {
                prefs = this.getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
                Date fechaExpiracion = SylaraUtils.getDatePref(prefs, "purchaseDateExpiration", null);

                if (esSubscripto) {
                    Boolean esAnual = prefs.getBoolean("EsProAnual",false);
                    status = this.getString(esAnual? R.string.txt_plan_anual:R.string.txt_plan_mensual);
                    // A subscription shows its expiration date. Buy-once and temporary leave
                    // dtDate null and get the permanent text below.
                    dtDate = fechaExpiracion;
                    imgResource = 2131231562;
                    banderaatributo = 1;
                }
                else if (!esExtendido ) {
                    Date ahora = DateUtils.getUtcNow();
                    boolean isExpired = fechaExpiracion != null && fechaExpiracion.compareTo(ahora)<=0;

                    if (isExpired) {
                        status = this.getString( R.string.txt_licencia_vencida) ;
                        // An expired licence also shows its date. A free plan leaves dtDate null.
                        dtDate = fechaExpiracion;
                        imgResource = 0;
                        banderaatributo = 0;

                    }
                    else {
                        status = this.getString( R.string.txt_free_plan) ;
                        imgResource = 0;
                        banderaatributo = 0;
                    }
                }
                else {
                    status = this.getString( R.string.txt_licencia_temporal);
                    imgResource = 2131231560;
                    banderaatributo = 1;
                }
            }

            // The flag is 1 only in the branches that set a non-zero imgResource, so getDrawable
            // is never called with 0.
            if (banderaatributo == 1) {       // tiene atributos especiales, actualzar las imagenes
                limitedFeatures.setVisibility(View.VISIBLE);
                limitedFeatures.setImageDrawable(getResources().getDrawable(imgResource));
                libreroImg.setVisibility(View.VISIBLE);
                libreroImg.setImageDrawable(getResources().getDrawable(imgResource));
            }
            else {
                limitedFeatures.setVisibility(View.GONE);
                libreroImg.setVisibility(View.GONE);
            }
            limitedFeaturesText.setText(status);

            // prefs was already assigned at the nickname step, so it is non-null here whichever
            // tier was chosen.
            if (dtDate != null) {
                fechaText.setVisibility(View.VISIBLE);
                fechaTitulo.setVisibility(View.VISIBLE);
                int nFechaFormato = prefs.getInt("FechaFormato", 1);
                int horaFormato = prefs.getInt("FechaFormato", 1);
                fechaText.setText(DateUtils.formatDateStyle(nFechaFormato, dtDate) + " " + DateUtils.formatTime(horaFormato, dtDate));

            }
            else  {
                // This branch changes only the text, and fechaText and fechaTitulo keep their
                // layout visibility.
                fechaText.setText(R.string.txt_licencia_permanente);
            }
        }

    }
    /**
     * Binds every view field that onStart later fills, sets up the toolbar with an up arrow, and
     * wires the three account actions.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // The layout must be set before any findViewById call below, or those calls would return
        // null.
        setContentView(R.layout.activity_user_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleText = findViewById(R.id.textView3);
        mailField = findViewById(R.id.txtEmail);
        thumbnailPortrait = findViewById(R.id.profile_img);
        limitedFeatures = findViewById(R.id.imgRecurrentes);
        libreroImg = findViewById(R.id.imgLibrero);
        limitedFeaturesText = findViewById(R.id.txtRecurrentesStatus);
        fechaText = findViewById(R.id.txtFechaLimiteUser);
        fechaTitulo = findViewById(R.id.textView10);

        verifyText = findViewById(R.id.textView7);

        resendTextLink = findViewById(R.id.txtSendVerifyLink);

        primaryLink = findViewById(R.id.textView11);
        userNick = findViewById(R.id.txtNickName);

        // Codes 0, 1 and 2 select the action of UserAccountActionListener for the primary link,
        // the unlink link and, in onStart, the resend link.
        primaryLink.setOnClickListener(new UserAccountActionListener(this,0));

        TextView unlinkLink = findViewById(R.id.txtUnlink);

        unlinkLink.setOnClickListener(new UserAccountActionListener(this,1));

        // The same colour value is passed twice, together with the window and the action bar.
        SylaraUtils.applyStatusBarColor(
                2131099670,
                        2131099670,
                getWindow(),

                getSupportActionBar(),
                getApplicationContext());

    }

}
