/*
 * Shows a list of ExchangeRate entries as cards, one per item, each with a name, an icon, a
 * formatted amount in one shared currency, an operation count and an optional favorite star.
 * onCreateViewHolder inflates the item_detailed layout and keeps its views in a DetailedHolder.
 * onBindViewHolder then reads the item at the bound position and fills those views, looking up the
 * icon drawable and the card color by resource name. Clicks on the row and on the star go to
 * DrillDownClickListener objects built with this adapter and the position.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.SylaraUtils;
import app.nav.CodeHelper;
import finance.ExchangeRate;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.util.Date;
import java.util.List;

public final class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        // Every position reports id 0, so ids do not tell items apart.
        return 0;
    }

    public final Context context;
    public final List<ExchangeRate> items;
    public final FinanzasDataBase database;
    public final boolean highlight;
    public final Date fromDate;
    public final Date toDate;
    public final int[] colors;
    /**
     * Appended after every formatted amount, with a space before it.
     */
    public final String currency;
    public final boolean compact;
    /**
     * When false, the star is hidden and no favorite suffix is added to the count text, whatever
     * an item's favorite flag says.
     */
    public final boolean showFavorites;
    public final int count;
    public nested.OnNestedActionListener listener;

    public CategoryAdapter2(final Context context, final int[] colors, final int count, final List<ExchangeRate> items,
                            final boolean highlight, final Date fromDate, final Date toDate,
                            final String currency, final boolean compact, final boolean showFavorites)
    {
        this.context = context;
        this.items = items;
        LayoutInflater.from(context);
        this.database = FinanzasDataBase.getInstance(context);
        this.highlight = highlight;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.colors = colors;
        this.count = count;
        this.currency = currency;
        this.compact = compact;
        this.showFavorites = showFavorites;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = a_2.e(parent, R.layout.item_detailed, parent, false);

        DetailedHolder ret = new DetailedHolder(view);

        // Views are looked up once per holder here, so binding only has to set their content.
        ret.title = view.findViewById(R.id.txtDetailTitle);
        ret.amount = view.findViewById(R.id.txtDetailAmount);
        ret.subtitle = view.findViewById(R.id.txtDetailSubTitle);
        ret.icon = view.findViewById(R.id.imgDetailIcon);
        ret.card = view.findViewById(R.id.cardViewDetail);
        ret.row = view.findViewById(R.id.detailRow);
        ret.starIcon = view.findViewById(R.id.imgStarIcon);

        return ret;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position)
    {
        DetailedHolder holder = (DetailedHolder) holderBase;

        final Resources r = holder.itemView.getContext().getResources();

        final String icon = this.items.get(position).icon;
        final String title = this.items.get(position).name;

        holder.title.setText(title);

        // The subtitle view gets the amount as the formatted number, a space, then the currency.
        // The amount view below gets the operation count text, so these view names do not match
        // what they show.
        String amount = SylaraUtils.formatAmount(this.items.get(position).amount) + " " + this.currency;

        holder.subtitle.setText(amount);

        String subTxt;
        // A count above 1 uses the operaciones format; 1 or less uses operacion. Both receive the
        // count as their argument.
        if (this.items.get(position).count > 1)
            subTxt = String.format(r.getString(R.string.operaciones), this.items.get(position).count);
        else
            subTxt = String.format(r.getString(R.string.operacion), this.items.get(position).count);

        if(this.items.get(position).favorite && this.showFavorites)
        {
            // only the first letter is lowered
            char[] chars = r.getString(R.string.favorites).toCharArray();
            // The favorites string must be non-empty, because index 0 is written. For a resource
            // text "Abc" the count text gains the suffix " (abc)".
            chars[0] = Character.toLowerCase(chars[0]);
            subTxt = CodeHelper.joinFour(subTxt, " (", new String(chars), ")");
        }

        ImageView star = holder.starIcon;
        if(this.showFavorites)
            star.setImageResource(this.items.get(position).favorite ? R.drawable.fondo_estrella_activo : R.drawable.fondo_estrella_pasivo);
        else
            star.setVisibility(View.GONE);
        star.setOnClickListener(new DrillDownClickListener(this, position, holder));

        holder.amount.setText(subTxt);

        // getIdentifier returns 0 when no drawable has the item's icon name.
        final int drawableId = this.context.getResources().getIdentifier(icon, "drawable", this.context.getPackageName());
        holder.icon.setImageResource(drawableId);

        final ExchangeRate item = this.items.get(position);
        // When the item is flagged customColor, its custom color name is used instead of its
        // default color name. The chosen name must match a color resource, because getColor throws
        // Resources.NotFoundException for an id that does not exist.
        final int colorId = r.getIdentifier(item.customColor ? item.customColorName : item.colorName, "color", this.context.getPackageName());

        final int color = r.getColor(colorId);
        holder.card.setCardBackgroundColor(color);

        holder.row.setOnClickListener(new DrillDownClickListener(this, position));
    }
}
