/*
 * Backs an expandable list of categories: each group is a map with "category_name" and
 * "is_checked", and each child is a map with "sub_category_name" and "is_checked", both taken from
 * the lists passed to the constructor. Group and child rows reuse their views through holders
 * stored as view tags. Each bind sets the row's checkbox from its map's flag and attaches a fresh
 * click listener that carries the row's positions. Binding a group also stores the group and child
 * lists in SharedData.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvabex.sylara.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    public int selectedIndex = 0;
    public final Context context;
    /**
     * Indexed first by group position, then by child position; children.get(g) must exist for
     * every group g, because getChildrenCount reads it directly.
     */
    public final ArrayList<ArrayList<HashMap<String, String>>> children;
    public final ArrayList<HashMap<String, String>> groups;
    /**
     * Holds the map of the child row bound most recently; getChildView overwrites it on every
     * call.
     */
    public HashMap childMap;

    public CategoryExpandableAdapter(Context context, ArrayList arrayList, ArrayList arrayList2) {
        this.context = context;
        this.groups = arrayList;
        this.children = arrayList2;
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getChild(int i, int i2) {
        throw null;
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getChildId(int i, int i2) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getChildView(int i, final int i2, boolean z, View view, ViewGroup viewGroup) {
        final ChildViewHolder childViewHolder;
        ArrayList arrayList = this.children;
        this.childMap = (HashMap) ((ArrayList) arrayList.get(i)).get(i2);
        // A null view means there is nothing to recycle: inflate a row, look up its name text and
        // checkbox once, and park them in a holder on the tag; a recycled row hands back its
        // holder instead.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2131558741, (ViewGroup) null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameText = (TextView) view.findViewById(R.id.sub_cat_name);
            childViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Only "YES", in any letter case, checks the box and every other value unchecks it; a map
        // without "is_checked" makes this call throw on null.
        if (((String) ((HashMap) ((ArrayList) arrayList.get(i)).get(i2)).get("is_checked")).equalsIgnoreCase("YES")) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }
        childViewHolder.nameText.setText((CharSequence) this.childMap.get("sub_category_name"));
        // A new listener is set on every bind, so a recycled row always carries the positions of
        // the child it now shows.
        childViewHolder.checkBox.setOnClickListener(new CheckAllClickListener(this, childViewHolder, i, i2));
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getChildrenCount(int i) {
        return ((ArrayList) this.children.get(i)).size();
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getGroup(int i) {
        throw null;
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getGroupView(final int i, boolean z, View view, ViewGroup viewGroup) {
        View view2;
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view2 = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2131558740, (ViewGroup) null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.titleText = (TextView) view2.findViewById(R.id.title_name);
            groupViewHolder.checkBox = (CheckBox) view2.findViewById(R.id.mainCb);
            view2.setTag(groupViewHolder);
        } else {
            view2 = view;
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        ArrayList arrayList = this.groups;
        if (((String) ((HashMap) arrayList.get(i)).get("is_checked")).equalsIgnoreCase("YES")) {
            groupViewHolder.checkBox.setChecked(true);
        } else {
            groupViewHolder.checkBox.setChecked(false);
        }
        groupViewHolder.checkBox.setOnClickListener(new ActionClickListener2(this, i, 0, groupViewHolder));
        // Set on every group bind, so SharedData refers to the same list objects this adapter
        // holds.
        SharedData.childItems = this.children;
        SharedData.groupItems = arrayList;
        groupViewHolder.titleText.setText((CharSequence) ((HashMap) arrayList.get(i)).get("category_name"));
        return view2;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean isChildSelectable(int i, int i2) {
        // Children report as not selectable, so interaction with them comes through each child's
        // checkbox listener.
        return false;
    }
}
