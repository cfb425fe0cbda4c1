package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;
import finance.AppSettings;

import java.math.BigDecimal;
import java.util.List;

/*
 * Hereda de ArrayAdapter.
 * El metodo getView es uitlizado para armar cada una de las filas de la lista
 * */
public final class ItemListAdapter extends ArrayAdapter {

    /**
     * Every entry is cast to AppSettings in getView, so this list must hold only AppSettings objects.
     * getCount reads its size directly.
     */
    public final List items;
    public final LayoutInflater inflater;

    public final Context context;
    public final boolean compact;

    /**
     * The layout id passed to ArrayAdapter is never used for rows, because getView inflates its
     * own layout and does not call super.
     */
    public ItemListAdapter(Context context, List items){
        super (context, 2131362340,items);

        //Insertando en los valores personalizados y el contexto recibido desde el activity
        //en esta clase
        this.context = context;
        this.items = items;

        //instanciando a LayoutInflater en el contexto
        inflater = LayoutInflater.from(context);

        // Always true here, so getView always uses the compact layout and skips the amount and
        // date branch.
        compact = true;
    }

    @Override
    public int getCount () {
        return items.size ();
    }

    @Override
    public Object getItem (int position) {
        return null;
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    /**
     * A fresh row is inflated on every call instead of reusing the passed view, so each field
     * below starts from the layout's defaults.
     */
    @NonNull
    @Override
    public View getView (int position, View view, ViewGroup parent){
        //Elegir el layout acorde (compact o comun)
        int layoutId = compact ? R.layout.adapter_item_compact : R.layout.list_simple_transacciones_item;

        //Este es el view que tendran mis items de objetos
        view =  inflater.inflate (layoutId, null);

        //Obtener las referencias a los items del layout indicado
        TextView textTitle    = view.findViewById(R.id.itemTitle);
        TextView textSubtitle = view.findViewById(R.id.itemSubtitle);
        TextView textAmount   = view.findViewById(R.id.itemMonto);
        TextView textDate     = view.findViewById(R.id.itemFecha);
        ImageView imageView = view.findViewById(2131362665);
        CardView cardView = view.findViewById(R.id.card_view);

        //Pasar informacion a la fila (item por item)
        textTitle.setText ( ((AppSettings) items.get ( position )).name );

        textTitle.setTextColor ( context.getResources ().getColor ( R.color.colorPrimaryDark ) );
        textSubtitle.setText ( ((AppSettings) items.get ( position )).description );

        // Only in the full layout: the amount text is the currency symbol, a space and the
        // formatted sum, e.g. initial balance 10.50 plus the movements' balance 2.25 gives the symbol, a space and
        // 12.75. If either amount is null, the amount text keeps its layout default.
        if(!compact) {
            BigDecimal amount = ((AppSettings) items.get(position)).initialBalance;
            BigDecimal extraAmount = ((AppSettings) items.get(position)).balance;
            if (amount != null && extraAmount != null) {
                final String text = ((AppSettings) items.get (position)).currencySymbol +" "+ SylaraUtils.formatAmount(amount.add(extraAmount));
                textAmount.setText (text);
            }
            String todayString = context.getResources().getString(R.string.today_string);
            textDate.setText (
                    ((AppSettings) items.get (position)).balance + " " + todayString
            );
        }

        Resources res =  view.getResources ();
        // The icon is resolved by drawable name, and the card colour by looking up colorName()
        // as a color resource name.
        if(((AppSettings) items.get(position)).icon != null){
            imageView.setVisibility ( View.VISIBLE );
            cardView.setVisibility ( View.VISIBLE );
            int resID = context.getResources()
                    .getIdentifier(((AppSettings) items.get(position)).icon , "drawable", context.getPackageName());
            imageView.setImageResource ( resID );

            int color = context.getResources()
                    .getIdentifier(((AppSettings) items.get(position)).colorName() , "color", context.getPackageName());
            cardView.setCardBackgroundColor ( res.getColor ( color ) );
        }else{
            imageView.setVisibility ( View.GONE );
            cardView.setVisibility ( View.GONE );
        }


        //finalmente devuelvo nuestro view item
        return view;
    }

}
