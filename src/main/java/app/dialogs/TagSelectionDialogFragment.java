/*
 * Dialog that lists the database's tags as checkable chips, narrowed by a search field, and
 * collects the checked ones in selectedTags. onAttach resolves the TransactionFilterDialog
 * listener. onCreateDialog binds the views, seeds selectedTags and shows all tags. loadTags then
 * rebuilds the chips for each query passed in by SearchQueryListener. Each chip's
 * TagCheckedListener, in mode 1, adds to or removes from selectedTags as the chip is toggled.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;

import app.dispatch.ButtonClickListener;
import app.listeners.DialogClickListener;
import app.recognition.Tag;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.ArrayList;
import java.util.List;

/*
* Dialogo que muestra la lista de todas las etiquetas de la
* base de datos, o aquellas cuyo nombre coincida con el texto
* introducido para una búsqueda
*
*/

public class TagSelectionDialogFragment extends DialogFragment {
    public TransactionFilterDialog listener;
    public boolean useTargetFragment = false; //true if fragment called from target fragment
    public ScrollView tagScroll;
    /**
     * Results of the latest loadTags query.
     */
    public ArrayList<Tag> tagResults;
    public ChipGroup suggestionChips;
    /**
     * Refers to the same categoryGroup view as the local in onCreateDialog; loadTags places the
     * result chips here.
     */
    public ChipGroup selectedChips;
    public FinanzasDataBase database;
    public SearchView searchView;
    /**
     * When taken from listener.labels, this is the same list object, so toggling chips edits the
     * filter's list directly.
     */
    public List<DTEtiqueta> selectedTags;

    public TagSelectionDialogFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The target fragment is used whenever one is set, also after a re-creation that lost
            // useTargetFragment. Otherwise the context must implement TransactionFilterDialog.
            listener = (TransactionFilterDialog) ((getTargetFragment() != null) ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            throw new ClassCastException(this.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_tag_picker, null);
        ChipGroup categoryChipGroup = dialogView.findViewById(R.id.categoryGroup);

        searchView = dialogView.findViewById(R.id.tagSearchView);

        suggestionChips = dialogView.findViewById(R.id.tag_chipgroup_suggestions);
        selectedChips = dialogView.findViewById(R.id.categoryGroup);
        tagScroll = dialogView.findViewById(R.id.tagscroll);

        tagScroll.setVisibility(View.VISIBLE);

        // A list supplied before display is kept, so previously chosen tags show up checked. A
        // re-created dialog takes the filter's labels again.
        if(selectedTags == null)
            selectedTags = listener.labels;
        if(selectedTags == null)
            selectedTags = new ArrayList<>();

        SearchQueryListener queryTextListener = new SearchQueryListener(this,1);
        searchView.setOnQueryTextListener(queryTextListener);

        // Expands the search field, then drops its focus, so the field is open without taking
        // input yet.
        searchView.setIconified(false);
        searchView.clearFocus();

        //Construir contenido del chip group
        database = FinanzasDataBase.getInstance(getContext());
        // An empty query is sent as "%%", so the dialog opens with the unfiltered result.
        loadTags("");

        Resources res = getResources();
        String message = res.getString(R.string.ELEGIR_ETIQUETA);
        String positive = res.getString(R.string.ACEPTAR);
        String negative = res.getString(R.string.CANCELAR);


        builder.setMessage(message)
                .setPositiveButton(positive, new ButtonClickListener(this,14))
                .setNegativeButton(negative, new DialogClickListener(4));

        builder.setView(dialogView);

        return builder.create();
    }


    /**
     * Needs database and the views set in onCreateDialog, so it must not run before that method.
     */
    public final void loadTags(String query) {
        // The text is wrapped in % on both sides, so "ca" is sent as "%ca%".
        tagResults = database.tagDao().searchByName("%" + query + "%");
        // Old chips go first, so each call replaces the list rather than adding to it, also when
        // nothing matches.
        selectedChips.removeAllViews();

        if (tagResults.size() == 0) {
            // With no match, the scroll area is hidden along with the emptied chip group.
            tagScroll.setVisibility(View.GONE);
        } else {

            for (Tag tag : tagResults) {
                int id = tag.id;
                String tagName = tag.name;
                String color = tag.color;
                String extra = tag.fsId;
                boolean checked = false;
                for (DTEtiqueta etiqueta : selectedTags) {
                    // A tag shows as checked when its id matches a selected tag, while
                    // TagCheckedListener removes entries by name.
                    if (etiqueta.getEtiquetaId() == id)
                        checked = true;
                }

                LayoutInflater inflater = LayoutInflater.from(getContext());
                suggestionChips.removeAllViews();
                Chip chip = (Chip) inflater.inflate(R.layout.chip_item_entry, suggestionChips, false);
                chip.setText(tagName);
                // color holds a color resource name, resolved with getIdentifier in this package.
                chip.setChipBackgroundColorResource(getResources().getIdentifier(color, "color", getContext().getPackageName()));
                chip.setTextAppearanceResource(R.style.TextChip);
                chip.setCloseIconTintResource(getResources().getIdentifier(color, "color", getContext().getPackageName()));
                chip.setCloseIconVisible(false);
                chip.setCheckable(true);
                if (checked) {
                    // Checked before the listener is attached, so restoring the state does not add
                    // the tag to selectedTags a second time.
                    chip.setChecked(true);
                }
                // Mode 1 sends each toggle to this fragment's selectedTags.
                TagCheckedListener tagListener = new TagCheckedListener(this, id, tagName, color, extra, 1);
                chip.setOnCheckedChangeListener(tagListener);
                selectedChips.addView(chip);
            }

            // Shown again after a search that had hidden it.
            tagScroll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Ignores its argument and sets nothing.
     */
    public TagSelectionDialogFragment(int i) {}
}
