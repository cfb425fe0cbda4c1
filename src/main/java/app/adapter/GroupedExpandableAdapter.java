/*
 * Backs an expandable list whose groups are the entries of All_Categories. Each group's children
 * are the Payee list that childrenMap holds under that group object. A group row shows the group
 * as a String on one of two backgrounds chosen by mode. A child row shows the Payee's label, plus
 * an icon and card colour resolved from resource names. getChild returns only the label, so
 * getChildView reads the Payee again for its icon and colour. Ids are plain positions and are
 * reported as not stable.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelvabex.sylara.R;

import finance.Payee;

import java.util.HashMap;
import java.util.List;

public final class GroupedExpandableAdapter extends BaseExpandableListAdapter {
    /** Selects the background color of the group rows **/
    public final int mode;

    /**
     * The lists are kept as given. Every group entry must be a String, because getGroupView casts
     * it, and must be a key in childrenMap mapping to a List of Payee.
     */
    public GroupedExpandableAdapter(Context context, List AccountLists,
                                    HashMap childrenMap,
                                    int mode) {
        this.context = context;
        this.All_Categories = AccountLists;
        this.childrenMap = childrenMap;
        this.mode = mode;
    }

    public final Context context;

    public final List All_Categories;
    public final HashMap childrenMap;

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        final Object obj = All_Categories.get(groupPosition);

        // A group with no entry in childrenMap makes get return null, and the following get then
        // throws NullPointerException.
        final Payee categoria = (Payee) ((List) childrenMap.get(obj)).get(childPosition);
        return categoria.label;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so children of different groups share ids.
        return childPosition;
    }

    /**
     * Expandable adapters don't have a view holder class; the recycle mechanism of the attached
     * ListView will take care of that.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String nuevo_grupo = (String) getChild(groupPosition, childPosition);
        final TextView TextMontoTotalInterior ;
        final ImageView  icon;
        final CardView iconBackground;
        String labelText;

        // A recycled row is reused as is, and only its contents are rebound below.
        if (convertView == null) {
            final LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_item_category, null);
        }

        TextMontoTotalInterior =  convertView
                .findViewById(R.id.textInsideChild);
        icon = (ImageView)
                convertView.findViewById(R.id.item_icon);
        iconBackground = convertView.findViewById(R.id.card_view);

        Object obj = All_Categories.get(groupPosition);
        final Payee categoria = (Payee) ((List) childrenMap.get(obj)).get(childPosition);

        Resources res =  context.getResources ();
        // getIdentifier returns 0 when no drawable has that name.
        int resID = context.getResources()
                .getIdentifier(categoria.iconName, "drawable", context.getPackageName());

        icon.setImageResource ( resID );
        // Uses customColor when useCustomColor is set and defaultColor otherwise. Either value is
        // a colour resource name, and getColor throws Resources.NotFoundException if the lookup
        // gave 0.
        int color = context.getResources()
                .getIdentifier(categoria.useCustomColor? categoria.customColor : categoria.defaultColor
                        , "color", context.getPackageName());
        iconBackground.setCardBackgroundColor ( res.getColor ( color ) );


        labelText = nuevo_grupo;

        TextMontoTotalInterior.setText(labelText);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        final Object obj = All_Categories.get(groupPosition);
        // The child count is the size of the list stored under this group's key.
        return ((List) childrenMap.get(obj)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return All_Categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return All_Categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final String nombreGrupo = (String) getGroup(groupPosition);
        final TextView TextMontoTotal;
        final LinearLayout layout_Increment;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_item_group, null);
        }

        layout_Increment = convertView.findViewById(R.id.layout_background_detail);

        // mode 1 selects one background resource, and every other value selects the other.
        layout_Increment.setBackgroundResource(mode == 1 ? 2131099651 : 2131099650);


        TextMontoTotal =  convertView.findViewById(R.id.textTotal);

        TextMontoTotal.setText(nombreGrupo);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
