/*
 * Static helpers for a personal-finance app: amount formatting and parsing driven by a
 * decimal-separator option, license and feature checks, a transaction-row binder, a daily alarm,
 * and intents for email, the app store and home-screen widgets. Most settings live in the
 * "MisFinanzasPref" preferences file, which several methods read and write, including the
 * separator option, purchase flags and a stored expiry date. Raw amount text goes through
 * cleanAmount, which strips everything but digits and separators, then normalizeDecimal, which
 * rewrites it with a dot as the decimal point; allAmountsValid runs that pipeline over a list. The
 * license checks build on each other: hasFeatureAccess calls isFeatureUnlocked and
 * hasActiveSubscription, and showAd loads an ad only when that check fails.
 */
package app.dates;

import compat.ColorHelper;
import app.common.AccountDataResult;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.Auxiliares.MyRecieverNotifications;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;
import com.pelvabex.sylara.Widget.WidgetAddTransactions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.ProfileViewHolder;
import androidx.appcompat.app.ActionBar;

import finance.Address;
import finance.Budget;
import finance.LegacyTransaction;
import finance.Schedule;
import finance.SubCategoryEntity;
import finance.Transaction2;

import transforms.BitmapTransform;
import imaging.ImageOptions;

/**
 * Declared abstract and holding only static methods, so callers use it without an instance.
 */
public abstract class SylaraUtils {

    /**
     * Builds a display-only tag chip: it cannot be checked or clicked, its close icon is hidden,
     * and the close-icon tint uses the same colour resource as the background.
     */
    public static void addChip(Context context, ChipGroup chipGroup, String label, int colorResId) {
        // Inflating with attachToRoot false returns the chip itself rather than the group, which
        // the cast needs; the chip is added to the group only after it is configured.
        Chip chip = (Chip) LayoutInflater.from(context).inflate(2131558543, chipGroup, false);

        chip.setText(label);
        chip.setChipBackgroundColorResource(colorResId);
        chip.setTextAppearanceResource(2132017464);
        chip.setCloseIconTintResource(colorResId);
        chip.setCloseIconVisible(false);
        chip.setCheckable(false);
        chip.setClickable(false);

        chipGroup.addView(chip);
    }


    /**
     * Returns the stored separator option, or the locale-based guess from detectDecimalSeparator
     * when the user never saved one.
     */
    public static int getDecimalSeparatorOption(Context context){

        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", 0);

        int decsepOption = preferences.getInt("DecSepFormatoOptions", detectDecimalSeparator());

        return decsepOption;

    }

    /**
     * Returns 2 when the default locale writes decimals with a comma and 1 otherwise; for example
     * a locale that writes "1,5" gives 2, and a NumberFormat that is not a DecimalFormat keeps the
     * "." default and gives 1.
     */
    public static int detectDecimalSeparator() {

        NumberFormat nfe = NumberFormat.getInstance();
        String sep = ".";
        if (nfe instanceof DecimalFormat) {
            sep = "" + ((DecimalFormat) nfe).getDecimalFormatSymbols().getDecimalSeparator();
        }

        if (sep.compareTo(",") == 0)
            return 2;
        else
            return 1;
    }

    /**
     * The lookahead drops a run of ASCII letters only when a digit follows it directly, and it
     * keeps that digit: "USD12.50" becomes "12.50", "ab 12" is unchanged because of the space, and
     * "abc" is unchanged.
     */
    public static String stripLettersBeforeDigits(String input) {
        String regex = "[a-zA-Z]+(?=\\d)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("").toString();
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, so
     * AlarmManager replaces the earlier alarm instead of adding a second one.
     */
    public static void scheduleDailyAlarm(Context context, int hour, int minute) {
        Intent intent = new Intent(context, MyRecieverNotifications.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, flags);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Only hour, minute and second are replaced; the date and the milliseconds stay as they
        // are now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // A time already past today moves to tomorrow, so the first alarm does not fire at once:
        // asking for 08:00 at 09:30 schedules the first run for 08:00 the next day.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Inexact repeating lets the system shift each delivery, and RTC_WAKEUP wakes the device
        // when it fires.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pIntent);
    }


    /**
     * "#,###.##" groups thousands and keeps at most two decimals, using the default locale's
     * symbols; 1234.5 gives "1,234.5" and 3.456 gives "3.46".
     */
    public static String formatAmount(BigDecimal importeNormal) {

        DecimalFormat twoPlaces = new DecimalFormat("#,###.##");
        // remainder keeps the sign, so only positive values with a fraction get one forced
        // decimal: 2.001 prints "2.0", while -2.001 prints "-2" and 7 prints "7".
        boolean hasDecimales = importeNormal.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) > 0;
        twoPlaces.setMinimumFractionDigits(hasDecimales ? 1 : 0);

        return twoPlaces.format(new BigDecimal(String.valueOf(importeNormal)));
    }

