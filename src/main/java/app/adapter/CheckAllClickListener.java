/*
 * Handles a click on one child check box in the category expandable list. It stores the child's
 * new state, counts how many of that group's children are now "YES", and sets the group to "NO"
 * when not every child is. It only clears the group flag and never sets it to "YES". Afterwards it
 * points the SharedData statics at the adapter's group and child lists.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Click listener for a child check box; unchecks the group when not all of its children are checked.
 *
 */

public final class CheckAllClickListener implements View.OnClickListener {

    public final CategoryExpandableAdapter parentAdapter;

    public CheckAllClickListener(CategoryExpandableAdapter categoryExpandableAdapter, ChildViewHolder holder, int itemPosition, int i1) {
        this.parentAdapter = categoryExpandableAdapter;
        this.holder = holder;
        this.position = itemPosition;
        this.childPosition = i1;
    }

    public final ChildViewHolder holder;

    public final int position, childPosition;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {

        if (holder.checkBox.isChecked())
        {
            // selectedIndex is zeroed in both branches because it is reused as the counter below.
            parentAdapter.selectedIndex = 0;
            parentAdapter.children.get((int) position).get(childPosition).put("is_checked", "YES");
        }
        else {
            parentAdapter.selectedIndex = 0;
            parentAdapter.children.get((int) position).get(childPosition).put("is_checked", "NO");
        }

        parentAdapter.notifyDataSetChanged();
        // For example, with three children of which two are "YES", selectedIndex ends at 2, which
        // differs from 3, so the group is marked "NO". Each child map needs an "is_checked" entry,
        // or get returns null and equalsIgnoreCase throws.
        for(int y=0;y<parentAdapter.children.get((int) position).size();y++)
        {
            if((parentAdapter.children.get((int) position).get(y)).get("is_checked").equalsIgnoreCase("YES"))
            {
                parentAdapter.selectedIndex++;
            }
        }

        if(parentAdapter.selectedIndex!=parentAdapter.children.get((int) position).size())
        {
            parentAdapter.groups.get((int) position).put("is_checked", "NO");
            parentAdapter.notifyDataSetChanged();
        }

        // These are reference assignments, so SharedData and the adapter share the same lists from
        // here on.
        SharedData.childItems=parentAdapter.children;
        SharedData.groupItems=parentAdapter.groups;

    }


}
