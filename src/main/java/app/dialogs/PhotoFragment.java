package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvabex.sylara.R;

import finance.Attachment;

import java.io.IOException;

public class PhotoFragment extends DialogFragment {

	public Uri imageUri;
	public Attachment imageInfo;

	/**
	 * Sizes and places the frame from screen coordinates: the container's own screen position is
	 * subtracted, and the frame grows by the box height on both axes. For left 100, top 200, right
	 * 300, bottom 240 in a container at screen (10, 50): width 200, height 40, size 240 by 80,
	 * margins 50 from the left and 130 from the top.
	 */
	public static void drawHighlight(View rootView, FrameLayout photoContainer, int left, int top, int right, int bottom) {
		ShapeDrawable homeDrawable = new ShapeDrawable();
		int color = Color.YELLOW;
		homeDrawable.getPaint().setColor(color);
		homeDrawable.getPaint().setStyle(Paint.Style.STROKE);
		homeDrawable.getPaint().setStrokeWidth(5);

		View rectView = new View(rootView.getContext());
		rectView.setBackground(homeDrawable);

		int[] location = new int[2];
		photoContainer.getLocationOnScreen(location);

		float width = right - left;
		float height = bottom - top;
		float diff = Math.round(height);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(width + diff), (int)(height + diff));
		layoutParams.setMargins(left - location[0] - Math.round(diff), top - location[1] - Math.round(diff) / 2, 0, 0);

		photoContainer.addView(rectView, layoutParams);
	}

	public PhotoFragment() {}

	public PhotoFragment(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public PhotoFragment(Attachment imgInfo) {
		this.imageInfo = imgInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String mParam1 = getArguments().getString("param1");
			String mParam2 = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_photo, container, false);
		if (imageInfo != null) imageUri = imageInfo.uri;
		// A re-created fragment has neither; it takes the uri back from the saved state.
		if (imageUri == null && savedInstanceState != null) imageUri = savedInstanceState.getParcelable("imageUri");

		PhotoView photoView = rootView.findViewById(R.id.photo_view);

		Bitmap bitmap = null;
		if (imageUri != null) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
				photoView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		FrameLayout photoContainer = rootView.findViewById(R.id.photo_container);

		if (imageInfo != null) {
			drawHighlight(rootView, photoContainer, imageInfo.left, imageInfo.top, imageInfo.right, imageInfo.bottom);
			drawHighlight(rootView, photoContainer, imageInfo.left2, imageInfo.top2, imageInfo.right2, imageInfo.bottom2);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", imageUri);
	}
}
