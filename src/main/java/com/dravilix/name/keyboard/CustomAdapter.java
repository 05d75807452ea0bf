/*
 * Sends both the closed spinner row and each drop-down row through style. When isFont is set,
 * style gives row i the typeface at paths[i] through FontUtils; otherwise rows stay as
 * ArrayAdapter built them.
 */
package com.dravilix.name.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravilix.name.keyboard.util.FontUtils;

import java.util.ArrayList;

/**
 * Spinner adapter whose rows show their item; with isFont, row i is drawn in the font at paths[i].
 */
public class CustomAdapter extends ArrayAdapter<String> {

	private boolean isFont;
	private String[] paths;

	public CustomAdapter(Context context, int resource, ArrayList<String> items,
			boolean isFont, String[] paths) {
		super(context, resource, items);
		this.isFont = isFont;
		this.paths = paths;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return style(position, super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return style(position, super.getDropDownView(position, convertView, parent));
	}

	private View style(int position, View row) {
		if (isFont) {
			// paths needs at least one entry per item, or this index throws. The row resource's
			// root must be a TextView.
			FontUtils.setTypeface(getContext(), (TextView) row, paths[position]);
		}
		return row;
	}
}