    /**
     * Maps option codes to a label: 1 is ".", 2 is ",", 3 and 4 come from string resources, and
     * any other code falls back to ".".
     */
    public static String getSeparatorLabel(Context context, int separatorOption) {
        switch (separatorOption) {
            case 1:
                return ".";
            case 2:
                return ",";
            case 3:
                return context.getResources().getString(2131951848);
            case 4:
                return context.getResources().getString(2131951823);
            default:
                return ".";
        }
    }

    /**
     * True only when every item's amountText, after cleanAmount with the saved option, is digits
     * with at most one separator followed by more digits; an empty list gives true.
     */
    public static boolean allAmountsValid(Context context, List lista) {

        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", 0);

        int decsepFormatoOptions = preferences.getInt("DecSepFormatoOptions", detectDecimalSeparator());

        // Every element must be a LegacyTransaction, or the loop throws ClassCastException.
        for (LegacyTransaction mi : (List<LegacyTransaction>) lista) {
            // With option 2, "1.234,56" normalizes to "1234.56" and passes, while "12,5,3" becomes
            // "12.5.3" and fails; the minus sign is stripped, so negative amounts pass too.
            String normalized = cleanAmount(decsepFormatoOptions, mi.amountText);
            if (!normalized.matches("\\d+(?:[\\.,]\\d+)?")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Option 1 returns the text unchanged; every other option turns each dot into a comma, so
     * "1234.56" becomes "1234,56".
     */
    public static String formatDecimalSeparator(Context context, String importeStr) {
        int decimalSeparator = getDecimalSeparatorOption(context);

        if (decimalSeparator == 1) return importeStr;

        return importeStr.replaceAll("\\.", ",");
    }

    /**
     * Recipient and subject come from string resources, and the chooser lets the user pick which
     * app sends the message.
     */
    public static void sendFeedbackEmail(Context context) {
        String email = context.getResources().getString(2131953380);
        String subject = context.getResources().getString(2131953381);

        String[] emailRecipients = new String[] { email };
        String emailSubject = subject;

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(2131951971)));
    }



    /**
     * Sends APPWIDGET_UPDATE directly to WidgetAddTransactions with the ids of every placed
     * instance, so that provider refreshes each one; with no widgets placed the id array is empty.
     */
    public static void updateWidgets(Context context) {
        Intent intent = new Intent(context, WidgetAddTransactions.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        final AppWidgetManager mgr = AppWidgetManager.getInstance(context.getApplicationContext());
        final int[] appWidgetIds = mgr.getAppWidgetIds(
                new ComponentName(context.getApplicationContext(),
                        WidgetAddTransactions.class));

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * Computes the range with DateUtils.getPeriodRange, using the current time as today, and
     * writes its two ends into objCta's startDate and endDate; every other argument is passed
     * through unchanged.
     */
    public static void setAccountDates(Schedule objCta, Context context, int mostrarDesde, String inicioInput,
                                       String finInput, Date opening, Date closing, Date fechaInicioSeleccionada,
                                       Date fechaFinSeleccionada, boolean periodo, boolean calcular, boolean isInformes, boolean updReportes, int registrosPorPaginaOption) {

        Calendar todayCal = Calendar.getInstance();
        Date currDate = todayCal.getTime();

        Pair<Date, Date> rango = DateUtils.getPeriodRange(mostrarDesde, inicioInput, finInput, currDate, isInformes, updReportes, registrosPorPaginaOption, context, opening, closing, fechaInicioSeleccionada, fechaFinSeleccionada, periodo, calcular);

        objCta.startDate = rango.first;
        objCta.endDate = rango.second;
    }

    /**
     * apply() writes asynchronously, so a read right after this call in the same process already
     * sees the new value, but the disk copy may lag.
     */
    public static void setPurchaseLicenseType(SharedPreferences purchase, String type) {
        SharedPreferences.Editor editor = purchase.edit();
        editor.putString("purchaseLicenseType", type);
        editor.apply();
    }

    /**
     * Loads an ad and shows the view only when there is no feature access; otherwise the view's
     * visibility is left as it was.
     */
    public static void showAd(Context context, AdView mAdView) {
        // With an empty feature type, isFeatureUnlocked matches neither special case, so access
        // depends only on the "EsProSylaRa" flag or an active subscription.
        if (!hasFeatureAccess(context, "")) {
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * A null value gives "0" rather than "null".
     */
    public static String integerToString(Integer value) {
        if (value == null) {
            return "0";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Stores the date as "dd/MM/yyyy HH:mm:ss" in the default time zone; a null date writes
     * nothing, so any earlier value under the key stays.
     */
    public static void saveDatePref(SharedPreferences prefs, String key, Date value) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (value != null) {
            String date = format.format(value);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, date);
            editor.apply();
        }
    }

    /** The label of a schedule's repeat (tipoFecha, the frequency code) from its first day, month (1-12) and year. */
    public static String buildDateLabel(Context context, int day, int month, int year, int tipoFecha, Date fH) {
        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", 0);
        // The date-format preference defaults to style 1 when it was never saved.
        int formatoFecha = preferences.getInt("FechaFormato", 1);

        // Weekday and month names are taken from a noon date built from the day, month and year
        // arguments.
        Date fechaSelec = DateUtils.makeNoonDate(day, month, year);
        String day_of_week = (String) DateFormat.format("EEEE", fechaSelec);
        String monthString = (String) DateFormat.format("MMMM", fechaSelec);
        // anio holds the day of the month as text, not the year, and it is the number shown for
        // codes 2, 6, 7 and 8.
        String anio = String.valueOf(day);
        String fechaMostrar = DateUtils.formatDateStyle(formatoFecha, fechaSelec);

        // Day, a resource word, then the month name; only code 1 uses this text.
        String mRecOpcionText = anio + " " + context.getResources().getString(2131953068) + " " + monthString;

        String fechaText = "";
        String tituloEntre = context.getResources().getString(2131953429);
        String tituloMan = context.getResources().getString(2131953442);
        String tituloHoy = context.getResources().getString(2131953416);
        String tituloMes = context.getResources().getString(2131953455);
        String tituloDia = context.getResources().getString(2131953464);
        String tituloAnio = context.getResources().getString(2131953419);
        String tituloSem = context.getResources().getString(2131953453);
        String tituloCal = context.getResources().getString(2131953465);
        context.getResources().getString(2131953079);
        String at = context.getResources().getString(2131953076);
        context.getResources().getString(2131953078);
        String sep = context.getResources().getString(2131953479);


        // Codes other than those listed leave the label empty.
        switch (tipoFecha) {

            // Code 1 joins the today title, a separator and the day-and-month text; code 3 shows
            // the weekly title with the weekday name.
            case 1: {
                fechaText = tituloHoy + " " + sep + " " + mRecOpcionText;
                break;
            }

            case 2:
                fechaText = tituloMan + " " + sep + " " + anio;
                break;

            case 3:
                fechaText = tituloSem + " " + day_of_week;
                break;

            case 6:
                fechaText = tituloMes + " " + sep + " " + anio;
                break;

            case 7:
                fechaText = tituloAnio + " " + sep + " " + anio;
                break;

            case 8:
                fechaText = tituloDia + " " + sep + " " + anio;
                break;

            // Code 9 shows the full date in the stored format style, and code 10 shows only its
            // title.
            case 9:
                fechaText = tituloCal + " " + fechaMostrar;
                break;

            case 10:
                fechaText = tituloEntre;
                break;

        }

        // A non-null fH adds its time in DateUtils style 3 for every code except 9, including
        // unlisted codes, whose label then starts with a space; for example code 3 gives the
        // weekly title, the weekday, the "at" word and the time.
        if (tipoFecha != 9 && fH != null) {
            fechaText += " " + at + " " + DateUtils.formatDateStyle(3, fH);
        }

        return fechaText;
    }



    /**
     * Chooses light or dark text for a background colour resource by its perceived brightness; the
     * alpha byte is ignored.
     */
    public static void setHintContrastColor(Context c, int colorFondo, EditText editText) {
        int color = ColorHelper.getColor(c, colorFondo);
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // Luminancia percibida (ponderación lineal)
        double brightness = blue * 0.114 + (green * 0.587 + red * 0.299);

        // The weighted sum runs from 0 to 255, so 128 splits dark from light: pure blue scores
        // about 29 and gets white text and hint, while white scores 255 and gets black text with a
        // dark-gray hint.
        if (brightness < 128) {
            editText.setTextColor(ColorHelper.getColor(c, android.R.color.white));
            editText.setHintTextColor(ColorHelper.getColor(c, android.R.color.white));
        } else {
            editText.setTextColor(ColorHelper.getColor(c, android.R.color.black));
            editText.setHintTextColor(ColorHelper.getColor(c, android.R.color.darker_gray));
        }

    }

    /**
     * Fills one list row from the Transaction2 at position: visibility of the optional parts,
     * category text, amounts coloured by sign, icon, card colour, tag chips and notes. It can also
     * set mi.isIncome and mi.sign on the list item, and it queries the database on the calling
     * thread.
     */
    public static void bindTransactionItem(Context context, ProfileViewHolder holder, List lista, int position, boolean mostrarCategoria, boolean mostrarNotas, boolean mostrarMenu, int formatoHora) {

        Transaction2 mi = (Transaction2) lista.get(position);
        Resources resources = context.getResources();

        // Ocultar tipo si está desactivado
        if (!mostrarCategoria) {
            holder.typeText.setVisibility(View.GONE);
        }

        // Mostrar avatar solo si hay datos asociados
        if (mi.sharedOwner == null && mi.sharedGroup == null) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
        }

        // Mostrar imagen si hay
        if (mi.imagePath == null || mi.imagePath.equals("")) {
            holder.thumbnail.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
        }

        // Determinar el texto a mostrar como categoría
        String nomCategoria = mi.categoryName;
        // The database handle serves the account-name lookups in the transfer branch and the query
        // in the sign-zero branch.
        FinanzasDataBase finDB = FinanzasDataBase.getInstance(context);

        // Lógica para asignar nombre de categoría según tipo de transacción
        if (mi.movementType == 1 || (mi.transferAccountId != null && mi.transferAccountId != 0)) {
            nomCategoria = mi.categoryName;

            if (mi.budget != null) {

                Budget objPresupuesto =  mi.budget;

                boolean esIngreso = objPresupuesto.destinationAccountId == mi.accountId;  // true si la cuenta destino coincide con la cuenta del movimiento
                mi.isIncome = esIngreso;

                String nombreCuenta;
                // The budget side that matches this movement's account supplies the name; an empty
                // or null name keeps the plain category text.
                if (esIngreso) {
                    nombreCuenta = objPresupuesto.destinationName;
                } else {
                    nombreCuenta = objPresupuesto.sourceName;
                }

                if (nombreCuenta != null && nombreCuenta.compareTo("") != 0) {
                    String descripcionTipo;
                    if (esIngreso) {
                        descripcionTipo = resources.getString(2131952982);
                    } else {
                        descripcionTipo = resources.getString(2131952984);
                    }
                    descripcionTipo = descripcionTipo.toLowerCase();
                    // The chosen resource word is lowercased and put before the account name, so
                    // an income side whose destination is named "Savings" shows the lowercased
                    // word followed by "Savings".
                    nomCategoria = descripcionTipo + " " + nombreCuenta;
                }

            } else if (mi.isTransfer) {
                // Transferencia
                if (mi.sourceId == mi.transferSourceId) {
                    // The outgoing side of a transfer gets sign -1 and the incoming side gets 1;
                    // both show the account found by transferAccountId, and a missing account row
                    // would throw.
                    mi.sign = -1;
                    String descripcionTipo = resources.getString(2131952984).toLowerCase();
                    nomCategoria = descripcionTipo + " " + finDB.getCuentaDao().getById(mi.transferAccountId).name;
                } else {
                    mi.sign = 1;
                    String descripcionTipo = resources.getString(2131952982).toLowerCase();
                    nomCategoria = descripcionTipo + " " + finDB.getCuentaDao().getById(mi.transferAccountId).name;
                }
            } else if (mi.sign == 0) {
                finDB.getMovimientoDao().getResumenDetailByCuentaId(mi.accountId);
            }
        }

        // Mostrar categoría si hay texto
        if (nomCategoria != null && nomCategoria.compareTo("") != 0) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(nomCategoria);
        } else {
            holder.categoryText.setVisibility(View.GONE);
        }

        // The movement's description, under the category
        holder.dateText.setText(mi.description);

        // Monto principal
        String strImporte = SylaraUtils.formatAmount(mi.getAmount()) + " " + mi.currency;
        // Shows the formatted amount followed by a space and the currency code.
        holder.amountText.setText(strImporte);

        // Color del monto según signo
        if (mi.getAmount().compareTo(BigDecimal.ZERO) < 0) {
            // Negative and positive amounts get two different colour resources; an amount of zero
            // leaves the colour the view already had.
            holder.amountText.setTextColor(resources.getColor(2131099751));
        } else if (mi.getAmount().compareTo(BigDecimal.ZERO) > 0) {
            holder.amountText.setTextColor(resources.getColor(2131099755));
        }

        // Monto secundario (si existe)
        if (mi.secondaryAmount != null) {
            holder.statusText.setVisibility(View.VISIBLE);

            // When sign is -1 the secondary amount is negated, so 10 in the secondary currency
            // shows as "-10"; its colour still follows the sign of the main amount.
            BigDecimal montoSecundario = mi.sign == -1 ? mi.secondaryAmount.multiply(new BigDecimal(mi.sign)) : mi.secondaryAmount;
            String importeMonedaSecundaria = SylaraUtils.formatAmount(montoSecundario) + " " + mi.secondaryCurrency;
            holder.statusText.setText(importeMonedaSecundaria);

            if (mi.getAmount().compareTo(BigDecimal.ZERO) < 0) {
                holder.statusText.setTextColor(resources.getColor(2131099751));
            } else if (mi.getAmount().compareTo(BigDecimal.ZERO) > 0) {
                holder.statusText.setTextColor(resources.getColor(2131099755));
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // Imagen
        com.bumptech.glide.b_2.b(context)
                .b(context)
                .j(context.getResources().getIdentifier(mi.iconName, "drawable", context.getPackageName()))
                .a(ImageOptions.withTransform(new BitmapTransform()))
                .C(holder.icon);

        // Color de fondo del card
        int colorfondo = resources.getColor(resources.getIdentifier(
                mi.useAltColor ? mi.altColorName : mi.colorName, "color", context.getPackageName()));
        // The background colour is found by resource name, altColorName when useAltColor is set
        // and colorName otherwise; a name that is not a colour resource throws.
        holder.card.setCardBackgroundColor(colorfondo);

        // Avatar
        holder.avatar.setImageResource(2131231719);
        // The avatar background always uses colorName, even when the card uses the alternate
        // colour.
        holder.avatar.setCircleBackgroundColor(resources.getColor(resources.getIdentifier(
                mi.colorName, "color", context.getPackageName())));

        // Si hay que mostrar menú y título
        if (mostrarMenu) {
            // Menu icon and title are only made visible here; with mostrarMenu false their
            // visibility is left unchanged.
            holder.menuIcon.setVisibility(View.VISIBLE);

            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mi.title);
        }

        // Hora
        String strHora = DateUtils.formatTime(formatoHora, mi.time);
        // The time goes into typeText, the same view that is hidden when mostrarCategoria is
        // false.
        holder.typeText.setText(strHora);

        // Etiquetas
        List<DTEtiqueta> etiquetasMI = mi.tags;
        ChipGroup chipGroup = holder.tagGroup;
        // Holders are reused between rows, so chips from the previous row must be cleared before
        // adding this row's tags.
        chipGroup.removeAllViews();

        if (etiquetasMI != null) {
            for (DTEtiqueta transEtiqueta : etiquetasMI) {
                // Each tag's colour is found by resource name, and a tag without a colour falls
                // back to "BkgBlue".
                if (transEtiqueta.getEtiquetaColor() != null) {
                    SylaraUtils.addChip(context, chipGroup, transEtiqueta.getEtiquetaNombre(),
                            resources.getIdentifier(transEtiqueta.getEtiquetaColor(), "color", context.getPackageName()));
                } else {
                    SylaraUtils.addChip(context, chipGroup, transEtiqueta.getEtiquetaNombre(),
                            resources.getIdentifier("BkgBlue", "color", context.getPackageName()));
                }
            }
        }

        // Notas
        if (mostrarNotas && mi.notes != null && mi.notes.compareTo("") != 0) {
            // Notes appear only when enabled and non-empty, after a label from resources.
            String labelNotas = resources.getString(2131953015);
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(labelNotas + " " + mi.notes);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }
    }


    /**
     * A missing or empty entry returns defaultValue; anything else goes to
     * DateUtils.parseDateTime.
     */
    public static Date getDatePref(SharedPreferences prefs, String prefKey, Date defaultValue) {
        String dateString = prefs.getString(prefKey, "");
        if (dateString != null && dateString.compareTo("") != 0) {
            return DateUtils.parseDateTime(dateString);
        }
        return defaultValue;
    }

    /**
     * A one-time purchase counts as active no matter what expiry is stored. An annual or monthly
     * flag counts only with a stored expiry that is not earlier than now.
     */
    public static boolean hasActiveSubscription(Context context) {
        SharedPreferences prefsPurchase = context.getSharedPreferences("MisFinanzasPref", 0);

        boolean esProAnual = prefsPurchase.getBoolean("EsProAnual", false);
        boolean esProMes  = prefsPurchase.getBoolean("EsProMonthly", false);
        boolean esProBuyOnce  = prefsPurchase.getBoolean("EsBuyOnce", false);

        Date fechaExpiracion = getDatePref(prefsPurchase, "purchaseDateExpiration", null);
        Date currentDate = Calendar.getInstance().getTime();

        if (esProBuyOnce) {
            return true;
        }

        // Sin suscripción o sin fecha de expiración no hay licencia activa
        if ((!esProAnual && !esProMes) || fechaExpiracion == null) return false;

        SimpleDateFormat sdf = DateUtils.dateTimeFormat;

        // The test is strict, so a license whose expiry equals the current instant still counts as
        // active.
        if (currentDate.compareTo(fechaExpiracion) > 0) {
            // La licencia ha expirado
            return false;
        }

        return true;
    }

    /**
     * True when isFeatureUnlocked or hasActiveSubscription grants access.
     */
    public static boolean hasFeatureAccess(Context context, String funcionalidadType) {

        boolean hasEsProBuy = isFeatureUnlocked(context, funcionalidadType);
        boolean isPurcharActive = hasActiveSubscription(context);

        if (hasEsProBuy || isPurcharActive) {
            return true;
        }

        return false;
    }

    /**
     * The "EsProSylaRa" flag unlocks every feature. Without it, icons unlock once the rating flag
     * is set, and accounts unlock based on how many accounts and movements exist; an active
     * subscription grants access in every case.
     */
    public static boolean isFeatureUnlocked(Context context, String funcionalidadType) {
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);

        // Verificar si el usuario tiene acceso completo a SylaRa Pro
        boolean hasFullProAccess = prefs.getBoolean("EsProSylaRa", false);

        boolean isPurcharActive = hasActiveSubscription(context);

        if (!hasFullProAccess) {
            if (funcionalidadType == "FeatureIconsPro") {
                // Acceso a iconos si el usuario ya calificó la app
                hasFullProAccess = prefs.getBoolean("YaCalificoForIcons", false);
            }

            if (funcionalidadType == "FeatureAccountsPro") {
                // Acceso según el número de cuentas y de movimientos registrados

                FinanzasDataBase finDB = FinanzasDataBase.getInstance(context);

                int currSize = finDB.getCuentaDao().getAll().size();

                // && binds tighter than ||, so this reads as (exactly 2 accounts and at least 30
                // movements) or fewer than 2 accounts: 1 account is allowed, 2 accounts with 12
                // movements are not, and 3 accounts are not.
                if (currSize == 2 && finDB.getMovimientoDao().getAll().size() >= 30 || currSize < 2) {
                    hasFullProAccess = true;
                } else {
                    hasFullProAccess = false;
                }

            }

        }

        if (hasFullProAccess==true || isPurcharActive==true)
            return true;
        else
            return false;
    }

    /**
     * Tries the saved subcategory id, then the first subcategory of category type 2, then of type
     * 0; it returns null only when all three lookups find nothing.
     */
    public static SubCategoryEntity getDefaultSubcategory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
        int idSubDefecto = prefs.getInt("SubCategoriaDefecto", -1);

        SubCategoryEntity subCategory = null;
        if (idSubDefecto != -1) {
            subCategory = FinanzasDataBase.getInstance(context).getSubCategoriaDao().findById(idSubDefecto);
        }

        if (subCategory == null) {
            subCategory = FinanzasDataBase.getInstance(context).getSubCategoriaDao().findFirstByCategoryType(2);
        }
        if (subCategory == null) {
            subCategory = FinanzasDataBase.getInstance(context).getSubCategoriaDao().findFirstByCategoryType(0);
        }

        return subCategory;
    }

    public static boolean isBuyOnce(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
        boolean EsBuyOnce = prefs.getBoolean("EsBuyOnce", false);
        return EsBuyOnce;
    }

    /**
     * Expects a bracketed, comma-separated list: "[3, 7, 12]" gives {3, 7, 12}. The first and last
     * characters are dropped whatever they are, "[]" throws NumberFormatException, and text
     * shorter than two characters throws StringIndexOutOfBoundsException.
     */
    public static int[] parseIntArray(String input) {
        // Remover corchetes
        String sinCorchetes = input.substring(1, input.length() - 1);
        // Dividir por coma
        String[] elementos = sinCorchetes.split(",");

        // Convertir a int[]
        int[] resultado = new int[elementos.length];
        int i = 0;
        for (String s : elementos) {
            resultado[i++] = Integer.valueOf(s.trim());
        }

        return resultado;
    }

    /**
     * Returns null for a null bundle; otherwise builds a Schedule from the bundle's parameters and
     * fills its date range.
     */
    public static Schedule initializeAccount(Bundle bundle, Context context, String sharedCodeExcel, boolean statusImporExcl, Date finicYear, Date ffinYear) {

        Schedule objCta = null;

        if (bundle != null) {
            String fechaInicio = bundle.getString("param1_FechaInicio");
            String fechaFin = bundle.getString("param2_FechaFin");
            // Bundle.getInt gives 0 for a missing key, so an absent granularity or category id
            // becomes 0.
            int mostrarDesde = bundle.getInt("param3_Granularidad");
            int categoriaId = bundle.getInt("param5_CategoriaId");
            boolean convertirImportes = bundle.getBoolean("param6_ConvertirImportes");

            // Obtener el valor de cuentasFSIds como un String
            String cuentasFSIdsStr = bundle.getString("param8_CuentasFSIds");

            // Convertir el String a un array de String, eliminando los corchetes y dividiendo por la coma
            String[] cuentasFSIds = null;
            if (cuentasFSIdsStr != null) {
                cuentasFSIdsStr = cuentasFSIdsStr.substring(1, cuentasFSIdsStr.length() - 1);
                String[] elementos = cuentasFSIdsStr.split(",");

                cuentasFSIds = new String[elementos.length];
                int i = 0;
                for (String elemento : elementos) {
                    cuentasFSIds[i++] = elemento.trim();
                }
            }

            String cuentasFSIdPresup = bundle.getString("param8_CuentasFSIdPresup");

            int[] cuentasIdsArray = null;

            // Without "param4_CuentasIds" the Schedule is built with a null id array.
            if (bundle.getString("param4_CuentasIds") != null) {
                String param4_CuentasIds = bundle.getString("param4_CuentasIds");
                // Dividir el String por las comas y convertir a int[]
                cuentasIdsArray = parseIntArray(param4_CuentasIds);
            }

            // The dates start as null and are filled by setAccountDates, which uses finicYear and
            // ffinYear as the selected range with periodo true and page option 0.
            objCta = new Schedule(cuentasIdsArray, null, null, sharedCodeExcel, statusImporExcl, mostrarDesde);

            objCta.sharedCode = sharedCodeExcel;
            objCta.categoryId = categoriaId;
            objCta.enabled = false;
            objCta.budgetFsId = cuentasFSIdPresup;
            objCta.pageIndex = 0;

            SylaraUtils.setAccountDates(objCta, context, mostrarDesde, fechaInicio, fechaFin, null, null, finicYear, ffinYear, true, false, false,  false, 0);

            objCta.enabled = false;
        }

        return objCta;

    }

    /**
     * Returns the amount text with dot as the decimal point and without grouping marks. Option 1
     * means dot decimal, 3 strips both marks, 4 picks by last occurrence, and any other value, 2
     * included, means comma decimal.
     */
    public static String normalizeDecimal(int options, String importeStr) {

        boolean tmpDecimalPoint = options == 1;
        boolean tmpDecimalComa = options == 3;
        boolean tmpDecimalAmericano = options == 4;

        // Verificar si el tercer carácter desde la derecha es un punto o una coma
        if (importeStr.length() >= 3) {
            char thirdFromRight = importeStr.charAt(importeStr.length() - 3);
            if (thirdFromRight == '.') {
                tmpDecimalPoint = true;
            } else if (thirdFromRight == ',') {
                tmpDecimalPoint = false;
            }
        }

        if (tmpDecimalPoint) {
            // Eliminar todas las comas (separadores de miles) y
            // mantener el punto como separador decimal.
            return importeStr.replaceAll("\\,", "");
        } else if (tmpDecimalAmericano) {
            // Decide el separador decimal según cuál aparece DESPUÉS (última ocurrencia)
            int lastDot = importeStr.lastIndexOf('.');
            // Whichever mark comes last is the decimal point, so with option 4 "1.234,5" gives
            // "1234.5" and "1,234.5" gives "1234.5"; text with neither mark counts as dot decimal.
            int lastComma = importeStr.lastIndexOf(',');

            boolean dotDecimal = lastDot >= lastComma;

            if (dotDecimal) {
                // El punto es el separador decimal, la coma es separador de miles
                return importeStr.replaceAll("\\,", "");
            } else {
                // La coma es el separador decimal, el punto es separador de miles
                return importeStr.replaceAll("\\.", "").replace(",", ".");
            }
        } else if (tmpDecimalComa) {
            // Eliminar todos los puntos y todas las comas.
            return importeStr.replaceAll("\\.", "").replace(",", "");
        } else {
            // Caso por defecto: coma decimal, punto de miles.
            return importeStr.replaceAll("\\.", "").replace(",", ".");
        }
    }

    /**
     * Rounds half-up to two places and returns the digits after the point: 12.345 gives "35", 7
     * gives "00" and -0.5 gives "50".
     */
    public static String getDecimalDigits(BigDecimal amount) {
        String plain = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return plain.substring(plain.indexOf('.') + 1);
    }

    /**
     * A null input becomes "0". Otherwise every character except digits, dots and commas is
     * dropped, so "-$1,234.50" becomes "1,234.50" before normalizeDecimal; the minus sign is lost.
     */
    public static String cleanAmount(int options, String amountStr) {
        String tmpImporte = "0";
        try {

            if (amountStr != null) {
                tmpImporte = amountStr.replaceAll("[^0-9.,]", "");
            }

        } catch (Exception ex) {

        }

        return normalizeDecimal(options, tmpImporte);
    }

    public static void configureCalculator(com.maltaisn.calcdialog.j_2 stCalc, boolean isCmd, BigDecimal amount) {

        stCalc.o = amount;
        stCalc.e = true;

        NumberFormat nf = stCalc.b;
        // Caps the number format at 12 integer and 2 fraction digits; the 10^12 on the next line
        // is the smallest value that needs 13 integer digits.
        nf.setMaximumFractionDigits(2);
        nf.setMaximumIntegerDigits(12);
        stCalc.q = new BigDecimal(Math.pow(10, 12));

        if (isCmd) {
            stCalc.p = BigDecimal.ZERO;
        }

    }

    /**
     * Maps list positions to codes: 0, 1 and 2 map to 1, 2 and 3, while positions 3 and 4 map to 5
     * and 4; any other position throws IllegalArgumentException.
     */
    public static int mapIndexToCode(int startIndex) {
        switch (startIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 4;
            default:
                throw new IllegalArgumentException("Opci\u00f3n no v\u00e1lida");
        }
    }

    /**
     * Keeps the later of the stored and the new expiry and returns it. If a stored date exists and
     * the new one is null or earlier, the stored date is returned untouched; if nothing is stored,
     * the new date is saved and returned, and a null new date saves nothing.
     */
    public static Date updateExpirationDate(Context context, Date fechaExpiracionNew) {

        SharedPreferences prefsPurchase = context.getSharedPreferences("MisFinanzasPref", 0);

        Date purchaseDateExpiration = getDatePref(prefsPurchase, "purchaseDateExpiration", null);

        if (purchaseDateExpiration != null) {

            if (fechaExpiracionNew == null) {
                return purchaseDateExpiration;
            }

            SimpleDateFormat sdf = DateUtils.dateTimeFormat;
            // Equal dates fail this strict test, so the same value is written again.
            if (purchaseDateExpiration.compareTo(fechaExpiracionNew) > 0) {
                // La fecha guardada es posterior: se conserva
                return purchaseDateExpiration;
            }

        }

        saveDatePref(prefsPurchase, "purchaseDateExpiration", fechaExpiracionNew);

        return fechaExpiracionNew;

    }

    /**
     * Appends "?id=" and the package name. NEW_DOCUMENT with MULTIPLE_TASK opens the store in its
     * own task, and NO_HISTORY keeps it off the back stack.
     */
    public static Intent buildStoreIntent(Context context, String baseUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + "?id=" + context.getPackageName()));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Tries the store app's scheme first and falls back to the web page when no app handles it; if
     * the fallback fails too, the exception reaches the caller.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(buildStoreIntent(context, "market://details"));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(buildStoreIntent(context, "https://play.google.com/store/apps/details"));
        }
    }

    /**
     * True only when ownerId is non-empty and some user is signed in with Firebase Auth.
     */
    public static boolean isLoggedIn(String ownerId) {

        if (ownerId != null && ownerId.compareTo("") != 0) {

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {

                return true;
            }
        }
        return false;
    }
    /**
     * Copies the content in 1 KB chunks; any failure, including a null stream from the resolver,
     * reaches the caller as an IOException, and the finally block closes whichever streams were
     * opened.
     */
    public static void copyUriToFile(File destFile, Uri originUri, Context context) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {

            inputStream = context.getContentResolver().openInputStream(originUri);
            outputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {

            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    public static AccountDataResult buildCurrencyOptions(List lCap) {
        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // country, so the whole call fails then.
        Currency defCurrent = Currency.getInstance(Locale.getDefault());
        String defCurrentStr = defCurrent.getCurrencyCode();

        List<DialogItem> tmpItems = new ArrayList<>();
        boolean defCurrentFound = false;

        // Each element must be an Address. Entries matching the default currency are inserted at
        // the front, so with several matches the last one ends up first; the label is name, code
        // and symbol joined by dashes.
        for (Address mc : (List<Address>) lCap) {
            if (defCurrentStr.equals(mc.code)) {
                tmpItems.add(0, new DialogItem(mc.id, mc.name + "-" + mc.code + "-" + mc.symbol, mc.symbol, mc.name, mc.code));
                defCurrentFound = true;
            } else {
                tmpItems.add(new DialogItem(mc.id, mc.name + "-" + mc.code + "-" + mc.symbol, mc.symbol, mc.name, mc.code));
            }
        }

        AccountDataResult cResult = new AccountDataResult();
        cResult.items = tmpItems;
        cResult.defaultCurrencyFound = defCurrentFound;

        return cResult;
    }

    /**
     * Codes 1 to 15 each name one preference key; any other code gives "", which saveLastUpdate
     * treats as nothing to store.
     */
    public static String getLastUpdateKey(int tableType) {
        String key;
        switch (tableType) {
            case 1:
                key = "lastUpdateCategorias";
                break;
            case 2:
                key = "lastUpdateCuentas";
                break;
            case 3:
                key = "lastUpdateMovProg";
                break;
            case 4:
                key = "lastUpdateEtiquetas";
                break;
            case 5:
                key = "lastUpdatePresupuesto";
                break;
            case 6:
                key = "lastUpdateTransferencia";
                break;
            case 7:
                key = "lastUpdateReconocimiento";
                break;
            case 8:
                key = "lastUpdateTarjetaCierre";
                break;
            case 9:
                key = "lastUpdateTipoCambio";
                break;
            case 10:
                key = "CalcularMovProgUltimaFecha";
                break;
            case 11:
                key = "licenseExpiresDate";
                break;
            case 12:
                key = "lastUpdateMPExclusion";
                break;
            case 13:
                key = "lastUpdateMovimientos";
                break;
            case 14:
                key = "lastUpdateMessages";
                break;
            case 15:
                key = "lastUpdateGroups";
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    /**
     * Stores the date as DateUtils.formatDateTime text under the key for tableType; unknown codes
     * write nothing.
     */
    public static void saveLastUpdate(Context context, int tableType, Date date) {
        String key = getLastUpdateKey(tableType);
        if (key.compareTo("") != 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("MisFinanzasPref", 0).edit();
            editor.putString(key, DateUtils.formatDateTime(date));
            editor.apply();
        }
    }

    /**
     * Both colours are resource ids. The status bar is always set, and the action bar only when
     * the caller has one.
     */
    public static void applyStatusBarColor(int newStatusBarColor, int newActionBarColor, Window w, ActionBar supportActionBar, Context c) {
        SharedPreferences preferences = c.getSharedPreferences("MisFinanzasPref", 0);
        boolean isDashbrd = preferences.getBoolean("DarkMode", false);
        w.setStatusBarColor(ColorHelper.getColor(c, newStatusBarColor));
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(new ColorDrawable(c.getResources().getColor(newActionBarColor)));
        }
    }
}
