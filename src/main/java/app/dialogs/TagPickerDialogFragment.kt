/*
 * Lets the user search existing tags and pick them as chips, or name a new tag and give it a
 * colour. Typing in the search view calls filterTags, which queries the database with a LIKE
 * pattern, drops tags the activity-scoped MovementFormViewModel already holds, and shows the rest
 * as chips in chipGroup. When nothing matches a non-empty query, a chip with the query text and a
 * horizontal colour row appear instead; picking a colour rebuilds that chip. Each createChip call
 * empties selectedChipGroup, so it shows at most one chip after each add. The positive button and
 * each chip check change report tags to the host through TagSearchListener.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiKindAdapter
import app.adapter.OnItemClickListener
import app.finance.MovementFormViewModel
import app.finance.TagViewModel
import app.recognition.Tag
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import com.pelvabex.sylara.TiposDatos.DTEtiqueta

class TagPickerDialogFragment : DialogFragment(), OnItemClickListener {

    lateinit var tagViewModel: TagViewModel
    lateinit var chipGroup: ChipGroup
    lateinit var selectedChipGroup: ChipGroup
    lateinit var listener : TagSearchListener
    lateinit var recyclerView: RecyclerView
    lateinit var colorArray : TypedArray
    lateinit var res : Resources
    /**
     * Colour resource id for a new-tag chip; onCreateDialog sets it to black and onItemClick
     * replaces it with the tapped colour.
     */
    var colorResId : Int = 0
    lateinit var tagSelectionViewModel: MovementFormViewModel
    lateinit var scrollView: ScrollView
    lateinit var emptyView: TextView
    lateinit var searchView : SearchView
    lateinit var database : FinanzasDataBase
    /**
     * Used as the chip text when a colour is picked in onItemClick.
     */
    @JvmField var selectedName : String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity scope shares the tags already on the movement form with the host, while
        // TagViewModel is scoped to this dialog and holds only its filtered list.
        tagSelectionViewModel = ViewModelProvider(activity!!).get(MovementFormViewModel::class.java)
        tagViewModel = ViewModelProvider(this).get(TagViewModel::class.java)

        try {
            // The host context must implement TagSearchListener; otherwise attaching fails at once
            // with this dialog's name in the message.
            listener = context as TagSearchListener
        } catch (e: ClassCastException) {
            throw ClassCastException((toString() +
                    " must implement NoticeDialogListener"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // colorArray is only obtained in onCreateDialog, so the guard avoids touching an
        // uninitialized lateinit; recycle releases the TypedArray.
        if (this::colorArray.isInitialized) colorArray.recycle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_tag_search, null)
        val selectedTags = view.findViewById<ChipGroup>(R.id.selectedTags)

        colorResId = R.color.black
        searchView = view.findViewById(R.id.search_view)
        selectedChipGroup = view.findViewById(R.id.newTagChips)
        chipGroup = view.findViewById(R.id.selectedTags)
        emptyView = view.findViewById(R.id.no_result_view)
        scrollView=view.findViewById(R.id.scrollView)
        recyclerView = view.findViewById(R.id.colorsRecycler)

        // Start with the tag list shown and the colour row hidden; filterTags switches them when a
        // query has no matches.
        recyclerView.visibility=View.GONE
        scrollView.visibility=View.VISIBLE

        res = context!!.resources
        colorArray = res.obtainTypedArray(R.array.defined_colors_int_ref)
        // Single row of colours
        recyclerView.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        val colorAdapter = MultiKindAdapter(context, colorArray, 0)
        // Taps on a colour come back through this fragment's onItemClick.
        colorAdapter.data=this
        recyclerView.adapter = colorAdapter

        val textChangeListener: SearchQueryListener = SearchQueryListener(0)
        searchView.setOnQueryTextListener(textChangeListener)

        // Expands the search field but drops focus.
        searchView.isIconified = false
        searchView.clearFocus()

        database = FinanzasDataBase.getInstance(context)
        // An empty query becomes the pattern "%%", which matches every tag, so all
        // not-yet-selected tags are listed at start.
        filterTags("")
        builder.setMessage(res.getString(R.string.suggestion_dialog_tag_search))
            .setPositiveButton(res.getString(R.string.search_positive_button), ButtonClickListener(13))
            .setNegativeButton(res.getString(R.string.canceltransactions), DialogClickListener(3))
        builder.setView(view)
        return builder.create()
    }

    fun filterTags(text: String) {
        // Example: text "foo" gives "%foo%", matching any tag whose name contains foo.
        val tagList = database.getDaoR().getTagsLike("%$text%")
        val tagSelectionList: List<DTEtiqueta>? = tagSelectionViewModel.tags as List<DTEtiqueta>?
        var etiquetaSeleccionada: Boolean
        val filteredTags: MutableList<Tag> = mutableListOf()
        // Keeps a tag only if no selected entry has etiquetaId equal to its id; every pair is
        // compared.
        for (eti1 in tagList) {
            etiquetaSeleccionada = false
            if (tagSelectionList != null) {
                for (eti2 in tagSelectionList) {
                    if (eti1.id == eti2.etiquetaId) {
                        etiquetaSeleccionada = true
                    }
                }
            }
            if (!etiquetaSeleccionada) filteredTags.add(eti1)
        }
        tagViewModel.tags = filteredTags

        chipGroup.removeAllViews()
        // With a non-empty query and no match, a black chip with the query text is offered along
        // with the colour row; with an empty query nothing is added.
        if (tagViewModel.tags.size == 0) {
            if (text.compareTo("") != 0) {
                // The full resource name is passed on and turned back into an id inside
                // createChip.
                selectedChipGroup.addView(createChip(0, text, res.getResourceName(colorResId),null))
                recyclerView.visibility=View.VISIBLE
                emptyView.visibility = View.VISIBLE
                scrollView.visibility=View.GONE


            }
        } else {
            for (eti in tagViewModel.tags as List<Tag>) {
                val fsId = eti.fsId
                // createChip empties selectedChipGroup on each call, so listing results also
                // clears any offered new-tag chip.
                chipGroup.addView(createChip(eti.id,eti.name,eti.color,
                    fsId))
            }
            recyclerView.visibility=View.GONE
            emptyView.visibility = View.GONE
            scrollView.visibility=View.VISIBLE
        }
    }

    inner class SearchQueryListener(private val code: Int) : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(newText: String): Boolean {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // happens on each text change.
            return false
        }

        /**
         * Each keystroke runs a new database query through filterTags.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            if (newText != null) {
                filterTags(newText)
            }
            return true
        }
    }

    override fun onItemClick(position: Int, kind: Int) {
        // Falls back to black if the array entry at position is not a resource.
        colorResId = colorArray.getResourceId(position, R.color.black)
        // Replaces the chip currently offered, since createChip clears the group first.
        selectedChipGroup.addView(createChip(0,selectedName,res.getResourceName(colorResId),null))
    }

    private inner class ButtonClickListener(private val boton: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            if (boton == 13) {
                val textChosen = searchView.query.toString()
                // With an empty query nothing is reported, though the dialog still closes.
                if (!textChosen.isEmpty()) {
                    val listTagsToCheck = mutableListOf<Tag>()
                    for (j in 0 until selectedChipGroup.childCount) {
                        val etiqueta = selectedChipGroup.getChildAt(j) as Chip
                        val name = etiqueta.text.toString()
                        // The ARGB int of the chip background, stored in Tag as a decimal string.
                        val color = etiqueta.chipBackgroundColor!!.defaultColor
                        listTagsToCheck.add(Tag(name,color.toString()))
                    }
                    listener.onTagsUpdated(listTagsToCheck)
                }
            }
        }
    }

    private class DialogClickListener(private val code: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            when (code) {
                3 -> dialogInterface.cancel()
            }
        }
    }

    fun createChip(id: Int, tagText: String?, tagColor: String, fsId: String?): Chip {
        // Clearing here means the caller's add leaves exactly one chip in selectedChipGroup.
        selectedChipGroup.removeAllViews()

        // The parent supplies layout params only; the caller adds the chip.
        val chip = LayoutInflater.from(context).inflate(R.layout.filter_chip, selectedChipGroup, false) as Chip

        chip.apply {
            text = tagText
            // tagColor is looked up as a color resource name; an unknown name gives id 0.
            setChipBackgroundColorResource(resources.getIdentifier(tagColor,"color",context.packageName))
            setTextAppearanceResource(R.style.TextAppearance_AppCompat_Body1)
            setCloseIconTintResource(resources.getIdentifier(tagColor,"color",context.packageName))
            isCloseIconVisible   = false
            isCheckable = true

            setOnCheckedChangeListener(TagCheckedListener(id,tagText,tagColor,fsId))
        }

        return chip
    }

    inner class TagCheckedListener(private val id: Int,private val tagText: String?, private val tagColor: String,private val fsId: String?) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Here the Tag gets a resource id, not the ARGB value ButtonClickListener sends.
            val colorIntRes = resources.getIdentifier(tagColor,"color",context?.packageName)
            if (isChecked) {
                emptyView.visibility = View.GONE
                val newChip = createChip(id, tagText, tagColor, fsId)
                selectedChipGroup.addView(newChip)
                tagViewModel.colorResId=colorIntRes
            }
            // Runs on both check and uncheck, sending a single tag each time.
            listener.onTagsUpdated(mutableListOf(Tag(tagText!!,colorIntRes.toString())))
        }
    }
}
