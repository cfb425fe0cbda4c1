/*
 * Plain holder of the transaction screen's state: selection, position and mode, a database and an
 * ImagePickerAdapter reference, edit and loading flags, and the resource arrays for icons, colours
 * and tints. The constructor sets nothing, so each field starts empty and mode starts at 0.
 */
package app.finance;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.lifecycle.AndroidViewModel;

import app.adapter.ImagePickerAdapter;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.Payee;

public final class TransactionViewModel extends AndroidViewModel {
    public Payee selectedItem;
    public int selectedIndex;

    public int position;
    public int itemCount; 
    public int mode = 0;

    public FinanzasDataBase database;   
    public ImagePickerAdapter categoryRepository;

    public String label;
    public boolean isLoading;
    public boolean isEditing;
    
    public Resources resources;
    public TypedArray iconArray;
    public TypedArray colorArray;
	public TypedArray tintArray;

    public TransactionViewModel(Application application) {
        super(application);
    }
}
