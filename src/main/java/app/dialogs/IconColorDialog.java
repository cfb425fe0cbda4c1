/*
 * Shows a picker with a horizontal list and a six-column grid, each fed a typed array from
 * resources, plus a confirm button. onAttach requires the hosting context to implement
 * OnSelectionListener. onCreateView wires each adapter to a handler object given this dialog.
 * onStart then sizes the window to 90% of the screen in both directions.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImagePickerAdapter;
import app.adapter.MultiKindAdapter;

import com.pelvabex.sylara.R;

public class IconColorDialog extends DialogFragment {
    public OnSelectionListener listener;

    public RecyclerView iconList;
    public RecyclerView colorList;
    public Button confirmButton;

    /**
     * -1 means nothing has been chosen yet.
     */
    public int selectedIcon = -1;
    public int selectedColor = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectionListener) {
            listener = (OnSelectionListener) context;
        } else {
            // A host without OnSelectionListener stops the attach with a RuntimeException.
            throw new RuntimeException("Activity must implement OnSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_iconcolor, container, false);

        iconList = rootView.findViewById(R.id.rvIcono);
        colorList = rootView.findViewById(R.id.rvColores);
        confirmButton = rootView.findViewById(R.id.btnConfirm);

        // Configurar RecyclerView
        iconList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The horizontal list gets the R.array.colores typed array, while the grid below gets
        // R.array.iconos_finanzas.
        MultiKindAdapter iconAdapter = new MultiKindAdapter(getContext(), getResources().obtainTypedArray(R.array.colores), new FormatChangeHandler(IconColorDialog.this));
        iconList.setAdapter(iconAdapter);

        // Configurar RecyclerView
        colorList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        ImagePickerAdapter adapter = new ImagePickerAdapter(getContext(), getResources().obtainTypedArray(R.array.iconos_finanzas), new OffsetChangeHandler(IconColorDialog.this));
        colorList.setAdapter(adapter);

        // Acción del botón
        confirmButton.setOnClickListener(new com.google.android.material.datepicker.e_2(IconColorDialog.this, 3));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both checks guard the resize, since getDialog() and its window can be null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The cast truncates: a 1080 by 2340 pixel screen gives 972 by 2106.
            int widthPercentage = (int) (getResources().getDisplayMetrics().widthPixels * 0.9); // 90% del ancho
            int heightPercentage = (int) (getResources().getDisplayMetrics().heightPixels * 0.9); // 90% de la altura
            getDialog().getWindow().setLayout(widthPercentage, heightPercentage);
        }
    }

}
