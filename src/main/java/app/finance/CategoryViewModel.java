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

    // The subcategory form (ActivityAgregarSubCategoria, saved by ActionClickListener kind 8).
    /** The subcategory being created or edited, and the category it belongs to. */
    public SubCategoryEntity subCategory;
    public Payee category;
    /** From the "ParamCategoria" / "ParamSubCategoria" extras; a subCategoryId of 0 means new. */
    public int categoryId;
    public int subCategoryId;
    /** The "fsUserId" preference. */
    public String userId;
    /** Dark theme (preference or system night mode). */
    public boolean darkMode;
    /** The black-icon palette is chosen; the card then shows the auxiliary tone. */
    public boolean darkVariant;
    public Resources appResources;
    /** Chosen icon drawable, main color and auxiliary color resource ids. */
    public int iconId;
    public int colorId;
    public int auxColorId;
    /** Auxiliary tones, index-aligned with colorArray. */
    public TypedArray auxColorArray;

    public CategoryViewModel(Application application) {
        super(application);
    }
}
