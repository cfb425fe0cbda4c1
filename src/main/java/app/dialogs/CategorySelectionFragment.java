/*
 * Shows an expandable list of categories and their sub-categories, read from the database for the
 * sign held in position, with check marks taken from the lists passed in. onCreateView marks a
 * category checked when its id is in initialIds and drops it when its id is in preselectedGroups.
 * It marks each sub-category checked when its id is in selectedIds and drops it when its id is in
 * preselected. Groups left with at least one sub-category become string maps in groupData and
 * childData, which go to SharedData and to the adapter. The four lists, position and groupId
 * survive re-creation through the saved-state bundle.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.adapter.CategoryExpandableAdapter;
import app.adapter.SharedData;
import app.dispatch.ActionClickListener;
import finance.Category;
import finance.Payee;
import finance.SubCategoryEntity;
import finance.TransactionGroup;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CategorySelectionFragment extends DialogFragment {
    /**
     * Sub-category entries, compared by SubCategoryEntity id, whose rows start checked.
     */
    public List selectedIds;
    /**
     * Category entries, compared by Payee id, whose group rows start checked.
     */
    public List initialIds;
    /**
     * Reassigned for each category while the list is built, so after the loop it holds the last
     * category's sub-categories.
     */
    public ArrayList children;
    /**
     * One map per shown group (category_id, category_name, is_checked); childData at the same
     * index holds that group's list of sub-category maps.
     */
    public ArrayList groupData;
    public ArrayList childData;
    /**
     * Sign filter passed to findWithSubCategoriaBySigno; -1 from both argument constructors, 0
     * from the no-arg one unless restored.
     */
    public int position;
    /**
     * Only the five-argument constructor sets this; otherwise it stays null, and the bundle keeps
     * a null as it is.
     */
    public Integer groupId;
    /**
     * Sub-categories, matched by SubCategoryEntity id, that are left out of the list.
     */
    public List preselected;
    /**
     * Categories, matched by Payee id, that are left out of the list with all their
     * sub-categories.
     */
    public List preselectedGroups;
    public SelectionConfirmListener listener;
    public ExpandableListView expandableList;
    public ArrayList groups;
    public boolean useInitial;

    /**
     * Used when the framework re-creates the fragment; the empty lists are replaced in onCreate
     * from the saved bundle, and the preselected lists stay null until then.
     */
    public CategorySelectionFragment() {
        this.useInitial = false;
        selectedIds = new ArrayList<>();
        initialIds = new ArrayList<>();
    }

    public CategorySelectionFragment(List list, List list2, ArrayList arrayList, ArrayList arrayList2) {
        this.useInitial = false;
        this.position = -1;
        this.selectedIds = list;
        this.initialIds = list2;
        this.preselected = arrayList;
        this.preselectedGroups = arrayList2;
    }

    /**
     * The int is boxed into groupId; the lists are kept as given, not copied.
     */
    public CategorySelectionFragment(int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.useInitial = false;
        this.groupId = i;
        this.position = -1;
        this.selectedIds = arrayList;
        this.initialIds = arrayList2;
        this.preselected = arrayList3;
        this.preselectedGroups = arrayList4;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The target fragment is used when one is set (useInitial is true then, and a re-created
            // fragment has lost it). Otherwise the host context is used.
            this.listener = (SelectionConfirmListener) (getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("position", this.position);
        bundle.putSerializable("groupId", this.groupId);
        // The casts to Serializable throw ClassCastException for a list type that is not
        // serializable; ArrayList is serializable.
        bundle.putSerializable("selectedIds", (Serializable) this.selectedIds);
        bundle.putSerializable("initialIds", (Serializable) this.initialIds);
        bundle.putSerializable("preselected", (Serializable) this.preselected);
        bundle.putSerializable("preselectedGroups", (Serializable) this.preselectedGroups);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Overwrites what the constructor set, because a re-created fragment comes from the no-arg
        // constructor and its real state is only in this bundle.
        if (bundle != null) {
            this.position = bundle.getInt("position");
            this.groupId = (Integer) bundle.getSerializable("groupId");
            this.selectedIds = (List) bundle.getSerializable("selectedIds");
            this.initialIds = (List) bundle.getSerializable("initialIds");
            this.preselected = (List) bundle.getSerializable("preselected");
            this.preselectedGroups = (List) bundle.getSerializable("preselectedGroups");
        }
        if (getArguments() != null) {
            getArguments().getInt("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558653, viewGroup, false);
        ((FloatingActionButton) inflate.findViewById(2131362508)).setOnClickListener(new ActionClickListener(this, 29));
        this.expandableList = (ExpandableListView) inflate.findViewById(2131362832);
        // All four lists are rebuilt on each view creation, so a re-created view starts fresh
        // instead of appending to old rows.
        this.groups = new ArrayList<>();
        this.children = new ArrayList<>();
        this.groupData = new ArrayList<>();
        this.childData = new ArrayList<>();
        FinanzasDataBase instance = FinanzasDataBase.getInstance(getContext());
        // Each result is read as a Payee carrying the category id and name.
        Iterator it = instance.categoryDao().findWithSubCategoriaBySigno(this.position).iterator();
        while (it.hasNext()) {
            Payee payee = (Payee) it.next();
            TransactionGroup transactionGroup = new TransactionGroup();
            transactionGroup.checked = "NO";
            transactionGroup.categoryId = payee.id;
            transactionGroup.categoryName = payee.name;
            transactionGroup.checked = "NO";
            // Linear scan per category; one match sets YES, and later entries never set it back.
            List list = this.initialIds;
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    if (((Payee) it2.next()).id == payee.id) {
                        transactionGroup.checked = "YES";
                    }
                }
            }
            // z records membership in preselectedGroups; such a category is still scanned for
            // sub-categories but is never added.
            boolean z = false;
            List list2 = this.preselectedGroups;
            if (list2 != null) {
                Iterator it3 = list2.iterator();
                boolean z2 = false;
                while (it3.hasNext()) {
                    if (((Payee) it3.next()).id == payee.id) {
                        z2 = true;
                    }
                }
                z = z2;
            }
            // The sub-category rows are read as Payee objects carrying subCategoryId and
            // subCategoryName.
            ArrayList a = instance.subCategoryDao().getSubCategoriesByCategoryId(payee.id);
            // A new list per category, so groups never share a children list.
            this.children = new ArrayList<>();
            Iterator it4 = a.iterator();
            while (it4.hasNext()) {
                Payee payee2 = (Payee) it4.next();
                Category category = new Category();
                // Each child keeps its parent's category id, which goes into its map as
                // category_id.
                category.categoryId = payee.id;
                category.checked = "NO";
                List list3 = this.selectedIds;
                if (list3 != null) {
                    Iterator it5 = list3.iterator();
                    while (it5.hasNext()) {
                        // For example, a selectedIds entry with id 7 checks sub-category 7 under
                        // whichever category lists it.
                        if (((SubCategoryEntity) it5.next()).id == payee2.subCategoryId) {
                            category.checked = "YES";
                        }
                    }
                }
                boolean z3 = false;
                List list4 = this.preselected;
                if (list4 != null) {
                    Iterator it6 = list4.iterator();
                    while (it6.hasNext()) {
                        if (((SubCategoryEntity) it6.next()).id == payee2.subCategoryId) {
                            z3 = true;
                        }
                    }
                }
                category.subId = payee2.subCategoryId;
                category.subName = payee2.subCategoryName;
                // A sub-category found in preselected gets no row at all, not an unchecked one.
                if (!z3) {
                    this.children.add(category);
                }
            }
            // The group is dropped whatever its sub-categories are; otherwise it takes the list
            // built just above.
            if (!z) {
                transactionGroup.children = this.children;
                this.groups.add(transactionGroup);
            }
        }
        Iterator it7 = this.groups.iterator();
        while (it7.hasNext()) {
            TransactionGroup transactionGroup2 = (TransactionGroup) it7.next();
            // A group with no sub-categories left gets no row. For example, a category whose 3
            // sub-categories are all in preselected ends with an empty list and is skipped.
            // groupData and childData grow together, so their indices stay aligned.
            if (transactionGroup2.children.size() > 0) {
                ArrayList arrayList = new ArrayList();
                HashMap hashMap = new HashMap();
                // The maps hold only strings, so the ids are stored as text.
                hashMap.put("category_id", String.valueOf(transactionGroup2.categoryId));
                hashMap.put("category_name", transactionGroup2.categoryName);
                hashMap.put("is_checked", transactionGroup2.checked);
                Iterator it8 = transactionGroup2.children.iterator();
                while (it8.hasNext()) {
                    Category category2 = (Category) it8.next();
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("sub_id", String.valueOf(category2.subId));
                    hashMap2.put("sub_category_name", category2.subName);
                    hashMap2.put("category_id", String.valueOf(category2.categoryId));
                    hashMap2.put("is_checked", category2.checked);
                    category2.checked.equalsIgnoreCase("YES");
                    arrayList.add(hashMap2);
                }
                transactionGroup2.children.size();
                hashMap.put("is_checked", transactionGroup2.checked);
                this.childData.add(arrayList);
                this.groupData.add(hashMap);
            }
        }
        // The same list instances go to the static SharedData fields and to the adapter.
        SharedData.groupItems = this.groupData;
        SharedData.childItems = this.childData;
        this.expandableList.setAdapter(new CategoryExpandableAdapter(getContext(), this.groupData, this.childData));
        return inflate;
    }
}
