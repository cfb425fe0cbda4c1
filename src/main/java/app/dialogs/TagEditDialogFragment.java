/*
 * Creates or edits a tag through a name field, a horizontal list of colors from a typed-array
 * resource, and a chip that previews the name in the chosen color. A nonzero tagId loads that tag
 * from the database and fills in its name, color and Firestore id. Picking a color in onItemClick
 * redraws the chip. The buttons go to TagSaveClickListener, mode 1 to save and 0 to cancel. The
 * host context must implement BudgetGroupEntity.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.adapter.MultiKindAdapter;
import app.adapter.OnItemClickListener;
import app.dates.TextChangeWatcher;
import androidx.fragment.app.DialogFragment;

public class TagEditDialogFragment extends DialogFragment implements OnItemClickListener {
    /**
     * The host context; TagSaveClickListener casts it further to the tag activity.
     */
    public BudgetGroupEntity listener;

    public ChipGroup chipGroup;
    public Resources resources;
    public RecyclerView tagList;
    /**
     * Obtained in onCreateDialog and recycled in onDestroyView, so it is non-null only between
     * those two calls.
     */
    public TypedArray colors;
    public EditText nameInput;
    public DTEtiqueta tag;
    /**
     * 0 means a new tag; any other value is looked up by etiquetaDao().getById.
     */
    public int tagId;
    /**
     * Color resource id of the chip; TagSaveClickListener stores its resource entry name.
     */
    public int colorId;
    /**
     * Firestore document id of a loaded tag; null for a new tag.
     */
    public String firebaseId;

    public TagEditDialogFragment() {
        this.tagId = 0;
    }

    @Override
    public final void onItemClick(int i, int i2) {
        // i is the position in colors; getResourceId returns the default color id when that entry
        // has no resource. The chip is redrawn with the name as currently typed.
        this.colorId = this.colors.getResourceId(i, 2131099670);
        setChip(this.colorId, this.nameInput.getText().toString());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (BudgetGroupEntity) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = requireActivity().getLayoutInflater().inflate(2131558634, null);
        this.tagList = (RecyclerView) inflate.findViewById(2131362812);
        EditText editText = (EditText) inflate.findViewById(2131362488);
        this.nameInput = editText;
        editText.addTextChangedListener(new TextChangeWatcher(this, 1));
        // The default color is set before any tag is loaded, so a new tag starts with it.
        this.colorId = 2131099670;
        this.chipGroup = (ChipGroup) inflate.findViewById(2131362228);
        this.resources = getContext().getResources();
        FinanzasDataBase instance = FinanzasDataBase.getInstance(getContext());
        int i = this.tagId;
        if (i != 0) {
            DTEtiqueta etiqueta = instance.etiquetaDao().getById(i);
            this.tag = etiqueta;
            this.firebaseId = etiqueta.getEtiquetaFSId();
            // Tags store their color by resource entry name, and getIdentifier turns it back into
            // an id, returning 0 when no color has that name.
            this.colorId = getResources().getIdentifier(this.tag.getEtiquetaColor(), "color", getContext().getPackageName());
            this.nameInput.setText(this.tag.getEtiquetaNombre());
            setChip(this.colorId, this.tag.getEtiquetaNombre());
        }
        this.colors = this.resources.obtainTypedArray(2130903352);
        getContext();
        // A span count of 1 with orientation 0 (horizontal) lays the colors out in a single row.
        this.tagList.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
        MultiKindAdapter multiKindAdapter = new MultiKindAdapter(getContext(), this.colors, 0);
        // The adapter gets this fragment, which implements OnItemClickListener.
        multiKindAdapter.data = this;
        this.tagList.setAdapter(multiKindAdapter);
        builder.setMessage(this.resources.getString(2131951978)).setPositiveButton(this.resources.getString(2131953466), new TagSaveClickListener(this, 1)).setNegativeButton(this.resources.getString(2131953420), new TagSaveClickListener(this, 0));
        builder.setView(inflate);
        return builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check and reset let this run again without recycling twice.
        if (this.colors != null) {
            this.colors.recycle();
            this.colors = null;
        }
    }

    public final void setChip(int i, String str) {
        // Clearing first keeps exactly one chip in the group.
        this.chipGroup.removeAllViews();
        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(2131558542, this.chipGroup, false);
        chip.setText(str);
        chip.setTextAppearanceResource(2132017464);
        // The background and the close-icon tint both take the chosen color.
        chip.setChipBackgroundColorResource(i);
        chip.setCloseIconTintResource(i);
        chip.setCheckable(false);
        this.chipGroup.addView(chip);
    }

    public TagEditDialogFragment(int i) {}
}
