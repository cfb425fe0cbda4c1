package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.Date;
import java.util.List;

/**
 * Filter criteria chosen on screen. The dates, ids, text and selection stay null until set, and
 * position starts at 0.
 */
public final class FilterViewModel extends AndroidViewModel {
	public FinanzasDataBase database;   
	public int[] accountIds;
	public Date startDate;
	public Date endDate;
	public String text;

    public int position = 0;
    public int status;
    public int categoryId;
    public int groupIndex;
    public int type;

	public List selected;

    public FilterViewModel(Application application) {
        super(application);
    }
}
