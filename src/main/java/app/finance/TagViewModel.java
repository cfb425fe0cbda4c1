/*
 * Holds the tag screens' state and a BudgetItemDao built from the database's tag, movement-tag and
 * scheduled-tag DAOs. saveTags replaces the tag links of one movement or one scheduled movement.
 * It clears the old links, stores any tag whose id is 0, then links each tag again.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RecordAdapter;

import app.recognition.BudgetItemDao;
import app.recognition.Dimensions;
import app.recognition.MovementTagDao;
import app.recognition.Range;
import app.recognition.ScheduledTagDao;
import app.recognition.Tag;
import app.recognition.TagDao;

public final class TagViewModel extends AndroidViewModel {
    public final BudgetItemDao tagRepository;
	public List selected;
    public List items;
	
	public RecordAdapter adapter;

    public int mode;
    
    public String label;

    /** Tag list of the tag screen (ScreenDataObserver) or the picker's matches (TagPickerDialogFragment). */
    public List tags;
    /** Row of tags last tapped on the tag screen (TagActionListener). */
    public int selectedPosition;
    public String userId;
    public int colorResId;
    /** Tags checked in the picker; with any checked, its search button (ButtonClickListener 13) closes it. */
    public List checkedItems = new ArrayList();

    public TagViewModel(Application application) {
        super(application);
        com.pelvabex.sylara.Auxiliares.FinanzasDataBase db = com.pelvabex.sylara.Auxiliares.FinanzasDataBase.getInstance(application);
        this.tagRepository = new BudgetItemDao(db.getTagDao(), db.movementTagDao(), db.scheduledTagDao(), application);
    }

	/**
	 * isRecurringMovement picks the target. True works on itemId through the ScheduledTagDao;
	 * false works on movementId through the MovementTagDao. The other id is not read.
	 */
	public final void saveTags(ArrayList tags, int movementId, boolean isRecurringMovement, int itemId) {
        if(isRecurringMovement) {
            ((ScheduledTagDao) this.tagRepository.deleteItemStatement).deleteById(itemId);
        }
        else {
            ((MovementTagDao) this.tagRepository.insertAdapter).deleteById(movementId);
        }

        // A null list leaves the target with no links, because the delete above has already run.
        // Every element must be a DTEtiqueta or the loop throws ClassCastException.
        if(tags != null) {
			for(DTEtiqueta tag : (ArrayList<DTEtiqueta>) tags) {
                // Id 0 marks a tag that is not yet stored. The new row id is narrowed to int and
                // written back into the caller's DTEtiqueta, so the link below and the caller both
                // see the stored id.
                if (tag.getEtiquetaId() == 0) {   
                    Tag newTag = new Tag(tag.getEtiquetaNombre(), tag.getEtiquetaColor());
                    long tagId = ((TagDao) this.tagRepository.database).insertTag(newTag);
                    tag.setEtiquetaId((int) tagId);
                }

                if(isRecurringMovement) {
                    int id = tag.getEtiquetaId();
                    int mov = itemId;

                    // For example, tag 7 on scheduled item 3 gives Dimensions(7, 3); the movement
                    // branch builds Range the same way, with the tag id first.
                    Dimensions etiqueta = new Dimensions(id, mov);
                    ((ScheduledTagDao) this.tagRepository.deleteItemStatement).insert(etiqueta);
                }
                else {
                    int tagId = tag.getEtiquetaId();
                    int movementIdId = movementId;

                    Range etiquetaMovimiento = new Range(tagId, movementIdId);
                    ((MovementTagDao) this.tagRepository.insertAdapter).insert(etiquetaMovimiento);
                }
			}
		}
    }
}
