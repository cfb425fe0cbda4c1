package app.finance;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.Payee;
import finance.SubCategoryEntity;

/**
 * Holds screen state that survives configuration changes. All fields are public and set by the
 * screen. Nothing is loaded here, and mode starts at 0.
 */
public final class CategoryViewModel extends AndroidViewModel {
    public Payee selectedItem;
	public SubCategoryEntity selectedSubCategory;

    public int selectedIndex;

    public int position;
    public int itemCount; 
    public int count; 
	public int level;
    public int mode = 0;

	public FinanzasDataBase database;   

	public String label;
    public boolean isEditing;
    public boolean isLoading;
    
    public Resources resources;
	public TypedArray iconArray;
    public TypedArray colorArray;
	public TypedArray tintArray;
    
    public CategoryViewModel(Application application) {
        super(application);
    }
}
