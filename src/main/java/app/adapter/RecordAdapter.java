/*
 * Binds one of two row kinds, chosen at construction: type 0 shows recurring-payment cards from
 * Recurrence items, and any other type shows tag rows from DTEtiqueta items. The caller fills
 * items, context, compact and, for type 0, summary before the list is shown; the constructor sets
 * none of them. compact picks the shorter card layout and skips the card's subtitle and schedule
 * text. In tag rows, compact hides the chip's close icon.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;

import com.google.android.material.chip.Chip;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import finance.AppSettings;
import finance.Recurrence;

import java.util.Date;
import java.util.List;

import util.StringUtils;

public final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: recurring records, otherwise tags
    public final int type;

    /**
     * A raw list whose elements are cast to Recurrence or DTEtiqueta according to type; a
     * mismatched element fails with a ClassCastException on bind.
     */
    public List items;
    public Context context;
    public boolean compact;
    /**
     * Cast to AppSettings in type 0; its currency follows every amount shown.
     */
    public Object summary;

    public RecordAdapter(int i) {
        this.type = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.type) {
            case 0:
                return 0L;
            default:
                return 0L;
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 rows report view type 1 and tag rows keep the default, so each adapter only ever
        // produces one view type.
        switch (this.type) {
            case 0:
                return 1;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        int drawableIdt;
        Resources resources;
        switch (this.type) {
            case 0:
                Context context = this.context;
                Resources resources2 = context.getResources();
                CardViewHolder2 cardViewHolder2 = (CardViewHolder2) viewHolder;
                // This text is replaced below by the amount with its currency, since both sign
                // branches overwrite it.
                cardViewHolder2.date.setText(SylaraUtils.formatAmount(((Recurrence) this.items.get(i)).totalAmount));
                // The icon is looked up by drawable name; a name with no matching resource yields
                // id 0.
                cardViewHolder2.image.setImageResource(context.getResources().getIdentifier(((Recurrence) this.items.get(i)).subCategoryIcon, "drawable", context.getPackageName()));
                Recurrence rec = (Recurrence) this.items.get(i);
                // The colour is the subcategory's light colour when its icon is colourful, its colour otherwise.
                // Either way it must name an existing color resource.
                cardViewHolder2.card.setCardBackgroundColor(resources2.getColor(resources2.getIdentifier(rec.subCategoryIconIsColorful ? rec.subCategoryColorLight : rec.subCategoryColor, "color", context.getPackageName())));
                // One occurrence in the period or none hides the badge. Three show "x3".
                if (((Recurrence) this.items.get(i)).occurrence > 1) {
                    TextView textView9 = cardViewHolder2.badge;
                    textView9.setVisibility(View.VISIBLE);
                    textView9.setText("x" + ((Recurrence) this.items.get(i)).occurrence);
                } else {
                    cardViewHolder2.badge.setVisibility(8);
                }
                String str = ((Recurrence) this.items.get(i)).description;
                // The schedule's description (what the form's description field saves); a null or empty one falls back to the category name for the title.
                if (str == null || str.equals("")) {
                    str = ((Recurrence) this.items.get(i)).categoryName;
                }
                cardViewHolder2.title.setText(str);
                // Sign -1 picks one text colour and any other sign picks the other; both branches
                // write the formatted total, a space and the summary currency.
                if (((Recurrence) this.items.get(i)).sign == -1) {
                    cardViewHolder2.date.setTextColor(context.getResources().getColor(2131099751));
                    StringBuilder b2 = new StringBuilder();
                    b2.append(SylaraUtils.formatAmount(((Recurrence) this.items.get(i)).totalAmount));
                    b2.append(" ");
                    b2.append(((AppSettings) this.summary).currency);
                    cardViewHolder2.date.setText(b2.toString());
                } else {
                    cardViewHolder2.date.setTextColor(context.getResources().getColor(2131099755));
                    StringBuilder b3 = new StringBuilder();
                    b3.append(SylaraUtils.formatAmount(((Recurrence) this.items.get(i)).totalAmount));
                    b3.append(" ");
                    b3.append(((AppSettings) this.summary).currency);
                    cardViewHolder2.date.setText(b3.toString());
                }
                // Compact cards leave the subtitle and schedule text untouched.
                if (!this.compact) {
                    String str2 = ((Recurrence) this.items.get(i)).detail;
                    cardViewHolder2.subtitle.setText(str2);
                    int i5 = ((Recurrence) this.items.get(i)).day;
                    int i4 = ((Recurrence) this.items.get(i)).month;
                    int i2 = ((Recurrence) this.items.get(i)).year;
                    int i3 = ((Recurrence) this.items.get(i)).mode;
                    Date date = ((Recurrence) this.items.get(i)).endDate;
                    // The date style comes from the stored "FechaFormato" preference, 1 when
                    // unset, and is used for both the start and the end date.
                    int i6 = context.getSharedPreferences("MisFinanzasPref", 0).getInt("FechaFormato", 1);
                    // The stored day, month and year become a noon Date, from which the weekday
                    // and month names are formatted.
                    Date startDate = DateUtils.makeNoonDate(i5, i4, i2);
                    String str4 = (String) DateFormat.format("EEEE", startDate);
                    String str5 = (String) DateFormat.format("MMMM", startDate);
                    String valueOf = String.valueOf(i5);
                    String.valueOf(i4);
                    String.valueOf(i2);
                    String formatDateStyle = DateUtils.formatDateStyle(i6, DateUtils.makeNoonDate(i5, i4, i2));
                    // Day number, a fixed word and the month name, used by mode 1.
                    String str3 = StringUtils.newBuilder(valueOf, " ").append(context.getResources().getString(2131953068)).append(" ").append(str5).toString();
                    // This default stays as the schedule text for mode 10, which breaks out of the
                    // switch without changing it.
                    String string = context.getResources().getString(2131953082);
                    String string2 = context.getResources().getString(2131953083);
                    String string3 = context.getResources().getString(2131953080);
                    String string4 = context.getResources().getString(2131953085);
                    String string5 = context.getResources().getString(2131953088);
                    String string6 = context.getResources().getString(2131953079);
                    String string7 = context.getResources().getString(2131953076);
                    context.getResources().getString(2131953078);
                    // mode picks the schedule phrase, most of them built as the prefix string6,
                    // then a day or weekday, then a mode-specific word; for mode 2 with day 15 the
                    // text is string6, " 15 " and string2.
                    switch (i3) {
                        case 1:
                            StringBuilder b4 = new StringBuilder();
                            b4.append(string6);
                            b4.append(" ");
                            b4.append(str3);
                            b4.append(" ");
                            b4.append(string3);
                            string = b4.toString();
                            break;
                        case 2:
                            string = string6 + " " + valueOf + " " + string2;
                            break;
                        case 3:
                            string = string6 + " " + str4 + " " + string4;
                            break;
                        case 6:
                            string = string6 + " " + valueOf + " " + context.getResources().getString(2131953086);
                            break;
                        case 7:
                            string = string6 + " " + valueOf + " " + context.getResources().getString(2131953081);
                            break;
                        case 8:
                            string = string6 + " " + valueOf + " " + context.getResources().getString(2131953087);
                            break;
                        case 9:
                            string = androidx.appcompat.view.menu.e_2.n(string5, " ", formatDateStyle);
                            break;
                        case 10:
                            break;
                        // Modes 4, 5 and any value not listed get an empty phrase, which may still
                        // receive an end date.
                        default:
                            string = "";
                            break;
                    }
                    // Mode 9 never gets an end-date suffix; any other mode with a non-null endDate
                    // appends string7 and the end date in the chosen style.
                    if (i3 != 9 && date != null) {
                        string = string + " " + string7 + " " + DateUtils.formatDateStyle(i6, date);
                    }
                    cardViewHolder2.amount.setText(string);
                }
                break;
            default:
                TagsHolder tagsHolder = (TagsHolder) viewHolder;
                // The tag's movement count drives both the number shown and the word after it: a
                // count of exactly 1 takes one resource string and any other count takes the
                // second, so a count of 3 reads "3 " plus that second word.
                final int etiquetaCantMovimientos = ((DTEtiqueta) this.items.get(i)).getEtiquetaCantMovimientos();
                Context context2 = this.context;
                if (etiquetaCantMovimientos == 1) {
                    resources = context2.getResources();
                    drawableIdt = 2131953518;
                } else {
                    resources = context2.getResources();
                    drawableIdt = 2131953519;
                }
                String string11 = resources.getString(drawableIdt);
                tagsHolder.label.setText(etiquetaCantMovimientos + " " + string11);
                // Action 0 goes to the icon and action 1 to the edit icon, both carrying this
                // row's position.
                tagsHolder.icon.setOnClickListener(new TagActionListener(this, i, 0));
                tagsHolder.editIcon.setOnClickListener(new TagActionListener(this, i, 1));
                ViewGroup viewGroup = tagsHolder.chips;
                // Cleared first so that a recycled row doesn't keep the previous tag's chip next
                // to the new one.
                viewGroup.removeAllViews();
                Chip chip = (Chip) LayoutInflater.from(context2).inflate(2131558542, viewGroup, false);
                chip.setText(((DTEtiqueta) this.items.get(i)).getEtiquetaNombre());
                // A tag without a colour name falls back to the "BkgBlue" color resource; a colour
                // name with no matching resource yields id 0.
                chip.setChipBackgroundColorResource(((DTEtiqueta) this.items.get(i)).getEtiquetaColor() != null ? context2.getResources().getIdentifier(((DTEtiqueta) this.items.get(i)).getEtiquetaColor(), "color", context2.getPackageName()) : context2.getResources().getIdentifier("BkgBlue", "color", context2.getPackageName()));
                chip.setTextAppearanceResource(2132017464);
                chip.setCloseIconTintResource(2131099971);
                if (this.compact) {
                    chip.setCloseIconVisible(false);
                }
                // The chip neither toggles nor takes taps of its own; the container listener below
                // handles the row tap.
                chip.setCheckable(false);
                chip.setClickable(false);
                viewGroup.addView(chip);
                tagsHolder.container.setOnClickListener(new TagActionListener(this, tagsHolder, i));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                // compact is read when the holder is created, so the card layout is fixed for each
                // holder at that point.
                return this.compact ? new CardViewHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(viewGroup, 2131558724, viewGroup, false))
                        : new CardViewHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(viewGroup, 2131558723, viewGroup, false));
            default:
                // Tag rows use a single layout whatever compact is.
                View inflate = com.google.android.gms.internal.firebase_auth_api.a_2.e(viewGroup, 2131558730, viewGroup, false);
                return new TagsHolder(inflate);
        }
    }
}
